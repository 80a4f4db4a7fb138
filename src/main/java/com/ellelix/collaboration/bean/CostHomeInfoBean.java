/*
 * Holds home-page cost figures: ResultBean carries cbAmount, czAmount, payAmount and planAmount as
 * strings, and a list of SubjectListBean rows. Each row has its own cbAmount, rate, color, name,
 * struId and typename.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class CostHomeInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class SubjectListBean implements Serializable {
        /**
         * A row's cbAmount and rate are stored values, not computed ones. Nothing here checks that
         * row amounts add up to ResultBean.cbAmount or that the rates add to a whole, so totals
         * built from the rows may not match the summary.
         */
        private String cbAmount;
        private String color;
        private String name;
        private String rate;
        private String struId;
        private String typename;

        public String getCbAmount() {
            return cbAmount;
        }

        public String getColor() {
            return color;
        }

        public String getName() {
            return name;
        }

        public String getRate() {
            return rate;
        }

        public String getStruId() {
            return struId;
        }

        public String getTypename() {
            return typename;
        }
    }

    /**
     * The four summary amounts are separate strings, and none is derived from another or from
     * subjectList.
     */
    public static class ResultBean implements Serializable {
        private String cbAmount;
        private String czAmount;
        private String payAmount;
        private String planAmount;
        private List<SubjectListBean> subjectList;

        public String getCbAmount() {
            return cbAmount;
        }

        public String getCzAmount() {
            return czAmount;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public String getPlanAmount() {
            return planAmount;
        }

        public List<SubjectListBean> getSubjectList() {
            return subjectList;
        }
    }
}
