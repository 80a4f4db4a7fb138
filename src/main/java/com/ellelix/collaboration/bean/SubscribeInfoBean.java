package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class SubscribeInfoBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private List<SubscribeBean> dataList;
        private PageBean page;

        public List<SubscribeBean> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }
    }

    public static class SubscribeBean implements Serializable {
    }
}
