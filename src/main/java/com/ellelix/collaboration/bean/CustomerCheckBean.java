/*
 * Carries a list of customer rows, each with address, certificateId, date, home, mobile and office
 * phones, name and oid as strings, plus an int count.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class CustomerCheckBean extends MyTag {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private String address;
        private String certificateId;
        private String date;
        private String homeTel;
        /**
         * mobile, homeTel and officeTel are three separate values, and nothing picks one as
         * primary or checks their format.
         */
        private String mobile;
        private String name;
        private String officeTel;
        /**
         * A primitive int, so a row without this count reads 0 rather than null, unlike the string
         * fields around it.
         */
        private int saleOpporunityNumber;
        private String oid;

        public String getAddress() {
            return address;
        }

        public String getCertificateId() {
            return certificateId;
        }

        public String getDate() {
            return date;
        }

        public String getHomeTel() {
            return homeTel;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getOfficeTel() {
            return officeTel;
        }

        public int getSaleOpporunityNumber() {
            return saleOpporunityNumber;
        }

        public String getOid() {
            return oid;
        }
    }
}
