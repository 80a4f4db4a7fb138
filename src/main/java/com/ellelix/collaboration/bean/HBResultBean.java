/*
 * Holds one int status, which reads 0 whenever it was never written.
 */
package com.ellelix.collaboration.bean;

public class HBResultBean extends MyTag {
    private int status;

    public int getStatus() {
        return status;
    }
}
