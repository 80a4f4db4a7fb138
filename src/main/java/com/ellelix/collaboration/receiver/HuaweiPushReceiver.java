/*
 * Handles push SDK callbacks: on notification-opened or button-clicked events it cancels the shown
 * notification by the id in the extras, logs every event and passes it on to the parent;
 * pass-through messages are decoded as UTF-8 and only logged.
 */
package com.ellelix.collaboration.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.ellelix.collaboration.utils.LogUtil;
import com.huawei.hms.support.api.push.PushReceiver;

public class HuaweiPushReceiver extends PushReceiver {
    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        int notifyId = 0;
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // A missing pushNotifyId reads as 0, which is treated as no notification to cancel.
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
            String content = new String(msg, "UTF-8");
            LogUtil.logWarn("HuaweiReceiver", "Receive a push pass message with the message:" + content);
        } catch (Exception e) {
            LogUtil.logWarn("HuaweiReceiver", "Receive push pass message, exception:" + e.getMessage());
        }
        // Returns false for every pass-through message, whether or not decoding succeeded.
        return false;
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        // Only delegates to the parent.
        super.onPushState(context, pushState);
    }
}
