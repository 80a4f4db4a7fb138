/*
 * Models a project cost response in three levels: result holds a value object, and the value
 * object holds the project reference, its attachment list and its cost lines. Each cost line pairs
 * a cost item reference with two cost figures.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class ProjectCostInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private ValueObjectBean valueObject;

        public ValueObjectBean getValueObject() {
            return valueObject;
        }
    }

    public static class ValueObjectBean implements Serializable {
        private List<AttachmentBean> attachments;
        private List<CostDataLineBean> costDataLine;
        private BaseVO project;

        public List<AttachmentBean> getAttachments() {
            return attachments;
        }

        public List<CostDataLineBean> getCostDataLine() {
            return costDataLine;
        }

        public BaseVO getProject() {
            return project;
        }
    }

    public static class CostDataLineBean implements Serializable {
        private BaseVO costItem;
        /**
         * Both cost figures are kept as text and nothing here parses them, so callers converting
         * them to numbers must handle null or malformed values.
         */
        private String dynamicCost;
        private String newCost;

        public BaseVO getCostItem() {
            return costItem;
        }

        public String getDynamicCost() {
            return dynamicCost;
        }

        public String getNewCost() {
            return newCost;
        }
    }
}
