/*
 * Holds order filter options: result.qsInitData lists companies, each a BaseVO carrying its own
 * orderDept entries as key/value pairs.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class OrderFilterInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private QsInitDataBean qsInitData;

        public QsInitDataBean getQsInitData() {
            return qsInitData;
        }

        public static class QsInitDataBean implements Serializable {
            private List<CompanyBean> company;

            public List<CompanyBean> getCompany() {
                return company;
            }
        }
    }

    /**
     * This nested CompanyBean shadows the package's top-level CompanyBean throughout this file, so
     * QsInitDataBean's company list holds this BaseVO subtype with orderDept, not the top-level
     * class.
     */
    public static class CompanyBean extends BaseVO {
        private List<OrderDeptBean> orderDept;

        public List<OrderDeptBean> getOrderDept() {
            return orderDept;
        }
    }

    public static class OrderDeptBean extends KeyValueBean {
    }
}
