/*
 * Models a paged, read-only list of mail entries. Each entry carries strings such as subject,
 * addresser, receive time and status, plus an addInfo block with a handling type, an audit trail,
 * a plus-sign flag, per-activity results and a valueObject naming a destination node as a BaseVO.
 * Each audit entry records its handler, node, opinion, an int reply and a result, with an
 * opinionPathList of key/value pairs. OpinionBean and ResultByActivity add nothing to
 * KeyValueBean, so they compare by key alone.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class MailListBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private List<DataListBean> dataList;
        private PageBean page;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }
    }

    public static class DataListBean implements Serializable {
        private String oid;
        private String activityName;
        private AddInfoBean addInfo;
        private String addresser;
        private String metaClass;
        private String picture;
        private String receiveTime;
        private String statusStr;
        private String subject;

        public String getOid() {
            return oid;
        }

        public String getActivityName() {
            return activityName;
        }

        public AddInfoBean getAddInfo() {
            return addInfo;
        }

        public String getAddresser() {
            return addresser;
        }

        public String getMetaClass() {
            return metaClass;
        }

        public String getPicture() {
            return picture;
        }

        public String getReceiveTime() {
            return receiveTime;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public String getSubject() {
            return subject;
        }
    }

    public static class AddInfoBean implements Serializable {
        /**
         * Resolves to the top-level MailTypeBean in this package, with audit type, class code,
         * info, source oid and wfAuditVO, not the key/value type of the same simple name nested in
         * MailSearchInitBean, which is out of scope here.
         */
        private MailTypeBean handleType;
        private List<AuditInfoListBean> auditInfoList;
        /**
         * Primitive boolean, so it reads false when never filled.
         */
        private boolean canPlusSign;
        /**
         * The getter keeps the leading underscore, get_resultByActivity, so any name-based lookup
         * must use that spelling.
         */
        private List<ResultByActivity> _resultByActivity;
        private ValueObjectBean valueObject;

        public MailTypeBean getHandleType() {
            return handleType;
        }

        public List<AuditInfoListBean> getAuditInfoList() {
            return auditInfoList;
        }

        public boolean isCanPlusSign() {
            return canPlusSign;
        }

        public List<ResultByActivity> get_resultByActivity() {
            return _resultByActivity;
        }

        public ValueObjectBean getValueObject() {
            return valueObject;
        }
    }

    public static class ValueObjectBean implements Serializable {
        private BaseVO destNode;

        public BaseVO getDestNode() {
            return destNode;
        }
    }

    public static class AuditInfoListBean implements Serializable {
        private String oid;
        private String auditTime;
        private BaseVO gestor;
        private String handled;
        private String handler;
        private String name;
        private String nodeName;
        private String opinion;
        private List<OpinionBean> opinionPathList;
        private String participators;
        /**
         * reply is an int and reads 0 when never filled, the same as a real zero; result here is a
         * String, unlike the int result of MailCountBean.
         */
        private int reply;
        private String result;

        public String getOid() {
            return oid;
        }

        public String getAuditTime() {
            return auditTime;
        }

        public BaseVO getGestor() {
            return gestor;
        }

        public String getHandled() {
            return handled;
        }

        public String getHandler() {
            return handler;
        }

        public String getName() {
            return name;
        }

        public String getNodeName() {
            return nodeName;
        }

        public String getOpinion() {
            return opinion;
        }

        public List<OpinionBean> getOpinionPathList() {
            return opinionPathList;
        }

        public String getParticipators() {
            return participators;
        }

        public int getReply() {
            return reply;
        }

        public String getResult() {
            return result;
        }
    }

    /**
     * Inherits KeyValueBean's key-only equals and hashCode, so two opinion entries with the same
     * key but different values are equal and collapse to one in a set or as map keys.
     */
    public static class OpinionBean extends KeyValueBean {
    }

    public static class ResultByActivity extends KeyValueBean {
    }
}
