/*
 * A list of monitoring runs, reached through result then dataList, with a PageBean for paging.
 * Each run holds its monitoring unit, duty department, staff and date. All are Strings with
 * getters only, and each is null until filled.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.PageBean;
import java.io.Serializable;
import java.util.List;

public class MonitoringExecuteListBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private List<MonitoringExecuteBean> dataList;
        private PageBean page;

        public List<MonitoringExecuteBean> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }
    }

    public static class MonitoringExecuteBean implements Serializable {

        private String oid;
        private String monitoringUnit;
        private String dutyDepart;
        private String monitoringStaff;
        /**
         * The date is a String, so any parsing or ordering by date is up to the caller.
         */
        private String monitoringDate;

        public String getOid() {
            return oid;
        }

        public String getMonitoringUnit() {
            return monitoringUnit;
        }

        public String getDutyDepart() {
            return dutyDepart;
        }

        public String getMonitoringStaff() {
            return monitoringStaff;
        }

        public String getMonitoringDate() {
            return monitoringDate;
        }
    }
}
