/*
 * One group of check items: an oid, a name, an info note, and a contents list of items that each
 * carry a result. info and result are the only settable fields, so they are the values a caller
 * can change in place on a loaded record.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import java.io.Serializable;
import java.util.List;

public class CheckClassifyBean extends MyTag {

    private String oid;
    private String name;
    private String info;
    /**
     * Stays null until filled, so check it before looping.
     */
    private List<CheckContentBean> contents;

    public String getOid() {
        return oid;
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<CheckContentBean> getContents() {
        return contents;
    }

    public static class CheckContentBean implements Serializable {

        private String oid;
        private String name;
        private String result;

        public String getOid() {
            return oid;
        }

        public String getName() {
            return name;
        }

        public String getResult() {
            return result;
        }

        /**
         * Stores any String; this class sets no format or allowed values for it.
         */
        public void setResult(String result) {
            this.result = result;
        }
    }
}
