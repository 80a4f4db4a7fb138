/*
 * Applies a typeface to a TextView, with a shortcut that loads the icon font iconfont.ttf from the
 * app's assets.
 */
package com.ellelix.collaboration.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class TypefaceUtils {

    public static void setTypeface(TextView view, Typeface typeface) {
        view.setTypeface(typeface);
    }

    public static void setIconFont(TextView view) {
        Context context = view.getContext();
        String typefacePath = "iconfont.ttf";
        // Each call reads a new Typeface from assets.
        Typeface customFont = Typeface.createFromAsset(context.getAssets(), typefacePath);
        setTypeface(view, customFont);
    }

}
