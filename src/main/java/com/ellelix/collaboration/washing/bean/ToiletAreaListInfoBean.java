package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import java.io.Serializable;
import java.util.List;

public class ToiletAreaListInfoBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private List<ToiletAreaBean> dataList;

        public List<ToiletAreaBean> getDataList() {
            return dataList;
        }
    }

    public static class ToiletAreaBean implements Serializable {
    }
}
