/*
 * Describes one page of work-contact bills: result pairs the bill rows with a PageBean for paging.
 * Each row carries customer, sales, project and rental fields, all as strings and all read-only.
 * Each getter is its field's name with "get" in front, $$ segments included.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class WorkContactBillInfoBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * A null dataList or page is handed straight back, because the getters apply no defaults, so
     * callers must check for null themselves.
     */
    public static class ResultBean implements Serializable {

        private List<WorkContactBillBean> dataList;
        private PageBean page;

        public List<WorkContactBillBean> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }
    }

    public static class WorkContactBillBean implements Serializable {

        /**
         * These five names keep their $$ segments as they stand, and their getters repeat them
         * exactly.
         */
        private String customerName$$customer$$name;
        private String customerName$$customer$$contact;
        private String customerName$$customer$$officeTel;
        private String customerName$$saleGroup;
        private String customerName$$sales;
        private String project;
        private String projectLocation;
        /**
         * Area, price, free days, deadline and sponDate are all strings, so nothing here enforces
         * a unit, a number format or a date format; sorting or arithmetic on them needs parsing
         * first.
         */
        private String rentArea;
        private String rentPrice;
        private String freeDay;
        private String rentDeadline;
        private String sponDate;

        public String getCustomerName$$customer$$name() {
            return customerName$$customer$$name;
        }

        public String getCustomerName$$customer$$contact() {
            return customerName$$customer$$contact;
        }

        public String getCustomerName$$customer$$officeTel() {
            return customerName$$customer$$officeTel;
        }

        public String getCustomerName$$saleGroup() {
            return customerName$$saleGroup;
        }

        public String getCustomerName$$sales() {
            return customerName$$sales;
        }

        public String getProject() {
            return project;
        }

        public String getProjectLocation() {
            return projectLocation;
        }

        public String getRentArea() {
            return rentArea;
        }

        public String getRentPrice() {
            return rentPrice;
        }

        public String getFreeDay() {
            return freeDay;
        }

        public String getRentDeadline() {
            return rentDeadline;
        }

        public String getSponDate() {
            return sponDate;
        }
    }
}
