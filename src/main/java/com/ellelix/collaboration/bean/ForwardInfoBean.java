/*
 * Wraps a single list of StaffBean under result.staffs. Unlike ForwordStaffInfoBean, it carries no
 * PageBean.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class ForwardInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private List<StaffBean> staffs;

        public List<StaffBean> getStaffs() {
            return staffs;
        }
    }
}
