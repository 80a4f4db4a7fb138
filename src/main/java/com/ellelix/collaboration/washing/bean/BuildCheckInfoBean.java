/*
 * Carries one construction check record. The header is a set of String fields, and dataList holds
 * the check groups, each a CheckClassifyBean with its own contents. The header has getters only.
 * The editable parts, a group's info and each content's result, live in the nested beans, so
 * callers change those objects in place and not this result.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import java.io.Serializable;
import java.util.List;

public class BuildCheckInfoBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * Every field stays null until filled; callers need to check getResult() and each field they
     * read, dataList above all.
     */
    public static class ResultBean implements Serializable {

        private String oid;
        private String companyOid;
        /**
         * Changes made to groups taken from this list act on the same objects it holds, since the
         * getter hands the list back as is.
         */
        private List<CheckClassifyBean> dataList;
        private String projectName;
        private String voucherID;
        private String company;
        private String department;
        private String workGroup;
        private String remark;
        private String buildCompany;
        private String constructCompany;
        private String constructRemark;
        /**
         * A plain String; this class sets no format for it.
         */
        private String signature;

        public String getOid() {
            return oid;
        }

        public String getCompanyOid() {
            return companyOid;
        }

        public List<CheckClassifyBean> getDataList() {
            return dataList;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getVoucherID() {
            return voucherID;
        }

        public String getCompany() {
            return company;
        }

        public String getDepartment() {
            return department;
        }

        public String getWorkGroup() {
            return workGroup;
        }

        public String getRemark() {
            return remark;
        }

        public String getBuildCompany() {
            return buildCompany;
        }

        public String getConstructCompany() {
            return constructCompany;
        }

        public String getConstructRemark() {
            return constructRemark;
        }

        public String getSignature() {
            return signature;
        }
    }
}
