/*
 * A list of material records, reached through result then dataList, with a PageBean for paging.
 * Each record has an oid, a toilet, a material with its unit, a number, a gestor and a voucher
 * date. All are Strings with getters only.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.PageBean;
import java.io.Serializable;
import java.util.List;

public class MaterialListInfoBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private List<MaterialBean> dataList;
        private PageBean page;

        public List<MaterialBean> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }
    }

    public static class MaterialBean implements Serializable {

        private String oid;
        private String toilet;
        private String material;
        /**
         * Java allows $ in names, so material$$unit is one ordinary field; keep the field and its
         * getter spelled exactly as they are.
         */
        private String material$$unit;
        /**
         * number is a String, so arithmetic on it means parsing first.
         */
        private String number;
        private String gestor;
        private String voucherDate;

        public String getOid() {
            return oid;
        }

        public String getToilet() {
            return toilet;
        }

        public String getMaterial() {
            return material;
        }

        public String getMaterial$$unit() {
            return material$$unit;
        }

        public String getNumber() {
            return number;
        }

        public String getGestor() {
            return gestor;
        }

        public String getVoucherDate() {
            return voucherDate;
        }
    }
}
