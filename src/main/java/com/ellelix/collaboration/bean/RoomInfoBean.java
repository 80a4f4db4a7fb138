/*
 * Wraps a single room record as the result of a response.
 */
package com.ellelix.collaboration.bean;

public class RoomInfoBean extends MyTag {
    private RoomBean result;

    public RoomBean getResult() {
        return result;
    }
}
