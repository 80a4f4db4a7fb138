/*
 * Changes a logged-in user's password. The screen validates the new and confirm fields, then posts
 * the old and new passwords together with the session ID under serviceCode updateUserPassword. An
 * ErrorInfoBean reply whose result list is null counts as success; the screen then closes and
 * opens the login screen. A non-null list is shown as a toast of its first entry. When the stored
 * preference loginModifyPassword is "true", the back button is hidden and system back is refused,
 * so the user cannot leave without changing the password.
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
import com.ellelix.collaboration.bean.ErrorInfoBean;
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
 * 在线修改密码界面
 */
public class ModifyPWActivity extends BaseActivity implements View.OnClickListener {
    private EditText   confirmPasswordEdit, newPasswordEdit, oldPasswordEdit;

    private View       backButton, progressView, sureButton;

    private TextView   titleText;

    private String     requestUrl;

    private RequestParams    requestParams;

    /**
     * Read once in initView and checked again in onBackPressed; any value other than "true",
     * including the "false" default, allows leaving.
     */
    private String loginModifyPassword = null;
    
    @Override
    public Handler bindHandler () {
        return handler;
    }

    private Handler    handler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            progressView.setVisibility( View.GONE );
        }
        /*
         * @see com.ellelix.collaboration.utils.MessageHandler#
         * handleSuccess(android.os.Message)
         */
        @Override
        public void handleSuccess ( Message message ) {
            progressView.setVisibility( View.GONE );

            if (message.arg1 == 2) {
                Object result = message.obj;
                if (result instanceof ErrorInfoBean) {
                    ErrorInfoBean infoBean = (ErrorInfoBean) result;
                    // A null result list means no server error; a non-null list is assumed to hold
                    // at least one message.
                    if (infoBean.getResult() != null) {
                        AppUiUtils.showToast( infoBean.getResult().get( 0 ), ModifyPWActivity.this );
                        
                    } else {
                        // finish is called before the login screen is started, so this screen is
                        // not left under it.
                        finish();
                        startActivity(new Intent(ModifyPWActivity.this, LoginActivity.class));
                    }
                }
            }
            if (message.arg1 == 1) {
                AppUiUtils.showToastRes( R.string.internet_error, ModifyPWActivity.this );
            }
        }
    };

    private void initView () {
        progressView = findViewById( R.id.modify_progress );
        progressView.setOnClickListener( this );

        // Hides the title bar's right-hand control.
        findViewById( R.id.title_right ).setVisibility( View.GONE );
        backButton = findViewById( R.id.title_leftlinear );
        backButton.setOnClickListener( this );
        sureButton = findViewById( R.id.modify_sure );
        sureButton.setOnClickListener( this );
        titleText = (TextView) findViewById( R.id.title_Text );
        titleText.setText( R.string.modify_title );

        newPasswordEdit = (EditText) findViewById( R.id.modify_newpassword );
        oldPasswordEdit = (EditText) findViewById( R.id.modify_oldpassword );
        confirmPasswordEdit = (EditText) findViewById( R.id.modify_again );
        TextView safeTv = (TextView) findViewById( R.id.safeTv );

        // When the passwordSafe text is missing or empty, safeTv keeps the text from its layout.
        String passwordSafe = PrefUtils.getString( this, "passwordSafe", null );
        if (!TextUtils.isEmpty( passwordSafe )) {
            safeTv.setText( passwordSafe );
        }

       loginModifyPassword =  PrefUtils.getString( this, "loginModifyPassword", "false" );
        if ("true".equals( loginModifyPassword )) {
            // INVISIBLE, rather than GONE, keeps the title layout's spacing while the button
            // cannot be seen or clicked.
            backButton.setVisibility( View.INVISIBLE );
        }
    }

    @Override
    public void onBackPressed () {
        if ("true".equals(loginModifyPassword)) {
            // During a forced change, system back only repeats this warning and the screen stays
            // open.
            AppUiUtils.showToast( "你的密码不符合系统设置的密码安全策略,请修改!", this );
        } else {
            super.onBackPressed();
        }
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

            case R.id.modify_sure:
                AppUiUtils.hideKeyboard( confirmPasswordEdit, this );
                updatePassword();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        
        super.onCreate( savedInstanceState );
      
        setContentView( R.layout.activity_modify_pw );
        BaseApplication.addActivity( this );
        requestUrl = ServerConfig.url
                + PrefUtils.getServerAddress( this )
                + "/ws/wadl/message/invoke";
        initView();

    }

    /**
     * 修改登录密码
     */
    private void updatePassword () {
        String oldPassword = oldPasswordEdit.getText().toString();
        String newPassword = newPasswordEdit.getText().toString();
        String confirmPassword = confirmPasswordEdit.getText().toString();
        // Only the new password is checked for emptiness; the old password is sent as typed, even
        // if empty.
        if (TextUtils.isEmpty( newPassword )) {
            AppUiUtils.showToastRes( R.string.pw_empty, this );
            return;
        }
        // An exact string comparison, so "abc" and "abc " count as different and pw_different is
        // shown.
        if (!newPassword.equals( confirmPassword )) {
            AppUiUtils.showToastRes( R.string.pw_different, this );
            return;
        }

         requestParams = new RequestParams( requestUrl );
        try {
            JSONArray serviceParamArray = new JSONArray();
            serviceParamArray.put( oldPassword );
            serviceParamArray.put( newPassword );

            JSONObject jsonRequsest = new JSONObject();
            // The session ID ties the change to the current login, unlike ResetPWActivity, which
            // uses an oid.
            jsonRequsest.put( "sessionID", PrefUtils.getSessionId( this ) );
            jsonRequsest.put( "serviceCode", "updateUserPassword" );
            jsonRequsest.put( "serviceParamList", serviceParamArray );
            // 请求中含密码和会话, 只记录服务名
            LogUtil.logWarn( getClass().toString(), jsonRequsest.optString( "serviceCode" ) );
             requestParams.setRequestBody( new StringBody( jsonRequsest.toString(),
                     "utf-8" ) );
            requestParams.setAsJsonContent( true );
            progressView.setVisibility( View.VISIBLE );
            // Both bean arguments are ErrorInfoBean, which is the only type that handleSuccess
            // acts on.
            BaseApplication.POST( requestParams, new ErrorInfoBean(), new ErrorInfoBean(), handler );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
