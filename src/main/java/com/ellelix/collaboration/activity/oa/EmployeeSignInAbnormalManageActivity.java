/*
 * A form for recording an attendance sign-in exception, built on CommonAddInitDataActivity. Global
 * values come from the "year", "month" and "day" intent extras, and each new detail line starts
 * with signInStatus "8". As fields are initialised, initNoHiddenDataBefore keeps references to the
 * department, firmPosition and signInStaff fields. When the staff picker returns, onActivityResult
 * writes the chosen staff into signInStaff and fills department and firmPosition from that staff's
 * value object. The remaining hooks are empty.
 */
package com.ellelix.collaboration.activity.oa;

import android.content.Intent;

import com.ellelix.collaboration.activity.CommonAddInitDataActivity;
import com.ellelix.collaboration.activity.user.StaffQueryActivity;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.InitListDataBean;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.utils.JsonHelper;

import java.util.List;

import org.json.JSONObject;

/**
 * 考勤异常单
 */
public class EmployeeSignInAbnormalManageActivity extends CommonAddInitDataActivity {
    /**
     * Filled by initNoHiddenDataBefore and null until a field with the matching path is
     * initialised, so every use checks for null first.
     */
    private InitDataBean firmPositionBean = null;
    private InitDataBean signInStaffBean = null;
    private InitDataBean departmentBean;

    /**
     * 表单额外的详细信息
     */
    @Override
    public JSONObject createDetailValueObject(String detailPath) {
        // detailPath is ignored, so every detail section gets the same default of the string "8".
        JSONObject jsonObject = new JSONObject();
        JsonHelper.putObject(jsonObject, "signInStatus", "8");
        return jsonObject;
    }


    /**
     * 背景值 全局
     */
    @Override
    public JSONObject createValueObject() {
        JSONObject jsonObject = new JSONObject();
        // All three are read as String extras and stored as they are. A missing extra gives null,
        // which is what gets passed to putObject.
        JsonHelper.putObject(jsonObject, "year", getIntent().getStringExtra("year"));
        JsonHelper.putObject(jsonObject, "month", getIntent().getStringExtra("month"));
        JsonHelper.putObject(jsonObject, "day", getIntent().getStringExtra("day"));
        return jsonObject;

    }


    @Override
    public void initNoHiddenDataBefore(InitDataBean initDataBean) {
        // Matching is by property path. If a later field has the same path, it replaces the stored
        // reference.
        if ("department".equals(initDataBean.getPropertyPath())) {
            departmentBean = initDataBean;
        } else if ("firmPosition".equals(initDataBean.getPropertyPath())) {
            firmPositionBean = initDataBean;
        } else if ("signInStaff".equals(initDataBean.getPropertyPath())) {
            signInStaffBean = initDataBean;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code StaffQueryActivity.STAFFQUERYREQUESTCODE that carry extras
        // are handled. The chosen staff is read from the "staff" extra.
        if (requestCode == StaffQueryActivity.STAFFQUERYREQUESTCODE && data != null && data.getExtras() != null) {
            // The result is applied only if a signInStaff field was captured during
            // initialisation. Otherwise the picked staff is discarded.
            boolean isSignIn = signInStaffBean != null && "signInStaff".equals(signInStaffBean.getPropertyPath());
            if (isSignIn) {
                StaffBean s = (StaffBean) data.getSerializableExtra("staff");
                if (s != null) {
                    signInStaffBean.getAddInfo().setValue(s.getOid());
                    signInStaffBean.getAddInfo().setValueString(s.getName());
                    // Department and position are touched only when the staff carries a value
                    // object. Inside this branch, a null department or position clears its field
                    // to empty strings instead of keeping the old value.
                    if (s.getAddInfo().getValueObject() != null) {
                        BaseVO department = s.getAddInfo().getValueObject().getDepartment();
                        BaseVO firmPosition = s.getAddInfo().getValueObject().getFirmPosition();
                        if (departmentBean != null) {
                            departmentBean.getAddInfo().setValue(department == null ? "" : department.getOid());
                            departmentBean.getAddInfo().setValueString(department == null ? "" : department.getName());
                        }
                        if (firmPositionBean != null) {
                            firmPositionBean.getAddInfo().setValue(firmPosition == null ? "" : firmPosition.getOid());
                            firmPositionBean.getAddInfo().setValueString(firmPosition == null ? "" : firmPosition.getName());
                        }
                    }
                    // Only the department field's adapter is notified, and only when one is
                    // attached. This runs even when the value object was null.
                    if (departmentBean != null && departmentBean.getAdapter() != null) {
                        departmentBean.getAdapter().notifyDataSetChanged();
                    }
                }
            }
        }
    }


    /**
     * These overrides, and the ones below that have empty bodies, do not call super, so those
     * hooks do nothing for this form.
     */
    @Override
    public void afterInitDataItemChangeListener(List initDataList, InitDataBean initDataItem) {

    }

    @Override
    public boolean isLineAddButtonDisplay(InitListDataBean.AddInfoBean.LinesBean linesBean) {
        return super.isLineAddButtonDisplay(linesBean);
    }

    @Override
    public void beforeSaveInitData(InitDataBean initDataItem) {

    }

    @Override
    public void beforeSaveVO(JSONObject saveValue) {

    }

    @Override
    public void beforeDisplayLineTab(InitListDataBean.AddInfoBean.LinesBean addInfo) {

    }
}
