/*
 * Carries a single oid, which can be read but not set.
 */
package com.ellelix.collaboration.bean;

public class VerificationCodeBean extends MyTag {

    private String oid;

    public String getOid() {
        return oid;
    }
}
