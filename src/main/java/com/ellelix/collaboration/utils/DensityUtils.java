/*
 * Converts dp and sp lengths to whole pixels and reports the screen's pixel size. Each method
 * reads the display metrics of the given context's resources at the moment it is called.
 */
package com.ellelix.collaboration.utils;

import android.content.Context;

/**
 * dp/sp to pixels and the screen size.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds a non-negative result to the nearest pixel. For
        // example, 3 dp at density 1.5 is 4.5, plus 0.5 gives 5.0, so the result is 5 rather than
        // the truncated 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp(Context context, float dp) { return dp2px(context, dp); }
    public static int dip2px(Context context, float dp) { return dp2px(context, dp); }
    public static int dpToPx(Context context, float dp) { return dp2px(context, dp); }
    public static int dipToPx(Context context, float dp) { return dp2px(context, dp); }

    public static int sp2px(Context context, float sp) {
        // scaledDensity also carries the user's font size setting, so sp values grow with it while
        // dp values do not.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
