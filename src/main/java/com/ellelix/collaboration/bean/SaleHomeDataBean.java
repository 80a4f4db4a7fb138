/*
 * Holds sales dashboard data in one result: completion and payment rates as doubles, sale and
 * payment finish and plan figures as text, and a key-value list of sale dates.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class SaleHomeDataBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        /**
         * The rates are doubles that default to 0.0 when unset, while the finish and plan figures
         * are strings that stay null. A rate of 0.0 therefore cannot tell an unset value from a
         * real zero.
         */
        private double completionRate;
        private double paymentRate;
        private String saleFinish;
        private String salePlan;
        private String paymentFinish;
        private String paymentPlan;
        private List<KeyValueBean> saleDate;

        public double getCompletionRate() {
            return completionRate;
        }

        public double getPaymentRate() {
            return paymentRate;
        }

        public String getSaleFinish() {
            return saleFinish;
        }

        public String getSalePlan() {
            return salePlan;
        }

        public String getPaymentFinish() {
            return paymentFinish;
        }

        public String getPaymentPlan() {
            return paymentPlan;
        }

        public List<KeyValueBean> getSaleDate() {
            return saleDate;
        }
    }
}
