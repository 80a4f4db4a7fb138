/*
 * Holds a list of named groups, and each group carries ItemsBean rows of counts, areas, money and
 * prices, most of them paired with a rate field. All figures are kept as strings, so any sum or
 * comparison needs parsing first and must cope with null or non-numeric text.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class SaleProgressInfoBean extends MyTag {

    /**
     * The result is a bare list with no wrapper object or page, unlike the list beans that nest
     * dataList under a ResultBean.
     */
    private List<SaleProgressBean> result;

    public List<SaleProgressBean> getResult() {
        return result;
    }

    public static class SaleProgressBean implements Serializable {

        private String name;
        private List<ItemsBean> items;

        public String getName() {
            return name;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean implements Serializable {

            /**
             * classify labels the row; each other measure has a companion Rate string, except
             * buildPrice and innerPrice, which have none.
             */
            private String classify;
            private String count;
            private String countRate;
            private String buildArea;
            private String buildAreaRate;
            private String innerArea;
            private String innerAreaRate;
            private String money;
            private String moneyRate;
            private String buildPrice;
            private String innerPrice;

            public String getClassify() {
                return classify;
            }

            public String getCount() {
                return count;
            }

            public String getCountRate() {
                return countRate;
            }

            public String getBuildArea() {
                return buildArea;
            }

            public String getBuildAreaRate() {
                return buildAreaRate;
            }

            public String getInnerArea() {
                return innerArea;
            }

            public String getInnerAreaRate() {
                return innerAreaRate;
            }

            public String getMoney() {
                return money;
            }

            public String getMoneyRate() {
                return moneyRate;
            }

            public String getBuildPrice() {
                return buildPrice;
            }

            public String getInnerPrice() {
                return innerPrice;
            }
        }
    }
}
