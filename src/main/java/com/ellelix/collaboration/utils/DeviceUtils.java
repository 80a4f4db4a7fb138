/*
 * Reports device facts (OS release, maker and model, and whether the screen layout counts as
 * large) and shows a prompt asking the user to allow auto start. The prompt is gated by the
 * boolean preference "setting", read and written through PrefUtils. Either dialog button stores
 * true, after which showAutoStartDialog returns without showing anything.
 */
package com.ellelix.collaboration.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class DeviceUtils {

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isTablet(Context context) {
        // Masking keeps only the size bits of screenLayout; large and xlarge screens both pass the
        // >= test, while small and normal screens do not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Maker, model and OS, sent with the push id at login. */
    public static String getDeviceInfo(Context context) {
        // The result always ends with a space after the release string.
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE + " ";
    }

    /**
     * Asks once (until SettingActivity clears pref "setting") to let the app start by itself, so
     * pushes arrive; "去设置" opens the app's system settings page.
     */
    public static void showAutoStartDialog(final Context context) {
        if (PrefUtils.getBoolean(context, "setting", false)) {
            return;
        }
        // Cancelling the dialog, for example with Back, calls neither listener, so the flag stays
        // unset and the dialog appears again on the next call.
        new AlertDialog.Builder(context)
                .setTitle("自启动设置")
                .setMessage("为了及时收到消息提醒，请在系统设置中允许本应用自启动。")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is stored before the settings page opens, so the prompt is not
                        // repeated even if the user comes back without changing anything.
                        PrefUtils.putBoolean(context, "setting", true);
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + context.getPackageName()));
                        // NEW_TASK lets the settings page start when the context is not an
                        // Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("不再提示", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PrefUtils.putBoolean(context, "setting", true);
                    }
                })
                .show();
    }
}
