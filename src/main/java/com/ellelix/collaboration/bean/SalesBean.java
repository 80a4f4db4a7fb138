/*
 * Describes a sales entry in two forms: flat strings for name, parent and sale group at the top
 * level, and under addInfo a SalesVO whose parent and projectStaff are BaseVO objects. The flat
 * and nested forms are separate fields, and nothing in this class keeps them in step.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class SalesBean extends MyTag {

    private String name;
    private String parent;
    private String saleGroup;
    private String saleGroupName;
    /**
     * The sales list holds BaseVO entries, not nested SalesBean objects.
     */
    private List<BaseVO> sales;
    private AddInfoBean addInfo;

    public String getName() {
        return name;
    }

    public String getParent() {
        return parent;
    }

    public String getSaleGroup() {
        return saleGroup;
    }

    public String getSaleGroupName() {
        return saleGroupName;
    }

    public List<BaseVO> getSales() {
        return sales;
    }

    public AddInfoBean getAddInfo() {
        return addInfo;
    }

    public static class SalesVO implements Serializable {

        private String name;
        private BaseVO parent;
        private BaseVO projectStaff;

        public String getName() {
            return name;
        }

        public BaseVO getParent() {
            return parent;
        }

        public BaseVO getProjectStaff() {
            return projectStaff;
        }
    }

    public static class AddInfoBean implements Serializable {

        private SalesVO valueObject;

        public SalesVO getValueObject() {
            return valueObject;
        }
    }
}
