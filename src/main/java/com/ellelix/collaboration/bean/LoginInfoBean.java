/*
 * Holds a LoginBean result and a sessionID string, both read-only and null until filled.
 */
package com.ellelix.collaboration.bean;

public class LoginInfoBean extends MyTag {
    private LoginBean result;
    private String sessionID;

    public LoginBean getResult() {
        return result;
    }

    public String getSessionID() {
        return sessionID;
    }
}
