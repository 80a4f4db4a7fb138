/*
 * Holds one set of counters. Seven counts (delay, executing, expDelay, expire, finsh, noStart,
 * start) are strings, and three (dispatch, handle, monitor) are ints.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;

public class CountMapBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        /**
         * The string counters read null when never assigned, so a caller must parse them and map
         * null to zero before adding them together.
         */
        private String delay;
        private String executing;
        private String expDelay;
        private String expire;
        private String finsh;
        private String noStart;
        private String start;
        /**
         * The int counters read 0 when never assigned, so an absent count and a real zero look the
         * same.
         */
        private int dispatch;
        private int handle;
        private int monitor;

        public String getDelay() {
            return delay;
        }

        public String getExecuting() {
            return executing;
        }

        public String getExpDelay() {
            return expDelay;
        }

        public String getExpire() {
            return expire;
        }

        public String getFinsh() {
            return finsh;
        }

        public String getNoStart() {
            return noStart;
        }

        public String getStart() {
            return start;
        }

        public int getDispatch() {
            return dispatch;
        }

        public int getHandle() {
            return handle;
        }

        public int getMonitor() {
            return monitor;
        }
    }
}
