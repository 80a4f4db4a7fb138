package com.ellelix.collaboration.receiver;

import android.content.Context;

import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.PrefUtils;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

/**
 *
 * 魅族推送消息接收
 */
public class FlymePushReceiver extends MzPushMessageReceiver{

    /**
     * 通知栏消息到达事件
     * */
    @Override
    public void onNotificationArrived(Context context, MzPushMessage message) {
        // Arrival is only logged. Unlike the JPush and Mi receivers, it does not ask the top
        // activity to request the lock screen.
        LogUtil.logWarn("魅族推送","onNotificationArrived");
    }


    /**
     * 通知栏消息点击事件
     * @param context 上下文
     * @param message 消息内容
     */
    @Override
    public void onNotificationClicked(Context context, MzPushMessage message) {
        // Clicks are only logged, so tapping a Flyme notification does not go through
        // PushNotificationHelper the way taps from the other push receivers do.
        LogUtil.logWarn("魅族推送","onNotificationClicked"+message.toString());
    }
    /**
     * 通知栏消息删除事件
     *
     * @param context 上下文
     * @param message 消息内容
     */
    @Override
    public void onNotificationDeleted(Context context, MzPushMessage message) {
        LogUtil.logWarn("魅族推送","onNotificationDeleted"+message.toString());
    }

    /**
     * 推送开关状态回调
     *
     * @param context
     * @param pushSwitchStatus 推送开关状态
     */
    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        // Switch state is logged and not stored.
        LogUtil.logWarn("魅族推送","onPushStatus"+pushSwitchStatus.toString());
    }

    /**
     * 注册状态回调，保存pushId
     * @param context
     * @param registerStatus 注册状态
     */
    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        LogUtil.logWarn("魅族推送","onRegisterStatus  "+registerStatus.toString());
        // The push id is kept under "flymePushId" for other code to read back. It is stored
        // exactly as returned, with no check.
        PrefUtils.putString(context, "flymePushId", registerStatus.getPushId());

    }
    /**
     * 注册回调
     * @param context
     * @param pushid 用户或设备的id
     */
    @Override
    public void onRegister(Context context, String pushid) {
        // Only logs. The id that gets persisted comes from onRegisterStatus.
        LogUtil.logWarn("魅族推送onRegister  pushid",pushid);
    }


    /**
     * 反注册是否成功的系统回调
     *
     * @param context
     * @param isSuccess {@code true} 反注册成功,{@code false}反注册失败
     */
    @Override
    public void onUnRegister(Context context, boolean isSuccess) {
        LogUtil.logWarn("魅族推送","onUnRegister"+isSuccess);
    }

    /**
     * 反注册状态回调
     *
     * @param context
     * @param unRegisterStatus 反注册状态
     */
    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        LogUtil.logWarn("魅族推送","onUnRegisterStatus  "+unRegisterStatus.toString());
    }


    /**
     * 设置标签回调
     *
     * @param context
     * @param subTagsStatus SubTagsStatus 将返回这次标签设置的结果
     */
    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        LogUtil.logWarn("魅族推送","onSubTagsStatus"+subTagsStatus.toString());
    }

    /**
     * 设置别名回调
     *
     * @param context
     * @param subAliasStatus SubAliasStatus将返回这次设置
     */
    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        LogUtil.logWarn("魅族推送","onSubAliasStatus"+subAliasStatus.toString());
    }


}
