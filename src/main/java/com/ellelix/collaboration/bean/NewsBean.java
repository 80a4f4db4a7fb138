/*
 * Holds one news article, used as the valueObject of NewsDetailBean. It carries a title, a picture
 * source, the published and release strings, body content, attachments, viewing staff and
 * comments. Each comment holds its own list of FeedBackReplyBean replies, giving one level of
 * nesting. All fields are read only through getters and stay null unless a reply fills them. As a
 * MyTag subclass, each article also carries tag, object, json and the extras map.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class NewsBean extends MyTag {
    private String newTitle;
    private String portalPicSrc;
    private String published;
    private String release;
    private String publishContent;
    private List<AttachmentBean> attachments;
    private List<BaseVO> newViewStaff;
    private List<NewCommentsBean> newComments;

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

    public String getPublishContent() {
        return publishContent;
    }

    public List<AttachmentBean> getAttachments() {
        return attachments;
    }

    public List<BaseVO> getNewViewStaff() {
        return newViewStaff;
    }

    public List<NewCommentsBean> getNewComments() {
        return newComments;
    }

    /**
     * files is a single string rather than a list, and the bean does no splitting of it;
     * newCommentsReply holds the replies to this one comment.
     */
    public static class NewCommentsBean implements Serializable {
        private String oid;
        private BaseVO discussPerson;
        private String discussText;
        private String discussTime;
        private String files;
        private List<FeedBackReplyBean> newCommentsReply;

        public String getOid() {
            return oid;
        }

        public BaseVO getDiscussPerson() {
            return discussPerson;
        }

        public String getDiscussText() {
            return discussText;
        }

        public String getDiscussTime() {
            return discussTime;
        }

        public String getFiles() {
            return files;
        }

        public List<FeedBackReplyBean> getNewCommentsReply() {
            return newCommentsReply;
        }
    }
}
