// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk.PushMessageReceiver), the receiver the Xiaomi
// push service broadcasts to. There is no push service: a run or test sends the broadcast itself.
// Action "com.xiaomi.mipush.RECEIVE_MESSAGE" carries a message (extras "title", "content", "topic",
// "alias", boolean "notified", bundle "extra"): notified ones go to onNotificationMessageArrived,
// others to onReceivePassThroughMessage; "com.xiaomi.mipush.MESSAGE_CLICKED" goes to
// onNotificationMessageClicked. Action "com.xiaomi.mipush.COMMAND_RESULT" carries a command result
// (extras "command", string list "arguments", long "resultCode", "reason") for onCommandResult, and
// a "register" result also goes to onReceiveRegisterResult.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.xiaomi.mipush.COMMAND_RESULT".equals(action)) {
            MiPushCommandMessage result = new MiPushCommandMessage();
            result.command = intent.getStringExtra("command");
            result.commandArguments = intent.getStringArrayListExtra("arguments");
            result.resultCode = intent.getLongExtra("resultCode", 0L);
            result.reason = intent.getStringExtra("reason");
            onCommandResult(context, result);
            if ("register".equals(result.command)) onReceiveRegisterResult(context, result);
            return;
        }
        MiPushMessage message = new MiPushMessage();
        message.title = intent.getStringExtra("title");
        message.content = intent.getStringExtra("content");
        message.topic = intent.getStringExtra("topic");
        message.alias = intent.getStringExtra("alias");
        message.notified = intent.getBooleanExtra("notified", false);
        Bundle extra = intent.getBundleExtra("extra");
        if (extra != null) {
            for (String key : extra.keySet()) message.extra.put(key, String.valueOf(extra.get(key)));
        }
        if ("com.xiaomi.mipush.MESSAGE_CLICKED".equals(action)) onNotificationMessageClicked(context, message);
        else if ("com.xiaomi.mipush.RECEIVE_MESSAGE".equals(action) && message.notified) onNotificationMessageArrived(context, message);
        else if ("com.xiaomi.mipush.RECEIVE_MESSAGE".equals(action)) onReceivePassThroughMessage(context, message);
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
