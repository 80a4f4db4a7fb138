/*
 * Models a read-only result whose valueObject carries a report name, a remark, a project and a
 * list of RecyclerImageBean lines. Getters only; nothing is set or checked here.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class ImageReportBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ValueObjectBean implements Serializable {
        private List<RecyclerImageBean> imageProgressEeportLine;
        private String name;
        /**
         * Project is a nested object holding only a name, whereas ImageReportDetailBean holds
         * project as a plain String, so code switching between the two must read
         * getProject().getName() here.
         */
        private ProjectBean project;
        private String remark;

        public List<RecyclerImageBean> getImageProgressEeportLine() {
            return imageProgressEeportLine;
        }

        public String getName() {
            return name;
        }

        public ProjectBean getProject() {
            return project;
        }

        public String getRemark() {
            return remark;
        }

        public static class ProjectBean implements Serializable {
            private String name;

            public String getName() {
                return name;
            }
        }
    }

    public static class ResultBean implements Serializable {
        private ValueObjectBean valueObject;

        public ValueObjectBean getValueObject() {
            return valueObject;
        }
    }
}
