/*
 * Extends BaseVO with a department, a position and an addInfo block, and supplies a comparator for
 * sorting staff by name. The top-level department and firmPosition are strings, while
 * addInfo.valueObject holds the same kinds of data as BaseVO objects.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.Comparator;

public class StaffBean extends BaseVO {

    private String deptOid;
    private String department;
    private String firmPosition;
    private AddInfoBean addInfo;

    public String getDeptOid() {
        return deptOid;
    }

    public String getDepartment() {
        return department;
    }

    public String getFirmPosition() {
        return firmPosition;
    }

    public AddInfoBean getAddInfo() {
        return addInfo;
    }

    /**
     * Orders staff by name; a missing name sorts as an empty one.
     */
    public static class StaffComparator implements Comparator<StaffBean>, Serializable {

        @Override
        public int compare(StaffBean a, StaffBean b) {
            // Both arguments must be non-null; only their names may be missing. compareTo orders
            // by UTF-16 code units, so the sort is case-sensitive: for the names "b", null and
            // "B", the order is null, "B", "b".
            String x = a.getName() == null ? "" : a.getName();
            String y = b.getName() == null ? "" : b.getName();
            return x.compareTo(y);
        }
    }

    public static class AddInfoBean implements Serializable {

        /**
         * handled is false unless the data sets it.
         */
        private boolean handled;
        private ValueObjectBean valueObject;

        public boolean isHandled() {
            return handled;
        }

        public ValueObjectBean getValueObject() {
            return valueObject;
        }

        public static class ValueObjectBean implements Serializable {

            private String name;
            private BaseVO department;
            private BaseVO firmPosition;

            public String getName() {
                return name;
            }

            public BaseVO getDepartment() {
                return department;
            }

            public BaseVO getFirmPosition() {
                return firmPosition;
            }
        }
    }
}
