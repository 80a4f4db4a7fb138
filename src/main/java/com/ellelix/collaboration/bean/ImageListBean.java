/*
 * Models a nested, read-only response: a result holding one page descriptor and a list of entries.
 * Each entry carries name, oid, project, report date and reporter as strings, plus an addInfo
 * block with two image names and a valueObject whose reportPerson is a BaseVO rather than a
 * string. Every level exposes getters only, so values reach these fields without any setter call
 * here, and nothing checks for null at any level.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class ImageListBean extends MyTag {
    /**
     * Null until filled; callers reaching into result, dataList or addInfo must check each step,
     * since no getter substitutes a default.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private List<DataListBean> dataList;
        private PageBean page;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }

        public static class DataListBean implements Serializable {
            private AddInfoBean addInfo;
            private String name;
            private String oid;
            private String project;
            private String reportDate;
            private String reportPerson;

            public AddInfoBean getAddInfo() {
                return addInfo;
            }

            public String getName() {
                return name;
            }

            public String getOid() {
                return oid;
            }

            public String getProject() {
                return project;
            }

            public String getReportDate() {
                return reportDate;
            }

            public String getReportPerson() {
                return reportPerson;
            }

            public static class AddInfoBean implements Serializable {
                private String imgFullName;
                private String imgName;
                private ValueObjectBean valueObject;

                public String getImgFullName() {
                    return imgFullName;
                }

                public String getImgName() {
                    return imgName;
                }

                public ValueObjectBean getValueObject() {
                    return valueObject;
                }

                public static class ValueObjectBean implements Serializable {
                    /**
                     * The same reporter appears twice per entry, as the plain string
                     * DataListBean.reportPerson and as this BaseVO; nothing here keeps the two in
                     * step.
                     */
                    private BaseVO reportPerson;

                    public BaseVO getReportPerson() {
                        return reportPerson;
                    }
                }
            }
        }
    }
}
