/*
 * Holds a summary under result: department and staff rankings as RankBean lists, two BaseVO lists
 * and four totals. RankBean is shared by both rankings, so a field added there appears in each.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class TreasureInfoBean extends MyTag {

    private TreasureBean result;

    public TreasureBean getResult() {
        return result;
    }

    public static class RankBean implements Serializable {

        private String name;
        private String remark;
        /**
         * The rates are strings, so sorting or comparing them needs parsing and must cope with
         * null or non-numeric text.
         */
        private String areaRate;
        private String countRate;

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }

        public String getAreaRate() {
            return areaRate;
        }

        public String getCountRate() {
            return countRate;
        }
    }

    public static class TreasureBean implements Serializable {

        private List<RankBean> departmentRank;
        private List<RankBean> staffRank;
        private List<BaseVO> catergoryList;
        private List<BaseVO> contractTypeList;
        /**
         * The four totals are strings, not numbers, so a zero and a missing value look different:
         * "0" versus null.
         */
        private String customerTotalCount;
        private String traceCount;
        private String rentAreaSum;
        private String contractCount;

        public List<RankBean> getDepartmentRank() {
            return departmentRank;
        }

        public List<RankBean> getStaffRank() {
            return staffRank;
        }

        public List<BaseVO> getCatergoryList() {
            return catergoryList;
        }

        public List<BaseVO> getContractTypeList() {
            return contractTypeList;
        }

        public String getCustomerTotalCount() {
            return customerTotalCount;
        }

        public String getTraceCount() {
            return traceCount;
        }

        public String getRentAreaSum() {
            return rentAreaSum;
        }

        public String getContractCount() {
            return contractCount;
        }
    }
}
