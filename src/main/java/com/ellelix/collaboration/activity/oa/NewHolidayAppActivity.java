/*
 * A leave application form built on CommonAddInitDataActivity. initNoHiddenDataBefore keeps
 * references to the named fields. After loading, and whenever the leave type changes, it asks the
 * findHolidaySettings service for the settings of the current staff, leave type and company.
 * onRequestSuccess copies the returned totals into bYearTotalDays and yearTotalDays and stores
 * controlType. The "days" values of all detail lines are summed into appDays whenever one changes
 * or a line is removed. saveVO compares bYearTotalDays − yearTotalDays − appDays against
 * controlType to decide whether to block, ask, or save. An optional "currnetOprDate" extra presets
 * the dates of new detail lines and limits creation to one line.
 */
package com.ellelix.collaboration.activity.oa;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import app.api.OnMyClickListener;

import com.ellelix.collaboration.activity.CommonAddInitDataActivity;
import com.ellelix.collaboration.activity.user.StaffQueryActivity;
import com.ellelix.collaboration.adapter.CustomerAddAdapter3;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.HolidayDayBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.InitListDataBean;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.weight.ClearCacheDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewHolidayAppActivity extends CommonAddInitDataActivity {
    /**
     * Read from the "currnetOprDate" intent extra. When present, it is split on "-" with the year
     * first and the month second.
     */
    private String currentOprDate = null;
    private InitDataBean bYearTotalDaysBean = null;
    private InitDataBean yearTotalDaysBean = null;
    private InitDataBean positionBean = null;
    private InitDataBean appManBean = null;
    /**
     * The field the user last tapped. onActivityResult checks it to decide whether a staff pick
     * belongs to appMan.
     */
    private InitDataBean currentClickedBean = null;
    private InitDataBean departmentBean;
    private InitDataBean appDaysBean = null;
    private InitDataBean appTypeBean = null;
    private InitDataBean companyBean;
    /**
     * Starts as an empty bean so it can be passed as the reply type to invokeService. It is
     * replaced by the reply object in onRequestSuccess.
     */
    private HolidayDayBean holidayDayBean = new HolidayDayBean();
    /**
     * Null until the first settings reply. While it is null, saveVO matches neither "1" nor "2"
     * and saves without a balance check.
     */
    private String controlType = null;


    /**
     * 监听元素的变化
     */
    @Override
    public void afterInitDataItemChangeListener(List initDataList, InitDataBean initDataItem) {
        // super runs first so the base class handles the change before the leave-specific
        // recalculation.
        super.afterInitDataItemChangeListener(initDataList, initDataItem);
        boolean isType = "appType".equals(initDataItem.getPropertyPath());
        // A new leave type means different balances, so the settings are fetched again. appMan,
        // appType and company must all have been captured, because their values are read without
        // null checks. The reply arrives through handler in onRequestSuccess.
        if (isType) {
            JSONArray array = new JSONArray();
            JSONObject json = new JSONObject();
            JsonHelper.putObject(json, "staff", appManBean.getAddInfo().getValue());
            JsonHelper.putObject(json, "leaveType", appTypeBean.getAddInfo().getValue());
            JsonHelper.putObject(json, "company", companyBean.getAddInfo().getValue());
            array.put(json);
            ServiceRequests.invokeService(this, "findHolidaySettings", array, holidayDayBean, handler);
        }
        boolean isDays = "days".equals(initDataItem.getPropertyPath());
        if (isDays) {
            float a = 0;
            // The key set is copied so that "base" can be removed without changing initDataMaps.
            // The remaining keys each name one detail line, whose fields are mapped by property
            // path.
            Set<String> keys = new java.util.HashSet<>(initDataMaps.keySet());
            keys.remove("base");
            for (String key : keys) {
                // Every detail line must have a "days" field. Empty values are skipped and the
                // rest are parsed as float. For example, "1", "0.5" and "" add up to 1.5.
                InitDataBean daysItem = (InitDataBean) initDataMaps.get(key).get("days");
                if (!TextUtils.isEmpty(daysItem.getAddInfo().getValue())) {
                    a = a + Float.valueOf(daysItem.getAddInfo().getValue());
                }
            }
            if (appDaysBean != null) {
                // The total is stored as both value and display text, so 1.5 becomes "1.5".
                appDaysBean.getAddInfo().setValue(String.valueOf(a));
                appDaysBean.getAddInfo().setValueString(String.valueOf(a));
            }
            if (appDaysBean.getAdapter() != null) {
                appDaysBean.getAdapter().notifyDataSetChanged();
            }

        }
    }

    @Override
    protected int getLayoutId() {
        // Used as an early hook to read the launch date. The base layout is returned unchanged.
        currentOprDate = getIntent().getStringExtra("currnetOprDate");
        return super.getLayoutId();
    }

    @Override
    public void beforeDisplayLineTab(InitListDataBean.AddInfoBean.LinesBean addInfo) {
        super.beforeDisplayLineTab(addInfo);
    }

    @Override
    public void beforeSaveInitData(InitDataBean initDataItem) {
        super.beforeSaveInitData(initDataItem);
    }


    @Override
    public void beforeSaveVO(JSONObject saveValue) {
        super.beforeSaveVO(saveValue);
    }


    @Override
    public JSONObject createDetailValueObject(String detailPath) {
        LogUtil.logWarn("currnetOprDate", currentOprDate);
        // Builds on the base class's detail object instead of a fresh one.
        JSONObject jsonObject = super.createDetailValueObject(detailPath);
        if (TextUtils.isEmpty(currentOprDate)) {
            // Calendar.MONTH is zero-based, so 1 is added to give months 1 to 12.
            Calendar calendar = Calendar.getInstance();
            JsonHelper.putObject(jsonObject, "year", calendar.get(Calendar.YEAR));
            JsonHelper.putObject(jsonObject, "month", calendar.get(Calendar.MONTH) + 1);

        } else {
            // Year and month are the first two parts of the date, kept as strings.
            String[] date = currentOprDate.split("-");
            JsonHelper.putObject(jsonObject, "year", date[0]);
            JsonHelper.putObject(jsonObject, "month", date[1]);

            // A given day D presets the line to "D 09:00:00" through "D 18:00:00".
            JsonHelper.putObject(jsonObject, "beginDate", currentOprDate + " 09:00:00");
            JsonHelper.putObject(jsonObject, "endDate", currentOprDate + " 18:00:00");

        }


        return jsonObject;

    }


    @Override
    public JSONObject createValueObject() {
        return super.createValueObject();

    }


    /**
     * 新增明细行的时候创建
     */
    @Override
    public int getCreateDetailLineCount(String detailPath) {
        // Opening with a given date creates exactly one detail line, since that line is already
        // filled for that day.
        if (!TextUtils.isEmpty(currentOprDate)) {
            return 1;
        }
        return super.getCreateDetailLineCount(detailPath);
    }

    @Override
    public void initNoHiddenDataBefore(InitDataBean initDataBean) {
        // Each captured field is matched by exact property path. A field with any other path is
        // ignored.
        if ("department".equals(initDataBean.getPropertyPath())) {
            departmentBean = initDataBean;
        } else if ("position".equals(initDataBean.getPropertyPath())) {
            positionBean = initDataBean;
        } else if ("appDays".equals(initDataBean.getPropertyPath())) {
            appDaysBean = initDataBean;
        } else if ("appType".equals(initDataBean.getPropertyPath())) {
            appTypeBean = initDataBean;
        } else if ("appMan".equals(initDataBean.getPropertyPath())) {
            appManBean = initDataBean;
        } else if ("bYearTotalDays".equals(initDataBean.getPropertyPath())) {
            bYearTotalDaysBean = initDataBean;
        } else if ("yearTotalDays".equals(initDataBean.getPropertyPath())) {
            yearTotalDaysBean = initDataBean;
        } else if ("company".equals(initDataBean.getPropertyPath())) {
            companyBean = initDataBean;
        }
    }

    @Override
    public void loadDataFinish(List<InitDataBean> c) {
        // After the base load completes, the settings are requested once with the initial staff,
        // leave type and company, so the totals show before the user changes anything.
        super.loadDataFinish(c);
        JSONArray array = new JSONArray();
        JSONObject json = new JSONObject();
        JsonHelper.putObject(json, "staff", appManBean.getAddInfo().getValue());
        JsonHelper.putObject(json, "leaveType", appTypeBean.getAddInfo().getValue());
        JsonHelper.putObject(json, "company", companyBean.getAddInfo().getValue());
        array.put(json);
        ServiceRequests.invokeService(this, "findHolidaySettings", array, holidayDayBean, handler);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logWarn("onActivityResult" + (requestCode == StaffQueryActivity.STAFFQUERYREQUESTCODE && data != null && data.getExtras() != null), (currentClickedBean == null ? null : currentClickedBean.getPropertyPath()) + "--" + resultCode);
        if (requestCode == StaffQueryActivity.STAFFQUERYREQUESTCODE && data != null && data.getExtras() != null) {
            // A staff pick is applied only when the last tapped field was appMan. Picks made for
            // other fields are left to super.
            boolean defaultIsStaff = currentClickedBean != null && "appMan".equals(currentClickedBean.getPropertyPath());
            if (defaultIsStaff) {
                StaffBean s = (StaffBean) data.getSerializableExtra("staff");
                if (s != null) {
                    currentClickedBean.getAddInfo().setValue(s.getOid());
                    currentClickedBean.getAddInfo().setValueString(s.getName());
                    LogUtil.logWarn("onActivityResult", s.getName());
                    // The department and position fields are overwritten only when the staff has a
                    // value object. A missing department or position clears its field to empty
                    // strings.
                    if (s.getAddInfo().getValueObject() != null) {
                        BaseVO department = s.getAddInfo().getValueObject().getDepartment();
                        BaseVO firmPosition = s.getAddInfo().getValueObject().getFirmPosition();
                        if (departmentBean != null) {
                            departmentBean.getAddInfo().setValue(department == null ? "" : department.getOid());
                            departmentBean.getAddInfo().setValueString(department == null ? "" : department.getName());
                        }
                        if (positionBean != null) {
                            positionBean.getAddInfo().setValue(firmPosition == null ? "" : firmPosition.getOid());
                            positionBean.getAddInfo().setValueString(firmPosition == null ? "" : firmPosition.getName());
                        }
                    }
                    if (departmentBean != null && departmentBean.getAdapter() != null) {
                        departmentBean.getAdapter().notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * 点击元素的回调
     */
    @Override
    public void onCurrentClickInitDataBean(CustomerAddAdapter3 customerAddAdapter, InitDataBean initDataBean) {
        LogUtil.logWarn("onCurrentClickInitDataBean点击的是" + initDataBean.getPropertyPath(), customerAddAdapter.toString());
        // Stores every tapped field, not only staff fields.
        currentClickedBean = initDataBean;
    }


    @Override
    public void onRequestSuccess(Message msg) {
        super.onRequestSuccess(msg);
        // Only replies of type HolidayDayBean are handled here. Any other reply gets only the base
        // handling.
        if (msg.obj instanceof HolidayDayBean) {
            holidayDayBean = (HolidayDayBean) msg.obj;
            if (bYearTotalDaysBean != null) {
                // The totals are copied as both value and display text.
                bYearTotalDaysBean.getAddInfo().setValue(holidayDayBean.getResult().getBYearTotalDays());
                bYearTotalDaysBean.getAddInfo().setValueString(holidayDayBean.getResult().getBYearTotalDays());
            }

            if (yearTotalDaysBean != null) {
                yearTotalDaysBean.getAddInfo().setValue(holidayDayBean.getResult().getYearTotalDays());
                yearTotalDaysBean.getAddInfo().setValueString(holidayDayBean.getResult().getYearTotalDays());
                // The adapter is set when the row is first shown; controlType must be kept either way.
                if (yearTotalDaysBean.getAdapter() != null) yearTotalDaysBean.getAdapter().notifyDataSetChanged();
            }
            // Overwritten by every settings reply, so the latest leave type's control mode applies
            // at save time.
            controlType=holidayDayBean.getResult().getControlType();
        }

    }

    /**
     * 删除元素的时候计算
     */
    @Override
    public void removeDetail(String detailPath, InitListDataBean.ResultBean subItem) {
        super.removeDetail(detailPath, subItem);
        // super runs first. The removed line's oid is then skipped explicitly, so the total
        // excludes that line whether or not it is still in initDataMaps.
        Set<String> keys = new java.util.HashSet<>(initDataMaps.keySet());
        keys.remove("base");
        if (keys != null) {
            float a = 0;
            for (String key : keys) {
                if (key.equals(subItem.getOid())) {
                    continue;
                }
                InitDataBean daysItem = (InitDataBean) initDataMaps.get(key).get("days");
                if (!TextUtils.isEmpty(daysItem.getAddInfo().getValue())) {
                    a = a + Float.valueOf(daysItem.getAddInfo().getValue());
                }
            }
            if (appDaysBean != null) {
                appDaysBean.getAddInfo().setValue(String.valueOf(a));
                appDaysBean.getAddInfo().setValueString(String.valueOf(a));
            }
            if (appDaysBean.getAdapter() != null) {
                appDaysBean.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * 保存的时候还要判断剩余日期
     */
    @Override
    public void saveVO() {
        // A null value counts as 0, and a non-null value must parse as a float. The remainder is
        // sup = bYearTotalDays − yearTotalDays − appDays. For example, 10 − 7 − 4 = −1.
        float userDays = 0.00f, totalDays, bDays, sup;
        userDays = yearTotalDaysBean.getAddInfo().getValue() == null ? 0.00f : Float.valueOf(yearTotalDaysBean.getAddInfo().getValue());
        totalDays = bYearTotalDaysBean.getAddInfo().getValue() == null ? 0.00f : Float.valueOf(bYearTotalDaysBean.getAddInfo().getValue());
        bDays = appDaysBean.getAddInfo().getValue() == null ? 0.00f : Float.valueOf(appDaysBean.getAddInfo().getValue());
        sup = totalDays - userDays - bDays;
        LogUtil.logWarn("total:" + totalDays + "sup:" + sup, "user:" + userDays + "---b" + bDays+"controlType:"+controlType);
        // With a negative remainder, controlType "1" shows a toast and does not save. "2" asks in
        // a dialog. Any other value, or a remainder of zero or more, saves directly.
        if (sup <0 && "1".equals(controlType)) {
            AppUiUtils.showToast("当前可用请假天数小于0，请核实!", this);
            return;
        } else if (sup<0 && "2".equals(controlType)) {
            ClearCacheDialog s= new ClearCacheDialog(this, "当前可用请假天数小于0，是否继续!", "保存", "取消");
            s.setClickListener(new OnMyClickListener() {
                @Override
                public void onMyClick(View v) {
                    // Calls the base saveVO from inside the listener, which skips this override so
                    // the balance check does not run again.
                    NewHolidayAppActivity.super.saveVO();
                }
            });
            s.show();
        } else {
            super.saveVO();

        }

    }


}
