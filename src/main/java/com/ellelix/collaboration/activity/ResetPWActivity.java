/*
 * Sets a new password at the end of the forgot-password flow. The oid that ForgetActivity passes
 * in the "oid" extra is read in onCreate and sent with the typed password under serviceCode
 * resetPassword. A SubmitYZMBean reply with its result flag set and a status of 1 closes the
 * registered screens and returns to login. Any other reply shows reset_fail, and arg1 1 shows a
 * network-error toast.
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
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.AppUiUtils;

import app.api.ServerConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

/*
 * 修改忘记的密码界面
 */
public class ResetPWActivity extends BaseActivity implements View.OnClickListener {
    private EditText   newPasswordEdit;

    private View       backButton, progressView, sureButton;

    private TextView   titleText;

    /**
     * The oid is fixed for the life of the screen; it is null if the activity was started without
     * the extra.
     */
    private String     oid, requestUrl;

    private RequestParams    requestParams;

    private Handler    handler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            progressView.setVisibility( View.GONE );
        }
        /*
         * @see com.ellelix.collaboration.utils.MessageHandler#
         * handleSuccess( android.os.Message )
         */
        @Override
        public void handleSuccess ( Message message ) {
            progressView.setVisibility( View.GONE );
            Object result = message.obj;
            if (message.arg1 == 2) {
                if (result instanceof SubmitYZMBean) {
                    // Kept in the field passed to POST, so a later reply overwrites it.
                    resetResult = (SubmitYZMBean) result;
                    if (resetResult.isResult() && resetResult.getStatus() == 1) {
                        // exitAllActivity runs first; this screen then finishes and starts
                        // LoginActivity from its still-usable context.
                        BaseApplication.exitAllActivity();
                        finish();
                        startActivity( new Intent( ResetPWActivity.this, LoginActivity.class ) );
                    }else{
                        AppUiUtils.showToastRes( R.string.reset_fail, ResetPWActivity.this );
                    }
                }
            }

            if (message.arg1 == 1) {
                AppUiUtils.showToastRes( R.string.internet_error, ResetPWActivity.this );
            }
        }
    };

    /**
     * Declared after the handler but only read inside handleSuccess, which runs after
     * construction.
     */
    private SubmitYZMBean    resetResult        = new SubmitYZMBean();
    @Override
    public Handler bindHandler () {
        return handler;
    }
    private void initView () {
        progressView = findViewById( R.id.reset_progress );
        progressView.setOnClickListener( this );

        findViewById( R.id.title_right ).setVisibility( View.GONE );
        backButton = findViewById( R.id.title_leftlinear );
        backButton.setOnClickListener( this );
        sureButton = findViewById( R.id.reset_sure );
        sureButton.setOnClickListener( this );
        titleText = (TextView) findViewById( R.id.title_Text );
        titleText.setText( R.string.reset_title );

        newPasswordEdit = (EditText) findViewById( R.id.reset_pw );

    }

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
            case R.id.reset_sure: // 修改密码

                AppUiUtils.hideKeyboard( newPasswordEdit, this );
                // A single field with no confirm entry; whatever is typed is the password that
                // gets sent.
                String password = newPasswordEdit.getText().toString();
                resetPassword( password );
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.activity_reset_pw );
        BaseApplication.addActivity( this );
         requestUrl = ServerConfig.url
         + PrefUtils.getServerAddress(this)
         + "/ws/wadl/message/invoke";
        // Must happen before any submit, because resetPassword reads the oid field.
        oid = getIntent().getStringExtra( "oid" );
        initView();

    }

    /**
     * 修改密码
     * 
     * @param password
     */
    private void resetPassword ( String password ) {
        // Only an empty string is refused; spaces count as a password.
        if (TextUtils.isEmpty( password )) {
            AppUiUtils.showToastRes( R.string.pw_empty, this );
            return;

        }
         requestParams = new RequestParams( requestUrl );
        try {
            JSONArray serviceParamArray = new JSONArray();
            serviceParamArray.put( password );

            JSONObject jsonRequsest = new JSONObject();
            // A null oid is dropped by org.json's put, so the request would then carry only the
            // service code and the password.
            jsonRequsest.put( "oid", oid );
            jsonRequsest.put( "serviceCode", "resetPassword" );
            jsonRequsest.put( "serviceParamList", serviceParamArray );
             requestParams.setRequestBody( new StringBody( jsonRequsest.toString(),
                     "utf-8" ) );
            requestParams.setAsJsonContent( true );
            progressView.setVisibility( View.VISIBLE );
            BaseApplication.POST( requestParams, resetResult, null, handler );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
