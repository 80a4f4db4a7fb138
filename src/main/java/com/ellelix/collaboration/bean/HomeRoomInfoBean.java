/*
 * Holds a list of named groups of RoomBean, each with its own count string. The count is kept
 * apart from dataList and is not checked against its size.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class HomeRoomInfoBean extends MyTag {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private String count;
        private String name;
        private List<RoomBean> dataList;

        public String getCount() {
            return count;
        }

        public String getName() {
            return name;
        }

        public List<RoomBean> getDataList() {
            return dataList;
        }
    }
}
