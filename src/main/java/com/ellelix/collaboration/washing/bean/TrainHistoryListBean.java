/*
 * Models a paged training history: result holds dataList and page, and each TrainHistoryBean
 * records a person's name and identification, a unit, a project, a voucherDate and a
 * questionModel. All six values are Strings with getters only, so none is parsed or checked here,
 * and each reads null until set from outside these classes.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.PageBean;
import java.io.Serializable;
import java.util.List;

public class TrainHistoryListBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private List<TrainHistoryBean> dataList;
        private PageBean page;

        public List<TrainHistoryBean> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }
    }

    public static class TrainHistoryBean implements Serializable {

        /**
         * Entries carry no oid field, so nothing here tells one record apart from another except
         * by its field values.
         */
        private String personName;
        private String identification;
        private String unitName;
        private String projectName;
        private String voucherDate;
        private String questionModel;

        public String getPersonName() {
            return personName;
        }

        public String getIdentification() {
            return identification;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getVoucherDate() {
            return voucherDate;
        }

        public String getQuestionModel() {
            return questionModel;
        }
    }
}
