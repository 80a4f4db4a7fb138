/*
 * Wraps a single NoticeBean under result.valueObject, in the same shape as NewsDetailBean; both
 * result and valueObject may be null and need checking before use.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;

public class NoticeDetailBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private NoticeBean valueObject;

        public NoticeBean getValueObject() {
            return valueObject;
        }
    }
}
