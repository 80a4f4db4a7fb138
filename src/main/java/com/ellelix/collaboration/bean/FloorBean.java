/*
 * Holds a name, readable and replaceable through its getter and setter, and a code written through
 * setCode.
 */
package com.ellelix.collaboration.bean;

public class FloorBean extends MyTag {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
