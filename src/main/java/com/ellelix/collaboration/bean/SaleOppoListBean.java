/*
 * Holds one page of SaleOppoBean rows from result.dataList together with the PageBean for that
 * page; either may be null.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class SaleOppoListBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private List<SaleOppoBean> dataList;
        private PageBean page;

        public List<SaleOppoBean> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }
    }
}
