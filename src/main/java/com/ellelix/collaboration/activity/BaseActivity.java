/*
 * Base for the app's screens: applies the saved language at creation, adds a watermark to the
 * content view when one is stored, reports page start and end to JAnalytics, and tracks foreground
 * state in a static flag shared by every activity. Each resume also asks the server for a lock
 * count and, when it is positive, covers the content with a touch-swallowing lock view while
 * BaseApplication.lockScreen blocks finish and back. Subclasses supply the Handler that onResume
 * stores in pageHandler.
 */
package com.ellelix.collaboration.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.ellelix.airport.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.MailCountBean;
import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.PushNotificationHelper;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.WatermarkHelper;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity基类
 *
 */

public abstract class BaseActivity extends AutoLayoutActivity {

    /**
     * Null until the first onResume, then whatever bindHandler returned.
     */
    protected Handler pageHandler = null;

    @Override
    public void finish() {
        // While the lock overlay is up, finish does nothing, whether called by the user flow or by
        // code.
        if(BaseApplication.lockScreen){
            return;
        }
        super.finish();
    }

    public Handler getHandler() {
        return pageHandler;
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    /**
     * Checks the package's process importance, not this activity, so it is true while any screen
     * of the app is in front; a null process list counts as background.
     */
    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if(BaseApplication.lockScreen){
            return;
        }
        super.onBackPressed();
    }

    /**
     * Android calls this variant only for activities with a persistable mode; both variants apply
     * the language the same way.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        try {
            super.onCreate(savedInstanceState, persistentState);
            showLanguage();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            // Runs before Base2Activity calls setContentView, so the layout is inflated with the
            // chosen locale.
            super.onCreate(savedInstanceState);
            showLanguage();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The canonical class name is the page key, the same one onPageStart uses in onResume.
        JAnalyticsInterface.onPageEnd(getApplicationContext(), getClass().getCanonicalName());
    }

    public abstract Handler bindHandler();

    @Override
    protected void onResume() {
        super.onResume();
        // Stored after super.onResume, so getHandler returns this screen's handler from here on.
        pageHandler = bindHandler();

        // The flag is static, so only the first resume after the app went to background logs the
        // switch.
        if (!BaseActivity.appInForeground) {
            appInForeground = true;
            // 记录 APP从后台转入前台 运行
            LogUtil.logWarn("APP运行状态", "APP从后台转入前台运行");
        }

        JAnalyticsInterface.onPageStart(getApplicationContext(), getClass().getCanonicalName());
        requestLockScreen();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Switching between the app's own screens leaves the process in front, so nothing happens;
        // on going to background the badge shows the stored messageCount, or 0 when unset.
        if (!isAppOnForeground()) {
            appInForeground = false;
            // 记录 APP转入后台 运行
            LogUtil.logWarn("APP运行状态", "APP转入后台运行");
            PushNotificationHelper.setBadgeCount(this, PrefUtils.getInt(this, "messageCount", 0));
        }
    }
    private static boolean appInForeground = true;

    public void requestLockScreen(){
        // 按服务端返回的锁定数量显示或移除锁屏遮罩
        if(!BaseApplication.loginModel){
            return;
        }
        // Only a stored apiversion of 8, or of 14 and above, makes the request; a missing value
        // reads as 0 and returns here.
        if(!(PrefUtils.getInt(this, "apiversion", 0) >= 14 || PrefUtils.getInt(this, "apiversion", 0) == 8)){
            return;
        }
        // The request body is a one-element array holding one object with code and lockNumber
        // entries.
        final JSONArray jsonArray = new JSONArray();
        JSONObject json = new JSONObject();
        JsonHelper.putString(json, "code", "MessageCenter");
        JsonHelper.putString(json, "lockNumber", "true");
        jsonArray.put(json);
        MyTag tagBean = new MailCountBean();
        tagBean.tag = "lockNumber";
        ServiceRequests.invokeService(this, "getMsgCount", jsonArray, tagBean, new MessageHandler() {
            @Override
            public void handleSuccess(Message msg) {
                Object object = msg.obj;
                if (object instanceof MailCountBean) {
                    MailCountBean bean = (MailCountBean) object;
                    final ViewGroup rootLayout;
                    rootLayout = (ViewGroup) findViewById(android.R.id.content);
                    // The overlay is kept as a tag on the content root, keyed by its layout id, so
                    // repeated resumes reuse one overlay instead of stacking copies.
                    View lockView = (View) rootLayout.getTag(R.layout.layout_lock);
                    // Cleared first so any non-positive count unlocks: a result of 0 removes the
                    // overlay and lets finish and back work again.
                    BaseApplication.lockScreen = false;
                    if (bean.getResult()>0) {
                        BaseApplication.lockScreen = true;
                        if (lockView == null) {
                            lockView = LayoutInflater.from(BaseActivity.this).inflate(R.layout.layout_lock, null);
                            // Consuming every touch stops the screen underneath from responding
                            // while locked.
                            lockView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    return true;
                                }
                            });
                            rootLayout.addView(lockView);
                            rootLayout.setTag(R.layout.layout_lock,lockView);
                        }
                    }else{
                        if(lockView!=null){
                            rootLayout.removeView(lockView);
                            rootLayout.setTag(R.layout.layout_lock,null);
                        }

                    }
                }
            }
        });
    }

    public void showLanguage() {
        int language = PrefUtils.getInt(this, "language", 0);
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        if (1 == language) {
            // 1 selects traditional Chinese; 2 and any other value, including the default 0,
            // select simplified Chinese.
            config.locale =  Locale.TRADITIONAL_CHINESE;
        } else if (2 == language) {
            config.locale = Locale.SIMPLIFIED_CHINESE;
        } else {
            config.locale = Locale.SIMPLIFIED_CHINESE;
        }
        // updateConfiguration changes these Resources in place, so strings loaded afterwards use
        // the chosen locale.
        resources.updateConfiguration(config, dm);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after the subclass layout is set, so the watermark is added last to the content
        // root and drawn on top of it.
        try {
            ViewGroup rootLayout = (ViewGroup) findViewById(
                    android.R.id.content);
            String waterName = PrefUtils.getString(this, "waterMark", "");
            if (!TextUtils.isEmpty(waterName)) {
                View waterMarkView = LayoutInflater.from(this).inflate(R.layout.layout_watermark, null);
                WatermarkHelper.getInstance().setWatermarkBackground(waterMarkView, this, TextUtils.isEmpty(waterName) ? DatePickerUtils.formatDate(new Date()) + " " + " " + PrefUtils.getString(BaseActivity.this, "staffname", "") : waterName);
                rootLayout.addView(waterMarkView);
            }
        } catch (Exception e) {
            // A failure while building the watermark is logged and leaves the layout without one.
            e.printStackTrace();
        }

    }

}
