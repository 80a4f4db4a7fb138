/*
 * Holds a review response whose result carries an initData list and a value object with
 * attachments. Both sit side by side, and either may be null.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class ReviewListBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private List<InitDataBean> initData;
        private ValueObjectBean valueObject;

        public List<InitDataBean> getInitData() {
            return initData;
        }

        public ValueObjectBean getValueObject() {
            return valueObject;
        }

        /**
         * Inside ResultBean this nested name hides the package-level InitDataBean, so the initData
         * field holds this subclass. It adds no members of its own.
         */
        public static class InitDataBean extends com.ellelix.collaboration.bean.InitDataBean {
        }

        public static class ValueObjectBean implements Serializable {
            private List<AttachmentBean> attachments;

            public List<AttachmentBean> getAttachments() {
                return attachments;
            }
        }
    }
}
