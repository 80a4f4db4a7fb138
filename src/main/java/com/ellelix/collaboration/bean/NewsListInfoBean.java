/*
 * Holds one page of a news list: result pairs the NewsItemBean list with the package's top-level
 * PageBean for paging state. Each item has display strings and an AddInfoBean with a read flag and
 * view and comment counts. Only oid and readed have setters, so a caller can mark an item read or
 * change its id in place without parsing again.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class NewsListInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private List<NewsItemBean> dataList;
        private PageBean page;

        public List<NewsItemBean> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }
    }

    public static class NewsItemBean implements Serializable {
        private String oid;
        private AddInfoBean addInfo;
        private String newTitle;
        private String portalPicSrc;
        private String published;
        private String release;
        /**
         * toTop is kept as a string, not a boolean; the bean does not interpret it.
         */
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

        public String getNewTitle() {
            return newTitle;
        }

        public String getPortalPicSrc() {
            return portalPicSrc;
        }

        public String getPublished() {
            return published;
        }

        public String getRelease() {
            return release;
        }

        public String getToTop() {
            return toTop;
        }
    }

    /**
     * A separate class from NoticeListInfoBean.AddInfoBean despite the shared simple name, and
     * this one adds commentsNum. The int counts read as 0 and readed as false when the reply omits
     * them.
     */
    public static class AddInfoBean implements Serializable {
        private boolean readed;
        private int viewNum;
        private int commentsNum;

        public boolean isReaded() {
            return readed;
        }

        public void setReaded(boolean readed) {
            this.readed = readed;
        }

        public int getViewNum() {
            return viewNum;
        }

        public int getCommentsNum() {
            return commentsNum;
        }
    }
}
