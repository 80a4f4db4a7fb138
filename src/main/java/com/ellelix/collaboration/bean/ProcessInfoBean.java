/*
 * Holds a response whose result wraps a list of nodes. Each node is typed as the audit-info entry
 * class nested in MailListBean, so both responses share one entry shape.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class ProcessInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        /**
         * No code in this class assigns nodes, so it stays null unless it is filled from outside.
         */
        private List<MailListBean.AuditInfoListBean> nodes;

        public List<MailListBean.AuditInfoListBean> getNodes() {
            return nodes;
        }
    }
}
