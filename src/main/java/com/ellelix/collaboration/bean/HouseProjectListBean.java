/*
 * Wraps one page of HouseProjectBean records: result holds dataList and a PageBean, each read
 * through a getter and null if never written.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class HouseProjectListBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private List<HouseProjectBean> dataList;
        private PageBean page;

        public List<HouseProjectBean> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }
    }
}
