/*
 * Holds problem filter options under result.qsInitData: a company list and a taskStatus list of
 * key/value pairs.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProblemFeeFilerInfo extends MyTag {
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
            /**
             * Declared as ArrayList rather than List, so callers get ArrayList methods directly
             * and any value stored here must be an ArrayList instance.
             */
            private ArrayList<CompanyBean> company;
            private List<KeyValueBean> taskStatus;

            public ArrayList<CompanyBean> getCompany() {
                return company;
            }

            public List<KeyValueBean> getTaskStatus() {
                return taskStatus;
            }
        }
    }

    /**
     * Shadows the package's top-level CompanyBean within this file and adds nothing. The qualified
     * name in extends avoids self-reference, and the company list above holds this subtype.
     */
    public static class CompanyBean extends com.ellelix.collaboration.bean.CompanyBean {
    }
}
