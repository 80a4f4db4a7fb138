/*
 * Oid-and-name pair that, unlike BaseVO, keeps identity equality, so two objects with the same oid
 * differ.
 */
package com.ellelix.collaboration.bean;

public class BfpValueObject extends MyTag {
    private String name;
    private String oid;

    public BfpValueObject() {
    }

    public BfpValueObject(String oid, String name) {
        this.oid = oid;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getOid() {
        return oid;
    }
}
