/*
 * Cancels the notification named by pushNotifyId on opened or button-clicked events, logs each
 * event before passing it to the parent, decodes and logs pass-through messages, and saves each
 * delivered token under "huaweiPushId" in preferences.
 */
package com.ellelix.collaboration.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.PrefUtils;
import com.huawei.hms.support.api.push.PushReceiver;

public class HwPushReceiver extends PushReceiver {

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        int notifyId = 0;
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // The default 0 marks no notification id, so the cancel is skipped.
            notifyId = extras.getInt("pushNotifyId", 0);
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
        }
        String content = extras.getString("pushMsg");
        LogUtil.logWarn("HuaweiReceiver", "Received event,notifyId:" + notifyId + " msg:" + content + "extras:" + extras.toString());

        super.onEvent(context, event, extras);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            // Decoding with a charset name can throw a checked exception; the catch logs its
            // message instead.
            String content = new String(msg, "UTF-8");
            LogUtil.logWarn("HuaweiReceiver", "Receive a push pass message with the message:" + content);
        } catch (Exception e) {
            LogUtil.logWarn("HuaweiReceiver", "Receive push pass message, exception:" + e.getMessage());
        }
        // False is returned for every pass-through message.
        return false;
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        LogUtil.logWarn("token:" + token, "extras:" + extras.toString());
        // Each delivered token is written under the same preferences key.
        PrefUtils.putString(context, "huaweiPushId", token);
    }
}
