/*
 * Extends BaseVO with one settable list of WorkContactBillInfoBean.WorkContactBillBean children,
 * null until setChilds is called.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

public class LevelBean extends BaseVO {
    private List<WorkContactBillInfoBean.WorkContactBillBean> childs;

    public List<WorkContactBillInfoBean.WorkContactBillBean> getChilds() {
        return childs;
    }

    public void setChilds(List<WorkContactBillInfoBean.WorkContactBillBean> childs) {
        this.childs = childs;
    }
}
