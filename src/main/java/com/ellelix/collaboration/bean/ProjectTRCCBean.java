/*
 * Holds one financial row per project: investment, signed money, availability, after-tax profit, a
 * retained value and its rate, plus the project name and a report field. Every value is text and
 * read through getters only.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class ProjectTRCCBean extends MyTag {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private String afterTaxProfit;
        private String availability;
        private String imageProgressEeport;
        private String projectInvestment;
        private String projectName;
        /**
         * retained and retainedRate are separate strings, and this class never derives one from
         * the other, so they can disagree if the source does.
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

        public String getImageProgressEeport() {
            return imageProgressEeport;
        }

        public String getProjectInvestment() {
            return projectInvestment;
        }

        public String getProjectName() {
            return projectName;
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
