/*
 * Holds a reply whose result is a list of counter records, each with five int counts. Any count
 * the reply omits reads as 0, while the list itself stays null if absent.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class MsgCountBean extends MyTag {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Serializable so that Java serialization of the outer bean can reach each element of the
     * result list.
     */
    public static class ResultBean implements Serializable {
        private int customerBirthday;
        private int newCustomer;
        private int overDueFollowUp;
        private int signReminder;
        private int todayVisit;

        public int getCustomerBirthday() {
            return customerBirthday;
        }

        public int getNewCustomer() {
            return newCustomer;
        }

        public int getOverDueFollowUp() {
            return overDueFollowUp;
        }

        public int getSignReminder() {
            return signReminder;
        }

        public int getTodayVisit() {
            return todayVisit;
        }
    }
}
