/*
 * Splash screen that runs for three seconds before handing off. It shows the version and an
 * optional stored splash image, resets the login flag and writes two empty object stores on first
 * run. For a VIEW link, it saves username, password and server from the link's query when the
 * server rule allows, and sets autologin. A timer then opens SetUrlActivity when no server address
 * is stored, or LoginActivity otherwise, forwarding any push data, and closes the splash.
 */
package com.ellelix.collaboration.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ServerConfig;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.ObjectStore;
import com.ellelix.collaboration.utils.PrefUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends BaseActivity {

    private ImageView welcomeImage; // 欢迎界面的显示图片
    private Timer splashTimer;
    private TimerTask splashTask;
    private Intent intent;
    private String username;
    private String password;
    private BaseVO pushData;
    private Intent loginIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除顶部状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        // Every launch starts logged out, whatever state the last session left.
        PrefUtils.putBoolean(this, "isLogin", false);
        //欢迎界面的背景图片设置
        String flash = PrefUtils.getString(this, "flash", "");
        welcomeImage = (ImageView) findViewById(R.id.iv_welcome);//获取welcome图片，尝试去修改图片
        TextView versionTv = (TextView) findViewById(R.id.versionTv);
        versionTv.setText("版本号 v " + AppUiUtils.getAppVersionName(this));
        //推送信息,用Intent解析
        Intent pushIntent = getIntent();
        Serializable serializable = pushIntent.getSerializableExtra("push");
        // Only a BaseVO push extra is kept; any other type, or none, leaves pushData null.
        if (serializable instanceof BaseVO) {
            pushData = (BaseVO) serializable;
        }
        // On first run the flag is set and both stores are written as empty lists; this repeats
        // only if the preferences are cleared.
        if(!PrefUtils.getBoolean(this,"newfirst",false)) {
            PrefUtils.putBoolean(this, "newfirst", true);
            ObjectStore.saveObject(new ArrayList<Object>(), "a.rim");
            ObjectStore.saveObject(new ArrayList<Object>(), "u.rim");
        }
        if (!TextUtils.isEmpty(flash)) {
            // The image address joins the base URL, the stored server and the flash path with
            // backslashes turned into slashes; for example, a flash value of "img\a.png" ends the
            // address with "/img/a.png".
            BitmapTypeRequest<String> builder = Glide.with(this).load(ServerConfig.IMAGE_BASE_URL + PrefUtils.getServerUrl(this) + "/" + flash.replace("\\", "/")).asBitmap();
            builder.fitCenter();
            builder.into(welcomeImage);
        }

        intent = getIntent();
        LogUtil.logWarn("ACTION", intent.getAction());
        // Login details are taken only from VIEW intents; other launches leave autologin as it
        // was.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            String url = null;
            if (uri != null) {
                username = uri.getQueryParameter("username");
                password = uri.getQueryParameter("password");
                url = uri.getQueryParameter("url");
                LogUtil.logWarn("login info", username + "-" + url);
            }
            // A link may set the server only while none is set, or name the one already set
            String storedUrl = PrefUtils.getServerUrl(this);
            // Autologin needs both username and url; the password may be missing. A link that
            // names a different server turns autologin off instead.
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(url)
                    && (TextUtils.isEmpty(storedUrl) || storedUrl.equals(url))) {//登录信息不为空
                PrefUtils.putString(this, "username", username);
                PrefUtils.putString(this, "password", password);
                PrefUtils.setServerUrl(this, url);
                PrefUtils.putBoolean(this, "autologin", true);
            } else {
                PrefUtils.putBoolean(this, "autologin", false);
            }
        }
        splashTimer = new Timer();
        splashTask = new TimerTask() {
            //设定三秒后跳转界面
            @Override
            public void run() {
                // For this package with no stored server, a default is set before the next check,
                // so the flow goes to login rather than to the server setup screen.
                if ("com.ellelix.airport".equals(ServerConfig.APP_PACKAGE) && TextUtils.isEmpty(PrefUtils.getServerUrl(WelcomeActivity.this))) {//机场项目,并且地址为空
                    PrefUtils.setServerUrl(WelcomeActivity.this, "server.example");
                }
                if (TextUtils.isEmpty(PrefUtils.getServerUrl(WelcomeActivity.this))) {// URL为空
                    Intent intent = new Intent(WelcomeActivity.this, SetUrlActivity.class);
                    startActivity(intent);
                } else {
                    loginIntent = new Intent(WelcomeActivity.this, LoginActivity.class);
                    if (pushData != null) {
                        // The push data is forwarded so the login screen can act on it after
                        // signing in.
                        loginIntent.putExtra("push", pushData);
                    }
                    LogUtil.logWarn("push", pushData != null ? pushData.getName() : "推送信息为空");
                    startActivity(loginIntent);
                }
                // Finishing the splash means the back key from the next screen does not return
                // here.
                finish();
            }
        };
        // The task runs once after 3000 ms on the timer's own thread, not the UI thread.
        splashTimer.schedule(splashTask, 3000);
    }

    @Override
    protected void onDestroy() {
        if (splashTimer != null) {
            // Cancelling stops a task that has not yet run, so a closed splash does not start the
            // next screen.
            splashTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public Handler bindHandler() {
        return null;
    }


}
