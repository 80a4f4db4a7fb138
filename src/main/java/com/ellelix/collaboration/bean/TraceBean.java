/*
 * Holds one trace entry with its author, content, media, location and counters, plus thumbs and
 * replies as TraceReplyBean lists under addInfo. Most fields are read-only; thumbCount, isThumbs
 * and opened have setters, so the entry can be changed in place after it is filled.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class TraceBean extends MyTag {

    private String oid;
    private String saleOpporunity;
    private String tracePeople;
    private String tracePeopleOid;
    private String tracePeoplePicture;
    private String traceType;
    private String traceContent;
    private String traceDate;
    private String location;
    private String images;
    private String voice;
    private String voiceTime;
    /**
     * msgCount and thumbCount are strings. To adjust a count, a caller parses it, changes it and
     * writes it back through setThumbCount, and must handle a null or non-numeric value first.
     */
    private String msgCount;
    private String thumbCount;
    /**
     * isThumbs is a string, not a boolean, so its meaning rests on whatever text is stored.
     */
    private String isThumbs;
    /**
     * opened defaults to false until setOpened changes it.
     */
    private boolean opened;
    private AddInfoBean addInfo;

    public String getOid() {
        return oid;
    }

    public String getSaleOpporunity() {
        return saleOpporunity;
    }

    public String getTracePeople() {
        return tracePeople;
    }

    public String getTracePeopleOid() {
        return tracePeopleOid;
    }

    public String getTracePeoplePicture() {
        return tracePeoplePicture;
    }

    public String getTraceType() {
        return traceType;
    }

    public String getTraceContent() {
        return traceContent;
    }

    public String getTraceDate() {
        return traceDate;
    }

    public String getLocation() {
        return location;
    }

    public String getImages() {
        return images;
    }

    public String getVoice() {
        return voice;
    }

    public String getVoiceTime() {
        return voiceTime;
    }

    public String getMsgCount() {
        return msgCount;
    }

    public String getThumbCount() {
        return thumbCount;
    }

    public void setThumbCount(String thumbCount) {
        this.thumbCount = thumbCount;
    }

    public String getIsThumbs() {
        return isThumbs;
    }

    public void setIsThumbs(String isThumbs) {
        this.isThumbs = isThumbs;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public AddInfoBean getAddInfo() {
        return addInfo;
    }

    public static class AddInfoBean implements Serializable {

        private List<TraceReplyBean> thumbs;
        private List<TraceReplyBean> replys;

        public List<TraceReplyBean> getThumbs() {
            return thumbs;
        }

        public List<TraceReplyBean> getReplys() {
            return replys;
        }
    }
}
