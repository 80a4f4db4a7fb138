/*
 * A list of material history rows, reached through result then dataList. Each row has an oid, a
 * name and a unit, three int totals, and a String count.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import java.io.Serializable;
import java.util.List;

public class MaterialCollarHistoryListBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private List<MaterialCollarHistoryBean> dataList;

        public List<MaterialCollarHistoryBean> getDataList() {
            return dataList;
        }
    }

    public static class MaterialCollarHistoryBean implements Serializable {

        private String oid;
        private String name;
        private String unit;
        /**
         * The int totals default to 0 when never filled, so 0 can mean either no value or a real
         * zero.
         */
        private int yearCount;
        private int monthCount;
        private int weekCount;
        /**
         * count is the only settable field and, unlike the int totals, it is a String, so callers
         * must parse it and handle empty or non-numeric text themselves.
         */
        private String count;

        public String getOid() {
            return oid;
        }

        public String getName() {
            return name;
        }

        public String getUnit() {
            return unit;
        }

        public int getYearCount() {
            return yearCount;
        }

        public int getMonthCount() {
            return monthCount;
        }

        public int getWeekCount() {
            return weekCount;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}
