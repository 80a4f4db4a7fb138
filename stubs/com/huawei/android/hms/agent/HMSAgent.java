// Stand-in for the Huawei HMS agent (com.huawei.android.hms.agent.HMSAgent), the link to the phone's
// HMS push service. connect() always succeeds (code 0). Push.getToken() asks for the push token: the
// token a run or test sets in the system property "huawei.push.token" is broadcast to the app's
// PushReceiver (action com.huawei.android.push.intent.REGISTRATION) and the handler gets 0; without
// a connection or a token the handler gets -1 and nothing is broadcast.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public class HMSAgent {
    private static Context context;

    public static void connect(Activity activity, ConnectHandler handler) {
        context = activity.getApplicationContext();
        if (handler != null) handler.onConnect(0);
    }

    public static class Push {
        public static void getToken(GetTokenHandler handler) {
            String token = System.getProperty("huawei.push.token");
            if (context == null || token == null || token.isEmpty()) {
                if (handler != null) handler.onResult(-1);
                return;
            }
            context.sendBroadcast(new Intent("com.huawei.android.push.intent.REGISTRATION")
                    .setPackage(context.getPackageName()).putExtra("device_token", token));
            if (handler != null) handler.onResult(0);
        }
    }
}
