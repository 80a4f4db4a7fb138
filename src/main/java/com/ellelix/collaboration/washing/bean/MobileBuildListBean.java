/*
 * A list of construction records, reached through result then dataList, with a PageBean for
 * paging. Each record holds a voucher id, electric and fire needs, the application's project name,
 * and audit and finish times. All are Strings with getters only.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.PageBean;
import java.io.Serializable;
import java.util.List;

public class MobileBuildListBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private List<MobileBuildBean> dataList;
        private PageBean page;

        public List<MobileBuildBean> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }
    }

    public static class MobileBuildBean implements Serializable {

        private String oid;
        private String voucherID;
        /**
         * needElectric and needFire are Strings, not booleans, so callers must compare their text.
         */
        private String needElectric;
        private String needFire;
        /**
         * Spelled without $$, unlike the project-name field in MobileBuildCheckListBean; the two
         * names are not interchangeable.
         */
        private String constructionApplyProjectName;
        private String auditTime;
        private String finishTime;

        public String getOid() {
            return oid;
        }

        public String getVoucherID() {
            return voucherID;
        }

        public String getNeedElectric() {
            return needElectric;
        }

        public String getNeedFire() {
            return needFire;
        }

        public String getConstructionApplyProjectName() {
            return constructionApplyProjectName;
        }

        public String getAuditTime() {
            return auditTime;
        }

        public String getFinishTime() {
            return finishTime;
        }
    }
}
