/*
 * Reply whose result holds a plusSignInfo, made of a remark and an int public value, and a list of
 * StaffBean.
 */
package com.ellelix.collaboration.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class AddSignInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private PlusSignInfoBean plusSignInfo;
        /**
         * Null unless the reply carries a staffs list.
         */
        private List<StaffBean> staffs;

        public PlusSignInfoBean getPlusSignInfo() {
            return plusSignInfo;
        }

        public List<StaffBean> getStaffs() {
            return staffs;
        }

        public static class PlusSignInfoBean implements Serializable {
            private String remark;
            /**
             * public is a Java keyword, so Gson maps the JSON key "public" onto publicX.
             */
            @SerializedName("public")
            private int publicX;

            public String getRemark() {
                return remark;
            }

            public int getPublicX() {
                return publicX;
            }
        }
    }
}
