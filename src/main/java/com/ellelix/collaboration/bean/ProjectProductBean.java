/*
 * Holds one progress row per project: company and project oids, a completion rate, planned and
 * actual nodes, the project name and a report field, all as text.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class ProjectProductBean extends MyTag {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private String comOid;
        /**
         * The rate and node values are kept as text and are not parsed or compared here, so any
         * arithmetic on them is the caller's job.
         */
        private String completionRate;
        private String imageProgressEeport;
        private String plannedNode;
        private String projectName;
        private String projectOid;
        private String sctualNode;

        public String getComOid() {
            return comOid;
        }

        /**
         * This is the only setter in the row class, so comOid is the one field that callers can
         * change after a row is filled.
         */
        public void setComOid(String comOid) {
            this.comOid = comOid;
        }

        public String getCompletionRate() {
            return completionRate;
        }

        public String getImageProgressEeport() {
            return imageProgressEeport;
        }

        public String getPlannedNode() {
            return plannedNode;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getProjectOid() {
            return projectOid;
        }

        public String getSctualNode() {
            return sctualNode;
        }
    }
}
