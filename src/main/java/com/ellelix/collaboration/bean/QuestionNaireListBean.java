/*
 * Carries a list of questionnaires returned with a status, a persistence flag and a session ID.
 * Each entry has a quest name and oid, a parent reference string and an isWrite flag. All
 * accessors store and return values unchanged.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

public class QuestionNaireListBean extends MyTag {

    private int status;
    private boolean persistence;
    private String sessionID;
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isPersistence() {
        return persistence;
    }

    public void setPersistence(boolean persistence) {
        this.persistence = persistence;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        /**
         * A boolean whose name starts with "is", so its getter is isIsWrite and its setter is
         * setIsWrite.
         */
        private boolean isWrite;
        private String questName;
        private String questOid;
        /**
         * Kept as a plain string; nothing here resolves it to another object.
         */
        private String resultParent;

        public String getResultParent() {
            return resultParent;
        }

        public void setResultParent(String resultParent) {
            this.resultParent = resultParent;
        }

        public boolean isIsWrite() {
            return isWrite;
        }

        public void setIsWrite(boolean isWrite) {
            this.isWrite = isWrite;
        }

        public String getQuestName() {
            return questName;
        }

        public void setQuestName(String questName) {
            this.questName = questName;
        }

        public String getQuestOid() {
            return questOid;
        }

        public void setQuestOid(String questOid) {
            this.questOid = questOid;
        }
    }
}
