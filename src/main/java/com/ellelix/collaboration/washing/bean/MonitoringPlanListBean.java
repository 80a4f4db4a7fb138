/*
 * A list of monitoring plan rows, reached through result then dataList, with a PageBean for
 * paging. Each row has an index, date, content, class and shift. All are Strings with getters
 * only, and each is null until filled.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.PageBean;
import java.io.Serializable;
import java.util.List;

public class MonitoringPlanListBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private List<MonitoringPlanBean> dataList;
        private PageBean page;

        public List<MonitoringPlanBean> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }
    }

    public static class MonitoringPlanBean implements Serializable {

        private String oid;
        /**
         * index is a String, so sorting by it is textual: "10" comes before "2" unless callers
         * parse it as a number first.
         */
        private String index;
        private String date;
        private String content;
        private String monitoringClass;
        private String monitoringShift;

        public String getOid() {
            return oid;
        }

        public String getIndex() {
            return index;
        }

        public String getDate() {
            return date;
        }

        public String getContent() {
            return content;
        }

        public String getMonitoringClass() {
            return monitoringClass;
        }

        public String getMonitoringShift() {
            return monitoringShift;
        }
    }
}
