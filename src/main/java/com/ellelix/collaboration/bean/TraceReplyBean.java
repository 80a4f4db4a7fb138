/*
 * Holds one reply: its author's name, oid and picture, the target it replies to, its text and
 * time, and an optional image and voice clip with the clip's length. All fields are strings and
 * read-only here.
 */
package com.ellelix.collaboration.bean;

public class TraceReplyBean extends MyTag {

    private String oid;
    private String replyPeople;
    private String replyPeopleOid;
    private String replyPeoplePicture;
    /**
     * replyTo is a string rather than another TraceReplyBean, so replies are linked only by that
     * value.
     */
    private String replyTo;
    private String replyContent;
    private String replyTime;
    private String image;
    private String voice;
    private String voiceTime;

    public String getOid() {
        return oid;
    }

    public String getReplyPeople() {
        return replyPeople;
    }

    public String getReplyPeopleOid() {
        return replyPeopleOid;
    }

    public String getReplyPeoplePicture() {
        return replyPeoplePicture;
    }

    public String getReplyTo() {
        return replyTo;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public String getImage() {
        return image;
    }

    public String getVoice() {
        return voice;
    }

    public String getVoiceTime() {
        return voiceTime;
    }
}
