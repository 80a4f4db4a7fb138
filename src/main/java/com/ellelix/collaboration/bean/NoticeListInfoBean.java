/*
 * Holds one page of a notice list: result pairs the NoticeItemBean list with the package's
 * top-level PageBean. Each item has an id, issue date, issuer string, title, a toTop string and an
 * AddInfoBean with a read flag and a view count. Only oid and readed can be set after parsing.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class NoticeListInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private List<NoticeItemBean> dataList;
        private PageBean page;

        public List<NoticeItemBean> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }
    }

    public static class NoticeItemBean implements Serializable {
        private String oid;
        private AddInfoBean addInfo;
        private String issueDate;
        /**
         * The issuer is a String here but a BaseVO in NoticeBean, so code moving from a list item
         * to its detail cannot reuse the same accessor type.
         */
        private String issuePerson;
        private String noticeTitle;
        private String toTop;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public AddInfoBean getAddInfo() {
            return addInfo;
        }

        public String getIssueDate() {
            return issueDate;
        }

        public String getIssuePerson() {
            return issuePerson;
        }

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public String getToTop() {
            return toTop;
        }
    }

    /**
     * Its own class, distinct from NewsListInfoBean.AddInfoBean and without a comment count.
     * setReaded lets a caller flip the read flag locally, and viewNum reads as 0 when the reply
     * omits it.
     */
    public static class AddInfoBean implements Serializable {
        private boolean readed;
        private int viewNum;

        public boolean isReaded() {
            return readed;
        }

        public void setReaded(boolean readed) {
            this.readed = readed;
        }

        public int getViewNum() {
            return viewNum;
        }
    }
}
