// Stand-in for the JiGuang analytics SDK (cn.jiguang.analytics.android.api.JAnalyticsInterface), the
// analytics service. There is no service to send to: page visits and events are written to the log
// (tag "JAnalytics").
package cn.jiguang.analytics.android.api;

import android.content.Context;
import android.util.Log;

public class JAnalyticsInterface {
    public static void onPageStart(Context context, String page) {
        Log.i("JAnalytics", "page start " + page);
    }

    public static void onPageEnd(Context context, String page) {
        Log.i("JAnalytics", "page end " + page);
    }

    public static void onEvent(Context context, CountEvent event) {
        record(event);
    }

    public static void onEvent(Context context, LoginEvent event) {
        record(event);
    }

    private static void record(Object event) {
        Log.i("JAnalytics", "event " + event);
    }
}
