/*
 * A list of construction check records, reached through result then dataList, with a PageBean for
 * paging. Each record names its construction application and that application's project name, and
 * adds a signature, images, remark, gestor and voucher date. All are Strings with getters only.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.PageBean;
import java.io.Serializable;
import java.util.List;

public class MobileBuildCheckListBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private List<MobileBuildCheckBean> dataList;
        private PageBean page;

        public List<MobileBuildCheckBean> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }
    }

    public static class MobileBuildCheckBean implements Serializable {

        private String oid;
        private String constructionApply;
        /**
         * One plain field whose name contains $$; keep its spelling and its getter's spelling as
         * they are.
         */
        private String constructionApply$$projectName;
        private String signature;
        /**
         * All images are held in one String; this class sets no format for it.
         */
        private String images;
        private String remark;
        private String gestor;
        private String voucherDate;

        public String getOid() {
            return oid;
        }

        public String getConstructionApply() {
            return constructionApply;
        }

        public String getConstructionApply$$projectName() {
            return constructionApply$$projectName;
        }

        public String getSignature() {
            return signature;
        }

        public String getImages() {
            return images;
        }

        public String getRemark() {
            return remark;
        }

        public String getGestor() {
            return gestor;
        }

        public String getVoucherDate() {
            return voucherDate;
        }
    }
}
