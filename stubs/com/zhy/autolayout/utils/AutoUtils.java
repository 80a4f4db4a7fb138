// Stand-in for the AutoLayout library's AutoUtils (com.zhy.autolayout.utils): scales a view's
// fixed sizes, margins, paddings and text size from the design width to the screen width. The
// design width is the application meta-data "design_width" (px); without it the factor is 1 and
// views keep the sizes their layouts give.
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AutoUtils {
    private static final int SCALED = 0x7f0f_f0a1;
    private static Float factor;

    public static void auto(View view) {
        if (factor(view.getContext()) == 1f) return;
        autoSize(view);
        view.setPadding(scale(view, view.getPaddingLeft()), scale(view, view.getPaddingTop()),
                scale(view, view.getPaddingRight()), scale(view, view.getPaddingBottom()));
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) lp;
            mp.setMargins(scale(view, mp.leftMargin), scale(view, mp.topMargin), scale(view, mp.rightMargin), scale(view, mp.bottomMargin));
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * factor(view.getContext()));
        }
        view.setTag(SCALED, Boolean.TRUE);
    }

    public static void autoSize(View view) {
        // A lone autoSize call sets no tag, so repeating it rescales; the AutoLayout library's
        // autoSize tags the view and skips it next time.
        if (view.getTag(SCALED) != null || factor(view.getContext()) == 1f) return;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) return;
        if (lp.width > 0) lp.width = scale(view, lp.width);
        // Heights use the width-based factor here; the AutoLayout library scales them by screen
        // height over design_height.
        if (lp.height > 0) lp.height = scale(view, lp.height);
    }

    private static int scale(View view, int px) {
        return view.getTag(SCALED) != null ? px : Math.round(px * factor(view.getContext()));
    }

    private static float factor(Context context) {
        if (factor == null) {
            float f = 1f;
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null && info.metaData.getInt("design_width") > 0) {
                    f = context.getResources().getDisplayMetrics().widthPixels / (float) info.metaData.getInt("design_width");
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            factor = f;
        }
        return factor;
    }
}
