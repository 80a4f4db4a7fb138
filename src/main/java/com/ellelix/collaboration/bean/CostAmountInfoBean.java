/*
 * Holds a cost summary: applyAmount, payAmount and count as strings, plus a list of ItemBean
 * entries that each carry a name, a numeric value and a color.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class CostAmountInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ItemBean implements Serializable {
        private String name;
        /**
         * A primitive double, so an item with no value reads 0.0 rather than null, unlike the
         * string fields beside it.
         */
        private double value;
        private String color;

        public String getName() {
            return name;
        }

        public double getValue() {
            return value;
        }

        public String getColor() {
            return color;
        }
    }

    public static class ResultBean implements Serializable {
        private String applyAmount;
        /**
         * count is text, not an int, and is not tied to the size of list, so the two can differ.
         */
        private String count;
        private List<ItemBean> list;
        private String payAmount;

        public String getApplyAmount() {
            return applyAmount;
        }

        public String getCount() {
            return count;
        }

        public List<ItemBean> getList() {
            return list;
        }

        public String getPayAmount() {
            return payAmount;
        }
    }
}
