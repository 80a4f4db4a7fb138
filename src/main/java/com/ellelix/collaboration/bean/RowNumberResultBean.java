/*
 * Holds a queue summary with three text values: actual number, queued and row number fees. None is
 * parsed here, so callers converting them must handle null or malformed text.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;

public class RowNumberResultBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private String actualNumber;
        private String queued;
        private String rowNumberFees;

        public String getActualNumber() {
            return actualNumber;
        }

        public String getQueued() {
            return queued;
        }

        public String getRowNumberFees() {
            return rowNumberFees;
        }
    }
}
