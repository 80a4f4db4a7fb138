/*
 * Wraps one work log's detail two levels deep: result holds valueObject, which carries the id, the
 * content, a share flag, the pictures, the attachments and the cc'd people. Only pictures and
 * attach can be replaced after loading; the text, the flag and the recipients stay as received.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class WorkLogDetailBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private ValueObjectBean valueObject;

        public ValueObjectBean getValueObject() {
            return valueObject;
        }
    }

    public static class ValueObjectBean implements Serializable {

        private String oid;
        private String content;
        /**
         * A primitive boolean, so an unset value reads as false.
         */
        private boolean shareWeChatGroup;
        /**
         * pictures and attach are each one string rather than a list, so their setters replace the
         * whole string at once.
         */
        private String pictures;
        private String attach;
        private List<BaseVO> ccPerson;

        public String getOid() {
            return oid;
        }

        public String getContent() {
            return content;
        }

        public boolean isShareWeChatGroup() {
            return shareWeChatGroup;
        }

        public String getPictures() {
            return pictures;
        }

        public void setPictures(String pictures) {
            this.pictures = pictures;
        }

        public String getAttach() {
            return attach;
        }

        public void setAttach(String attach) {
            this.attach = attach;
        }

        public List<BaseVO> getCcPerson() {
            return ccPerson;
        }
    }
}
