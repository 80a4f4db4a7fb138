/*
 * Holds the filter choices for a staff search as a tree: result, then qsInitData, then a list of
 * companies, each with its own list of key and value departments. Any level may be null, so code
 * walking down to the departments checks every getter.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class StaffSearchFilterInfoBean extends MyTag {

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
                private String name;
                /**
                 * Departments are nested under each company rather than kept in one shared list,
                 * so the same department key can appear under two companies without conflict here.
                 */
                private List<DepartmentBean> department;

                public String getOid() {
                    return oid;
                }

                public String getName() {
                    return name;
                }

                public List<DepartmentBean> getDepartment() {
                    return department;
                }

                public static class DepartmentBean implements Serializable {

                    private String key;
                    private String value;

                    public String getKey() {
                        return key;
                    }

                    public String getValue() {
                        return value;
                    }
                }
            }
        }
    }
}
