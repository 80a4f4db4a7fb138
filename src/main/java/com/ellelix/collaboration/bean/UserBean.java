/*
 * Holds a user's id, code, name, picture and company, plus a nested staff record with its own
 * contact, picture, company and department. Every field is read through a getter that returns it
 * as stored, and the picture is the only field with a setter. StaffVO implements Serializable.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;

public class UserBean extends MyTag {

    private String oid;
    private String code;
    private String name;
    private String userPicture;
    private BaseVO company;
    private StaffVO staff;

    public String getOid() {
        return oid;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getUserPicture() {
        return userPicture;
    }

    public void setUserPicture(String userPicture) {
        this.userPicture = userPicture;
    }

    public BaseVO getCompany() {
        return company;
    }

    public StaffVO getStaff() {
        return staff;
    }

    /**
     * StaffVO keeps its own picture and company apart from the outer user's, so setting one
     * picture leaves the other as it was.
     */
    public static class StaffVO implements Serializable {

        private String oid;
        private String name;
        private String cellphone;
        private String userPicture;
        private BaseVO company;
        private BaseVO department;

        public String getOid() {
            return oid;
        }

        public String getName() {
            return name;
        }

        public String getCellphone() {
            return cellphone;
        }

        public void setUserPicture(String userPicture) {
            this.userPicture = userPicture;
        }

        public BaseVO getCompany() {
            return company;
        }

        public BaseVO getDepartment() {
            return department;
        }
    }
}
