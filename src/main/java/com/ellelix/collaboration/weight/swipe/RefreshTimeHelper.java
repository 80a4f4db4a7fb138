package com.ellelix.collaboration.weight.swipe;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps the time of the last finished refresh.
 */
public class RefreshTimeHelper {
    private static final String PREFS = "refresh_time";

    public static void saveRefreshTime(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong("time", System.currentTimeMillis()).apply();
    }

    /** The last refresh time as "MM-dd HH:mm", or an empty string before the first one. */
    public static String getRefreshTime(Context context) {
        long time = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong("time", 0);
        return time == 0 ? "" : new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
