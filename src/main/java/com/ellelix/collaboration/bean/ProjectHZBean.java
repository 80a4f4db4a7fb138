/*
 * Holds one summary row per project: an added value, its percentage, a cumulative value, a report
 * field and the project name, all kept as text.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class ProjectHZBean extends MyTag {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        /**
         * The class declares no setters, so its own code never changes a row after it is filled,
         * and each getter may return null.
         */
        private String addValue;
        private String addValuePercentage;
        private String cumulativeValue;
        private String imageProgressEeport;
        private String projectName;

        public String getAddValue() {
            return addValue;
        }

        public String getAddValuePercentage() {
            return addValuePercentage;
        }

        public String getCumulativeValue() {
            return cumulativeValue;
        }

        public String getImageProgressEeport() {
            return imageProgressEeport;
        }

        public String getProjectName() {
            return projectName;
        }
    }
}
