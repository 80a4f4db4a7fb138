/*
 * Holds TraceReplyBean rows under result.dataList, with no page data.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class TraceReplyListBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private List<TraceReplyBean> dataList;

        public List<TraceReplyBean> getDataList() {
            return dataList;
        }
    }
}
