/*
 * Holds a room table: the house list of per-unit room entries, and stateResult, a list of status
 * entries in the SaleStatusBean shape.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class RoomTableBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private List<UnitRoomBean> house;
        private List<SaleStatusBean> stateResult;

        public List<UnitRoomBean> getHouse() {
            return house;
        }

        public List<SaleStatusBean> getStateResult() {
            return stateResult;
        }
    }
}
