/*
 * Models a paged list of withdrawing records: result holds dataList and page, and each
 * WithdrawingBean gives an oid, a toilet, a remark, a gestor and a voucherDate. Every value is a
 * String with a getter only, so none is parsed here, and each reads null until set from outside
 * these classes.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.PageBean;
import java.io.Serializable;
import java.util.List;

public class WithdrawingListInfoBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private List<WithdrawingBean> dataList;
        private PageBean page;

        public List<WithdrawingBean> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }
    }

    public static class WithdrawingBean implements Serializable {

        private String oid;
        private String toilet;
        private String remark;
        private String gestor;
        private String voucherDate;

        public String getOid() {
            return oid;
        }

        public String getToilet() {
            return toilet;
        }

        public String getRemark() {
            return remark;
        }

        public String getGestor() {
            return gestor;
        }

        public String getVoucherDate() {
            return voucherDate;
        }
    }
}
