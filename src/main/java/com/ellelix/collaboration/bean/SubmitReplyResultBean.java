/*
 * Holds only an int status, which is 0 when absent.
 */
package com.ellelix.collaboration.bean;

public class SubmitReplyResultBean extends MyTag {

    private int status;

    public int getStatus() {
        return status;
    }
}
