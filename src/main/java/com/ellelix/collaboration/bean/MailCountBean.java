/*
 * Holds one read-only int result, which reads 0 when never filled.
 */
package com.ellelix.collaboration.bean;

public class MailCountBean extends MyTag {
    private int result;

    public int getResult() {
        return result;
    }
}
