/*
 * The outer class has no fields of its own and only encloses TrainQuestionBean, which holds one
 * training question with its company, project and two int counters.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;

public class TrainQuestionListBean extends MyTag {

    public static class TrainQuestionBean implements Serializable {

        private String oid;
        private String name;
        private String company;
        private String companyName;
        private String project;
        /**
         * surplusTime and answerCount are ints, both 0 when absent.
         */
        private int surplusTime;
        private int answerCount;

        public String getOid() {
            return oid;
        }

        public String getName() {
            return name;
        }

        public String getCompany() {
            return company;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getProject() {
            return project;
        }

        /**
         * project is the only field with a setter.
         */
        public void setProject(String project) {
            this.project = project;
        }

        public int getSurplusTime() {
            return surplusTime;
        }

        public int getAnswerCount() {
            return answerCount;
        }
    }
}
