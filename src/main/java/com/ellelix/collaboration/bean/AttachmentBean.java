/*
 * Attachment record: oid, file name, real name, creator, date, path and addInfo.filePath, all
 * strings as received, plus a readed flag.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;

public class AttachmentBean extends MyTag {
    private AddInfoBean addInfo;
    private String creator;
    private String date;
    private String fileName;
    private String oid;
    private String path;
    private String realName;
    private boolean readed;

    public AddInfoBean getAddInfo() {
        return addInfo;
    }

    public String getCreator() {
        return creator;
    }

    public String getDate() {
        return date;
    }

    public String getFileName() {
        return fileName;
    }

    public String getOid() {
        return oid;
    }

    public String getPath() {
        return path;
    }

    public String getRealName() {
        return realName;
    }

    public boolean isReaded() {
        return readed;
    }

    /**
     * This is the only setter, so readed is the one field the app changes after parsing; it starts
     * false when the reply omits it.
     */
    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public static class AddInfoBean implements Serializable {
        private String filePath;

        public String getFilePath() {
            return filePath;
        }
    }
}
