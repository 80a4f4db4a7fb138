/*
 * Holds the filter options for a room search: buildings, room models with images, and orientation,
 * payment and state lists of BaseVO entries.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class RoomFilterInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * Each option list is independent and may be null, so code building one filter must not assume
     * the others are filled.
     */
    public static class ResultBean implements Serializable {
        private List<BuildingBean> building;
        private List<BaseVO> orientation;
        private List<BaseVO> payment;
        private List<RoomModelBean> roomModel;
        private List<BaseVO> state;

        public List<BuildingBean> getBuilding() {
            return building;
        }

        public List<BaseVO> getOrientation() {
            return orientation;
        }

        public List<BaseVO> getPayment() {
            return payment;
        }

        public List<RoomModelBean> getRoomModel() {
            return roomModel;
        }

        public List<BaseVO> getState() {
            return state;
        }
    }
}
