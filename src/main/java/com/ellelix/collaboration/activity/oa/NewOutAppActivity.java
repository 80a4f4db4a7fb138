/*
 * An outing application form built on CommonAddInitDataActivity. The "realDays" values of all
 * detail lines are summed into outDays whenever one changes or a line is removed. An optional
 * "currnetOprDate" extra presets the dates of new detail lines and limits creation to one line.
 * When the staff picker returns for the outMan field, a single "staff" result also fills
 * department and position, while a "list" result stores the staff as comma-joined oids and names.
 * setDialogDatas limits the officialOutType choices to the dictionary keys "5" and "6".
 */
package com.ellelix.collaboration.activity.oa;

import android.content.Intent;
import android.text.TextUtils;

import com.ellelix.collaboration.activity.CommonAddInitDataActivity;
import com.ellelix.collaboration.activity.user.StaffQueryActivity;
import com.ellelix.collaboration.adapter.CustomerAddAdapter3;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.InitListDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;

import java.util.Calendar;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * 外出申请
 */
public class NewOutAppActivity extends CommonAddInitDataActivity {


    private InitDataBean departmentBean;
    private String currentOprDate = null;

    private InitDataBean positionBean = null;
    /**
     * Despite its name, this holds whichever field was tapped last, since
     * onCurrentClickInitDataBean stores any field here. onActivityResult applies a staff pick only
     * if this field's path is "outMan".
     */
    private InitDataBean outManBean = null;
    private InitDataBean outDaysBean = null;

    /**
     * 监听元素的变化
     */
    @Override
    public void afterInitDataItemChangeListener(List initDataList, InitDataBean initDataItem) {

        // super is not called, so only this recalculation runs when a field changes.
        boolean isDays = "realDays".equals(initDataItem.getPropertyPath()) ;
        if (isDays) {
            float a = 0;
            // The key set is copied so that "base" can be removed without changing initDataMaps.
            // Each remaining key is a detail line.
            Set<String> keys = new java.util.HashSet<>(initDataMaps.keySet());
            keys.remove("base");
            for (String key : keys) {
                // Every detail line must have a "realDays" field. Empty values are skipped. For
                // example, "2" and "0.5" add up to "2.5".
                InitDataBean daysItem = (InitDataBean) initDataMaps.get(key).get("realDays");
                if (!TextUtils.isEmpty(daysItem.getAddInfo().getValue())) {
                    a = a + Float.valueOf(daysItem.getAddInfo().getValue());
                }
            }
            if (outDaysBean != null) {
                outDaysBean.getAddInfo().setValue(String.valueOf(a));
                outDaysBean.getAddInfo().setValueString(String.valueOf(a));
            }
            if (outDaysBean != null && outDaysBean.getAdapter() != null) {
                outDaysBean.getAdapter().notifyDataSetChanged();
            }

        }

    }
    @Override
    protected int getLayoutId() {
        // Read here as a side effect. The base layout is returned unchanged.
        currentOprDate = getIntent().getStringExtra("currnetOprDate");
        return super.getLayoutId();
    }

    @Override
    public void beforeSaveInitData(InitDataBean initDataItem) {

    }

    @Override
    public void beforeSaveVO(JSONObject saveValue) {

    }

    @Override
    public JSONObject createDetailValueObject(String detailPath) {
        LogUtil.logWarn("currnetOprDate", currentOprDate);
        // Starts from a fresh object rather than the base class's detail value.
        JSONObject jsonObject = new JSONObject();
        if (TextUtils.isEmpty(currentOprDate)) {
            // Calendar.MONTH is zero-based, so 1 is added.
            Calendar calendar = Calendar.getInstance();
            JsonHelper.putObject(jsonObject, "year", calendar.get(Calendar.YEAR));
            JsonHelper.putObject(jsonObject, "month", calendar.get(Calendar.MONTH) + 1);
        } else {
            // Year and month are the first two parts of the date split on "-". The line is preset
            // to 09:00:00 through 18:00:00 on that date.
            String[] date = currentOprDate.split("-");
            JsonHelper.putObject(jsonObject, "year", date[0]);
            JsonHelper.putObject(jsonObject, "month", date[1]);
            JsonHelper.putObject(jsonObject, "beginDate", currentOprDate + " 09:00:00");
            JsonHelper.putObject(jsonObject, "endDate", currentOprDate + " 18:00:00");

        }
        return jsonObject;

    }


    @Override
    public JSONObject createValueObject() {
        // No global defaults are preset for this form.
        return new JSONObject();

    }


