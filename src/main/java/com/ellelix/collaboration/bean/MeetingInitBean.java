/*
 * Wraps a read-only result whose only content is a list of MeetingPlanTypeBean, with no page data,
 * unlike the paged lists in sibling beans.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class MeetingInitBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private List<MeetingPlanTypeBean> dataList;

        public List<MeetingPlanTypeBean> getDataList() {
            return dataList;
        }
    }
}
