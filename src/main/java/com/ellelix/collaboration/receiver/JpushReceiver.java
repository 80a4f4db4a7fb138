/*
 * Handles JPush broadcasts by action: a registration stores the registration ID under "JpushId", a
 * received notification asks the newest tracked activity to requestLockScreen, and an opened
 * notification reads type and oid from the EXTRA JSON and passes them in a BaseVO to
 * PushNotificationHelper.openMessage. Any exception along these paths is printed and the broadcast
 * ends there. extrasToString only builds log text.
 */
package com.ellelix.collaboration.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.PushNotificationHelper;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            Bundle bundle = intent.getExtras();
            // Actions other than these three fall through every branch and do nothing.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtil.logWarn("JPush", "接收Registration Id : " + regId);
                PrefUtils.putString(context, "JpushId", regId);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtil.logWarn("JPush", "接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));

                if (BaseApplication.activitys != null && !BaseApplication.activitys.isEmpty()) {
                    // The last entry of BaseApplication.activitys is taken as the current screen;
                    // the cast requires it to be a BaseActivity.
                    BaseActivity activity = (BaseActivity) BaseApplication.activitys.get(BaseApplication.activitys.size() - 1);
                    LogUtil.logWarn("onNotificationPosted", activity.toString());
                    activity.requestLockScreen();
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {

                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                LogUtil.logWarn("JPush", "用户点击打开了通知 - " + intent.getAction() + ", extras: " + extrasToString(bundle));
                // Missing or malformed EXTRA JSON, or a missing type or oid key, throws here and
                // ends in the catch with no message opened; EXTRA {"type":"task","oid":"42"} gives
                // a BaseVO named task with oid 42.
                JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                String type = json.getString("type");
                String oid = json.getString("oid");

                BaseVO vo=new BaseVO();
                vo.setOid(oid);
                vo.setName(type);
                PushNotificationHelper.openMessage(vo,context);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 将所有的 intent extra 数据拼成字符串
    private static String extrasToString(Bundle bundle) {
        // Keys are read with the getter that matches how they are stored: NOTIFICATION_ID as int,
        // CONNECTION_CHANGE as boolean, everything else as a string.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty EXTRA adds nothing and the loop moves to the next key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    LogUtil.logInfo("JPush", "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        // Each JSON field gets its own line, e.g. "key:cn.jpush.android.EXTRA,
                        // value: [type - task]".
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.logWarn("JPush", "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
