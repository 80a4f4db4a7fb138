/*
 * Wraps a read-only result whose list reuses InitListDataBean.ResultBean, so each element has the
 * same addInfo, oid, oprStatus, msg and wfbiz fields.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class LineInfomationListBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private List<InitListDataBean.ResultBean> dataList;

        public List<InitListDataBean.ResultBean> getDataList() {
            return dataList;
        }
    }
}
