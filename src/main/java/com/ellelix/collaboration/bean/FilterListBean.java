/*
 * Holds a list of FilterBean entries in result. Each FilterBean carries two separate lists, items
 * of OtherBaseVO and datas of KeyValueBean, next to its describing strings. name, property and
 * type can be replaced through setters, while filterType, mult and both lists are read only.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class FilterListBean extends MyTag {
    private List<FilterBean> result;

    public List<FilterBean> getResult() {
        return result;
    }

    public static class FilterBean implements Serializable {
        private String filterType;
        private List<OtherBaseVO> items;
        /**
         * mult is a String, not a boolean, so callers test its text, and it is null when never
         * written.
         */
        private String mult;
        private String name;
        private String property;
        private String type;
        private List<KeyValueBean> datas;

        public String getFilterType() {
            return filterType;
        }

        public List<OtherBaseVO> getItems() {
            return items;
        }

        public String getMult() {
            return mult;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProperty() {
            return property;
        }

        public void setProperty(String property) {
            this.property = property;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<KeyValueBean> getDatas() {
            return datas;
        }
    }
}
