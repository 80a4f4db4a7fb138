/*
 * Turns each FlowAdapter item into a child view and passes taps and long taps on it, with its
 * position, to the listeners set here. setAdapter attaches the adapter to this layout and rebuilds
 * at once through changeAdapter. Listeners are read when a tap happens, so they may be set before
 * or after the adapter.
 */
package com.ellelix.collaboration.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A FlowLayout filled from a FlowAdapter; taps and long taps on a tag go to the listeners.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnLongTagClickListener {
        boolean onLongTagClick(View view, int position, FlowLayout parent);
    }

    private FlowAdapter adapter;
    private OnTagClickListener tagClickListener;
    private OnLongTagClickListener longTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FlowAdapter adapter) {
        this.adapter = adapter;
        // attach is called before the rebuild, so the adapter is linked to this layout before its
        // views are requested.
        adapter.attach(this);
        changeAdapter();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.tagClickListener = listener;
    }

    public void setOnLongTagClickListener(OnLongTagClickListener listener) {
        this.longTagClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    void changeAdapter() {
        // Drops every old tag view, so each rebuild shows exactly the adapter's current items.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final View view = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tagClickListener != null) {
                        // The click listener's boolean result is ignored here.
                        tagClickListener.onTagClick(view, position, TagFlowLayout.this);
                    }
                }
            });
            view.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // With no long-tap listener this returns false, so the long tap is not
                    // consumed.
                    return longTagClickListener != null && longTagClickListener.onLongTagClick(view, position, TagFlowLayout.this);
                }
            });
            addView(view);
        }
    }
}
