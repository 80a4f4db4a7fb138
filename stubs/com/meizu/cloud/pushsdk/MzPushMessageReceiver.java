// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk.MzPushMessageReceiver), the receiver the
// Flyme push service broadcasts to. There is no push service: a run or test sends the broadcast,
// action "com.meizu.flyme.push.intent.MESSAGE", with extra "event" = register | unregister |
// arrived | clicked | deleted | pushStatus | subTags | subAlias, and "code", "message", "pushId",
// "title", "content" as the event needs; register and unregister also reach the old callbacks
// onRegister/onUnRegister.
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.BasicPushStatus;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

/**
 * Turns each broadcast into one or two callbacks chosen by the event extra; an unknown or missing
 * event calls nothing. A missing code counts as the success code, so an unregister sent without
 * one reports success to onUnRegister. Subclasses must implement onRegister and onUnRegister; the
 * other callbacks do nothing unless overridden.
 */
public abstract class MzPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String event = intent.getStringExtra("event");
        String code = intent.getStringExtra("code") != null ? intent.getStringExtra("code") : BasicPushStatus.SUCCESS_CODE;
        String message = intent.getStringExtra("message");
        MzPushMessage pushMessage = new MzPushMessage(intent.getStringExtra("title"), intent.getStringExtra("content"));
        if ("register".equals(event)) {
            String pushId = intent.getStringExtra("pushId");
            onRegister(context, pushId);
            onRegisterStatus(context, new RegisterStatus(code, message, pushId));
        } else if ("unregister".equals(event)) {
            onUnRegister(context, BasicPushStatus.SUCCESS_CODE.equals(code));
            onUnRegisterStatus(context, new UnRegisterStatus(code, message));
        } else if ("arrived".equals(event)) {
            onNotificationArrived(context, pushMessage);
        } else if ("clicked".equals(event)) {
            onNotificationClicked(context, pushMessage);
        } else if ("deleted".equals(event)) {
            onNotificationDeleted(context, pushMessage);
        } else if ("pushStatus".equals(event)) {
            onPushStatus(context, new PushSwitchStatus(code, message));
        } else if ("subTags".equals(event)) {
            onSubTagsStatus(context, new SubTagsStatus(code, message));
        } else if ("subAlias".equals(event)) {
            onSubAliasStatus(context, new SubAliasStatus(code, message));
        }
    }

    public abstract void onRegister(Context context, String pushid);

    public abstract void onUnRegister(Context context, boolean isSuccess);

    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
    }

    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
    }

    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
    }

    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
    }

    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
    }

    public void onNotificationArrived(Context context, MzPushMessage message) {
    }

    public void onNotificationClicked(Context context, MzPushMessage message) {
    }

    public void onNotificationDeleted(Context context, MzPushMessage message) {
    }
}
