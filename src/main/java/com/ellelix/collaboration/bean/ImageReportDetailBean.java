/*
 * Models a read-only result whose valueObject holds a name, a remark, a project string and a list
 * of RecyclerImageBean lines; every level has getters only.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class ImageReportDetailBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private ValueObjectBean valueObject;

        public ValueObjectBean getValueObject() {
            return valueObject;
        }

        public static class ValueObjectBean implements Serializable {
            /**
             * Same element type as ImageReportBean's line list, so both responses yield
             * RecyclerImageBean objects; the list is null when never filled.
             */
            private List<RecyclerImageBean> imageProgressEeportLine;
            private String name;
            private String project;
            private String remark;

            public List<RecyclerImageBean> getImageProgressEeportLine() {
                return imageProgressEeportLine;
            }

            public String getName() {
                return name;
            }

            public String getProject() {
                return project;
            }

            public String getRemark() {
                return remark;
            }
        }
    }
}
