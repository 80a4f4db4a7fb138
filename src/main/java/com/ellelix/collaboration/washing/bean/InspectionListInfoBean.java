/*
 * A list of inspection records, reached through result then dataList, with a PageBean alongside
 * for paging. Each record holds an oid, a toilet, a voucher id and a voucher date, all Strings
 * with getters only.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.PageBean;
import java.io.Serializable;
import java.util.List;

public class InspectionListInfoBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private List<InspectionBean> dataList;
        /**
         * Sits next to dataList in the same result, so one reply carries both the rows and their
         * paging data.
         */
        private PageBean page;

        public List<InspectionBean> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }
    }

    /**
     * voucherDate is a String, so any date handling is up to the caller.
     */
    public static class InspectionBean implements Serializable {

        private String oid;
        private String toilet;
        private String voucherID;
        private String voucherDate;

        public String getOid() {
            return oid;
        }

        public String getToilet() {
            return toilet;
        }

        public String getVoucherID() {
            return voucherID;
        }

        public String getVoucherDate() {
            return voucherDate;
        }
    }
}
