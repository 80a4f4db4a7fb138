/*
 * Builds to-do notifications whose tap opens WorkflowActivity. showPendingNotification posts one
 * straight away for a given count. buildRimNotification only returns one, built from the count
 * stored in preferences under "messageCount", and leaves posting it to the caller. On Android O
 * and later, both methods use the platform builder with a low-importance channel. On older
 * releases they use the support-library compat builder, which also marks the notification ongoing.
 */
package com.ellelix.collaboration.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.user.WorkflowActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationHelper {

    @TargetApi(Build.VERSION_CODES.O)
    public static void showPendingNotification(Context context, int requestCount) throws Exception {
        // A count of zero or less posts nothing, and any notification already shown under the same
        // id stays as it was.
        if (requestCount <= 0) {
            return;
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both methods use request code 0 with the same target activity, so they share one
        // PendingIntent, which FLAG_UPDATE_CURRENT updates in place.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, WorkflowActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = null;
            // Creating a channel whose id already exists keeps that channel and its importance, so
            // this can run on every call.
            mChannel = new NotificationChannel("PushChannelId", "待办事项", NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(mChannel);
            Notification.Builder builder = new Notification.Builder(context, "PushChannelId")
                    .setContentTitle("消息通知")
                    .setContentText("你有" + requestCount + "项待办事项")
                    .setSmallIcon(R.mipmap.rim)
                    .setContentIntent(pendingIntent);
            notification = builder.build();
        } else {
            NotificationCompat.Builder compatBuilder = new NotificationCompat.Builder(context)
                    .setContentTitle("消息通知")
                    .setContentText("你有" + requestCount + "项待办事项")
                    .setSmallIcon(R.mipmap.rim)
                    .setContentIntent(pendingIntent)
                    .setOngoing(true);
            notification = compatBuilder.build();
        }

        try {
            // Looks up a field named extraNotification on the Notification class and calls
            // setMessageCount(int) on its value. Where the field or method is absent, the
            // exception is swallowed and the notification is still posted without a count.
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, requestCount);
        } catch (Exception e) {
            // vendor badge count not available on this device
        }
        // A fixed id means each call replaces the previous count notification instead of adding
        // another.
        manager.notify(1010110, notification);
    }

    public static Notification buildRimNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, WorkflowActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);

        // With no stored count this defaults to 0, which keeps the background-running text; a
        // stored 3 gives "你有3项待办事项".
        int requestCount = PrefUtils.getInt(context,"messageCount",0);

        String contentInfo = "RIM程序正在后台运行";
        if(requestCount>0){
            contentInfo = "你有" + requestCount + "项待办事项";
        }

        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = null;
            mChannel = new NotificationChannel("RIMPushId", "RIM通知", NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(mChannel);
            Notification.Builder builder = new Notification.Builder(context, "RIMPushId")
                    .setContentTitle("RIM通知")
                    .setContentText(contentInfo)
                    .setSmallIcon(R.mipmap.rim)
                    .setContentIntent(pendingIntent);
            notification = builder.build();
        } else {
            NotificationCompat.Builder compatBuilder = new NotificationCompat.Builder(context)
                    .setContentTitle("RIM通知")
                    .setContentText(contentInfo)
                    .setSmallIcon(R.mipmap.rim)
                    .setContentIntent(pendingIntent)
                    .setOngoing(true);
            notification = compatBuilder.build();
        }
        // Not posted here; the caller decides how the notification is shown.
        return notification;
    }
}
