package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class SignInVoucherListBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private List<SignInVoucherBean> dataList;
        private StaffBean staff;
        private List<WorkLogCountListBean.CountBean> signInList;

        public List<SignInVoucherBean> getDataList() {
            return dataList;
        }

        public StaffBean getStaff() {
            return staff;
        }

        public List<WorkLogCountListBean.CountBean> getSignInList() {
            return signInList;
        }
    }

    public static class SignInVoucherBean implements Serializable {
    }
}
