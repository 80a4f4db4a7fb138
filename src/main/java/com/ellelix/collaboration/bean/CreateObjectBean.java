/*
 * Holds one object under result.valueObject: a ValueObjectBean with expected and real start and
 * end dates, schedule and scheduleStatus, delay reason text and a BaseVO reason category. It also
 * holds remedial measure text, cc and comment people lists, an int oprStatus and a
 * CreateAddInfoBean. The CreateAddInfoBean carries two BaseVO lists, progressStatus and reasons,
 * kept beside the single values on the value object.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class CreateObjectBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class CreateAddInfoBean implements Serializable {
        private List<BaseVO> progressStatus;
        private List<BaseVO> reasons;

        public List<BaseVO> getProgressStatus() {
            return progressStatus;
        }

        public List<BaseVO> getReasons() {
            return reasons;
        }
    }

    public static class ValueObjectBean implements Serializable {
        private String delayReason;
        /**
         * A single BaseVO, while addInfo.reasons is a list of BaseVO. Nothing here checks that
         * this value appears in that list.
         */
        private BaseVO delayReasonClassfiy;
        private String expecteEndDate;
        private String oid;
        private String realEndDate;
        private String realStartDate;
        private String remedialMeasure;
        /**
         * schedule and scheduleStatus are separate strings, and neither is derived from the other
         * or from the dates.
         */
        private String schedule;
        private String scheduleStatus;
        private CreateAddInfoBean addInfo;
        private List<BaseVO> ccPerson;
        private List<BaseVO> commentPeople;
        /**
         * A primitive int, so it reads 0 when never assigned and has no null state to tell an
         * absent value from zero.
         */
        private int oprStatus;

        public String getDelayReason() {
            return delayReason;
        }

        public BaseVO getDelayReasonClassfiy() {
            return delayReasonClassfiy;
        }

        public String getExpecteEndDate() {
            return expecteEndDate;
        }

        public String getOid() {
            return oid;
        }

        public String getRealEndDate() {
            return realEndDate;
        }

        public String getRealStartDate() {
            return realStartDate;
        }

        public String getRemedialMeasure() {
            return remedialMeasure;
        }

        public String getSchedule() {
            return schedule;
        }

        public String getScheduleStatus() {
            return scheduleStatus;
        }

        public CreateAddInfoBean getAddInfo() {
            return addInfo;
        }

        public List<BaseVO> getCcPerson() {
            return ccPerson;
        }

        public List<BaseVO> getCommentPeople() {
            return commentPeople;
        }

        public int getOprStatus() {
            return oprStatus;
        }
    }

    public static class ResultBean implements Serializable {
        private ValueObjectBean valueObject;

        public ValueObjectBean getValueObject() {
            return valueObject;
        }
    }
}
