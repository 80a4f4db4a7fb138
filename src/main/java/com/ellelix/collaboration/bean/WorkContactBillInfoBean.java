package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class WorkContactBillInfoBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private List<WorkContactBillBean> dataList;
        private PageBean page;

        public List<WorkContactBillBean> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }
    }

    public static class WorkContactBillBean implements Serializable {
    }
}
