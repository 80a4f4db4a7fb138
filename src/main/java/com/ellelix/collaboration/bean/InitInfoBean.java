/*
 * Models a three-level tree: a result's qsInitData lists companies, each with an oid and a list of
 * projects, and each project carries key, value and comOid strings. The outer levels are
 * read-only; only the project leaves can be edited after creation. No level checks for null, so a
 * missing company or project list reaches callers as null.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class InitInfoBean extends MyTag {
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

            public List<CompanyBean> getCompany() {
                return company;
            }

            public static class CompanyBean implements Serializable {
                private String oid;
                private List<ProjectBean> project;

                public String getOid() {
                    return oid;
                }

                public List<ProjectBean> getProject() {
                    return project;
                }

                public static class ProjectBean implements Serializable {
                    /**
                     * comOid is a separate field from the enclosing CompanyBean's oid; nothing
                     * here copies one into the other, so it holds only what was filled in or set.
                     */
                    private String comOid;
                    private String value;
                    private String key;

                    public String getComOid() {
                        return comOid;
                    }

                    public void setComOid(String comOid) {
                        this.comOid = comOid;
                    }

                    public String getValue() {
                        return value;
                    }

                    public void setValue(String value) {
                        this.value = value;
                    }

                    public String getKey() {
                        return key;
                    }

                    public void setKey(String key) {
                        this.key = key;
                    }
                }
            }
        }
    }
}
