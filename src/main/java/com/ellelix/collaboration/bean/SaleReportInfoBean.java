/*
 * Holds a sale report split into five ItemBean sections, sign, subscribe, book, row and choose,
 * each with a kind and a list of ItemsBean rows. Each row repeats kind and adds subKind, a count,
 * areas, a room amount and money, with paid counterparts for the last two. Every figure is a
 * string and every section may be null.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class SaleReportInfoBean extends MyTag {

    private SaleReportBean result;

    public SaleReportBean getResult() {
        return result;
    }

    /**
     * ItemBean is shared by all five sections, so a change to its fields changes every section at
     * once.
     */
    public static class ItemBean implements Serializable {

        private String kind;
        private List<ItemsBean> items;

        public String getKind() {
            return kind;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean implements Serializable {

            /**
             * This kind belongs to the row and is separate from the section's own kind.
             */
            private String kind;
            private String subKind;
            private String cnt;
            private String buildArea;
            private String innerArea;
            private String roomAmount;
            private String roomAmountPayed;
            private String money;
            private String moneyPayed;

            public String getKind() {
                return kind;
            }

            public String getSubKind() {
                return subKind;
            }

            public String getCnt() {
                return cnt;
            }

            public String getBuildArea() {
                return buildArea;
            }

            public String getInnerArea() {
                return innerArea;
            }

            public String getRoomAmount() {
                return roomAmount;
            }

            public String getRoomAmountPayed() {
                return roomAmountPayed;
            }

            public String getMoney() {
                return money;
            }

            public String getMoneyPayed() {
                return moneyPayed;
            }
        }
    }

    public static class SaleReportBean implements Serializable {

        /**
         * The five sections are separate fields, not a list, so code that walks them must call
         * each getter by name.
         */
        private ItemBean sign;
        private ItemBean subscribe;
        private ItemBean book;
        private ItemBean row;
        private ItemBean choose;

        public ItemBean getSign() {
            return sign;
        }

        public ItemBean getSubscribe() {
            return subscribe;
        }

        public ItemBean getBook() {
            return book;
        }

        public ItemBean getRow() {
            return row;
        }

        public ItemBean getChoose() {
            return choose;
        }
    }
}
