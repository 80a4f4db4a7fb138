/*
 * Starts a call or an SMS to the customer of a sales opportunity, with both choosing the number
 * through customerPhone. callCustomer registers a CallReceiver on an Activity context before
 * opening the dialer, so the receiver can see the phone-state and outgoing-call broadcasts of that
 * call.
 */
package com.ellelix.collaboration.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ellelix.collaboration.activity.tools.MessageActivity;
import com.ellelix.collaboration.bean.MsgPeopleBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.receiver.CallReceiver;

/**
 * Calling and texting a customer. A call placed from an activity registers a CallReceiver, which
 * turns the finished outgoing call into a trace record.
 */
public class PhoneActions {

    private static String customerPhone(SaleOppoBean oppo) {
        // The link phone wins; when it is empty the office phone is used, which may itself be
        // empty.
        return TextUtils.isEmpty(oppo.getCustomer$$linkTel()) ? oppo.getCustomer$$officeTel() : oppo.getCustomer$$linkTel();
    }

    public static void callCustomer(Context context, SaleOppoBean oppo) {
        String phone = customerPhone(oppo);
        // With neither number there is nothing to dial, so no receiver is registered.
        if (TextUtils.isEmpty(phone)) {
            AppUiUtils.showToast("手机号码为空！", context);
            return;
        }
        if (context instanceof Activity) {
            IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
            // A new receiver is registered on each call made this way.
            context.registerReceiver(new CallReceiver(oppo, (Activity) context), filter);
        }
        dialNumber(context, phone);
    }

    public static void dialNumber(Context context, String phone) {
        // ACTION_DIAL only fills in the number in the dialer and the user still presses call, so
        // the CALL_PHONE permission is not needed here.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK is needed when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens the SMS screen with the customer as recipient. */
    public static void openMessageActivity(Context context, SaleOppoBean oppo) {
        Intent intent = new Intent(context, MessageActivity.class);
        // The phone passed here may be empty when the customer has no number.
        intent.putExtra("data", new MsgPeopleBean(oppo.getOid(), oppo.getName(), customerPhone(oppo)));
        context.startActivity(intent);
    }
}
