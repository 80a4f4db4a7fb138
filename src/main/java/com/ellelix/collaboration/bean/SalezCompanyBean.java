/*
 * Holds one ResultBean per company, with its oid, its name, sales and payment amounts, and their
 * rates.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class SalezCompanyBean extends MyTag {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private String comOid;
        private String comName;
        /**
         * The rates and amounts are strings, so a reader must parse them before any arithmetic and
         * handle null or non-numeric text.
         */
        private String amountCompletionRate;
        private String salesAmount;
        private String paymentAmount;
        private String paymentRate;

        public String getComOid() {
            return comOid;
        }

        public String getComName() {
            return comName;
        }

        public String getAmountCompletionRate() {
            return amountCompletionRate;
        }

        public String getSalesAmount() {
            return salesAmount;
        }

        public String getPaymentAmount() {
            return paymentAmount;
        }

        public String getPaymentRate() {
            return paymentRate;
        }
    }
}
