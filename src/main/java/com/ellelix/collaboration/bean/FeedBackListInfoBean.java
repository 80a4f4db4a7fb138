/*
 * Wraps one page of feedback entries: result holds a dataList of FeedBackBean and a PageBean. Each
 * FeedBackBean carries attachments and a comments list whose elements are FeedBackBean themselves,
 * so entries form a tree of any depth. Walking that tree needs recursion or a stack, and a null
 * comments list ends a branch. Only the open flag has a setter, which leaves it as the one piece
 * of per-entry state callers change.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class FeedBackListInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class FeedBackBean implements Serializable {
        private List<AttachmentBean> attachments;
        /**
         * This list has the same type as the enclosing bean, so a comment can hold its own
         * comments. Each level's list may be null when never written.
         */
        private List<FeedBackBean> comments;
        private String commentsTag;
        private String date;
        private String dateInfo;
        private String oid;
        private String remark;
        private String schedule;
        private String staff$$name;
        private String staff$$oid;
        private String staff$$picture;
        private String status;
        /**
         * Defaults to false until setOpen is called, so every entry starts with open false unless
         * the field was written from outside.
         */
        private boolean open;

        public List<AttachmentBean> getAttachments() {
            return attachments;
        }

        public List<FeedBackBean> getComments() {
            return comments;
        }

        public String getCommentsTag() {
            return commentsTag;
        }

        public String getDate() {
            return date;
        }

        public String getDateInfo() {
            return dateInfo;
        }

        public String getOid() {
            return oid;
        }

        public String getRemark() {
            return remark;
        }

        public String getSchedule() {
            return schedule;
        }

        public String getStaff$$name() {
            return staff$$name;
        }

        public String getStaff$$oid() {
            return staff$$oid;
        }

        public String getStaff$$picture() {
            return staff$$picture;
        }

        public String getStatus() {
            return status;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }
    }

    public static class ResultBean implements Serializable {
        private List<FeedBackBean> dataList;
        private PageBean page;

        public List<FeedBackBean> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }
    }
}
