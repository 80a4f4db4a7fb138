/*
 * Holds one page of work logs: result pairs the rows with a PageBean. Each row keeps the author
 * name, the content, a creation time as a string, counts of thumbs and comments, and several
 * flags. The oid, the thumb flag and count, the comment count and collapsed have setters, so a row
 * can be changed in place. toggleThumb keeps the thumb flag and its count moving together.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class WorkLogListBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private List<WorkLogBean> dataList;
        private PageBean page;

        public List<WorkLogBean> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }
    }

    public static class WorkLogBean implements Serializable {

        private String oid;
        private String name;
        private String content;
        private String createTime;
        /**
         * The four flags are primitive booleans that read as false when unset; only thumbs and
         * collapsed can be changed.
         */
        private boolean thumbs;
        private int thumbsCount;
        private int commentCount;
        private boolean operation;
        private boolean readed;
        private boolean collapsed;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public boolean isThumbs() {
            return thumbs;
        }

        public void setThumbs(boolean thumbs) {
            this.thumbs = thumbs;
        }

        public int getThumbsCount() {
            return thumbsCount;
        }

        public void setThumbsCount(int thumbsCount) {
            this.thumbsCount = thumbsCount;
        }

        /** Flips the thumb state and its count. */
        public void toggleThumb() {
            // Example: with thumbs true and thumbsCount 5, this branch gives false and 4, and a
            // second call gives true and 5 again, so two calls restore both fields. The count
            // moves by exactly one each time.
            if (thumbs) {
                setThumbs(false);
                setThumbsCount(thumbsCount - 1);
            } else {
                setThumbsCount(thumbsCount + 1);
                setThumbs(true);
            }
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public boolean isOperation() {
            return operation;
        }

        public boolean isReaded() {
            return readed;
        }

        public boolean isCollapsed() {
            return collapsed;
        }

        public void setCollapsed(boolean collapsed) {
            this.collapsed = collapsed;
        }
    }
}
