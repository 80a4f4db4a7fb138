/*
 * Keeps one extra header view, outside the adapter's rows, that is measured, laid out and drawn by
 * hand over the list. refreshHeader runs after each layout and scroll. It finds the group of the
 * first visible row, asks the listener to refill the header only when that group changes, and
 * slides the header up as the next group's row reaches it. Touches on the header band open or
 * close that group. The view is its own scroll listener, so an outside scroll listener is kept
 * aside and called after each refresh.
 */
package com.ellelix.collaboration.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that keeps the header of the top visible group pinned above the rows.
 * The listener makes the header view and fills it for a group; a tap on it opens or closes that group.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public interface OnHeaderUpdateListener {
        View getPinnedHeader();

        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }

    private OnHeaderUpdateListener headerUpdateListener;
    private View headerView;
    /**
     * The group the header was last filled for; -1 means none, so nothing is drawn and touches
     * pass through.
     */
    private int headerGroup = -1;
    private OnScrollListener scrollListener;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        // super is called so the view registers itself; its own override would only store this.
        super.setOnScrollListener(this);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        headerUpdateListener = listener;
        // The header view is fetched once per listener; a null listener drops the header.
        headerView = listener == null ? null : listener.getPinnedHeader();
        headerGroup = -1;
        requestLayout();
        refreshHeader();
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            // A new layout may change the width, so the header is forced to be refilled and
            // re-measured.
            headerGroup = -1;
            refreshHeader();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerView != null && headerGroup >= 0) {
            // Drawn after the rows, so it sits over them.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    /** Fills the header for the group at the top and pushes it up when the next group arrives. */
    private void refreshHeader() {
        if (headerView == null || getExpandableListAdapter() == null || getCount() == 0) {
            headerGroup = -1;
            return;
        }
        int first = getFirstVisiblePosition();
        int group = getPackedPositionGroup(getExpandableListPosition(first));
        // A position that is neither a group nor a child, such as a list header, gives -1 and
        // hides the pinned header.
        if (group < 0) {
            headerGroup = -1;
            return;
        }
        if (group != headerGroup) {
            headerUpdateListener.updatePinnedHeader(headerView, group);
            measureChild(headerView, MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
            headerGroup = group;
        }
        int offset = 0;
        int next = getFlatListPosition(getPackedPositionForGroup(group + 1));
        View nextView = getChildAt(next - first);
        // When the next group's row is on screen, it pushes the header up: a header 40 pixels high
        // and a row top of 25 give an offset of -15, so the header sits 15 pixels above the top.
        if (nextView != null && nextView.getTop() < headerView.getHeight()) {
            offset = nextView.getTop() - headerView.getHeight();
        }
        // offsetTopAndBottom moves by a relative amount, so the current top is taken off to land
        // the header exactly at offset.
        headerView.offsetTopAndBottom(offset - headerView.getTop());
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (headerView != null && headerGroup >= 0 && ev.getY() >= headerView.getTop() && ev.getY() <= headerView.getBottom()) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                if (isGroupExpanded(headerGroup)) {
                    collapseGroup(headerGroup);
                    // After collapsing, the group is brought to the top of the list, since its
                    // children may have filled the visible rows.
                    setSelectedGroup(headerGroup);
                } else {
                    expandGroup(headerGroup);
                }
            }
            // Every event in the header band is consumed, so rows under the header get none.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        refreshHeader();
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
