/*
 * Holds one page of SubscribeBean rows with the PageBean for that page. Each row flattens related
 * data into single strings, such as the customer's name and office phone and the room name.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class SubscribeInfoBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private List<SubscribeBean> dataList;
        private PageBean page;

        public List<SubscribeBean> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }
    }

    public static class SubscribeBean implements Serializable {

        private String oid;
        /**
         * Java allows $ in names, so these fields keep the $$ separators literally and their
         * getters do too; renaming a field to drop them changes the names that any
         * reflection-based reader sees.
         */
        private String saleOpporunity$$customer$$name;
        private String saleOpporunity$$customer$$officeTel;
        private String salesDesc;
        private String room$$name;
        private String saleGroupDesc;
        private String voucherDate;

        public String getOid() {
            return oid;
        }

        public String getSaleOpporunity$$customer$$name() {
            return saleOpporunity$$customer$$name;
        }

        public String getSaleOpporunity$$customer$$officeTel() {
            return saleOpporunity$$customer$$officeTel;
        }

        public String getSalesDesc() {
            return salesDesc;
        }

        public String getRoom$$name() {
            return room$$name;
        }

        public String getSaleGroupDesc() {
            return saleGroupDesc;
        }

        public String getVoucherDate() {
            return voucherDate;
        }
    }
}
