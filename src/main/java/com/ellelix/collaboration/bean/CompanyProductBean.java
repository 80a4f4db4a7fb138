/*
 * Carries a list of per-company rows that pair comName and comOid with completionRate, plannedNode
 * and sctualNode, all as strings with getters only.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class CompanyProductBean extends MyTag {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private String comName;
        private String comOid;
        /**
         * Stored as text and never computed from plannedNode and sctualNode here, so it can
         * disagree with them. A caller needing a number must parse it and decide what null or
         * blank means.
         */
        private String completionRate;
        private String plannedNode;
        private String sctualNode;

        public String getComName() {
            return comName;
        }

        public String getComOid() {
            return comOid;
        }

        public String getCompletionRate() {
            return completionRate;
        }

        public String getPlannedNode() {
            return plannedNode;
        }

        public String getSctualNode() {
            return sctualNode;
        }
    }
}
