/*
 * Represents one reply row for display and builds such rows from feedback comments.
 * toReplyBeanList is the only code here that writes fields, and it fills four of them; image,
 * replyTo, voice and voiceTime have no writer in this class and stay null on rows it builds.
 */
package com.ellelix.collaboration.bean;

import java.util.ArrayList;
import java.util.List;

public class ReplyBean extends MyTag {
    private String image;
    private String replyContent;
    private String replyPeople;
    private String replyPeoplePicture;
    private String replyTime;
    private String replyTo;
    private String voice;
    private String voiceTime;

    /**
     * Turns feedback comments into reply rows, one per comment in the same order, so a list
     * position points at the same comment in both lists.
     */
    public static List<ReplyBean> toReplyBeanList(List<FeedBackListInfoBean.FeedBackBean> comments) {
        List<ReplyBean> replies = new ArrayList<>();
        // A null input yields an empty list rather than null, and an empty input gives the same,
        // so callers can iterate the result without a check.
        if (comments == null) {
            return replies;
        }
        for (FeedBackListInfoBean.FeedBackBean comment : comments) {
            ReplyBean reply = new ReplyBean();
            // Values are taken as returned by each comment's getters: staff name becomes
            // replyPeople, picture becomes replyPeoplePicture, remark becomes replyContent and
            // date becomes replyTime. A null from any getter stays null in the reply.
            reply.replyPeople = comment.getStaff$$name();
            reply.replyPeoplePicture = comment.getStaff$$picture();
            reply.replyContent = comment.getRemark();
            reply.replyTime = comment.getDate();
            replies.add(reply);
        }
        return replies;
    }

    public String getImage() {
        return image;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getReplyPeople() {
        return replyPeople;
    }

    public String getReplyPeoplePicture() {
        return replyPeoplePicture;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public String getReplyTo() {
        return replyTo;
    }

    public String getVoice() {
        return voice;
    }

    public String getVoiceTime() {
        return voiceTime;
    }
}
