/*
 * Carries a nested result tree. The outer object holds one ResultBean, which holds a list of
 * KeyValueBean entries plus a GjjInfosBean and an SdInfosBean. Those two share a shape: a few
 * String totals and a list of YearInfoBean. Each YearInfoBean holds a list of InfosBean rows, and
 * each row carries a month. No setters exist, so every field is written from outside the class,
 * for example by reflection or deserialization, and any level left unwritten reads as null.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class CustomizedResultBean extends MyTag {
    /**
     * Null until written. Callers walking down to InfosBean must check each level, since
     * getResult, getGjjInfos or getSdInfos, and each getInfos can return null.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class GjjInfosBean implements Serializable {
        private String gjjyjhk;
        private String interestTotal;
        private String zhkje;
        /**
         * The getter returns this list itself rather than a copy, so changes made through it are
         * seen by every other holder of this bean.
         */
        private List<YearInfoBean> infos;

        public String getGjjyjhk() {
            return gjjyjhk;
        }

        public String getInterestTotal() {
            return interestTotal;
        }

        public String getZhkje() {
            return zhkje;
        }

        public List<YearInfoBean> getInfos() {
            return infos;
        }
    }

    public static class InfosBean implements Serializable {
        private String chbj;
        private String chbx;
        private String chlx;
        /**
         * month is text like the other row values, so ordering rows by month needs parsing first:
         * as Strings, "10" sorts before "9".
         */
        private String month;
        private String sybj;

        public String getChbj() {
            return chbj;
        }

        public String getChbx() {
            return chbx;
        }

        public String getChlx() {
            return chlx;
        }

        public String getMonth() {
            return month;
        }

        public String getSybj() {
            return sybj;
        }
    }

    public static class SdInfosBean implements Serializable {
        private String interestTotal;
        private String sdyjhk;
        private String zhkje;
        private List<YearInfoBean> infos;

        public String getInterestTotal() {
            return interestTotal;
        }

        public String getSdyjhk() {
            return sdyjhk;
        }

        public String getZhkje() {
            return zhkje;
        }

        public List<YearInfoBean> getInfos() {
            return infos;
        }
    }

    public static class YearInfoBean implements Serializable {
        private List<InfosBean> infos;

        public List<InfosBean> getInfos() {
            return infos;
        }
    }

    public static class ResultBean implements Serializable {
        private List<KeyValueBean> baseInfo;
        private GjjInfosBean gjjInfos;
        private SdInfosBean sdInfos;

        public List<KeyValueBean> getBaseInfo() {
            return baseInfo;
        }

        public GjjInfosBean getGjjInfos() {
            return gjjInfos;
        }

        public SdInfosBean getSdInfos() {
            return sdInfos;
        }
    }
}
