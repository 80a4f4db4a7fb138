/*
 * A list of equipment faults, reached through result then dataList; each fault has an oid, a name
 * and a unit as Strings. Unlike most list beans here, its result has no page field.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import java.io.Serializable;
import java.util.List;

public class EquipmentFaultListInfoBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        /**
         * Null until filled; check it before use.
         */
        private List<EquipmentFaultBean> dataList;

        public List<EquipmentFaultBean> getDataList() {
            return dataList;
        }
    }

    public static class EquipmentFaultBean implements Serializable {

        private String oid;
        private String name;
        private String unit;

        public String getOid() {
            return oid;
        }

        public String getName() {
            return name;
        }

        public String getUnit() {
            return unit;
        }
    }
}
