/*
 * A list of repair registrations, reached through result then dataList, with a PageBean for
 * paging. Each record holds a registration time, progress, content, registering person and repair
 * unit. All are Strings with getters only, so callers read them and never change them through this
 * class.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.PageBean;
import java.io.Serializable;
import java.util.List;

public class MobileRepairListBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private List<MobileRepairBean> dataList;
        private PageBean page;

        public List<MobileRepairBean> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }
    }

    public static class MobileRepairBean implements Serializable {

        private String oid;
        private String registerDateTime;
        /**
         * progress is free text as far as this class goes; no allowed values are checked.
         */
        private String progress;
        private String registerContent;
        private String registerMan;
        private String repairUnit;

        public String getOid() {
            return oid;
        }

        public String getRegisterDateTime() {
            return registerDateTime;
        }

        public String getProgress() {
            return progress;
        }

        public String getRegisterContent() {
            return registerContent;
        }

        public String getRegisterMan() {
            return registerMan;
        }

        public String getRepairUnit() {
            return repairUnit;
        }
    }
}
