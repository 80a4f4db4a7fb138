/*
 * Holds one plan record as flat fields, almost all Strings, including dates, counts and ids, plus
 * two boolean flags. Seven fields have setters: dateInfo, expecteEndDate, feedbackInfo,
 * finallyRemark, realEndDate, follow and superiorTaskName. Callers can revise those after the
 * record is filled. All other fields have only getters and are written from outside the class,
 * such as by reflection or deserialization. DepartmentPlanListInfoBean carries a list of these
 * records.
 */
package com.ellelix.collaboration.bean;

public class DepartmentPlanBean extends MyTag {
    private String checkPeople;
    private String classCode;
    /**
     * Dates are kept as text with no parsing or format check. Any comparison between commentDate,
     * planBeginDate, planEndDate, realEndDate and the other date fields is left to the caller.
     */
    private String commentDate;
    /**
     * commentNum and feedbackNum are Strings, so a count of 3 arrives as "3" and must be parsed
     * before arithmetic. Integer.parseInt throws on a null or non-numeric value.
     */
    private String commentNum;
    private String commentOid;
    private String commentRemark;
    private String controlLevel;
    private String coorDepart;
    private String date;
    private String dateInfo;
    private String divisionPerson;
    private String expecteEndDate;
    private String feedBackOid;
    private String feedBackPeople;
    private String feedbackInfo;
    private String feedbackNum;
    private String finallyRemark;
    private String monthPlanEditLineOid;
    private String name;
    /**
     * oid and the other Oid fields (planOid, commentOid, feedBackOid, taskDivisionOid,
     * taskSingleOid, monthPlanEditLineOid) are independent values, and nothing in the class links
     * or checks them against each other.
     */
    private String oid;
    private String oprTag;
    private String otherInfo;
    private String planBeginDate;
    private String planEndDate;
    private String planOid;
    /**
     * planStatusColor is a plain String with no validation, so a caller turning it into a color
     * must handle null and unexpected text.
     */
    private String planStatusColor;
    private String project;
    private String realEndDate;
    private String receiveDate;
    private String responseDepart;
    private String responsePeople;
    private String standard;
    private String tableName;
    private String taskDivisionOid;
    private String taskSingleOid;
    /**
     * Defaults to false if never written. setFollow only assigns this field, so a change stays in
     * this object.
     */
    private boolean follow;
    /**
     * Defaults to false and has no setter, so it changes only through a direct field write from
     * outside, such as deserialization.
     */
    private boolean readed;
    private String superiorTaskName;

    public String getCheckPeople() {
        return checkPeople;
    }

    public String getClassCode() {
        return classCode;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getCommentOid() {
        return commentOid;
    }

    public String getCommentRemark() {
        return commentRemark;
    }

    public String getControlLevel() {
        return controlLevel;
    }

    public String getCoorDepart() {
        return coorDepart;
    }

    public String getDate() {
        return date;
    }

    public String getDateInfo() {
        return dateInfo;
    }

    /**
     * The setter replaces the stored text outright. Nothing derives dateInfo from date here, so
     * the two can disagree.
     */
    public void setDateInfo(String dateInfo) {
        this.dateInfo = dateInfo;
    }

    public String getDivisionPerson() {
        return divisionPerson;
    }

    public String getExpecteEndDate() {
        return expecteEndDate;
    }

    public void setExpecteEndDate(String expecteEndDate) {
        this.expecteEndDate = expecteEndDate;
    }

    public String getFeedBackOid() {
        return feedBackOid;
    }

    public String getFeedBackPeople() {
        return feedBackPeople;
    }

    public String getFeedbackInfo() {
        return feedbackInfo;
    }

    public void setFeedbackInfo(String feedbackInfo) {
        this.feedbackInfo = feedbackInfo;
    }

    public String getFeedbackNum() {
        return feedbackNum;
    }

    public String getFinallyRemark() {
        return finallyRemark;
    }

    public void setFinallyRemark(String finallyRemark) {
        this.finallyRemark = finallyRemark;
    }

    public String getMonthPlanEditLineOid() {
        return monthPlanEditLineOid;
    }

    public String getName() {
        return name;
    }

    public String getOid() {
        return oid;
    }

    public String getOprTag() {
        return oprTag;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public String getPlanBeginDate() {
        return planBeginDate;
    }

    public String getPlanEndDate() {
        return planEndDate;
    }

    public String getPlanOid() {
        return planOid;
    }

    public String getPlanStatusColor() {
        return planStatusColor;
    }

    public String getProject() {
        return project;
    }

    public String getRealEndDate() {
        return realEndDate;
    }

    public void setRealEndDate(String realEndDate) {
        this.realEndDate = realEndDate;
    }

    public String getReceiveDate() {
        return receiveDate;
    }

    public String getResponseDepart() {
        return responseDepart;
    }

    public String getResponsePeople() {
        return responsePeople;
    }

    public String getStandard() {
        return standard;
    }

    public String getTableName() {
        return tableName;
    }

    public String getTaskDivisionOid() {
        return taskDivisionOid;
    }

    public String getTaskSingleOid() {
        return taskSingleOid;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public boolean isReaded() {
        return readed;
    }

    public String getSuperiorTaskName() {
        return superiorTaskName;
    }

    public void setSuperiorTaskName(String superiorTaskName) {
        this.superiorTaskName = superiorTaskName;
    }
}
