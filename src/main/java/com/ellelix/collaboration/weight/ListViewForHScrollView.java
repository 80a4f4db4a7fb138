/*
 * Lets a caller fix the list's measured width in pixels, so inside a horizontal scroller it takes
 * that width rather than what the parent offers.
 */
package com.ellelix.collaboration.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView inside a HorizontalScrollView, as wide as it is told.
 */
public class ListViewForHScrollView extends ListView {
    /**
     * Zero or less, the default, leaves the parent's width spec as it is.
     */
    private int listWidth;

    public ListViewForHScrollView(Context context) {
        super(context);
    }

    public ListViewForHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Width in pixels. */
    public void setListwidth(int width) {
        listWidth = width;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (listWidth > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(listWidth, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
