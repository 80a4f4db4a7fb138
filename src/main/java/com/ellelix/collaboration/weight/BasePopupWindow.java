package com.ellelix.collaboration.weight;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

/**
 * A PopupWindow over a given view, whose content can be pinned to one side of the window.
 */
public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    /** Places the content's children at this side (a Gravity constant) of the popup. */
    public void setShowGravity(int gravity) {
        View content = getContentView();
        if (content instanceof LinearLayout) {
            ((LinearLayout) content).setGravity(gravity);
        } else if (content instanceof RelativeLayout) {
            ((RelativeLayout) content).setGravity(gravity);
        }
    }
}
