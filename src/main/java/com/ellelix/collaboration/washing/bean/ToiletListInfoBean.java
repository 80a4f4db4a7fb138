/*
 * Models a paged list of toilets: result holds dataList and page, and each ToiletBean gives an
 * oid, name, code and image plus the delay, repaired and repairing counts. Fields have getters
 * only and read null, or 0 for the counts, until set from outside these classes.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.PageBean;
import java.io.Serializable;
import java.util.List;

public class ToiletListInfoBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private List<ToiletBean> dataList;
        private PageBean page;

        public List<ToiletBean> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }
    }

    /**
     * Also the element type of WashAreaBean.toilets and of ToiletAreaBean.toilet, so changing it
     * changes those beans too.
     */
    public static class ToiletBean implements Serializable {

        private String oid;
        private String name;
        private String code;
        private String image;
        private int delay;
        private int repaired;
        private int repairing;

        public String getOid() {
            return oid;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getImage() {
            return image;
        }

        public int getDelay() {
            return delay;
        }

        public int getRepaired() {
            return repaired;
        }

        public int getRepairing() {
            return repairing;
        }
    }
}
