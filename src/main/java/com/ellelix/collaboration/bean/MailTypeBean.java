/*
 * Holds read-only audit details: a type, a class code, info, a source oid and a nested audit
 * object with a public flag and a remark.
 */
package com.ellelix.collaboration.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class MailTypeBean extends MyTag {
    private String auditType;
    private String classCode;
    private String info;
    private String srcOid;
    private WfAuditVOBean wfAuditVO;

    public String getAuditType() {
        return auditType;
    }

    public String getClassCode() {
        return classCode;
    }

    public String getInfo() {
        return info;
    }

    public String getSrcOid() {
        return srcOid;
    }

    public WfAuditVOBean getWfAuditVO() {
        return wfAuditVO;
    }

    public static class WfAuditVOBean implements Serializable {
        /**
         * Gson maps the key "public" onto publicX, since public is a Java keyword and cannot name
         * a field; publicX reads false when absent.
         */
        @SerializedName("public")
        private boolean publicX;
        private String remark;

        public boolean isPublicX() {
            return publicX;
        }

        public String getRemark() {
            return remark;
        }
    }
}
