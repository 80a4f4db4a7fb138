/*
 * Holds init data two levels down, under result and then addInfo, in the initData list of
 * InitDataBean entries. Readers must null-check each level before reaching the list.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class ResultInitDataBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private AddInfoBean addInfo;

        public AddInfoBean getAddInfo() {
            return addInfo;
        }

        public static class AddInfoBean implements Serializable {
            private List<InitDataBean> initData;

            public List<InitDataBean> getInitData() {
                return initData;
            }
        }
    }
}
