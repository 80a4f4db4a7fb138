/*
 * Holds one row per project that pairs an actual amount with a planned amount and a rate, all as
 * text, plus the project name and a report field.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class ProjectRZListBean extends MyTag {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private String amount;
        private String imageProgressEeport;
        private String planAmount;
        private String projectName;
        /**
         * The rate comes as its own string and is not checked here against amount divided by
         * planAmount, so the two may disagree.
         */
        private String rate;

        public String getAmount() {
            return amount;
        }

        public String getImageProgressEeport() {
            return imageProgressEeport;
        }

        public String getPlanAmount() {
            return planAmount;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getRate() {
            return rate;
        }
    }
}
