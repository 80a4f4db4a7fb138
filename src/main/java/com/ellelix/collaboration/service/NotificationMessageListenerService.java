/*
 * Reacts to each notification posted on the device by logging its ticker text and asking the most
 * recently added activity in BaseApplication.activitys to lock the screen. The other two overrides
 * only forward to the superclass, and nothing happens when the activity list is null or empty.
 */
package com.ellelix.collaboration.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.utils.LogUtil;

import java.util.List;

@SuppressLint("OverrideAbstract")
public class NotificationMessageListenerService extends NotificationListenerService {

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        List<Activity> as = BaseApplication.activitys;
        if (null == as || as.isEmpty()) {
            return;
        }
        // The last list entry is taken as the foreground activity, and the cast requires it to be
        // a BaseActivity or a ClassCastException is thrown.
        BaseActivity activity = (BaseActivity) as.get(as.size() - 1);
        LogUtil.logWarn("onNotificationPosted", sbn.getNotification().tickerText + "---" + activity.toString());
        activity.requestLockScreen();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn, RankingMap rankingMap) {
        super.onNotificationPosted(sbn, rankingMap);
    }
}
