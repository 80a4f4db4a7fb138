/*
 * Sets the titles and request codes that BasePlanFragment uses for department monthly plan
 * adjustment lines.
 */
package com.ellelix.collaboration.fragment;

public class DepatmentMonthPlanFragment extends BasePlanFragment {
    @Override
    public void initViews() {
        taskFollowTitle = "任务跟进";
        classCode = "MonthPlanAdjustLine";
        queryCode = "MonthPlanAdjustLineQuery";
        countCode = "findMonthPlanTaskCounts";

    }
}
