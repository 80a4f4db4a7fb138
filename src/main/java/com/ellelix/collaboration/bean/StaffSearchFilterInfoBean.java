package com.ellelix.collaboration.bean;

import java.io.Serializable;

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

            public static class CompanyBean implements Serializable {

                public static class DepartmentBean implements Serializable {
                }
            }
        }
    }
}
