/*
 * Building list reply: result.dataList holds BuildingBean entries, with no page info, unlike
 * AttaListBean; both levels are null if absent.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class BuildingInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private List<BuildingBean> dataList;

        public List<BuildingBean> getDataList() {
            return dataList;
        }
    }
}
