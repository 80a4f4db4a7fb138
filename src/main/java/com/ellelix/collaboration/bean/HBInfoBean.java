/*
 * Nests one record three levels deep: the outer object holds a ResultBean, which holds a
 * ValueObjectBean with attachments, three dates, a remark and schedule text. Reaching a field
 * takes getResult().getValueObject() and then its getter, and either of the first two calls
 * returns null when that level was never written. Nothing has a setter, so the values change only
 * through outside field writes.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class HBInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private ValueObjectBean valueObject;

        public ValueObjectBean getValueObject() {
            return valueObject;
        }

        public static class ValueObjectBean implements Serializable {
            private List<AttachmentBean> attachments;
            private String expecteEndDate;
            private String realEndDate;
            private String realStartDate;
            private String remark;
            private String schedule;
            /**
             * schedule and scheduleStatus are separate Strings, and nothing here derives one from
             * the other.
             */
            private String scheduleStatus;

            public List<AttachmentBean> getAttachments() {
                return attachments;
            }

            public String getExpecteEndDate() {
                return expecteEndDate;
            }

            public String getRealEndDate() {
                return realEndDate;
            }

            public String getRealStartDate() {
                return realStartDate;
            }

            public String getRemark() {
                return remark;
            }

            public String getSchedule() {
                return schedule;
            }

            public String getScheduleStatus() {
                return scheduleStatus;
            }
        }
    }
}
