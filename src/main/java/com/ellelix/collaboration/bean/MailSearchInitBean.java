/*
 * Models a read-only result whose qsInitData holds two lists of key/value options, one of statuses
 * and one of mail types, each typed by a nested subclass of KeyValueBean.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class MailSearchInitBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private QsInitDataBean qsInitData;

        public QsInitDataBean getQsInitData() {
            return qsInitData;
        }

        public static class QsInitDataBean implements Serializable {
            private List<StatusStrBean> statusStr;
            private List<MailTypeBean> mailType;

            public List<StatusStrBean> getStatusStr() {
                return statusStr;
            }

            public List<MailTypeBean> getMailType() {
                return mailType;
            }

            public static class StatusStrBean extends KeyValueBean {
            }

            /**
             * Shadows the top-level MailTypeBean within this file; it is a plain key/value pair,
             * unrelated to that class's audit fields.
             */
            public static class MailTypeBean extends KeyValueBean {
            }
        }
    }
}
