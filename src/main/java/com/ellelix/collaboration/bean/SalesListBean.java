/*
 * Holds the SalesBean rows under result.dataList; unlike the paged list beans, it carries no
 * PageBean.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class SalesListBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private List<SalesBean> dataList;

        public List<SalesBean> getDataList() {
            return dataList;
        }
    }
}
