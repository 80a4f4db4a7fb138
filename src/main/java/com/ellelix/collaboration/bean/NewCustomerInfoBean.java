/*
 * Holds a reply whose result is a list of items. Each item has a name, a picture string and three
 * lists of InfoBean, and any list absent from the reply stays null rather than empty.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class NewCustomerInfoBean extends MyTag {
    private List<ItemBean> result;

    public List<ItemBean> getResult() {
        return result;
    }

    public static class ItemBean implements Serializable {
        private String name;
        private String picture;
        private List<InfoBean> info;
        private List<InfoBean> customerAmount;
        private List<InfoBean> liberatingAmount;

        public String getName() {
            return name;
        }

        public String getPicture() {
            return picture;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        public List<InfoBean> getCustomerAmount() {
            return customerAmount;
        }

        public List<InfoBean> getLiberatingAmount() {
            return liberatingAmount;
        }
    }

    /**
     * Declares no members of its own, so an InfoBean behaves exactly like a BaseVO.
     */
    public static class InfoBean extends BaseVO {
    }
}
