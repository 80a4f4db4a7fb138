package com.ellelix.collaboration.receiver;

import android.content.Context;

import com.coloros.mcssdk.callback.PushCallback;
import com.coloros.mcssdk.mode.SubscribeResult;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.PrefUtils;

import java.util.List;

/**
 * Of the overridden methods, only onRegister and onGetPushStatus do anything. The first stores
 * registerID and the second logs a status. All others are empty.
 */
public class OppoPushCallback implements PushCallback {
    private Context context=null;
    /**
     * The context is held for this object's lifetime because onRegister writes preferences
     * through it, so it must not be null.
     */
    public OppoPushCallback(Context context){
        this.context=context;
    }
    @Override
    public void onUnRegister(int resultCode) {

    }

    @Override
    public void onRegister(int resultCode, String registerID) {
        LogUtil.logWarn("oppo推送onRegister:" + resultCode, registerID);
        // Saved under "oppoPushId" whatever resultCode is, so a non-zero code still writes the id
        // passed in.
        PrefUtils.putString(context,"oppoPushId",registerID);

    }

    @Override
    public void onGetNotificationStatus(int resultCode, int status) {

    }

    @Override
    public void onSetPushTime(int resultCode, String pushTime) {

    }

    @Override
    public void onGetPushStatus(int resultCode, int status) {
        LogUtil.logWarn("oppo推送onGetPushStatus:" + resultCode, status + "");
    }

    @Override
    public void a(int i, List<SubscribeResult> list) {

    }

    @Override
    public void b(int i, List<SubscribeResult> list) {

    }

    @Override
    public void c(int i, List<SubscribeResult> list) {

    }

    @Override
    public void d(int i, List<SubscribeResult> list) {

    }

    @Override
    public void e(int i, List<SubscribeResult> list) {

    }

    @Override
    public void f(int i, List<SubscribeResult> list) {

    }

    @Override
    public void g(int i, List<SubscribeResult> list) {

    }

    @Override
    public void h(int statusCode, List<SubscribeResult> tags) {

    }

    @Override
    public void i(int i, List<SubscribeResult> list) {

    }
}
