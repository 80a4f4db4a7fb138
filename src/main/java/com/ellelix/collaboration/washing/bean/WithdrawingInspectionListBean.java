package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import java.io.Serializable;
import java.util.List;

public class WithdrawingInspectionListBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private List<InspectionClassifyBean> dataList;

        public List<InspectionClassifyBean> getDataList() {
            return dataList;
        }
    }

    public static class InspectionClassifyBean implements Serializable {
    }

    public static class InspectionContentBean implements Serializable {
    }
}
