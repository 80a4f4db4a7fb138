/*
 * Wraps a single NewsBean under result.valueObject; both levels stay null when the reply lacks
 * them, so check each before use.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;

public class NewsDetailBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private NewsBean valueObject;

        public NewsBean getValueObject() {
            return valueObject;
        }
    }
}
