/*
 * Loads slide-in or slide-out animation resources chosen by gravity.
 */
package com.ellelix.collaboration.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ellelix.airport.R;

public class SlideAnimationUtils {

    /**
     * Load slide in animation.
     */
    public static Animation loadSlideIn(Context ctx, int gravity) {
        return AnimationUtils.loadAnimation(ctx, slideAnimationRes(gravity, true));
    }

    /**
     * Load slide out animation.
     */
    public static Animation loadSlideOut(Context ctx, int gravity) {
        return AnimationUtils.loadAnimation(ctx, slideAnimationRes(gravity, false));
    }

    private static int slideAnimationRes(int gravity, boolean slideIn) {
        // Only a value exactly equal to Gravity.BOTTOM picks the bottom animations; TOP, combined
        // flags such as BOTTOM with CENTER_HORIZONTAL, and anything else fall back to the top
        // ones.
        switch (gravity) {
            case Gravity.BOTTOM:
                return slideIn ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
        }
        return slideIn ? R.anim.slide_in_top : R.anim.slide_out_top;
    }
}
