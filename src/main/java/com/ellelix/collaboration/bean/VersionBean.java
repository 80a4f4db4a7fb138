/*
 * Wraps one string, data, which can be read but not set.
 */
package com.ellelix.collaboration.bean;

public class VersionBean extends MyTag {

    private String data;

    public String getData() {
        return data;
    }
}
