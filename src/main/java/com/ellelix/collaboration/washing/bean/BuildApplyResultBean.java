/*
 * Holds one construction application read from a reply. Callers reach it through
 * getResult().getValueObject(), and each level stays null until filled, so both need a null check.
 * Every field is a plain String with a getter and no setter.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import java.io.Serializable;

public class BuildApplyResultBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * Serializable like the record it wraps; it has no setter, so its value can only be set by
     * filling the field itself.
     */
    public static class ResultBean implements Serializable {

        private BuildApplyBean valueObject;

        public BuildApplyBean getValueObject() {
            return valueObject;
        }
    }

    /**
     * Every field is a String, with oid identifying the record; this class never changes them
     * after they are set.
     */
    public static class BuildApplyBean implements Serializable {

        private String oid;
        private String company;
        private String projectName;
        private String voucherID;
        private String buildCompany;
        private String constructCompany;
        private String constructRemark;
        private String constructionRegister;

        public String getOid() {
            return oid;
        }

        public String getCompany() {
            return company;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getVoucherID() {
            return voucherID;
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

        public String getConstructionRegister() {
            return constructionRegister;
        }
    }
}
