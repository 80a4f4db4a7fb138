/*
 * Models a result whose addInfo holds initData entries and a list of line descriptors, plus the
 * result's own oid, oprStatus, msg and a wfbiz object carrying one oid. Each line descriptor
 * records an index, parent, property, tab, total count, hidden flag, class name and code, its
 * initCreateLine strings and a list of label/value sum pairs. LineInfomationListBean reuses this
 * ResultBean as its list element type.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class InitListDataBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class AddInfoBean implements Serializable {
        private List<InitDataBean> initData;
        private List<LinesBean> lines;

        public List<InitDataBean> getInitData() {
            return initData;
        }

        public List<LinesBean> getLines() {
            return lines;
        }

        public static class LinesBean implements Serializable {
            /**
             * index is the only field here with a setter, so lines can be renumbered after they
             * are built while every other field keeps what was filled.
             */
            private int index;
            private List<String> initCreateLine;
            private String parent;
            private String property;
            private String tab;
            /**
             * totalCount is an int, so it reads 0 when never filled, the same as a real zero.
             */
            private int totalCount;
            private boolean hidden;
            private String mClassName;
            private String mClassCode;
            private List<SumDataBean> sum;

            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public List<String> getInitCreateLine() {
                return initCreateLine;
            }

            public String getParent() {
                return parent;
            }

            public String getProperty() {
                return property;
            }

            public String getTab() {
                return tab;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public boolean isHidden() {
                return hidden;
            }

            public String getMClassCode() {
                return mClassCode;
            }

            public List<SumDataBean> getSum() {
                return sum;
            }

            /**
             * The two class getters are spelled differently, getMClassCode and getmClassName, so
             * any reflective or property-name access must use those exact names.
             */
            public String getmClassName() {
                return mClassName;
            }
        }

        public static class SumDataBean implements Serializable {
            private String label;
            private String value;

            public String getLabel() {
                return label;
            }

            public String getValue() {
                return value;
            }
        }
    }

    /**
     * Extends MyTag, unlike the other nested types here, which implement Serializable directly.
     */
    public static class ResultBean extends MyTag {
        private AddInfoBean addInfo;
        private String oid;
        private String oprStatus;
        private String msg;
        private WfbizBean wfbiz;

        public AddInfoBean getAddInfo() {
            return addInfo;
        }

        public String getOid() {
            return oid;
        }

        public String getOprStatus() {
            return oprStatus;
        }

        public String getMsg() {
            return msg;
        }

        public WfbizBean getWfbiz() {
            return wfbiz;
        }

        public static class WfbizBean implements Serializable {
            private String oid;

            public String getOid() {
                return oid;
            }
        }
    }
}
