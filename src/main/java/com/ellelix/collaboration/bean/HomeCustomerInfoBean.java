/*
 * Holds a list of named groups, each with a count string and a list of SaleOppoBean. The count is
 * stored apart from dataList, so nothing keeps it equal to dataList.size().
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class HomeCustomerInfoBean extends MyTag {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private String count;
        private String name;
        private List<SaleOppoBean> dataList;

        public String getCount() {
            return count;
        }

        public String getName() {
            return name;
        }

        public List<SaleOppoBean> getDataList() {
            return dataList;
        }
    }
}
