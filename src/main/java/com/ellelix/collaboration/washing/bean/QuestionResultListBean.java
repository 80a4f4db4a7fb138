/*
 * Models a list of past question results: result wraps dataList, and each
 * QuestionResultHistoryBean gives an oid, a project and a voucherDate, all as Strings. Unlike the
 * paged lists beside it, ResultBean has no page field, and with getters only, every field stays
 * null until set from outside these classes.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import java.io.Serializable;
import java.util.List;

public class QuestionResultListBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private List<QuestionResultHistoryBean> dataList;

        public List<QuestionResultHistoryBean> getDataList() {
            return dataList;
        }
    }

    public static class QuestionResultHistoryBean implements Serializable {

        private String oid;
        private String project;
        private String voucherDate;

        public String getOid() {
            return oid;
        }

        public String getProject() {
            return project;
        }

        public String getVoucherDate() {
            return voucherDate;
        }
    }
}
