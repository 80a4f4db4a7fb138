/*
 * Makes a generic data-entry form's month work feedback fields follow the chosen progress status.
 * As form items arrive, initNoHiddenDataBefore keeps references to six of them by property path.
 * When loading finishes, and whenever the scheduleStatus item changes, progressStatusChange
 * rewrites the component type and value of the date and delay items and then refreshes the list.
 * The remaining overrides are empty or return null.
 */
package com.ellelix.collaboration.activity.monthplan;

import com.ellelix.collaboration.activity.CommonAddInitDataActivity;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.InitListDataBean;
import com.ellelix.collaboration.utils.LogUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 月工作反馈维护页面。主要针对调用该界面时，动态隐藏或者显示字段
 */

public class PlanFeedbackMntActivity extends CommonAddInitDataActivity {

    /**
     * Form items captured by property path. Each stays null if no item with that path was passed
     * in, and a later item with the same path replaces the earlier one.
     */
    private InitDataBean scheduleStatusBean = null;
    private InitDataBean realEndDateBean = null;
    private InitDataBean expectedEndDateBean = null;
    private InitDataBean delayClassifyBean = null;
    private InitDataBean delayReasonBean = null;
    private InitDataBean remedialMeasureBean = null;

    @Override
    public void beforeDisplayLineTab(InitListDataBean.AddInfoBean.LinesBean linesBean) {

    }

    /**
     * Takes one form item at a time and only records references. Paths must match exactly,
     * including the spellings expecteEndDate and delayReasonClassfiy. realStartDate is matched but
     * not stored.
     */
    @Override
    public void initNoHiddenDataBefore(InitDataBean initDataBean) {
        // 进度状态：
        // a.如果选状态 1，3,5,7, 预计结束日期隐藏,延迟分类、原因、措施字段隐藏
        // b.如果是 2/6,则实际结束日期隐藏、延误填写项开放显示
        if ("scheduleStatus".equals(initDataBean.getPropertyPath())) {
            this.scheduleStatusBean = initDataBean;
        } else if ("realStartDate".equals(initDataBean.getPropertyPath())) {

        } else if ("realEndDate".equals(initDataBean.getPropertyPath())) {
            this.realEndDateBean = initDataBean;
        } else if ("expecteEndDate".equals(initDataBean.getPropertyPath())) {
            this.expectedEndDateBean = initDataBean;
        }else if ("delayReasonClassfiy".equals(initDataBean.getPropertyPath())) {
            this.delayClassifyBean = initDataBean;
        }else if ("delayReason".equals(initDataBean.getPropertyPath())) {
            this.delayReasonBean = initDataBean;
        }else if ("remedialMeasure".equals(initDataBean.getPropertyPath())) {
            this.remedialMeasureBean = initDataBean;
        }
    }

    @Override
    public void loadDataFinish(List<InitDataBean> list) {
        // The superclass handling runs first, then the status rules are applied once using the
        // captured scheduleStatus item.
        super.loadDataFinish(list);
        progressStatusChange(this.scheduleStatusBean);
    }

    public void progressStatusChange(InitDataBean initDataBean){
        InitDataBean vo11 =  this.expectedEndDateBean;
        InitDataBean vo12 =  this.realEndDateBean;
        InitDataBean vo13 =  this.delayClassifyBean;
        InitDataBean vo14 =  this.delayReasonBean;
        InitDataBean vo15 =  this.remedialMeasureBean;

        // Does nothing unless both date items and the status item exist. Both dates are first
        // reset to type 3, so a later status change undoes the effect of an earlier branch. For a
        // value outside 1, 2, 3, 5, 6 and 7, such as "4", both dates stay at 3 and the delay items
        // are left unchanged.
        if(vo11!=null && vo12!=null && initDataBean!=null){
            vo11.setMuicomponentTypeCon(Short.valueOf("3"));
            vo12.setMuicomponentTypeCon(Short.valueOf("3"));

            LogUtil.logWarn("进度状态", initDataBean.getAddInfo().getValue());

            // Example: status "5" clears value and valueString of the expected end date and the
            // three delay items and sets their type to -1. The real end date keeps type 3.
            if("1".equals(initDataBean.getAddInfo().getValue())||
                    "3".equals(initDataBean.getAddInfo().getValue())||
                    "5".equals(initDataBean.getAddInfo().getValue())||
                    "7".equals(initDataBean.getAddInfo().getValue())){
                if(vo11!=null){
                    vo11.getAddInfo().setValue("");
                    vo11.getAddInfo().setValueString("");
                    vo11.setMuicomponentTypeCon(Short.valueOf("-1"));
                }
                if(vo13!=null){
                    vo13.getAddInfo().setValue("");
                    vo13.getAddInfo().setValueString("");
                    vo13.setMuicomponentTypeCon(Short.valueOf("-1"));
                }
                if(vo14!=null){
                    vo14.getAddInfo().setValue("");
                    vo14.getAddInfo().setValueString("");
                    vo14.setMuicomponentTypeCon(Short.valueOf("-1"));
                }
                if(vo15!=null){
                    vo15.getAddInfo().setValue("");
                    vo15.getAddInfo().setValueString("");
                    vo15.setMuicomponentTypeCon(Short.valueOf("-1"));
                }
            }else if("2".equals(initDataBean.getAddInfo().getValue()) || "6".equals(initDataBean.getAddInfo().getValue())){
                if(vo12!=null){
                    vo12.getAddInfo().setValue("");
                    vo12.getAddInfo().setValueString("");
                    vo12.setMuicomponentTypeCon(Short.valueOf("-1"));
                }
                if(vo13!=null){
                    vo13.setMuicomponentTypeCon(Short.valueOf("2"));
                }
                if(vo14!=null){
                    vo14.setMuicomponentTypeCon(Short.valueOf("9"));
                }
                if(vo15!=null){
                    vo15.setMuicomponentTypeCon(Short.valueOf("9"));
                }
            }

            // A single notifyDataSetChanged on the expected end date item's adapter, when one is
            // attached, redraws the list after all items have changed.
            if(vo11.getAdapter()!=null){
                vo11.getAdapter().notifyDataSetChanged();
            }

        }
    }

    @Override
    public void beforeSaveInitData(InitDataBean beanFinal) {

    }

    @Override
    public void beforeSaveVO(JSONObject values) {

    }

    @Override
    public JSONObject createValueObject() {
        return null;
    }

    @Override
    public JSONObject createDetailValueObject(String id) {
        return null;
    }

    @Override
    public void afterInitDataItemChangeListener(List list, InitDataBean initDataBean) {
        if ("scheduleStatus".equals(initDataBean.getPropertyPath())) {
            progressStatusChange(initDataBean);
        }
    }
}
