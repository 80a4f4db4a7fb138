/*
 * Wraps one page of sale report rows: result holds a dataList of SaleReportItemBean plus a
 * PageBean. Each row is a flat set of Strings covering customer, room, areas, prices, dates and
 * money figures, each with only a getter. Rows are therefore filled from outside the class and
 * read as they arrived. No field is computed from another, and every number must be parsed by the
 * caller.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class HouseSaleReportInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class SaleReportItemBean implements Serializable {
        private String amountMoney;
        private String attachAmount;
        /**
         * buildArea/buildPrice and innerArea/innerPrice are two separate pairs. If buildArea is
         * "100" and buildPrice "20000", the product 2000000 is not kept anywhere here and is not
         * checked against amountMoney or totalAmount.
         */
        private String buildArea;
        private String buildPrice;
        private String building;
        /**
         * collectedMoney and collectionMoney are distinct fields despite the close names, so
         * callers must pick by exact name.
         */
        private String collectedMoney;
        private String collectionMoney;
        /**
         * contractDate and subscribeDate are unparsed text, so their order is left to the caller.
         */
        private String contractDate;
        /**
         * The current and total fields come in four matching pairs: amount, deposit, house money
         * and mortgage. Each is stored on its own, so nothing ensures a current value stays within
         * its total.
         */
        private String currentAmount;
        private String currentDeposit;
        private String currentHouseMoney;
        private String currentMortgage;
        private String customer;
        /**
         * discount is text with no fixed form, and nothing here applies it to any price or amount.
         */
        private String discount;
        private String innerArea;
        private String innerPrice;
        private String payment;
        private String renovationMoney;
        private String room;
        private String roomAmount;
        private String saler;
        private String salerGroup;
        private String subOid;
        private String subscribeDate;
        private String totalAmount;
        private String totalDeposit;
        private String totalHouseMoney;
        private String totalMortgage;

        public String getAmountMoney() {
            return amountMoney;
        }

        public String getAttachAmount() {
            return attachAmount;
        }

        public String getBuildArea() {
            return buildArea;
        }

        public String getBuildPrice() {
            return buildPrice;
        }

        public String getBuilding() {
            return building;
        }

        public String getCollectedMoney() {
            return collectedMoney;
        }

        public String getCollectionMoney() {
            return collectionMoney;
        }

        public String getContractDate() {
            return contractDate;
        }

        public String getCurrentAmount() {
            return currentAmount;
        }

        public String getCurrentDeposit() {
            return currentDeposit;
        }

        public String getCurrentHouseMoney() {
            return currentHouseMoney;
        }

        public String getCurrentMortgage() {
            return currentMortgage;
        }

        public String getCustomer() {
            return customer;
        }

        public String getDiscount() {
            return discount;
        }

        public String getInnerArea() {
            return innerArea;
        }

        public String getInnerPrice() {
            return innerPrice;
        }

        public String getPayment() {
            return payment;
        }

        public String getRenovationMoney() {
            return renovationMoney;
        }

        public String getRoom() {
            return room;
        }

        public String getRoomAmount() {
            return roomAmount;
        }

        public String getSaler() {
            return saler;
        }

        public String getSalerGroup() {
            return salerGroup;
        }

        public String getSubOid() {
            return subOid;
        }

        public String getSubscribeDate() {
            return subscribeDate;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getTotalDeposit() {
            return totalDeposit;
        }

        public String getTotalHouseMoney() {
            return totalHouseMoney;
        }

        public String getTotalMortgage() {
            return totalMortgage;
        }
    }

    public static class ResultBean implements Serializable {
        private List<SaleReportItemBean> dataList;
        private PageBean page;

        public List<SaleReportItemBean> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }
    }
}
