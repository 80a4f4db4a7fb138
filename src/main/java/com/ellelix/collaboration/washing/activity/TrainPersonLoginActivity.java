/*
 * Login screen for training staff that takes a unit name, a person's name and an ID card number,
 * then signs them in through two chained server calls. A tap on the login button validates the
 * fields and posts a service call with serviceCode login. onRequestSuccess stores the session id
 * from its LoginInfoBean reply and calls trainPersonLogin. That second call sends the entered
 * fields with the session id, and its DelImageResultBean reply either opens
 * ConstructionProjectRegisterActivity or shows the server's message. Unit and name are saved in
 * preferences so initView can prefill them the next time.
 */
package com.ellelix.collaboration.washing.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.api.ServerConfig;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base3Activity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.LoginInfoBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.IdCardUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.LoadingDialog;
import com.tencent.bugly.beta.Beta;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

public class TrainPersonLoginActivity extends Base3Activity {
    TextView titleLeft;
    AutoLinearLayout titleLeftlinear;
    TextView titleText;
    TextView titleRight;
    AutoLinearLayout titleRightlinear;
    View titleLine;
    EditText unitTv;
    EditText nameTv;
    EditText identificationTv;
    TextView loginTv;
    /**
     * Passed to the second POST and replaced by the reply object in onRequestSuccess.
     */
    private DelImageResultBean trainPersonResult = new DelImageResultBean();
    private ErrorInfoBean errorInfo = new ErrorInfoBean();
    /**
     * Passed to the first POST; replaced by the reply, whose session id is then saved.
     */
    private LoginInfoBean loginInfo = new LoginInfoBean();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_person_login;
    }

    @Override
    protected void initView() {
        titleText.setText("登录");

        // Only unit and name are restored from preferences; the ID number is not filled in here.
        unitTv.setText(PrefUtils.getString(this,"trainPersonUnit",""));
        nameTv.setText(PrefUtils.getString(this,"trainPersonName",""));

        // Asks the Bugly Beta module for an upgrade check, with both flags false, each time this
        // screen initialises.
        Beta.checkUpgrade(false, false);
    }

    @Override
    protected void afterInitView() {
    }

    @Override
    public void onRequestSuccess(Message msg) {
        if (msg.obj instanceof DelImageResultBean) {
            trainPersonResult = (DelImageResultBean) msg.obj;
            // On success the stored register project is reset to empty and the company oid from
            // the reply is saved before ConstructionProjectRegisterActivity starts. This activity
            // is not finished, so going back returns here.
            if(trainPersonResult.getResult().isSuccess()){
                PrefUtils.putString(this,"trainPersonRegisterProject","");
                PrefUtils.putString(this,"trainPersonCompany",trainPersonResult.getResult().getCompanyOid());
                startActivity(new Intent(this,ConstructionProjectRegisterActivity.class));

            }
            else {
                AppUiUtils.showToast(trainPersonResult.getResult().getMsg(), this);
            }

        }
        else if(msg.obj instanceof LoginInfoBean){
            loginInfo = (LoginInfoBean) msg.obj;
            // The session id must be stored first, because trainPersonLogin reads it back from
            // preferences for its request.
            PrefUtils.saveSessionId(this,loginInfo.getSessionID());
            trainPersonLogin();

        }
    }

    @Override
    public void onRequestFail(Message msg) {
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.loginTv:

                // Checks run in order: name, unit, ID presence, then ID format. The first failure
                // shows one toast and returns without sending anything.
                if(TextUtils.isEmpty(nameTv.getText())){
                    AppUiUtils.showToast("姓名不能为空,请核实!", this);
                    return;
                }
                if(TextUtils.isEmpty(unitTv.getText())){
                    AppUiUtils.showToast("单位名称不能为空,请核实!", this);
                    return;
                }
                if(TextUtils.isEmpty(identificationTv.getText())){
                    AppUiUtils.showToast("身份证号码不能为空,请核实!", this);
                    return;
                }
                // The format check runs only after the field is known to be non-empty.
                if(!IdCardUtils.isValidIdCard(identificationTv.getText().toString())){
                    AppUiUtils.showToast("身份证号码不合规范,请核查!", this);
                    return;
                }

                // The endpoint is the fixed base URL plus the server address held in preferences;
                // trainPersonLogin posts to the same path.
                RequestParams params = new RequestParams(ServerConfig.baseUrl + PrefUtils.getServerAddress(this) + "/ws/wadl/message/invoke");
                JSONArray jsonArray = new JSONArray();
                jsonArray.put("admin");
                jsonArray.put("trainPersonLogin");

                // This first call uses fixed parameters and none of the entered fields. The
                // entered fields are sent by trainPersonLogin once a session id exists.
                JSONObject jsonObject = new JSONObject();
                JsonHelper.putString(jsonObject, "serviceCode", "login");
                JsonHelper.putArray(jsonObject, "serviceParamList", jsonArray);
                // The request body carries the account's password, so only the service code is logged
                LogUtil.logWarn(TrainPersonLoginActivity.class.toString(), jsonObject.optString("serviceCode"));
                try {
                    params.setRequestBody(new StringBody(jsonObject.toString(), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                params.setAsJsonContent(true);
                // 显示对话框
                ServiceRequests.initProgressDialog(this);
                // progressDialog is a shared static field, so it is read only after
                // initProgressDialog and shown only if it was set.
                LoadingDialog dialog = ServiceRequests.progressDialog;
                if (dialog != null)
                    dialog.show();
                // 提交请求
                BaseApplication.POST(params, loginInfo, errorInfo, handler);

                break;
            // The back area closes the screen without sending any request.
            case R.id.title_leftlinear:
                finish();
                break;
        }
    }

    /**
     * Sends the entered name, unit and ID number, with the saved session id, as a trainPersonLogin
     * service call. onRequestSuccess handles its DelImageResultBean reply.
     */
    public void trainPersonLogin() {
        RequestParams params = new RequestParams(ServerConfig.baseUrl + PrefUtils.getServerAddress(this) + "/ws/wadl/message/invoke");

        JSONObject jsonObject = new JSONObject();
        JsonHelper.putObject(jsonObject, "name", nameTv.getText());
        JsonHelper.putObject(jsonObject, "unitName", unitTv.getText());
        JsonHelper.putObject(jsonObject, "id", identificationTv.getText());

        // These preferences are written before the reply arrives, so they keep the entered values
        // even if the login is rejected. staffOid is reset to empty.
        PrefUtils.putString(this,"trainPersonId",identificationTv.getText().toString());
        PrefUtils.putString(this,"trainPersonName",nameTv.getText().toString());
        PrefUtils.putString(this,"trainPersonUnit",unitTv.getText().toString());
        PrefUtils.putString(this,"staffOid","");

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(jsonObject);

        // The body wraps a one-element serviceParamList holding the field object, plus the session
        // id saved from the first call.
        JSONObject params2 = new JSONObject();
        JsonHelper.putString(params2, "serviceCode", "trainPersonLogin");
        JsonHelper.putArray(params2, "serviceParamList", jsonArray);
        JsonHelper.putString(params2, "sessionID", PrefUtils.getSessionId(this));
        try {
            params.setRequestBody(new StringBody(params2.toString(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setAsJsonContent(true);
        // 显示对话框
        ServiceRequests.initProgressDialog(this);
        LoadingDialog dialog = ServiceRequests.progressDialog;
        if (dialog != null)
            dialog.show();
        // 提交请求

        BaseApplication.POST(params, trainPersonResult, errorInfo, handler);
    }
}
