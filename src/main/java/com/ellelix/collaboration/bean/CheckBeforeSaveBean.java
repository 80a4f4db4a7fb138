/*
 * Reply carrying a checkLevel and a warnInfo, both strings; result and either field stay null
 * unless the reply fills them.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;

public class CheckBeforeSaveBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private String checkLevel;
        private String warnInfo;

        public String getCheckLevel() {
            return checkLevel;
        }

        public String getWarnInfo() {
            return warnInfo;
        }
    }
}
