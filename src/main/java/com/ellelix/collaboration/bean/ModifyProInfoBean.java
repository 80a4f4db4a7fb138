/*
 * Holds a parsed reply whose result pairs a list of InitDataBean with one ValueObjectBean. That
 * ValueObjectBean describes a task with people, organisation, contact, date and attachment values.
 * The outer class inherits tag, object, json and the extras map from MyTag, while the nested
 * ResultBean and ValueObjectBean carry the data. Every field is private and, except
 * pictureAttachment, has no setter. Values are therefore written only by reflective access and
 * otherwise stay at their defaults: null for references and 0 for oprStatus.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class ModifyProInfoBean extends MyTag {
    /**
     * Stays null until a reply fills it, so callers must null-check getResult before reaching into
     * initData or valueObject.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * Implementing Serializable lets Java serialization of a ModifyProInfoBean reach this object;
     * a non-serializable value in the result field would throw NotSerializableException instead.
     */
    public static class ResultBean implements Serializable {
        private List<InitDataBean> initData;
        private ValueObjectBean valueObject;

        public List<InitDataBean> getInitData() {
            return initData;
        }

        public ValueObjectBean getValueObject() {
            return valueObject;
        }
    }

    public static class ValueObjectBean implements Serializable {
        private String oid;
        /**
         * A primitive int, so a reply that omits it reads as 0 and cannot be told apart from an
         * explicit 0.
         */
        private int oprStatus;
        private List<BaseVO> ccPerson;
        private List<BaseVO> checkPerson;
        private List<BaseVO> responsePeople;
        private BaseVO company;
        private BaseVO project;
        private BaseVO meetingPlanType;
        private String contactNumber;
        private String contactPerson;
        private String contentRemark;
        private String inspectionEndDate;
        private String inspectionStartDate;
        private String pictureAttachment;
        private String planEndDate;
        private String rectificationType;
        private String rectificationUnit;
        private String releaseDate;
        private String taskName;

        public String getOid() {
            return oid;
        }

        public int getOprStatus() {
            return oprStatus;
        }

        public List<BaseVO> getCcPerson() {
            return ccPerson;
        }

        public List<BaseVO> getCheckPerson() {
            return checkPerson;
        }

        public List<BaseVO> getResponsePeople() {
            return responsePeople;
        }

        public BaseVO getCompany() {
            return company;
        }

        public BaseVO getProject() {
            return project;
        }

        public BaseVO getMeetingPlanType() {
            return meetingPlanType;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public String getContactPerson() {
            return contactPerson;
        }

        public String getContentRemark() {
            return contentRemark;
        }

        public String getInspectionEndDate() {
            return inspectionEndDate;
        }

        public String getInspectionStartDate() {
            return inspectionStartDate;
        }

        public String getPictureAttachment() {
            return pictureAttachment;
        }

        /**
         * The only setter in ValueObjectBean, so pictureAttachment is the one field a caller can
         * replace after parsing; every other field keeps the value the reply left.
         */
        public void setPictureAttachment(String pictureAttachment) {
            this.pictureAttachment = pictureAttachment;
        }

        public String getPlanEndDate() {
            return planEndDate;
        }

        public String getRectificationType() {
            return rectificationType;
        }

        public String getRectificationUnit() {
            return rectificationUnit;
        }

        public String getReleaseDate() {
            return releaseDate;
        }

        public String getTaskName() {
            return taskName;
        }
    }
}
