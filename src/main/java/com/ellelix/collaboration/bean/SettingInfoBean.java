/*
 * Models a settings response: a status code, a session id, a persistence flag and a result. The
 * result holds sales settings: customer and opportunity types as id and name pairs, whether sales
 * span several projects, first-date modification values, and whether an opportunity may be added
 * when the customer repeats. Primitive fields default to 0 or false when they are never set.
 */
package com.ellelix.collaboration.bean;

public class SettingInfoBean extends MyTag {

    private ResultBean result;
    private String sessionID;
    /**
     * An int status reads 0 and persistence reads false until they are set.
     */
    private int status;
    private boolean persistence;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isPersistence() {
        return persistence;
    }

    public void setPersistence(boolean persistence) {
        this.persistence = persistence;
    }

    public static class ResultBean extends MyTag {

        private TypeBean customerType;
        /**
         * Two accessor pairs, isIsSalesMultProject/setIsSalesMultProject and
         * isSalesMultProject/setSalesMultProject, both read and write this one field.
         */
        private boolean isSalesMultProject;
        private TypeBean opporunityType;
        /**
         * An int, so when it is never set it reads 0, not null.
         */
        private int firstDateModifyDayRange;
        /**
         * Stored as text; this class does not parse it or check it against the day range.
         */
        private String firstDateModify;
        private boolean allowAddOpporunityWhenCustomerIsRepeat;

        public TypeBean getCustomerType() {
            return customerType;
        }

        public void setCustomerType(TypeBean customerType) {
            this.customerType = customerType;
        }

        public boolean isIsSalesMultProject() {
            return isSalesMultProject;
        }

        public void setIsSalesMultProject(boolean isSalesMultProject) {
            this.isSalesMultProject = isSalesMultProject;
        }

        public TypeBean getOpporunityType() {
            return opporunityType;
        }

        public void setOpporunityType(TypeBean opporunityType) {
            this.opporunityType = opporunityType;
        }

        public int getFirstDateModifyDayRange() {
            return firstDateModifyDayRange;
        }

        public void setFirstDateModifyDayRange(int firstDateModifyDayRange) {
            this.firstDateModifyDayRange = firstDateModifyDayRange;
        }

        public String getFirstDateModify() {
            return firstDateModify;
        }

        public void setFirstDateModify(String firstDateModify) {
            this.firstDateModify = firstDateModify;
        }

        public boolean isAllowAddOpporunityWhenCustomerIsRepeat() {
            return allowAddOpporunityWhenCustomerIsRepeat;
        }

        public void setAllowAddOpporunityWhenCustomerIsRepeat(boolean allowAddOpporunityWhenCustomerIsRepeat) {
            this.allowAddOpporunityWhenCustomerIsRepeat = allowAddOpporunityWhenCustomerIsRepeat;
        }

        public boolean isSalesMultProject() {
            return isSalesMultProject;
        }

        public void setSalesMultProject(boolean salesMultProject) {
            isSalesMultProject = salesMultProject;
        }
    }

    /**
     * One id and name pair, shared as the type of both customerType and opporunityType.
     */
    public static class TypeBean extends MyTag {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
