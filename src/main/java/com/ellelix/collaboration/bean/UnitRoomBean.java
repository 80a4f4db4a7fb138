/*
 * Holds one unit's name, its RoomBean list and maxCol; maxCol is the only field with a setter, so
 * callers can change it after loading.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

public class UnitRoomBean extends MyTag {

    private String unitName;
    private int maxCol;
    private List<RoomBean> rooms;

    public String getUnitName() {
        return unitName;
    }

    public int getMaxCol() {
        return maxCol;
    }

    public void setMaxCol(int maxCol) {
        this.maxCol = maxCol;
    }

    public List<RoomBean> getRooms() {
        return rooms;
    }
}
