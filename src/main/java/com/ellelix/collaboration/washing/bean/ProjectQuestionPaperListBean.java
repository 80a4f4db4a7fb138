/*
 * Models a paged list of projects with their question papers: result holds dataList and page, and
 * each ProjectListBean pairs an oid and a project name with a list of
 * TrainQuestionListBean.TrainQuestionBean. No field has a setter or a starting value, so each
 * reads null until code outside these classes fills it.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.TrainQuestionListBean;
import java.io.Serializable;
import java.util.List;

public class ProjectQuestionPaperListBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private List<ProjectListBean> dataList;
        private PageBean page;

        public List<ProjectListBean> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }
    }

    public static class ProjectListBean implements Serializable {

        private String oid;
        private String projectName;
        /**
         * Shares its element type with TrainQuestionListBean, so a change there changes these
         * papers too.
         */
        private List<TrainQuestionListBean.TrainQuestionBean> papers;

        public String getOid() {
            return oid;
        }

        public String getProjectName() {
            return projectName;
        }

        public List<TrainQuestionListBean.TrainQuestionBean> getPapers() {
            return papers;
        }
    }
}
