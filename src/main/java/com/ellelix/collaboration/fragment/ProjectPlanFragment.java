/*
 * Plan screen that sets the codes and feedback title BasePlanFragment uses for project plan lines.
 */
package com.ellelix.collaboration.fragment;

public class ProjectPlanFragment extends BasePlanFragment {

    @Override
    public void initViews() {
        classCode="ProjectPlanLine";
        queryCode="ProjectPlanLineQuery";
        countCode="findProjectPlanCounts";
       taskFollowTitle="节点反馈";
    }
}
