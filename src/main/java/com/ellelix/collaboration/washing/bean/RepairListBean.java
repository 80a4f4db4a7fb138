/*
 * Models a paged list of repair reports: result holds dataList and page, and each RepairBean
 * describes one report by its toilet, area, device, image, position, status, failure and report
 * time. RepairBean declares only getters, so its values come in from outside and read null until
 * then.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.BfpValueObject;
import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.PageBean;
import java.io.Serializable;
import java.util.List;

public class RepairListBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private List<RepairBean> dataList;
        private PageBean page;

        public List<RepairBean> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }
    }

    /**
     * Extends BfpValueObject rather than implementing Serializable directly as the other entries
     * here do, so it also carries whatever that base class declares.
     */
    public static class RepairBean extends BfpValueObject {

        /**
         * toilet and repairArea each have a matching ...Oid field beside them, while
         * repairDeviceOid has no name field to pair with.
         */
        private String toilet;
        private String toiletOid;
        private String repairArea;
        private String repairAreaOid;
        private String repairDeviceOid;
        private String repairImage;
        private String position;
        /**
         * statusId and repairStatus are two independent Strings, and reportTime below is a plain
         * String too, not a parsed time.
         */
        private String statusId;
        private String repairStatus;
        private String repairFailure;
        private String reportTime;

        public String getToilet() {
            return toilet;
        }

        public String getToiletOid() {
            return toiletOid;
        }

        public String getRepairArea() {
            return repairArea;
        }

        public String getRepairAreaOid() {
            return repairAreaOid;
        }

        public String getRepairDeviceOid() {
            return repairDeviceOid;
        }

        public String getRepairImage() {
            return repairImage;
        }

        public String getPosition() {
            return position;
        }

        public String getStatusId() {
            return statusId;
        }

        public String getRepairStatus() {
            return repairStatus;
        }

        public String getRepairFailure() {
            return repairFailure;
        }

        public String getReportTime() {
            return reportTime;
        }
    }
}
