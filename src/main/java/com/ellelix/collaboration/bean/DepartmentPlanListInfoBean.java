/*
 * Wraps one page of plan records: result holds a list of DepartmentPlanBean in dataList next to a
 * PageBean, and both are read only through getters.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class DepartmentPlanListInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private List<DepartmentPlanBean> dataList;
        private PageBean page;

        public List<DepartmentPlanBean> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }
    }
}
