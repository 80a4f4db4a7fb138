/*
 * Holds a reply whose result contains one PushSettingBean with five push preferences.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;

public class NotiBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private PushSettingBean pushSetting;

        public PushSettingBean getPushSetting() {
            return pushSetting;
        }
    }

    /**
     * Every preference is a String rather than a boolean, so any check must compare text. An
     * absent setting reads as null, which is distinct from any value the reply could send.
     */
    public static class PushSettingBean implements Serializable {
        private String pushMsg;
        private String pushNews;
        private String pushNotice;
        private String pushWorkFlower;
        private String pushable;

        public String getPushMsg() {
            return pushMsg;
        }

        public String getPushNews() {
            return pushNews;
        }

        public String getPushNotice() {
            return pushNotice;
        }

        public String getPushWorkFlower() {
            return pushWorkFlower;
        }

        public String getPushable() {
            return pushable;
        }
    }
}
