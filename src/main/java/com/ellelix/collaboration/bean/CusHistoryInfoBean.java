/*
 * Carries a list of history rows, each giving cusName, traceDate and tracePeople as strings. The
 * list and every field can be null.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class CusHistoryInfoBean extends MyTag {
    private List<HistoryBean> result;

    public List<HistoryBean> getResult() {
        return result;
    }

    public static class HistoryBean implements Serializable {
        private String cusName;
        /**
         * traceDate is text, so ordering rows by date needs parsing unless every value shares one
         * sortable format.
         */
        private String traceDate;
        private String tracePeople;

        public String getCusName() {
            return cusName;
        }

        public String getTraceDate() {
            return traceDate;
        }

        public String getTracePeople() {
            return tracePeople;
        }
    }
}
