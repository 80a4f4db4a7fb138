/*
 * Wraps one page of DistrictBean records: result holds dataList and a PageBean. Every DistrictBean
 * field is a String with a getter. endDate alone also has a setter, which makes it the one field
 * callers can revise after the record is filled. Records are reached through
 * getResult().getDataList(), and each step returns null if that part was never written.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class DistrictListBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class DistrictBean implements Serializable {
        /**
         * distributeDate and endDate are kept as unparsed text, so ordering or range checks
         * between them are left to the caller.
         */
        private String distributeDate;
        private String distributePeople;
        private String endDate;
        private String newProject;
        private String newSaleGroup;
        /**
         * oldProject/newProject and oldSaleGroup/newSaleGroup are pairs stored side by side. No
         * method compares them, so telling whether a value changed means comparing the two
         * Strings, with null possible on either side.
         */
        private String oldProject;
        private String oldSaleGroup;
        private String oldSalesMan;
        private String saleOpporunity;
        private String unionSales;

        public String getDistributeDate() {
            return distributeDate;
        }

        public String getDistributePeople() {
            return distributePeople;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getNewProject() {
            return newProject;
        }

        public String getNewSaleGroup() {
            return newSaleGroup;
        }

        public String getOldProject() {
            return oldProject;
        }

        public String getOldSaleGroup() {
            return oldSaleGroup;
        }

        public String getOldSalesMan() {
            return oldSalesMan;
        }

        public String getSaleOpporunity() {
            return saleOpporunity;
        }

        public String getUnionSales() {
            return unionSales;
        }
    }

    public static class ResultBean implements Serializable {
        private List<DistrictBean> dataList;
        private PageBean page;

        public List<DistrictBean> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }
    }
}
