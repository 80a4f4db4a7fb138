/*
 * Carries a list of per-company financial rows: after-tax profit, availability, project
 * investment, retained amount and rate, and signMoney. Each row also has comName and comOid, and
 * every value is a string with a getter only.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class CompanyTRCCBean extends MyTag {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private String afterTaxProfit;
        private String availability;
        private String comName;
        private String comOid;
        private String projectInvestment;
        /**
         * retained and retainedRate are stored separately and nothing here derives one from the
         * other or checks them against signMoney or projectInvestment. Callers computing a ratio
         * must parse each value and guard against null or a zero divisor.
         */
        private String retained;
        private String retainedRate;
        private String signMoney;

        public String getAfterTaxProfit() {
            return afterTaxProfit;
        }

        public String getAvailability() {
            return availability;
        }

        public String getComName() {
            return comName;
        }

        public String getComOid() {
            return comOid;
        }

        public String getProjectInvestment() {
            return projectInvestment;
        }

        public String getRetained() {
            return retained;
        }

        public String getRetainedRate() {
            return retainedRate;
        }

        public String getSignMoney() {
            return signMoney;
        }
    }
}
