package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class WorkLogListBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private List<WorkLogBean> dataList;
        private PageBean page;

        public List<WorkLogBean> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }
    }

    public static class WorkLogBean implements Serializable {
    }
}
