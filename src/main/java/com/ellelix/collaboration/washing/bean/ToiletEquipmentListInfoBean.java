/*
 * Models a list of toilet equipment: result wraps dataList, and each ToiletEquipmentBean carries
 * only an oid and a name. There is no page field and no setter, so every value stays null until
 * filled from outside these classes.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import java.io.Serializable;
import java.util.List;

public class ToiletEquipmentListInfoBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private List<ToiletEquipmentBean> dataList;

        public List<ToiletEquipmentBean> getDataList() {
            return dataList;
        }
    }

    public static class ToiletEquipmentBean implements Serializable {

        private String oid;
        private String name;

        public String getOid() {
            return oid;
        }

        public String getName() {
            return name;
        }
    }
}
