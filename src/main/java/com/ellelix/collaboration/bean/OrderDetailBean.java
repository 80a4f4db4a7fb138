/*
 * Holds a reply whose result is a list of this file's nested InitDataBean entries.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class OrderDetailBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private List<InitDataBean> initData;

        public List<InitDataBean> getInitData() {
            return initData;
        }
    }

    /**
     * The fully qualified superclass name is required: inside OrderDetailBean the simple name
     * InitDataBean means this nested class, so extending it unqualified would be cyclic
     * inheritance and fail to compile.
     */
    public static class InitDataBean extends com.ellelix.collaboration.bean.InitDataBean {
    }
}
