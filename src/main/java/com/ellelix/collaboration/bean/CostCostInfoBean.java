/*
 * Holds a paged list of cost records, where result pairs a list of CostBean entries with a
 * PageBean. Each CostBean holds applyAmount and payAmount, the applying department and person, a
 * code, a date, a name and an oid, all as strings.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class CostCostInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class CostBean implements Serializable {
        /**
         * applyAmount and payAmount are stored separately, and nothing checks that the paid amount
         * stays within the applied one. Arithmetic on them needs parsing first.
         */
        private String applyAmount;
        private String applyDept;
        private String applyMan;
        private String code;
        private String date;
        private String name;
        private String oid;
        private String payAmount;

        public String getApplyAmount() {
            return applyAmount;
        }

        public String getApplyDept() {
            return applyDept;
        }

        public String getApplyMan() {
            return applyMan;
        }

        public String getCode() {
            return code;
        }

        /**
         * The date is an unparsed string, so its format is whatever was stored.
         */
        public String getDate() {
            return date;
        }

        public String getName() {
            return name;
        }

        public String getOid() {
            return oid;
        }

        public String getPayAmount() {
            return payAmount;
        }
    }

    /**
     * The list and page are returned as stored and may be null.
     */
    public static class ResultBean implements Serializable {
        private List<CostBean> dataList;
        private PageBean page;

        public List<CostBean> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }
    }
}
