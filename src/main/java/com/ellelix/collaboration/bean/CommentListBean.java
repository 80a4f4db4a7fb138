/*
 * Holds a paged list of comments, where result pairs a list of CommentBean entries (content,
 * person name and picture, date) with a PageBean. No setters exist here, so any field nothing has
 * assigned reads null.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class CommentListBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class CommentBean implements Serializable {
        private String content;
        private String personName;
        private String personPic;
        private Date date;

        public String getContent() {
            return content;
        }

        public String getPersonName() {
            return personName;
        }

        public String getPersonPic() {
            return personPic;
        }

        /**
         * Returns the stored Date object itself, not a copy, so changing it through this reference
         * also changes the bean's value.
         */
        public Date getDate() {
            return date;
        }
    }

    public static class ResultBean implements Serializable {
        private List<CommentBean> dataList;
        private PageBean page;

        public List<CommentBean> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }
    }
}
