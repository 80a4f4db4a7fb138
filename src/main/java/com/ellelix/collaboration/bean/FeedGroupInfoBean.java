/*
 * Holds a list of GroupBean summaries directly in result, without a page object. Each GroupBean
 * keeps its counts as Strings, so allCount "10" and finishedCount "4" must be parsed to get the
 * ratio 4/10 = 0.4. An allCount of "0" needs a guard before dividing.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class FeedGroupInfoBean extends MyTag {
    private List<GroupBean> result;

    public List<GroupBean> getResult() {
        return result;
    }

    public static class GroupBean implements Serializable {
        private String allCount;
        private String finishedCount;
        private String meetingPlanType;
        private String meetingPlanTypeName;
        private String voucherDate;

        public String getAllCount() {
            return allCount;
        }

        public String getFinishedCount() {
            return finishedCount;
        }

        public String getMeetingPlanType() {
            return meetingPlanType;
        }

        public String getMeetingPlanTypeName() {
            return meetingPlanTypeName;
        }

        public String getVoucherDate() {
            return voucherDate;
        }
    }
}
