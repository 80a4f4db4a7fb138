/*
 * Holds a boolean result, an int status and an oid, which default to false, 0 and null.
 */
package com.ellelix.collaboration.bean;

public class SubmitYZMBean extends MyTag {

    private boolean result;
    private int status;
    private String oid;

    public boolean isResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public String getOid() {
        return oid;
    }
}
