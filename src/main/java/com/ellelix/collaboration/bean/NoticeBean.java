/*
 * Holds one notice, used as the valueObject of NoticeDetailBean, with title, content, issue date,
 * issuing person, viewers and attachments. issuePerson here is a BaseVO, whereas
 * NoticeListInfoBean's list item keeps issuePerson as a plain String.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

public class NoticeBean extends MyTag {
    private List<BaseVO> announcementView;
    private String issueDate;
    private BaseVO issuePerson;
    private String noticeTitle;
    private String noticeContent;
    private List<AttachmentBean> attachments;

    public List<BaseVO> getAnnouncementView() {
        return announcementView;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public BaseVO getIssuePerson() {
        return issuePerson;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public List<AttachmentBean> getAttachments() {
        return attachments;
    }
}
