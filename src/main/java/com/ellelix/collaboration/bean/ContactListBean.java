/*
 * Wraps a paged list of ContactBean entries: result holds the list and a PageBean, and either may
 * be null.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class ContactListBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private List<ContactBean> dataList;
        private PageBean page;

        public List<ContactBean> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }
    }
}
