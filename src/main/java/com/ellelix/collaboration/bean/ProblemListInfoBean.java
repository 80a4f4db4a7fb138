/*
 * Holds one page of problem feedback rows: result pairs a DataListBean list with the package's
 * top-level PageBean. Each row keeps its values as display strings and has an AddInfoBean. That
 * AddInfoBean holds read state, a line count, distribution staff and an AddObject. The AddObject
 * carries the same people as StaffBean objects, plus an int rectificationType. Many fields here
 * have setters, so rows can be edited in place after parsing; fields without a setter keep the
 * parsed value.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class ProblemListInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private List<DataListBean> dataList;
        private PageBean page;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }
    }

    /**
     * oid, addInfo, company, completionDate, contentRemark, department, pictureAttachment,
     * project, releaseDate, releasePerson, taskName and taskStatus have setters. The rest, such as
     * status, feedbackNumber and contactNumber, change only through reflective access.
     */
    public static class DataListBean implements Serializable {
        private String oid;
        private AddInfoBean addInfo;
        /**
         * ccPerson and checkPerson are single strings here, while AddObject keeps checkPerson as a
         * StaffBean list. Calling setCheckPerson on AddObject leaves this string unchanged.
         */
        private String ccPerson;
        private String checkPerson;
        private String company;
        private String completionDate;
        private String contactNumber;
        private String contactPerson;
        private String contentRemark;
        private String department;
        private String feedbackNumber;
        private String inspectionEndDate;
        private String inspectionStartDate;
        private String pictureAttachment;
        private String planEndDate;
        private String project;
        private String rectificationUnit;
        private String releaseDate;
        /**
         * A String here but a StaffBean in AddObject; setReleasePerson on either object leaves the
         * other one unchanged.
         */
        private String releasePerson;
        /**
         * status and taskStatus are two separate strings, and only taskStatus has a setter.
         */
        private String status;
        private String taskName;
        private String taskStatus;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public AddInfoBean getAddInfo() {
            return addInfo;
        }

        public void setAddInfo(AddInfoBean addInfo) {
            this.addInfo = addInfo;
        }

        public String getCcPerson() {
            return ccPerson;
        }

        public String getCheckPerson() {
            return checkPerson;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getCompletionDate() {
            return completionDate;
        }

        public void setCompletionDate(String completionDate) {
            this.completionDate = completionDate;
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

        public void setContentRemark(String contentRemark) {
            this.contentRemark = contentRemark;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getFeedbackNumber() {
            return feedbackNumber;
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

        public void setPictureAttachment(String pictureAttachment) {
            this.pictureAttachment = pictureAttachment;
        }

        public String getPlanEndDate() {
            return planEndDate;
        }

        public String getProject() {
            return project;
        }

        public void setProject(String project) {
            this.project = project;
        }

        public String getRectificationUnit() {
            return rectificationUnit;
        }

        public String getReleaseDate() {
            return releaseDate;
        }

        public void setReleaseDate(String releaseDate) {
            this.releaseDate = releaseDate;
        }

        public String getReleasePerson() {
            return releasePerson;
        }

        public void setReleasePerson(String releasePerson) {
            this.releasePerson = releasePerson;
        }

        public String getStatus() {
            return status;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public String getTaskStatus() {
            return taskStatus;
        }

        public void setTaskStatus(String taskStatus) {
            this.taskStatus = taskStatus;
        }
    }

    /**
     * readed and valueObject are writable, but distributionPerson and lineCount are not. lineCount
     * is an int, so a reply without it reads as 0, and readed reads as false when omitted.
     */
    public static class AddInfoBean implements Serializable {
        private boolean readed;
        private AddObject valueObject;
        private List<StaffBean> distributionPerson;
        private int lineCount;

        public boolean isReaded() {
            return readed;
        }

        public void setReaded(boolean readed) {
            this.readed = readed;
        }

        public AddObject getValueObject() {
            return valueObject;
        }

        public void setValueObject(AddObject valueObject) {
            this.valueObject = valueObject;
        }

        public List<StaffBean> getDistributionPerson() {
            return distributionPerson;
        }

        public int getLineCount() {
            return lineCount;
        }
    }

    /**
     * Holds the row's people as StaffBean objects rather than strings, with setters for all three.
     * rectificationType is an int here but a String in ModifyProInfoBean, so moving it between the
     * two needs explicit parsing or formatting, and an absent value reads as 0.
     */
    public static class AddObject implements Serializable {
        private int rectificationType;
        private List<StaffBean> checkPerson;
        private List<StaffBean> responsePeople;
        private StaffBean releasePerson;

        public int getRectificationType() {
            return rectificationType;
        }

        public List<StaffBean> getCheckPerson() {
            return checkPerson;
        }

        public void setCheckPerson(List<StaffBean> checkPerson) {
            this.checkPerson = checkPerson;
        }

        public List<StaffBean> getResponsePeople() {
            return responsePeople;
        }

        public void setResponsePeople(List<StaffBean> responsePeople) {
            this.responsePeople = responsePeople;
        }

        public StaffBean getReleasePerson() {
            return releasePerson;
        }

        public void setReleasePerson(StaffBean releasePerson) {
            this.releasePerson = releasePerson;
        }
    }
}
