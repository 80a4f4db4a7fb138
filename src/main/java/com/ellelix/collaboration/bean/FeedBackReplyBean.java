/*
 * Holds one reply: content, a creation time as text, an id, two BaseVO references in replyPerson
 * and replyTo, and files as a single String rather than a list. All are read only through getters.
 */
package com.ellelix.collaboration.bean;

public class FeedBackReplyBean extends MyTag {
    private String content;
    private String createTime;
    private String oid;
    private BaseVO replyPerson;
    private BaseVO replyTo;
    private String files;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOid() {
        return oid;
    }

    public BaseVO getReplyPerson() {
        return replyPerson;
    }

    public BaseVO getReplyTo() {
        return replyTo;
    }

    public String getFiles() {
        return files;
    }
}
