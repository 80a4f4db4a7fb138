/*
 * Holds a reply whose result carries two lists: level entries and sales groups. Each group gives
 * an id, a display name and its own list of BaseVO members. No field has a setter, and each stays
 * null unless a reply fills it.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class NewCustomerFilterInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private List<LevelBean> level;
        private List<SalesBean> sales;

        public List<LevelBean> getLevel() {
            return level;
        }

        public List<SalesBean> getSales() {
            return sales;
        }
    }

    /**
     * Sales people are nested per group, so a flat list of all of them means walking every group's
     * sales list.
     */
    public static class SalesBean implements Serializable {
        private String saleGroup;
        private String saleGroupName;
        private List<BaseVO> sales;

        public String getSaleGroup() {
            return saleGroup;
        }

        public String getSaleGroupName() {
            return saleGroupName;
        }

        public List<BaseVO> getSales() {
            return sales;
        }
    }
}
