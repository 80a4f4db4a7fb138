/*
 * Wraps one ResultBean that reports an operation's outcome through a success flag, a status
 * string, a message, a new path and a company id, all read only through getters.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;

public class DelImageResultBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private String companyOid;
        private String msg;
        private String newPath;
        private String oprStatus;
        /**
         * A primitive, so it reads false whenever it was never written, and an absent flag cannot
         * be told apart from a reported failure.
         */
        private boolean success;

        public String getCompanyOid() {
            return companyOid;
        }

        public String getMsg() {
            return msg;
        }

        public String getNewPath() {
            return newPath;
        }

        public String getOprStatus() {
            return oprStatus;
        }

        public boolean isSuccess() {
            return success;
        }
    }
}
