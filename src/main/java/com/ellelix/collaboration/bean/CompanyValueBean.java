/*
 * Carries a list of per-company rows holding addValue, addValuePercentage and cumulativeValue as
 * strings, each keyed by comName and comOid.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class CompanyValueBean extends MyTag {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private String addValue;
        /**
         * Stored on its own rather than computed from addValue and cumulativeValue, so this class
         * does not keep the three consistent. Numeric use needs parsing.
         */
        private String addValuePercentage;
        private String comName;
        private String comOid;
        private String cumulativeValue;

        public String getAddValue() {
            return addValue;
        }

        public String getAddValuePercentage() {
            return addValuePercentage;
        }

        public String getComName() {
            return comName;
        }

        public String getComOid() {
            return comOid;
        }

        public String getCumulativeValue() {
            return cumulativeValue;
        }
    }
}
