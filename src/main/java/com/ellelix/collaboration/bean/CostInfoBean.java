/*
 * Holds a paged list of cost rows, where result pairs a list of DataListBean entries with a
 * PageBean. Each entry names a company and a project and gives dynamicCost, newCost and an oid as
 * strings.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class CostInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class DataListBean implements Serializable {
        private String company;
        /**
         * dynamicCost and newCost are two independent strings, and nothing here compares or
         * derives them. Numeric use needs parsing with a null check.
         */
        private String dynamicCost;
        private String newCost;
        private String oid;
        private String project;

        public String getCompany() {
            return company;
        }

        public String getDynamicCost() {
            return dynamicCost;
        }

        public String getNewCost() {
            return newCost;
        }

        public String getOid() {
            return oid;
        }

        public String getProject() {
            return project;
        }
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
}
