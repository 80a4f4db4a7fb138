/*
 * Holds a paged list of contract records, where result pairs a list of ContractBean rows with a
 * PageBean. Each ContractBean is a flat set of string fields for customer, room, reservation,
 * pricing, discount and date data, with one getter per field and no setters. No value is converted
 * or checked, so every date, price and rate reaches callers as raw text or null.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class ContractInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ContractBean implements Serializable {
        private String actualNumber;
        private String arrangingHouses;
        private String color;
        private String contactNumber;
        /**
         * Java allows dollar signs in identifiers, and the getter repeats this exact form. The
         * field and its getter therefore have to be renamed together. customerName is a separate
         * field, and nothing here keeps it in step with this one.
         */
        private String customer$$customer$$name;
        private String customer$$customer$$officeTel;
        private String customerName;
        /**
         * Dates in this class are unparsed strings. Comparing two of them as text orders them
         * correctly only when both use the same fixed-width, largest-unit-first layout.
         */
        private String date;
        /**
         * discountAmount, discountRate, quotedTotalPrice and discountedTotalPrice are stored
         * independently. Nothing checks that the discounted total equals the quoted total minus
         * the discount: a quote of "1000" with a discount of "100" may arrive with any discounted
         * value, so callers should not assume 900.
         */
        private String discountAmount;
        private String discountRate;
        private String discountedTotalPrice;
        private String lottoType;
        private String money;
        private String oid;
        private String phoneNumber;
        private String quotedTotalPrice;
        private String reserveDate;
        private String reserveMan;
        private String reserveName;
        private String room;
        private String roomName;
        private String rowNumberDate;
        private String rowNumberFees;
        private String saleName;
        private String voucherDate;

        public String getActualNumber() {
            return actualNumber;
        }

        public String getArrangingHouses() {
            return arrangingHouses;
        }

        public String getColor() {
            return color;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public String getCustomer$$customer$$name() {
            return customer$$customer$$name;
        }

        public String getCustomer$$customer$$officeTel() {
            return customer$$customer$$officeTel;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getDate() {
            return date;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public String getDiscountRate() {
            return discountRate;
        }

        public String getDiscountedTotalPrice() {
            return discountedTotalPrice;
        }

        public String getLottoType() {
            return lottoType;
        }

        public String getMoney() {
            return money;
        }

        public String getOid() {
            return oid;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getQuotedTotalPrice() {
            return quotedTotalPrice;
        }

        public String getReserveDate() {
            return reserveDate;
        }

        public String getReserveMan() {
            return reserveMan;
        }

        public String getReserveName() {
            return reserveName;
        }

        public String getRoom() {
            return room;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getRowNumberDate() {
            return rowNumberDate;
        }

        public String getRowNumberFees() {
            return rowNumberFees;
        }

        public String getSaleName() {
            return saleName;
        }

        public String getVoucherDate() {
            return voucherDate;
        }
    }

    /**
     * Returns the row list and page object as stored. An empty page can show up as a null list or
     * an empty one, depending on what was assigned.
     */
    public static class ResultBean implements Serializable {
        private List<ContractBean> dataList;
        private PageBean page;

        public List<ContractBean> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }
    }
}
