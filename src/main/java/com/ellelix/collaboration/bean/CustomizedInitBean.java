/*
 * Holds option lists. gjjRates and sdRates are two lists of RatesBean, each giving a name and a
 * yearly interest rate. interestMode holds BaseVO entries, and paymentMode holds entries pairing a
 * name with a type.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class CustomizedInitBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class PaymentModeBean implements Serializable {
        private String name;
        /**
         * type is a string, so callers matching on it compare text exactly, including case.
         */
        private String type;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }

    public static class RatesBean implements Serializable {
        private String name;
        /**
         * A primitive double, so it reads 0.0 when unset. Nothing here says whether it is a
         * fraction or a percentage, so a caller using it must follow the convention of whatever
         * filled it.
         */
        private double yearInterestRate;

        public String getName() {
            return name;
        }

        public double getYearInterestRate() {
            return yearInterestRate;
        }
    }

    public static class ResultBean implements Serializable {
        /**
         * gjjRates and sdRates share the RatesBean type but are separate lists, and a caller picks
         * one by field, not by a type tag.
         */
        private List<RatesBean> gjjRates;
        private List<BaseVO> interestMode;
        private List<PaymentModeBean> paymentMode;
        private List<RatesBean> sdRates;

        public List<RatesBean> getGjjRates() {
            return gjjRates;
        }

        public List<BaseVO> getInterestMode() {
            return interestMode;
        }

        public List<PaymentModeBean> getPaymentMode() {
            return paymentMode;
        }

        public List<RatesBean> getSdRates() {
            return sdRates;
        }
    }
}