    /**
     * 新增明细行的时候创建
     */
    @Override
    public int getCreateDetailLineCount(String detailPath) {
        // Opening with a given date creates a single detail line.
        if (!TextUtils.isEmpty(currentOprDate)) {
            return 1;
        }
        return super.getCreateDetailLineCount(detailPath);
    }

    /**
     * 功能描述：同步执行各个表单项加载后可能要处理的某种值
     * 重点关注：initDataItem.getPropertyPath()
     */
    @Override
    public void initNoHiddenDataBefore(InitDataBean initDataBean) {
        // outMan is not captured here. It is taken from the last tapped field instead.
        if ("department".equals(initDataBean.getPropertyPath())) {
            departmentBean = initDataBean;
        } else if ("position".equals(initDataBean.getPropertyPath())) {
            positionBean = initDataBean;
        } else if("outDays".equals(initDataBean.getPropertyPath())) {
            outDaysBean=initDataBean;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == StaffQueryActivity.STAFFQUERYREQUESTCODE && data != null && data.getExtras() != null) {
            boolean defaultIsStaff = outManBean != null && "outMan".equals(outManBean.getPropertyPath());
            if (defaultIsStaff) {
                // A single pick arrives in the "staff" extra. When that is absent, the "list"
                // extra holds a multiple selection.
                StaffBean s = (StaffBean) data.getSerializableExtra("staff");
                if (s != null) {
                    outManBean.getAddInfo().setValue(s.getOid());
                    outManBean.getAddInfo().setValueString(s.getName());
                    LogUtil.logWarn("onActivityResult", s.getName());
                    // Department and position are overwritten only when the staff has a value
                    // object. A missing department or position clears its field to empty strings.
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
                } else {
                    // 多选员工：拼接 oid 与名称
                    List<StaffBean> list = (List<StaffBean>) data.getSerializableExtra("list");
                    if (list != null) {
                        StringBuilder a = new StringBuilder();
                        StringBuilder b = new StringBuilder();
                        for (StaffBean staffBean : list) {
                            a.append(staffBean.getOid());
                            a.append(",");
                            b.append(staffBean.getName());
                            b.append(",");


                        }
                        // The trailing comma is dropped with substring. An empty list leaves the
                        // field as it was.
                        if (a.length() > 0) {
                            outManBean.getAddInfo().setValue(a.substring(0, a.length() - 1));
                            outManBean.getAddInfo().setValueString(b.substring(0, b.length() - 1));
                            outManBean.getAdapter().notifyDataSetChanged();
                        }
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
        // Stores every tapped field, so a later staff result is applied only if the last tap was
        // outMan.
        outManBean = initDataBean;
    }


    /**
     * 删除元素的时候计算
     */
    @Override
    public void removeDetail(String detailPath, InitListDataBean.ResultBean subItem) {
        super.removeDetail(detailPath, subItem);
        // super runs first. The removed line's oid is then skipped, so the total excludes that
        // line even if it is still in initDataMaps.
        Set<String> keys = new java.util.HashSet<>(initDataMaps.keySet());
        keys.remove("base");
        if (keys != null) {
            float a = 0;
            for (String key : keys) {
                if (key.equals(subItem.getOid())) {
                    continue;
                }
                InitDataBean daysItem = (InitDataBean) initDataMaps.get(key).get("realDays");
                if (!TextUtils.isEmpty(daysItem.getAddInfo().getValue())) {
                    a = a + Float.valueOf(daysItem.getAddInfo().getValue());
                }
            }
            if (outDaysBean != null) {
                outDaysBean.getAddInfo().setValue(String.valueOf(a));
                outDaysBean.getAddInfo().setValueString(String.valueOf(a));
            }
            if (outDaysBean != null && outDaysBean.getAdapter() != null) {
                outDaysBean.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * 添加细粒度字典处理
     */
    @Override
    public void setDialogDatas(InitDataBean initDataBean, List list, KeyValueBean dictsBean) {
        LogUtil.logWarn("setDialogDatas:"+initDataBean.getPropertyPath(), dictsBean.getValue()+"--"+dictsBean.getKey());
        // Each call decides whether one dictionary entry joins the list. For officialOutType only
        // keys "5" and "6" are kept, while every other field keeps all entries.
        if ("officialOutType".equals(initDataBean.getPropertyPath())) {
            if("5".equals(dictsBean.getKey())|| "6".equals(dictsBean.getKey())) {
                list.add(dictsBean);
            }
        } else {
            list.add(dictsBean);
        }
    }

    @Override
    public void beforeDisplayLineTab(InitListDataBean.AddInfoBean.LinesBean addInfo) {

    }
}
