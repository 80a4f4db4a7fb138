/*
 * Colours or tints an Activity's status bar according to the API level and reports the status bar
 * height. On API 21 and above it sets the window's status bar colour directly. On API 19 and 20 it
 * makes the bar translucent, paints a tint through StatusBarTintManager, and adjusts the root
 * content view so the layout clears the bar.
 */
package com.ellelix.collaboration.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.LoginActivity;
import com.ellelix.collaboration.activity.home.ProjectHtDetailActivity;
import com.ellelix.collaboration.activity.house.HouseDataActivity;
import com.ellelix.collaboration.activity.tools.CustomerChooseActivity;
import com.ellelix.collaboration.activity.tools.NewCustomerDataActivity;

/**
 * 状态栏工具类
 */
public class StatusBarUtils {
    /**
     * 默认主色调
     */
    static {
        Color.parseColor("#00A1D9");
    }

    /**
     * 设置状态栏颜色，color 为 Color.WHITE(-1) 时 5.0 以上不修改颜色
     */
    @TargetApi(21)
    public static void applyStatusBar(Activity activity, int color) {
        // Below API 19 neither branch runs and the method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (color != Color.WHITE)
                activity.getWindow().setStatusBarColor(color);//设置状态栏颜色
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // 设置状态栏为透明
            Window window = activity.getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            window.setAttributes(winParams);
            //4.4状态栏修改
            StatusBarTintManager tintManager = new StatusBarTintManager(activity);
            tintManager.setStatusBarTintEnabled(true);// 打开状态栏着色
            tintManager.setStatusBarTintResource(R.color.blue);
            if (activity instanceof LoginActivity)
                tintManager.setStatusBarMode(true, activity);
            // This is the root view of the layout set with setContentView, so the method must run
            // after it; an empty content frame makes rootView null.
            ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            if (activity instanceof ProjectHtDetailActivity || activity instanceof HouseDataActivity
            || activity instanceof CustomerChooseActivity || activity instanceof NewCustomerDataActivity || rootView instanceof DrawerLayout) {
                // For these activities and for DrawerLayout roots, each direct child is pushed
                // down by the status bar height. setPadding also sets the left, right and bottom
                // padding to zero.
                for (int i = 0; i < rootView.getChildCount(); i++)
                    rootView.getChildAt(i).setPadding(0, getStatusBarHeight(activity), 0, 0);
            }
            rootView.setFitsSystemWindows(true);
            rootView.setClipToPadding(true);
        }
    }

    /**
     * Passes Color.WHITE, so API 21 and above leave the bar unchanged while API 19 and 20 still
     * apply the blue tint.
     */
    public static void applyDefaultStatusBar(Activity act) {
        applyStatusBar(act, Color.WHITE);
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the platform dimension is missing, which leaves the height
        // at 0. The value is in pixels and is logged on every call.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        LogUtil.logWarn("状态栏的高度", result + "");
        return result;
    }
}
