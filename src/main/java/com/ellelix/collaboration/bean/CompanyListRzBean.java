/*
 * Carries a list of per-company rows, each naming a company by comName and comOid and giving
 * amount and rate as strings. The result list is returned as stored and may be null.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class CompanyListRzBean extends MyTag {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        /**
         * Amount and rate are text, so sorting or summing them needs parsing first. Compared as
         * strings, "10" sorts before "9".
         */
        private String amount;
        private String comName;
        private String comOid;
        private String rate;

        public String getAmount() {
            return amount;
        }

        public String getComName() {
            return comName;
        }

        public String getComOid() {
            return comOid;
        }

        public String getRate() {
            return rate;
        }
    }
}
