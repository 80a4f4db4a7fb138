/*
 * Screen for looking up a construction project by voucher ID, by project name or from a scanned QR
 * code, with a radio choice between two company codes. Lookups go through ServiceRequests with the
 * activity's handler and buildApplyResult. onRequestSuccess fills the form from a
 * BuildApplyResultBean and stores the project oid in preferences under trainPersonRegisterProject.
 * loginTv requires that oid before it opens OnlineTrainActivity. The back key exits only on a
 * second press within two seconds; the exit clears isLogin and closes all activities after a
 * one-second delay.
 */
package com.ellelix.collaboration.washing.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelix.collaboration.utils.ScanHelper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base3Activity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.QrScanHelper;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.washing.bean.BuildApplyResultBean;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 施工项目登记
 */

public class ConstructionProjectRegisterActivity extends Base3Activity {
    /**
     * Stays true for two seconds after the first back press. A Timer thread resets it.
     */
    boolean exitPending = false;
    /**
     * Passed into every lookup and replaced by the bean delivered on success.
     */
    private BuildApplyResultBean buildApplyResult = new BuildApplyResultBean();

    TextView titleLeft;
    AutoLinearLayout titleLeftlinear;
    TextView titleText;
    TextView titleRight;
    AutoLinearLayout titleRightlinear;
    View titleLine;
    EditText idTv;
    EditText voucherIdTv;
    TextView getApplyTv;
    ImageView scanIv;
    TextView buildUnitTv;
    TextView unit2Tv;
    TextView loginTv;
    /**
     * Holds the latest Timer so the next back press can cancel whatever it has scheduled.
     */
    private Timer timer;
    private java.util.TimerTask exitTask = null;
    RadioGroup companyLinear;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_construction_project_register;
    }

    @Override
    protected void initView() {
        titleLeftlinear.setVisibility(View.INVISIBLE);
        titleText.setText("施工项目登记");
        // If the stored company equals the code below, dongqu is checked. Any other non-empty
        // value checks xiqu, and when nothing is stored neither is checked.
        String company = PrefUtils.getString(this, "trainPersonCompany", null);
        if (!TextUtils.isEmpty(company))
            companyLinear.check("BFPID000000LRW0002".equals(company) ? R.id.dongqu : R.id.xiqu);
    }

    @Override
    protected void afterInitView() {

    }

    @Override
    public void onRequestFail(Message msg) {

    }

    @Override
    public void onRequestSuccess(Message msg) {
        Object body = msg.obj;

        // Any other body, including null, is treated as no match.
        if (body instanceof BuildApplyResultBean) {
            buildApplyResult = ((BuildApplyResultBean) body);
            // The bean must carry a non-null result and value object here.
            BuildApplyResultBean.BuildApplyBean buildApply = buildApplyResult.getResult().getValueObject();
            buildUnitTv.setText(buildApply.getBuildCompany());
            unit2Tv.setText(buildApply.getConstructCompany());
            // voucherIdTv holds the project name, which onViewClicked sends back as projectName.
            voucherIdTv.setText(buildApply.getProjectName());
            idTv.setText(buildApply.getVoucherID());
            // This stored oid is what the loginTv click checks, and it persists beyond this
            // screen.
            PrefUtils.put(this, "trainPersonRegisterProject", buildApply.getOid());
        } else {
            AppUiUtils.showToast("没有找到相对应的数据,请核实!", this);
        }

    }

    @Override
    public void onBackPressed() {
        // This branch runs only after the first press has set timer, so timer is non-null.
        // Cancelling it stops the pending reset. A third press during the one-second delay cancels
        // the exit task and starts the delay again.
        if (exitPending) {//按两次返回键，强制退出程序
            PrefUtils.put(this, "isLogin", false);
            timer.cancel();
            final Timer exitTimer = new Timer();
            exitTask = new java.util.TimerTask() {
                @Override
                public void run() {
                    // This runs on the Timer thread one second later. The isFinishing check skips
                    // the exit if the activity is already closing, and the timer is cancelled
                    // either way so its thread ends.
                    if (!ConstructionProjectRegisterActivity.this.isFinishing()) {
                        cancel();
                        BaseApplication.exitAllActivity();
                        ConstructionProjectRegisterActivity.this.finish();
                    }
                    exitTimer.cancel();
                }
            };
            timer = exitTimer;
            timer.schedule(exitTask, 1000L);
        } else {
            // First press: for example, a second press at 1.5s exits, while one at 2.5s is treated
            // as a new first press.
            Toast.makeText(this, "再点击一次退出!", Toast.LENGTH_SHORT).show();
            exitPending = true;
            final Timer pendingTimer = new Timer();
            exitTask = new java.util.TimerTask() {
                @Override
                public void run() {
                    exitPending = false;
                    pendingTimer.cancel();
                }
            };
            timer = pendingTimer;
            timer.schedule(exitTask, 2000);
        }
    }


    /**
     * @param view textview的点击事件
     */
    public void onViewClicked(View view) {
        // The cases are the four view ids that the ViewBinder wires to this method.
        switch (view.getId()) {
            case R.id.getApply2Tv:
            case R.id.getApplyTv:
                JSONObject params;
                //登记是否需要根据信息编号
                if (TextUtils.isEmpty(idTv.getText())) {
                    params = new JSONObject();
                    JsonHelper.putObject(params, "projectName", voucherIdTv.getText());
                } else {
                    params = new JSONObject();
                    JsonHelper.putObject(params, "voucherID", idTv.getText());
                }
                //选择培训单位，只区分东区西区
                int id = companyLinear.getCheckedRadioButtonId();
                JsonHelper.putString(params, "company", id == R.id.dongqu ? "BFPID000000LRW0002" : "BFPID000000LRW000P");
                ServiceRequests.findValueObjectPageInfoByConds(this, "ConstructionProjectApp", params, buildApplyResult, handler);
                break;
            case R.id.scanIv:
                QrScanHelper.scanQrCode(this, new ScanHelper.ScanResultListener() {
                    @Override
                    public void onScanResult(String s) {
                        // The scanned text must be ClassBean JSON; other content is ignored.
                        InitDataBean.ClassBean classBean;
                        // Malformed text throws a JsonParseException subclass and is ignored.
                        // Empty text gives null and is handled below.
                        try {
                            classBean = new Gson().fromJson(s, InitDataBean.ClassBean.class);
                        } catch (JsonParseException e) {
                            return;
                        }
                        if (classBean == null) {
                            return;
                        }
                        // The scanned classCode and oid become the lookup keys, and the result
                        // arrives in the same way as a typed lookup.
                        ServiceRequests.findValueObjectPageInfoNoProgress(ConstructionProjectRegisterActivity.this, classBean.getClassCode(), classBean.getOid(), buildApplyResult, handler);
                    }
                });
                break;
            case R.id.loginTv:
                // An empty default means the check passes only after a successful lookup has
                // stored an oid, either now or in an earlier session.
                if (!TextUtils.isEmpty(PrefUtils.getString(this, "trainPersonRegisterProject", ""))) {
                    //启动在线培训页面
                    startActivity(new Intent(this, OnlineTrainActivity.class));
                } else {
                    AppUiUtils.showToast("施工项目不能为空,请核实!", this);
                }

                break;
        }
    }


}
