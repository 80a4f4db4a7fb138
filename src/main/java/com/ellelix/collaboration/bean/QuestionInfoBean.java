/*
 * Carries a questionnaire response: a status, a persistence flag, a session ID and a list of
 * questions. Each question holds two lists of the same answer type, one under answer and one under
 * result. Answers compare equal by answerOid alone, so list and set lookups match answers across
 * those lists by that id. A text answer returns what was typed instead of its fixed text.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

public class QuestionInfoBean extends MyTag {

    private int status;
    private boolean persistence;
    private String sessionID;
    private List<QuestBean> result;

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

    public List<QuestBean> getResult() {
        return result;
    }

    public void setResult(List<QuestBean> result) {
        this.result = result;
    }

    public static class QuestBean extends MyTag {

        /**
         * An int code stored as received. Nothing in this class reads it.
         */
        private int selectType;
        private String questName;
        private String questOid;
        private List<AnswerBean> answer;
        /**
         * Has the same element type as answer, so an AnswerBean taken from one list can be found
         * in the other by answerOid.
         */
        private List<AnswerBean> result;

        public int getSelectType() {
            return selectType;
        }

        public void setSelectType(int selectType) {
            this.selectType = selectType;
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

        public List<AnswerBean> getAnswer() {
            return answer;
        }

        public void setAnswer(List<AnswerBean> answer) {
            this.answer = answer;
        }

        public List<AnswerBean> getResult() {
            return result;
        }

        public void setResult(List<AnswerBean> result) {
            this.result = result;
        }
    }

    public static class AnswerBean extends MyTag {
        private String code;
        private String oid;
        private String textAnswer;
        private String answerText;
        private String answerOid;
        private String questOid;
        /**
         * Text entered for a text answer. The getter ignores it when isText is false.
         */
        private String inputAnswerText;

        /**
         * Returns inputAnswerText when textAnswer is exactly "1", and answerText otherwise. For
         * example, textAnswer "0" with answerText "Yes" gives "Yes", even if inputAnswerText was
         * set.
         */
        public String getInputAnswerText() {
            return isText() ? inputAnswerText : answerText;
        }

        public void setInputAnswerText(String inputAnswerText) {
            this.inputAnswerText = inputAnswerText;
        }

        public String getQuestOid() {
            return questOid;
        }

        public void setQuestOid(String questOid) {
            this.questOid = questOid;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getTextAnswer() {
            return textAnswer;
        }

        public void setTextAnswer(String textAnswer) {
            this.textAnswer = textAnswer;
        }

        public String getAnswerText() {
            return answerText;
        }

        public void setAnswerText(String answerText) {
            this.answerText = answerText;
        }

        public String getAnswerOid() {
            return answerOid;
        }

        public void setAnswerOid(String answerOid) {
            this.answerOid = answerOid;
        }
        /**
         * Only the exact string "1" counts. Null, "true" or " 1" all give false.
         */
        public boolean isText() {
            return "1".equals(textAnswer);
        }


        /**
         * Compares answerOid only, so two beans with the same answerOid but different text are
         * equal. This is what lets List.contains, indexOf and remove find an answer by its id.
         * Anything that is not an AnswerBean, including null, is unequal.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof AnswerBean) {
                return ((AnswerBean) o).getAnswerOid().equals(getAnswerOid());
            }
            return false;
        }

        /**
         * Derived from answerOid to agree with equals, so equal answers land in the same hash
         * bucket.
         */
        @Override
        public int hashCode() {
            return answerOid.hashCode();
        }
    }
}
