// Stand-in for the OPPO push SDK (com.coloros.mcssdk): PushCallback, the callbacks of the OPPO push
// service. The nine (int, List<SubscribeResult>) forms are the alias, tag and account callbacks
// (onGetAliases, onSetAliases, onUnsetAliases, onSetUserAccounts, onUnsetUserAccounts,
// onGetUserAccounts, onSetTags, onUnsetTags, onGetTags); they are named a to i here because which
// letter is which callback is not known.
package com.coloros.mcssdk.callback;

import com.coloros.mcssdk.mode.SubscribeResult;

import java.util.List;

public interface PushCallback {
    void onUnRegister(int responseCode);

    void onRegister(int responseCode, String registerID);

    void onGetNotificationStatus(int responseCode, int status);

    void onSetPushTime(int responseCode, String pushTime);

    void onGetPushStatus(int responseCode, int status);

    void a(int resultCode, List<SubscribeResult> results);

    void b(int resultCode, List<SubscribeResult> results);

    void c(int resultCode, List<SubscribeResult> results);

    void d(int resultCode, List<SubscribeResult> results);

    void e(int resultCode, List<SubscribeResult> results);

    void f(int resultCode, List<SubscribeResult> results);

    void g(int resultCode, List<SubscribeResult> results);

    void h(int resultCode, List<SubscribeResult> results);

    void i(int resultCode, List<SubscribeResult> results);
}
