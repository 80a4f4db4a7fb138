/*
 * Holds the figures for a rental dashboard in one result. Area, rate and money values are text,
 * while customer, room, distribution and signing counts are ints.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;

public class RentHomeInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private String emptyArea;
        /**
         * emptyRate is given as text and is not derived here from emptyArea or any room count.
         */
        private String emptyRate;
        /**
         * The counts are primitive ints that default to 0 when unset, while the area and money
         * fields are strings that stay null. A display must handle these two cases differently.
         */
        private int newCustomer;
        private int newDistribute;
        private int newRoom;
        private String rentArea;
        private String rentMoney;
        private String signArea;
        private int signCount;
        private int signUpDateCount;
        private int totalCustomer;
        private int totalRoom;

        public String getEmptyArea() {
            return emptyArea;
        }

        public String getEmptyRate() {
            return emptyRate;
        }

        public int getNewCustomer() {
            return newCustomer;
        }

        public int getNewDistribute() {
            return newDistribute;
        }

        public int getNewRoom() {
            return newRoom;
        }

        public String getRentArea() {
            return rentArea;
        }

        public String getRentMoney() {
            return rentMoney;
        }

        public String getSignArea() {
            return signArea;
        }

        public int getSignCount() {
            return signCount;
        }

        public int getSignUpDateCount() {
            return signUpDateCount;
        }

        public int getTotalCustomer() {
            return totalCustomer;
        }

        public int getTotalRoom() {
            return totalRoom;
        }
    }
}
