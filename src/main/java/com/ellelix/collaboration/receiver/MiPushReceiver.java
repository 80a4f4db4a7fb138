/*
 * Receives Xiaomi push SDK callbacks. An arriving notification asks the newest tracked activity to
 * requestLockScreen; a clicked notification turns its extras map into JSON and opens the message
 * named by type and oid through PushNotificationHelper; a pass-through message is only logged.
 * Command and registration results update this instance's fields, save a successful registration
 * ID under "MipushId" in preferences and log a text built from string resources. The fields keep
 * the latest topic, alias, account, registration ID and accept window seen by this object and feed
 * only log text.
 */
package com.ellelix.collaboration.receiver;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.PushNotificationHelper;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MiPushReceiver extends PushMessageReceiver {
    /**
     * Set from message topics or aliases and from successful command results; on a failed command
     * they keep their previous values.
     */
    private String regId;
    private String alias;
    private String topic;
    private String account;
    private String acceptStart;
    private String acceptEnd;

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        String log = message.getContent();
        LogUtil.logWarn("MiPushReceiveronNotificationMessageArrived=", log);

        // A non-empty topic takes precedence, so alias is only updated for messages that carry no
        // topic.
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        }
        Message msg = Message.obtain();
        msg.obj = log;

        if (BaseApplication.activitys != null && !BaseApplication.activitys.isEmpty()) {
            // The last entry of BaseApplication.activitys is treated as the current screen and
            // must be a BaseActivity for the cast.
            BaseActivity activity = (BaseActivity) BaseApplication.activitys.get(BaseApplication.activitys.size() - 1);
            LogUtil.logWarn("onNotificationPosted", message.getTitle() + "---" + activity.toString());
            activity.requestLockScreen();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {

        String log = message.getContent();
        LogUtil.logWarn("MiPushReceiveronNotificationMessageClicked", log);

        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        }
        Message msg = Message.obtain();
        if (message.isNotified()) {
            msg.obj = log;
        }
        try {
            Bundle bundle = new Bundle();
            Map<String, String> m = message.getExtra();
            // getString throws when type or oid is missing from the extras; the catch then prints
            // the error and nothing is opened, while extras {type=task, oid=42} open task 42.
            JSONObject extra = new JSONObject(m);
            LogUtil.logWarn("extra", extra.toString());

            String type = extra.getString("type");
            String oid = extra.getString("oid");


            BaseVO vo = new BaseVO();
            vo.setOid(oid);
            vo.setName(type);

            PushNotificationHelper.openMessage(vo, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        String log = message.getContent();
        // Same topic-over-alias rule as for notifications.
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        }
        Message msg = Message.obtain();
        msg.obj = log;
        LogUtil.logWarn("MiPushReceiveronReceivePassThroughMessage", log);

    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        LogUtil.logWarn("MiPushReceiveronCommandResult is called. ", message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Each argument is null when the list is null or too short; only accept-time uses the
        // second one.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        String log;
        if ("register".equals(command)) {
            // A result code of 0 is success; any other code takes the failure branch, which logs
            // the SDK's reason without touching the fields.
            if (message.getResultCode() == 0L) {
                regId = cmdArg1;
                // Only a successful register command writes the preferences entry.
                PrefUtils.putString(context, "MipushId", regId);
                log = "reg  success!" + regId;
            } else {
                log = "reg  fail!";
            }

        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                alias = cmdArg1;
                // Resource strings take the argument as a format value, so the log names the alias
                // that was set.
                log = context.getString(R.string.set_alias_success, alias);
            } else {
                log = context.getString(R.string.set_alias_fail, message.getReason());
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                alias = cmdArg1;
                log = context.getString(R.string.unset_alias_success, alias);
            } else {
                log = context.getString(R.string.unset_alias_fail, message.getReason());
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                // Account commands record the first argument as the account, on both set and
                // unset.
                account = cmdArg1;
                log = context.getString(R.string.set_account_success, account);
            } else {
                log = context.getString(R.string.set_account_fail, message.getReason());
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                account = cmdArg1;
                log = context.getString(R.string.unset_account_success, account);
            } else {
                log = context.getString(R.string.unset_account_fail, message.getReason());
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                // Topic commands likewise keep the first argument in topic.
                topic = cmdArg1;
                log = context.getString(R.string.subscribe_topic_success, topic);
            } else {
                log = context.getString(R.string.subscribe_topic_fail, message.getReason());
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                topic = cmdArg1;
                log = context.getString(R.string.unsubscribe_topic_success, topic);
            } else {
                log = context.getString(R.string.unsubscribe_topic_fail, message.getReason());
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                // accept-time carries the window as two arguments, start first and end second.
                acceptStart = cmdArg1;
                acceptEnd = cmdArg2;
                log = context.getString(R.string.set_accept_time_success, acceptStart, acceptEnd);
            } else {
                log = context.getString(R.string.set_accept_time_fail, message.getReason());
            }
        } else {
            // Unknown commands log only the SDK's reason text.
            log = message.getReason();
        }
        Message msg = Message.obtain();
        msg.obj = log;

        LogUtil.logWarn("MiPushReceiveronCommandResult", log);

    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // Repeats the register branch of onCommandResult, so a successful registration writes
        // "MipushId" in whichever callback reports it.
        LogUtil.logWarn("MiPushReceiveronReceiveRegisterResult", message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String log;
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                regId = cmdArg1;
                PrefUtils.putString(context, "MipushId", regId);
                log = "register success" + regId;
            } else {
                log = "register fail";
            }
        } else {
            // Any other command logs only the reason.
            log = message.getReason();
        }
        Message msg = Message.obtain();
        msg.obj = log;

        LogUtil.logWarn("MiPushReceiveronReceiveRegisterResult", log);

    }
}
