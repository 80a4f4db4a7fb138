/*
 * Holds search filter options under result.qsInitData: companies, control levels, plan statuses
 * and plan types. Each company nests its own project and responseDepart lists, so projects and
 * departments are grouped per company. The other three lists are not grouped.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class PlanSearchBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private QsInitDataBean qsInitData;

        public QsInitDataBean getQsInitData() {
            return qsInitData;
        }

        public static class QsInitDataBean implements Serializable {
            private List<CompanyBean> company;
            private List<ControlLevelBean> controlLevel;
            private List<PlanStatusBean> planStatus;
            private List<PlanTypeBean> planType;

            public List<CompanyBean> getCompany() {
                return company;
            }

            public List<ControlLevelBean> getControlLevel() {
                return controlLevel;
            }

            public List<PlanStatusBean> getPlanStatus() {
                return planStatus;
            }

            public List<PlanTypeBean> getPlanType() {
                return planType;
            }

            /**
             * This CompanyBean shadows the package's top-level CompanyBean inside QsInitDataBean,
             * so the company list holds this BaseVO subtype carrying project and responseDepart
             * lists.
             */
            public static class CompanyBean extends BaseVO {
                private List<ProjectBean> project;
                private List<ResponseDepartBean> responseDepart;

                public List<ProjectBean> getProject() {
                    return project;
                }

                public List<ResponseDepartBean> getResponseDepart() {
                    return responseDepart;
                }

                /**
                 * The KeyValueBean subclasses in this file declare nothing; they differ only in
                 * type, so each list gets its own element class while sharing KeyValueBean's
                 * members.
                 */
                public static class ProjectBean extends KeyValueBean {
                }

                public static class ResponseDepartBean extends KeyValueBean {
                }
            }

            public static class ControlLevelBean extends KeyValueBean {
            }

            public static class PlanStatusBean extends KeyValueBean {
            }

            public static class PlanTypeBean extends KeyValueBean {
            }
        }
    }
}
