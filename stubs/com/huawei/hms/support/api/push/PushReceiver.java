// Stand-in for the Huawei push SDK (com.huawei.hms.support.api.push.PushReceiver), the receiver the
// Huawei push service broadcasts to. There is no push service: HMSAgent.Push.getToken or a run/test
// sends the broadcast. Action "com.huawei.android.push.intent.REGISTRATION" (extra "device_token")
// goes to onToken; "com.huawei.android.push.intent.RECEIVE" (byte[] extra "msg_data") to onPushMsg;
// "com.huawei.intent.action.PUSH_STATE" (boolean extra "push_state") to onPushState;
// "com.huawei.android.push.intent.CLICK" (extra "event", an Event name) to onEvent.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushReceiver extends BroadcastReceiver {
    public enum Event { NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        String action = intent.getAction();
        if ("com.huawei.android.push.intent.REGISTRATION".equals(action)) {
            onToken(context, intent.getStringExtra("device_token"), extras);
        } else if ("com.huawei.android.push.intent.RECEIVE".equals(action)) {
            byte[] msg = intent.getByteArrayExtra("msg_data");
            onPushMsg(context, msg != null ? msg : new byte[0], extras);
        } else if ("com.huawei.intent.action.PUSH_STATE".equals(action)) {
            onPushState(context, intent.getBooleanExtra("push_state", false));
        } else if ("com.huawei.android.push.intent.CLICK".equals(action) && intent.getStringExtra("event") != null) {
            onEvent(context, Event.valueOf(intent.getStringExtra("event")), extras);
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onPushState(Context context, boolean pushState) {
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }
}
