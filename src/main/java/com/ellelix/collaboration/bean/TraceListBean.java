/*
 * Holds one page of TraceBean entries from result.dataList plus the PageBean for that page; either
 * may be null.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class TraceListBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private List<TraceBean> dataList;
        private PageBean page;

        public List<TraceBean> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }
    }
}
