/*
 * Holds a list of replies. Each reply has a creation time, text content, a list of content path
 * entries, the person who replied and the person replied to.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class ReplyListBean extends MyTag {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private String createTime;
        private String replyContent;
        private List<ReplyContentPathListBean> replyContentPathList;
        private ReplyPesronBean replyPesron;
        /**
         * The replier and the person replied to share one type, so both expose the same BaseVO
         * members, and either may be null.
         */
        private ReplyPesronBean replyedPesron;

        public String getCreateTime() {
            return createTime;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public List<ReplyContentPathListBean> getReplyContentPathList() {
            return replyContentPathList;
        }

        public ReplyPesronBean getReplyPesron() {
            return replyPesron;
        }

        public ReplyPesronBean getReplyedPesron() {
            return replyedPesron;
        }

        /**
         * This class adds nothing to BaseVO; it only gives the nested type its own name, as
         * ReplyContentPathListBean does for KeyValueBean.
         */
        public static class ReplyPesronBean extends BaseVO {
        }

        public static class ReplyContentPathListBean extends KeyValueBean {
        }
    }
}
