/*
 * One building entry from a list reply, holding its oid and name.
 */
package com.ellelix.collaboration.bean;

public class BuildingBean extends MyTag {
    private String name;
    private String oid;

    public String getName() {
        return name;
    }

    public String getOid() {
        return oid;
    }
}
