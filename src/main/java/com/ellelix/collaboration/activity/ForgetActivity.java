/*
 * Runs the forgot-password flow in two requests against one service endpoint. Tapping get-code
 * posts the typed user name under serviceCode sendVerificationCode, and the reply's oid is kept in
 * a field. Tapping submit posts the typed code together with that oid under checkVerificationCode.
 * If that reply succeeds, ResetPWActivity opens with the oid the reply returns. The code must be
 * requested before submitting, because the check request reuses the stored oid, and one
 * MessageHandler sorts both replies by their bean type.
 */
package com.ellelix.collaboration.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.SubmitYZMBean;
import com.ellelix.collaboration.bean.VerificationCodeBean;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.AppUiUtils;

import app.api.ServerConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

/*
 * 忘记密码的超链界面 ,发送和上传验证码
 */
public class ForgetActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Built in onCreate and shared by both requests; ServerConfig.url must already hold the scheme
     * chosen on the server-address screen.
     */
    private String  requestUrl;
    private RequestParams  requestParams;
    private EditText nameEdit, codeEdit;
    /**
     * oid is filled only by a VerificationCodeBean reply and stays null until then.
     */
    private String  userName, verificationCode, oid;
    private View    backButton, progressView;
    private TextView submitButton, titleText, getCodeButton;

    /*
     * 初始化View
     */
    private void initView() {
        progressView = findViewById(R.id.forget_progress);
        // A click listener makes the overlay clickable, so it absorbs taps while shown; onClick
        // has no case for it, so those taps fall to default.
        progressView.setOnClickListener(this);
        backButton = findViewById(R.id.title_leftlinear);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title_Text);
        titleText.setText(R.string.forget_title);

        getCodeButton = (TextView) findViewById(R.id.forget_tv_getyzm);
        getCodeButton.setOnClickListener(this);

        submitButton = (TextView) findViewById(R.id.forget_submit);
        submitButton.setOnClickListener(this);

        nameEdit = (EditText) findViewById(R.id.forget_et_name);
        codeEdit = (EditText) findViewById(R.id.forget_et_yzm);

    }

    private SubmitYZMBean    submitResult       = new SubmitYZMBean();
    @Override
    public Handler bindHandler () {
        return handler;
    }

    private Handler          handler            = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            progressView.setVisibility( View.GONE );
        }
        /*
         * @see com.ellelix.collaboration.utils.MessageHandler#handleSuccess (android.os.Message)
         */
        @Override
        public void handleSuccess ( Message message ) {
            progressView.setVisibility( View.GONE );
            // arg1 of 2 carries a parsed bean in obj. The two instanceof checks tell the get-code
            // reply apart from the check reply, since both arrive at this one handler.
            if (message.arg1 == 2) {
                Object result = message.obj;
                if (result instanceof VerificationCodeBean) {
                    verificationCodeBean = (VerificationCodeBean) result; // 获取验证码的oid
                    oid = verificationCodeBean.getOid();
                }
                if (result instanceof SubmitYZMBean) {// 上传验证码的结果
                    submitResult = (SubmitYZMBean) result;
                    // Both the result flag and a status of exactly 1 are required; any other
                    // status shows yz_fail.
                    if (submitResult.isResult() && submitResult.getStatus() == 1) {
                        Intent intent = new Intent( ForgetActivity.this, ResetPWActivity.class );
                        // The oid forwarded here comes from the check reply, not from the field
                        // set by the get-code reply.
                        intent.putExtra( "oid", submitResult.getOid() );
                        startActivity( intent );
                    } else {
                        AppUiUtils.showToastRes( R.string.yz_fail, ForgetActivity.this );

                    }
                }
            }

            // arg1 of 1 only shows the network-error toast; the overlay was already hidden above.
            if (message.arg1 == 1) {
                AppUiUtils.showToastRes( R.string.internet_error, ForgetActivity.this );

            }

        }
    };

    /*
     * 按钮的点击事件
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick ( View v ) {
        switch (v.getId()) {
            case R.id.title_leftlinear:
                finish();
               
                break;
            case R.id.forget_tv_getyzm:// 发送验证码
                AppUiUtils.hideKeyboard( nameEdit, this );
                userName = nameEdit.getText().toString();
                // Only an empty name is refused; whitespace-only input is still sent.
                if (TextUtils.isEmpty( userName )) {
                    AppUiUtils.showToast( "用户名不能为空!", this );
                    return;
                }
                sendVerificationCode( userName );
                break;
            case R.id.forget_submit:// 上传验证码
                AppUiUtils.hideKeyboard( nameEdit, this );
                verificationCode = codeEdit.getText().toString();
                // The emptiness check on the code happens inside checkVerificationCode, not here.
                checkVerificationCode();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        
        setContentView( R.layout.activity_forget );
        
        BaseApplication.addActivity( this );
         requestUrl = ServerConfig.url
         + PrefUtils.getServerAddress(this)
         + "/ws/wadl/message/invoke";
        initView();
    }

    private VerificationCodeBean verificationCodeBean = new VerificationCodeBean();

    /**
     * 发送请求获取验证码的oid
     * 
     * @param userName
     */
    private void sendVerificationCode ( String userName ) {
         // A fresh RequestParams replaces the shared field on every request.
         requestParams = new RequestParams( requestUrl );
        try {
            JSONArray serviceParamArray = new JSONArray();
            serviceParamArray.put( userName );

            JSONObject jsonRequsest = new JSONObject();
            jsonRequsest.put( "serviceCode", "sendVerificationCode" );
            jsonRequsest.put( "serviceParamList", serviceParamArray );
            // Logs the whole request body, which holds only the user name.
            LogUtil.logWarn( getClass().toString(), jsonRequsest.toString() );
             requestParams.setRequestBody( new StringBody( jsonRequsest.toString(), "utf-8" ) );
            requestParams.setAsJsonContent( true );
            // The overlay is shown just before posting and is hidden again by either handler
            // callback.
            progressView.setVisibility( View.VISIBLE );
            // verificationCodeBean is passed so that the reply can be matched by type in
            // handleSuccess.
            BaseApplication.POST( requestParams, verificationCodeBean, null, handler );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 校验验证码
     */
    private void checkVerificationCode () {
        requestParams = new RequestParams( requestUrl );

        if (TextUtils.isEmpty( verificationCode )) {
            AppUiUtils.showToast( "验证码不能为空!", this );
            return;

        }
        try {
            JSONArray serviceParamArray = new JSONArray();
            serviceParamArray.put( verificationCode );

            JSONObject jsonRequsest = new JSONObject();
            // If get-code was never tapped, oid is null, and org.json's put removes the key, so
            // the body carries no oid field.
            jsonRequsest.put( "oid", oid );
            jsonRequsest.put( "serviceCode", "checkVerificationCode" );
            jsonRequsest.put( "serviceParamList", serviceParamArray );
            requestParams.setRequestBody( new StringBody( jsonRequsest.toString(), "utf-8" ) );
            requestParams.setAsJsonContent( true );
            // Unlike the get-code request, this one does not show the progress overlay.
            BaseApplication.POST( requestParams, submitResult, null, handler );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
