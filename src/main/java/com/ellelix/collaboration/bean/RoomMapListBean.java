/*
 * Wraps a plain list of room records with no paging data, unlike the paged room list.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

public class RoomMapListBean extends MyTag {
    private List<RoomBean> result;

    public List<RoomBean> getResult() {
        return result;
    }
}
