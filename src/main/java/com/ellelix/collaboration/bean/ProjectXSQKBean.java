/*
 * Holds one sales row per project: planned and actual amounts, fee and payment amounts, a rate for
 * each of these, the project name and a report field. Every value is text.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class ProjectXSQKBean extends MyTag {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        /**
         * The rates are delivered as their own strings and are not computed here from the amounts.
         * A caller wanting a fresh rate, for example 80 actual of 100 planned giving 0.8, must
         * parse both values and guard a zero or empty plan.
         */
        private String actualAmount;
        private String completionRate;
        private String feeAmount;
        private String feeRate;
        private String imageProgressEeport;
        private String paymentAmount;
        private String paymentRate;
        private String plannedAmount;
        private String projectName;

        public String getActualAmount() {
            return actualAmount;
        }

        public String getCompletionRate() {
            return completionRate;
        }

        public String getFeeAmount() {
            return feeAmount;
        }

        public String getFeeRate() {
            return feeRate;
        }

        public String getImageProgressEeport() {
            return imageProgressEeport;
        }

        public String getPaymentAmount() {
            return paymentAmount;
        }

        public String getPaymentRate() {
            return paymentRate;
        }

        public String getPlannedAmount() {
            return plannedAmount;
        }

        public String getProjectName() {
            return projectName;
        }
    }
}
