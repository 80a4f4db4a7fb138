package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import java.io.Serializable;
import java.util.List;

public class MaterialCollarHistoryListBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private List<MaterialCollarHistoryBean> dataList;

        public List<MaterialCollarHistoryBean> getDataList() {
            return dataList;
        }
    }

    public static class MaterialCollarHistoryBean implements Serializable {
    }
}
