/*
 * Wraps one ResultBean of three String values, two day totals and a control type, read only
 * through getters.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;

public class HolidayDayBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private String bYearTotalDays;
        private String controlType;
        private String yearTotalDays;

        /**
         * Under JavaBeans naming, getBYearTotalDays maps to the property BYearTotalDays, which
         * differs in case from the field name bYearTotalDays.
         */
        public String getBYearTotalDays() {
            return bYearTotalDays;
        }

        public String getControlType() {
            return controlType;
        }

        public String getYearTotalDays() {
            return yearTotalDays;
        }
    }
}
