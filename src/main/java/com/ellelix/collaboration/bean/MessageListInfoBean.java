/*
 * Models a paged, read-only list of messages, each with oid, content, handle, type, picture,
 * readable, send time, sender, subject, topable and url, all kept as strings.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class MessageListInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private List<MessageBean> dataList;
        private PageBean page;

        public List<MessageBean> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }
    }

    public static class MessageBean implements Serializable {
        private String oid;
        private String content;
        private String handle;
        private String messageType;
        private String pic;
        /**
         * readable is the only MessageBean field with a setter, so callers can change it in place
         * after the list arrives; as a String, any meaning of its values lies outside this class.
         */
        private String readable;
        private String sendTime;
        private String sender;
        private String subject;
        /**
         * topable is a String, not a boolean, so callers must compare its text rather than test it
         * directly.
         */
        private String topable;
        private String url;

        public String getOid() {
            return oid;
        }

        public String getContent() {
            return content;
        }

        public String getHandle() {
            return handle;
        }

        public String getMessageType() {
            return messageType;
        }

        public String getPic() {
            return pic;
        }

        public String getReadable() {
            return readable;
        }

        public void setReadable(String readable) {
            this.readable = readable;
        }

        public String getSendTime() {
            return sendTime;
        }

        public String getSender() {
            return sender;
        }

        public String getSubject() {
            return subject;
        }

        public String getTopable() {
            return topable;
        }

        public String getUrl() {
            return url;
        }
    }
}
