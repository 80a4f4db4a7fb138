/*
 * Models the areas of a toilet: result wraps dataList, and each ToiletAreaBean gives an area's
 * oid, code, name, image, type and position, three counters, and a nested
 * ToiletListInfoBean.ToiletBean. Unlike most beans in this package, the area entry has setters, so
 * code can build or edit entries itself; position alone has none.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import java.io.Serializable;
import java.util.List;

public class ToiletAreaListInfoBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private List<ToiletAreaBean> dataList;

        public List<ToiletAreaBean> getDataList() {
            return dataList;
        }
    }

    public static class ToiletAreaBean implements Serializable {

        private String oid;
        private String code;
        private String name;
        /**
         * delay, repaired and repairing are ints, so they read 0, not null, when never set, and a
         * missing value cannot be told apart from a real zero.
         */
        private int delay;
        private int repaired;
        private int repairing;
        private String image;
        private String type;
        private String position;
        /**
         * Reuses the entry type of ToiletListInfoBean, which holds its own three counters; nothing
         * here keeps the two sets of counters in step.
         */
        private ToiletListInfoBean.ToiletBean toilet;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getDelay() {
            return delay;
        }

        public void setDelay(int delay) {
            this.delay = delay;
        }

        public int getRepaired() {
            return repaired;
        }

        public void setRepaired(int repaired) {
            this.repaired = repaired;
        }

        public int getRepairing() {
            return repairing;
        }

        public void setRepairing(int repairing) {
            this.repairing = repairing;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * The only field without a setter, so it can be given a value only from outside these
         * classes.
         */
        public String getPosition() {
            return position;
        }

        public ToiletListInfoBean.ToiletBean getToilet() {
            return toilet;
        }

        public void setToilet(ToiletListInfoBean.ToiletBean toilet) {
            this.toilet = toilet;
        }
    }
}
