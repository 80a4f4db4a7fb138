/*
 * Holds a paged list of cost-side contract rows, where result pairs a list of CostContractBean
 * entries with a PageBean. Each entry carries the identifiers oid, code and contractID, names, the
 * responsible department, gestor and gestDate, and several amounts. All of them are strings with
 * getters only.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class CostContractInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class CostContractBean implements Serializable {
        /**
         * The amounts alteramount, amountpaid, contractAmount, paymentplanamount, producevalue and
         * sumpresscontractmoney are independent strings, and none is summed or derived here. A
         * caller working out a balance, such as contractAmount "500" minus amountpaid "200" giving
         * 300, must parse both and handle null or blank.
         */
        private String alteramount;
        private String amountpaid;
        private String code;
        private String contractAmount;
        /**
         * oid, code and contractID are three separate identifiers. Each getter returns its value
         * as stored, and nothing ties them together.
         */
        private String contractID;
        private String contractalter;
        private String contractname;
        private String dutydepartment;
        private String facctname;
        private String gestDate;
        private String gestor;
        private String oid;
        private String partb;
        private String paymentplanamount;
        private String producevalue;
        private String sumpresscontractmoney;

        public String getAlteramount() {
            return alteramount;
        }

        public String getAmountpaid() {
            return amountpaid;
        }

        public String getCode() {
            return code;
        }

        public String getContractAmount() {
            return contractAmount;
        }

        public String getContractID() {
            return contractID;
        }

        public String getContractalter() {
            return contractalter;
        }

        public String getContractname() {
            return contractname;
        }

        public String getDutydepartment() {
            return dutydepartment;
        }

        public String getFacctname() {
            return facctname;
        }

        public String getGestDate() {
            return gestDate;
        }

        public String getGestor() {
            return gestor;
        }

        public String getOid() {
            return oid;
        }

        public String getPartb() {
            return partb;
        }

        public String getPaymentplanamount() {
            return paymentplanamount;
        }

        public String getProducevalue() {
            return producevalue;
        }

        public String getSumpresscontractmoney() {
            return sumpresscontractmoney;
        }
    }

    public static class ResultBean implements Serializable {
        private List<CostContractBean> dataList;
        private PageBean page;

        public List<CostContractBean> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }
    }
}
