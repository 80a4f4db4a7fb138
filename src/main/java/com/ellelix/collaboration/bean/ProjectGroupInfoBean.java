/*
 * Holds a list of project group rows. Each row gives a project code and name, an inspection date
 * range, and total and finished counts, all as text.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class ProjectGroupInfoBean extends MyTag {
    private List<ProjectGroup> result;

    public List<ProjectGroup> getResult() {
        return result;
    }

    public static class ProjectGroup implements Serializable {
        /**
         * The counts are strings, so a progress ratio needs parsing: with allCount "10" and
         * finishedCount "4" a caller gets 0.4, and must guard a zero, empty or null total.
         */
        private String allCount;
        private String finishedCount;
        private String inspectionEndDate;
        private String inspectionStartDate;
        private String project;
        private String projectName;

        public String getAllCount() {
            return allCount;
        }

        public String getFinishedCount() {
            return finishedCount;
        }

        public String getInspectionEndDate() {
            return inspectionEndDate;
        }

        public String getInspectionStartDate() {
            return inspectionStartDate;
        }

        public String getProject() {
            return project;
        }

        public String getProjectName() {
            return projectName;
        }
    }
}
