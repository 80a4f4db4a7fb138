/*
 * Describes one project type by oid and name, with three counts kept as text. addInfo holds rent
 * and sale status lists of the same SaleStatusBean shape.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class ProjectTypeBean extends MyTag {
    private String oid;
    private String name;
    private String count;
    private String followNum;
    private String taskNum;
    private AddInfoBean addInfo;

    public String getOid() {
        return oid;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }

    public String getFollowNum() {
        return followNum;
    }

    public String getTaskNum() {
        return taskNum;
    }

    public AddInfoBean getAddInfo() {
        return addInfo;
    }

    /**
     * Both lists share one element type, so code that renders one can render the other, but each
     * list may be null on its own.
     */
    public static class AddInfoBean implements Serializable {
        private List<SaleStatusBean> rentStatus;
        private List<SaleStatusBean> saleStatus;

        public List<SaleStatusBean> getRentStatus() {
            return rentStatus;
        }

        public List<SaleStatusBean> getSaleStatus() {
            return saleStatus;
        }
    }
}
