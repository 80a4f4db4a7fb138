package com.ellelix.collaboration.weight;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A RecyclerView whose rows carry their group letter as content description; StickyScrollListener
 * keeps a header above the list showing the letter of the top row, pushed up by the next group's
 * first row (whose view tag is 2).
 */
public class MyRecyclerView extends RecyclerView {

    public static class StickyScrollListener extends RecyclerView.OnScrollListener {
        private final TextView headerView;

        public StickyScrollListener(TextView headerView) {
            this.headerView = headerView;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            View top = recyclerView.findChildViewUnder(headerView.getMeasuredWidth() / 2f, 5);
            if (top != null && top.getContentDescription() != null) {
                headerView.setText(top.getContentDescription());
            }
            View below = recyclerView.findChildViewUnder(headerView.getMeasuredWidth() / 2f, headerView.getMeasuredHeight() + 1);
            if (below != null && Integer.valueOf(2).equals(below.getTag()) && below.getTop() > 0) {
                headerView.setTranslationY(below.getTop() - headerView.getMeasuredHeight());
            } else {
                headerView.setTranslationY(0);
            }
        }
    }

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollerListener(OnScrollListener listener) {
        addOnScrollListener(listener);
    }
}
