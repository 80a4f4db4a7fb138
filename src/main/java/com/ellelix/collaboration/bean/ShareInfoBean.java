/*
 * Carries the URL, title and subtitle for a share under result.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;

public class ShareInfoBean extends MyTag {

    private ShareBean result;

    public ShareBean getResult() {
        return result;
    }

    public static class ShareBean implements Serializable {

        /**
         * The field name is all capitals and its getter is getURL; renaming either changes the
         * name other code sees.
         */
        private String URL;
        private String title;
        private String subTitle;

        public String getURL() {
            return URL;
        }

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }
    }
}
