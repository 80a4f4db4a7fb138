/*
 * Holds one page of plans: result pairs a DataListBean list with a PageBean. Each plan row keeps
 * people, project and date values as strings, plus an AddInfoBean. That AddInfoBean holds a color
 * string and a TaskDivisionBean with a date, a person and a remark. Although DataListBean sits
 * inside ResultBean, its AddInfoBean resolves through the enclosing scope to
 * PlanListBean.AddInfoBean. No class here has a setter.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class PlanListBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private List<DataListBean> dataList;
        /**
         * PageBean here resolves to ResultBean's own nested PageBean, which shadows the top-level
         * class, so getPage returns that subtype.
         */
        private PageBean page;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }

        public static class DataListBean implements Serializable {
            private String oid;
            private AddInfoBean addInfo;
            private String checkPerson;
            private String dutyPerson;
            /**
             * expecteEndDate, planEndDate and realEndDate are three separate date strings; the
             * bean neither parses nor compares them.
             */
            private String expecteEndDate;
            private String master;
            private String name;
            private String planEndDate;
            private String project;
            private String realEndDate;
            private String specialClass;

            public String getOid() {
                return oid;
            }

            public AddInfoBean getAddInfo() {
                return addInfo;
            }

            public String getCheckPerson() {
                return checkPerson;
            }

            public String getDutyPerson() {
                return dutyPerson;
            }

            public String getExpecteEndDate() {
                return expecteEndDate;
            }

            public String getMaster() {
                return master;
            }

            public String getName() {
                return name;
            }

            public String getPlanEndDate() {
                return planEndDate;
            }

            public String getProject() {
                return project;
            }

            public String getRealEndDate() {
                return realEndDate;
            }

            public String getSpecialClass() {
                return specialClass;
            }
        }

        /**
         * Extends the top-level PageBean by its qualified name because the simple name would refer
         * to this class itself. It adds no members, so it exposes exactly the inherited paging
         * getters.
         */
        public static class PageBean extends com.ellelix.collaboration.bean.PageBean {
        }
    }

    public static class AddInfoBean implements Serializable {
        private String color;
        private TaskDivisionBean taskDivision;

        public String getColor() {
            return color;
        }

        public TaskDivisionBean getTaskDivision() {
            return taskDivision;
        }

        public static class TaskDivisionBean implements Serializable {
            private String divisionDate;
            private String divisionPerson;
            private String remark;

            public String getDivisionDate() {
                return divisionDate;
            }

            public String getDivisionPerson() {
                return divisionPerson;
            }

            public String getRemark() {
                return remark;
            }
        }
    }
}
