package com.ellelix.collaboration.weight;

import android.content.Context;
import android.util.AttributeSet;

import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;

/**
 * A list whose rows open a swipe menu; see RefreshSwipeMenuListView.
 */
public class SwipeListView extends RefreshSwipeMenuListView {
    public SwipeListView(Context context) {
        super(context);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
