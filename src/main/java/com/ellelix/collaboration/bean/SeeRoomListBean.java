/*
 * Holds SeeRoomBean rows directly in result, with no page data.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

public class SeeRoomListBean extends MyTag {

    private List<SeeRoomBean> result;

    public List<SeeRoomBean> getResult() {
        return result;
    }
}
