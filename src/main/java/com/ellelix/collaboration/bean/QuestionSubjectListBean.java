/*
 * Models a question list response. result holds dataList, and each question carries an oid, a
 * name, a numeric classify code with its display name, and a list of answers. Each answer has its
 * own oid and name and an integer answer value.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class QuestionSubjectListBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private List<QuestionSubjectBean> dataList;

        public List<QuestionSubjectBean> getDataList() {
            return dataList;
        }
    }

    public static class QuestionSubjectBean implements Serializable {
        private String oid;
        private String name;
        /**
         * classify is a primitive int, so a question never filled reads as 0 rather than null.
         * Code comparing classify codes should not take 0 as a real code without checking.
         */
        private int classify;
        private String classifyName;
        private List<AnswersBean> answers;

        public String getOid() {
            return oid;
        }

        public String getName() {
            return name;
        }

        public int getClassify() {
            return classify;
        }

        public String getClassifyName() {
            return classifyName;
        }

        public List<AnswersBean> getAnswers() {
            return answers;
        }
    }

    public static class AnswersBean implements Serializable {
        private String oid;
        private String name;
        /**
         * The same default applies here: an answer whose value was never set reads as 0.
         */
        private int answer;

        public String getOid() {
            return oid;
        }

        public String getName() {
            return name;
        }

        public int getAnswer() {
            return answer;
        }
    }
}
