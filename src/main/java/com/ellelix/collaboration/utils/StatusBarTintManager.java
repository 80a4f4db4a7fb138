/*
 * Adds a view the height of the status bar to the top of the activity's decor view, where callers
 * can show it and set its background as a tint behind a translucent status bar. Separately, it
 * sets or clears the light-status-bar flag so the bar's icons turn dark or light. Create it after
 * the activity's window exists. The tint only appears after setStatusBarTintEnabled(true), and its
 * colour comes from setStatusBarTintResource.
 */
package com.ellelix.collaboration.utils;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Draws a tint view under a translucent status bar (Android 4.4), and switches the bar's icons
 * dark or light.
 */
public class StatusBarTintManager {

    private final View tintView;

    /**
     * The view is sized from StatusBarUtils.getStatusBarHeight and pinned to the top with
     * Gravity.TOP, so it covers only the status bar strip.
     */
    public StatusBarTintManager(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        tintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                StatusBarUtils.getStatusBarHeight(activity));
        params.gravity = Gravity.TOP;
        tintView.setLayoutParams(params);
        // It starts GONE, so adding it to the decor changes nothing on screen until
        // setStatusBarTintEnabled(true) is called.
        tintView.setVisibility(View.GONE);
        decor.addView(tintView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int res) {
        tintView.setBackgroundResource(res);
    }

    /** dark: dark icons on a light bar. */
    public void setStatusBarMode(boolean dark, Activity activity) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR only exists from API 23, so on older versions this
        // method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Only the light-status-bar bit is set or cleared; all other system UI flags read from
            // the decor are written back unchanged.
            decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
