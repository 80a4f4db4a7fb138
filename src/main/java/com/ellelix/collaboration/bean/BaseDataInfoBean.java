/*
 * Reply whose result.dataList holds DataListBean entries. Each extends BaseVO, so it has an oid,
 * name, colour, count and info and is equal to another by oid, and it adds an opportunity type
 * string and a list of MediaLineVO oid-name pairs.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class BaseDataInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class DataListBean extends BaseVO {
        /**
         * The field itself is named getOpportunityType, hence the doubled Get in its getter.
         */
        private String getOpportunityType;
        private List<MediaLineVO> advertisingMediaLine;

        public String getGetOpportunityType() {
            return getOpportunityType;
        }

        public List<MediaLineVO> getAdvertisingMediaLine() {
            return advertisingMediaLine;
        }
    }

    public static class MediaLineVO implements Serializable {
        private String name;
        private String oid;

        public String getName() {
            return name;
        }

        public String getOid() {
            return oid;
        }
    }

    public static class ResultBean implements Serializable {
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }
    }
}
