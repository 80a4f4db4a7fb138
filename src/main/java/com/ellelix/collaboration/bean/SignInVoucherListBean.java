/*
 * Holds sign-in voucher rows, a StaffBean and a signInList of WorkLogCountListBean.CountBean
 * counts, all under one result. The staff field at the result level is a StaffBean object, while
 * each voucher row keeps its own staff as a plain string.
 */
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
        /**
         * Borrows the count type nested in WorkLogCountListBean, so changes there reach this list
         * too.
         */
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

        private String oid;
        private String status;
        private String className;
        private String classCode;
        private String staff;
        /**
         * days and voucherDate are strings, so any date or day arithmetic needs parsing first.
         */
        private String days;
        private String voucherDate;
        private String remark;

        public String getOid() {
            return oid;
        }

        public String getStatus() {
            return status;
        }

        public String getClassName() {
            return className;
        }

        public String getClassCode() {
            return classCode;
        }

        public String getStaff() {
            return staff;
        }

        public String getDays() {
            return days;
        }

        public String getVoucherDate() {
            return voucherDate;
        }

        public String getRemark() {
            return remark;
        }
    }
}
