/*
 * Holds one page of orders: result pairs a DataListBean list with the package's top-level
 * PageBean. Each order row stores every value, including money and orderDate, as a String.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class OrderInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private List<DataListBean> dataList;
        private PageBean page;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }
    }

    /**
     * No setters, so a row stays exactly as the reply delivered it, with null for any key the
     * reply left out.
     */
    public static class DataListBean implements Serializable {
        private String oid;
        private String code;
        private String company;
        private String designChange;
        /**
         * money is text, so sums or comparisons need parsing first, and a null or non-numeric
         * value must be handled before that.
         */
        private String money;
        private String name;
        private String orderDate;
        private String ortherChange;
        private String siteVisa;

        public String getOid() {
            return oid;
        }

        public String getCode() {
            return code;
        }

        public String getCompany() {
            return company;
        }

        public String getDesignChange() {
            return designChange;
        }

        public String getMoney() {
            return money;
        }

        public String getName() {
            return name;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public String getOrtherChange() {
            return ortherChange;
        }

        public String getSiteVisa() {
            return siteVisa;
        }
    }
}
