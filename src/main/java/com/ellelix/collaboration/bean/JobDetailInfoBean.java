/*
 * Models a single task record as a read-only result: valueObject holds eighteen string fields for
 * codes, people, plan and real dates, status, progress and notes, plus an addInfo block. That
 * block pairs a canBackFeed flag with two lists, one of feedback entries and one of division
 * entries. The two lists use different DataListBean types chosen by Java name scoping, not by
 * anything in the field declarations. All dates, statuses and progress stay strings; nothing here
 * parses or checks them.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class JobDetailInfoBean extends MyTag {
    /**
     * Null until filled; the path result, valueObject, addInfo, then either list has no null check
     * at any step.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * Top-level DataListBean: the element type of TaskDivisionListBean.dataList, holding a
     * division date, a division person and a remark, all strings.
     */
    public static class DataListBean implements Serializable {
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

    public static class ResultBean implements Serializable {
        private ValueObjectBean valueObject;

        public ValueObjectBean getValueObject() {
            return valueObject;
        }

        public static class ValueObjectBean implements Serializable {
            private AddInfoBean addInfo;
            private String checkPerson;
            private String code;
            private String controlLevel;
            private String coorPerson;
            private String dateInfo;
            private String dutyPerson;
            /**
             * expecteEndDate appears both here and on each feedback entry; the two are independent
             * fields and nothing keeps them consistent.
             */
            private String expecteEndDate;
            private String feedbackInfo;
            private String name;
            private String oid;
            private String planBeginDate;
            private String planEndDate;
            private String planStatus;
            /**
             * progress is a String, not a number, so any arithmetic or comparison needs parsing by
             * the caller, and comparing as text puts "10" before "9".
             */
            private String progress;
            private String realBeginDate;
            private String realEndDate;
            private String refenceNote;
            private String taskSingleOid;

            public AddInfoBean getAddInfo() {
                return addInfo;
            }

            public String getCheckPerson() {
                return checkPerson;
            }

            public String getCode() {
                return code;
            }

            public String getControlLevel() {
                return controlLevel;
            }

            public String getCoorPerson() {
                return coorPerson;
            }

            public String getDateInfo() {
                return dateInfo;
            }

            public String getDutyPerson() {
                return dutyPerson;
            }

            public String getExpecteEndDate() {
                return expecteEndDate;
            }

            public String getFeedbackInfo() {
                return feedbackInfo;
            }

            public String getName() {
                return name;
            }

            public String getOid() {
                return oid;
            }

            public String getPlanBeginDate() {
                return planBeginDate;
            }

            public String getPlanEndDate() {
                return planEndDate;
            }

            public String getPlanStatus() {
                return planStatus;
            }

            public String getProgress() {
                return progress;
            }

            public String getRealBeginDate() {
                return realBeginDate;
            }

            public String getRealEndDate() {
                return realEndDate;
            }

            public String getRefenceNote() {
                return refenceNote;
            }

            public String getTaskSingleOid() {
                return taskSingleOid;
            }

            public static class AddInfoBean implements Serializable {
                /**
                 * The qualified names AddInfoBean.X resolve to the same nested classes the simple
                 * names would.
                 */
                private AddInfoBean.ProjectPlanExecuteFeedBackListBean projectPlanExecuteFeedBackList;
                private AddInfoBean.TaskDivisionListBean taskDivisionList;
                /**
                 * Primitive boolean, so it reads false when never filled.
                 */
                private boolean canBackFeed;

                public AddInfoBean.ProjectPlanExecuteFeedBackListBean getProjectPlanExecuteFeedBackList() {
                    return projectPlanExecuteFeedBackList;
                }

                public AddInfoBean.TaskDivisionListBean getTaskDivisionList() {
                    return taskDivisionList;
                }

                public boolean isCanBackFeed() {
                    return canBackFeed;
                }

                public static class ProjectPlanExecuteFeedBackListBean implements Serializable {
                    /**
                     * Resolves to the DataListBean declared just below inside this class, which
                     * shadows the top-level JobDetailInfoBean.DataListBean here.
                     */
                    private List<DataListBean> dataList;

                    public List<DataListBean> getDataList() {
                        return dataList;
                    }

                    /**
                     * Feedback entry: expected and real end dates, a gestor, an oid, a remark, a
                     * schedule status and a voucher date, all kept as strings.
                     */
                    public static class DataListBean implements Serializable {
                        private String expecteEndDate;
                        private String gestor;
                        private String oid;
                        private String realEndDate;
                        private String remark;
                        private String scheduleStatus;
                        private String voucherDate;

                        public String getExpecteEndDate() {
                            return expecteEndDate;
                        }

                        public String getGestor() {
                            return gestor;
                        }

                        public String getOid() {
                            return oid;
                        }

                        public String getRealEndDate() {
                            return realEndDate;
                        }

                        public String getRemark() {
                            return remark;
                        }

                        public String getScheduleStatus() {
                            return scheduleStatus;
                        }

                        public String getVoucherDate() {
                            return voucherDate;
                        }
                    }
                }

                public static class TaskDivisionListBean implements Serializable {
                    /**
                     * Resolves to the top-level JobDetailInfoBean.DataListBean, not the feedback
                     * entry type: the sibling class's nested DataListBean is out of scope here, so
                     * lookup climbs the enclosing classes to the outermost one. Renaming or moving
                     * either DataListBean changes which type this list holds.
                     */
                    private List<DataListBean> dataList;

                    public List<DataListBean> getDataList() {
                        return dataList;
                    }
                }
            }
        }
    }
}
