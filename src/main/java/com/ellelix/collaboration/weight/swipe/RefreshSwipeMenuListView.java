/*
 * Wraps a ListView with three features that share one touch path: a pull-down header that starts a
 * refresh, a footer that asks for more rows when the list comes to rest at the end, and rows that
 * slide left to show menu buttons. A DOWN event records the start point and closes any other open
 * row; the first MOVE past the touch slop decides between a swipe and a pull, and
 * onInterceptTouchEvent then takes the gesture from the row. refreshState blocks a new pull or
 * load while one runs, until stopRefresh clears it. The caller's adapter is wrapped in
 * MenuAdapter, which places each row in a RowLayout once a SwipeMenuCreator is set.
 */
package com.ellelix.collaboration.weight.swipe;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that refreshes when pulled down past its header, asks for more rows when scrolled to
 * the end, and opens a row's swipe menu (made by a SwipeMenuCreator) when the row is swiped left.
 * Mode 1 refreshes only, mode 2 refreshes and loads more, mode 3 does neither.
 */
public class RefreshSwipeMenuListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface ItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /** "refresh" while a pull-down refresh runs, "load" while more rows load, else "". */
    public String refreshState = "";

    /**
     * Starts at 2, so refresh and load more both work until setListViewMode changes it.
     */
    private int mode = 2;
    private OnRefreshListener refreshListener;
    private ItemClickListener menuItemClickListener;
    private SwipeMenuCreator menuCreator;
    private MenuAdapter menuAdapter;
    private final TextView headerView;
    private final TextView footerView;
    /**
     * Distance a finger must move before the move counts as a swipe or a pull.
     */
    private final int touchSlop;
    /**
     * 60dp: a pull must open the header this far to refresh, and the footer shows at this height
     * while loading.
     */
    private final int refreshHeight;
    private float downX, downY;
    /**
     * At most one of these is set per gesture, by startGesture; touchDown clears both.
     */
    private boolean pulling, swiping;
    /**
     * touchedRow is the row under the current gesture; openRow is the row left showing its menu,
     * closed when another row is touched.
     */
    private RowLayout touchedRow, openRow;

    public RefreshSwipeMenuListView(Context context) {
        this(context, null);
    }

    public RefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        headerView = makeText(context);
        footerView = makeText(context);
        // Header and footer are added unselectable and start hidden with zero height.
        addHeaderView(headerView, null, false);
        addFooterView(footerView, null, false);
        setHeaderHeight(0);
        showFooter(false);
        // The list listens to its own scrolling to find when it comes to rest at the end.
        super.setOnScrollListener(this);
    }

    private TextView makeText(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.GRAY);
        tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    /** A list keeps room for a GONE header or footer, so a hidden one is also given no height. */
    private void setHeaderHeight(int height) {
        headerView.setHeight(height);
        headerView.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
    }

    private void showFooter(boolean show) {
        footerView.setHeight(show ? refreshHeight : 0);
        footerView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setListViewMode(int mode) {
        this.mode = mode;
        // Changing mode also hides a footer that is showing.
        showFooter(false);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnMenuItemClickListener(ItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.menuCreator = creator;
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    /** Shows the header as refreshing; the caller sends its own request (a pull's release asks the listener). */
    public void startRefresh() {
        refreshState = "refresh";
        headerView.setText("正在刷新...");
        setHeaderHeight(refreshHeight);
        // Scrolls to the top so the refresh header is on screen.
        setSelection(0);
    }

    /** Ends a refresh or a load: hides the header and footer and keeps the time. */
    public void stopRefresh() {
        if ("refresh".equals(refreshState)) {
            // The refresh time is recorded with RefreshTimeHelper only when a pull refresh ends,
            // not when a load ends.
            RefreshTimeHelper.saveRefreshTime(getContext());
        }
        refreshState = "";
        setHeaderHeight(0);
        showFooter(false);
    }

    private void loadMore() {
        refreshState = "load";
        footerView.setText("正在加载...");
        showFooter(true);
        if (refreshListener != null) {
            refreshListener.onLoadMore();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unhooks the old wrapper from its adapter so that adapter's changes no longer reach this
        // list.
        if (menuAdapter != null) {
            menuAdapter.adapter.unregisterDataSetObserver(menuAdapter.observer);
        }
        menuAdapter = adapter == null ? null : new MenuAdapter(adapter);
        super.setAdapter(menuAdapter);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads only when the list is at rest, in mode 2, nothing running, there is at least one
        // data row, and the last data row is visible; example: one header, ten rows and one footer
        // give a count of 12, so the last visible position must reach 10.
        if (scrollState == SCROLL_STATE_IDLE && mode == 2 && refreshState.isEmpty()
                && getCount() > getHeaderViewsCount() + getFooterViewsCount()
                && getLastVisiblePosition() >= getCount() - 1 - getFooterViewsCount()) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDown(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && (swiping || pulling || startGesture(ev))) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void touchDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        pulling = false;
        // A point off any row gives no child, so touchedRow is null and no swipe can start.
        View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
        touchedRow = child instanceof RowLayout ? (RowLayout) child : null;
        // Touching anywhere other than the open row closes it.
        if (openRow != null && openRow != touchedRow) {
            openRow.scrollTo(0, 0);
            openRow = null;
        }
    }

    private boolean startGesture(MotionEvent ev) {
        float dx = ev.getX() - downX, dy = ev.getY() - downY;
        // A swipe needs a row with menu buttons and a mostly sideways move past the slop; it is
        // checked before the pull.
        if (touchedRow != null && touchedRow.menuWidth > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            swiping = true;
        } else if (mode != 3 && refreshState.isEmpty() && dy > touchSlop && Math.abs(dy) > Math.abs(dx)
                && getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0)) {
            pulling = true;
        }
        return swiping || pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && !pulling) {
                    startGesture(ev);
                }
                if (swiping) {
                    // The offset is clamped to 0 through menuWidth and starts from menuWidth if
                    // the row was open; example: menuWidth 200, closed row, finger 80px left gives
                    // scrollX 80.
                    int x = (int) Math.max(0, Math.min(touchedRow.menuWidth, (openRow == touchedRow ? touchedRow.menuWidth : 0) + downX - ev.getX()));
                    touchedRow.scrollTo(x, 0);
                    return true;
                }
                if (pulling) {
                    // The header grows at half the finger's travel; a 300px drag makes it 150px
                    // tall.
                    int height = (int) Math.max(0, (ev.getY() - downY) / 2);
                    headerView.setText(height >= refreshHeight ? "松开刷新" : "下拉刷新");
                    setHeaderHeight(height);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    // The row snaps open only past half the menu width; in the example above, 80
                    // of 200 closes it again.
                    boolean open = touchedRow.getScrollX() > touchedRow.menuWidth / 2;
                    touchedRow.scrollTo(open ? touchedRow.menuWidth : 0, 0);
                    openRow = open ? touchedRow : null;
                    swiping = false;
                    return true;
                }
                if (pulling) {
                    pulling = false;
                    // Compares the header's laid-out height; a refresh starts only if it reached
                    // refreshHeight, otherwise the header collapses.
                    if (headerView.getHeight() >= refreshHeight) {
                        startRefresh();
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** A row: the caller's view, with the swipe menu buttons laid out past its right edge. */
    private class RowLayout extends LinearLayout {
        /**
         * Sum of the menu buttons' widths; 0 when no creator is set, which stops startGesture from
         * allowing a swipe.
         */
        int menuWidth;
        /**
         * Position in the caller's adapter, not counting the header, reported when a menu button
         * is tapped.
         */
        int position;

        RowLayout(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
        }

        void bind(View content, int position) {
            this.position = position;
            // A recycled row may still be open, so it is reset to closed before being shown again.
            scrollTo(0, 0);
            menuWidth = 0;
            addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (menuCreator == null) {
                return;
            }
            // A fresh menu is built from the creator on each bind, so each row gets its own
            // SwipeMenu object.
            final SwipeMenu menu = new SwipeMenu(getContext());
            menuCreator.create(menu);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView button = makeText(getContext());
                button.setText(item.getTitle());
                button.setTextSize(item.getTitleSize());
                button.setTextColor(item.getTitleColor());
                button.setBackground(item.getBackground());
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on a button closes its row before the listener hears of it.
                        scrollTo(0, 0);
                        openRow = null;
                        if (menuItemClickListener != null) {
                            menuItemClickListener.onMenuItemClick(RowLayout.this.position, menu, index);
                        }
                    }
                });
                addView(button, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
                menuWidth += item.getWidth();
            }
        }
    }

    /** Wraps the caller's adapter so each row can carry a swipe menu. */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter adapter;
        /**
         * Kept so setAdapter can unregister it when the adapter is replaced.
         */
        private DataSetObserver observer;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(observer = new DataSetObserver() {
                @Override
                public void onChanged() {
                    // Forwards the caller's change notices so the list redraws its wrapped rows.
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        /** Rows are the caller's own views until a menu creator is set; then each is wrapped in a RowLayout. */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View old = convertView;
            if (convertView instanceof RowLayout) {
                RowLayout oldRow = (RowLayout) convertView;
                // Takes the caller's old view out of the recycled row and hands it back as
                // convertView; removing it first is needed because a view that still has a parent
                // cannot be added again.
                old = oldRow.getChildCount() > 0 ? oldRow.getChildAt(0) : null;
                oldRow.removeAllViews();
            }
            if (menuCreator == null) {
                // Without a creator the caller's view is returned unwrapped, even if it came out
                // of an old RowLayout.
                return adapter.getView(position, old, parent);
            }
            RowLayout row = convertView instanceof RowLayout ? (RowLayout) convertView : new RowLayout(parent.getContext());
            // The row is passed as the parent, so the caller's view is inflated for the row it
            // will sit in.
            row.bind(adapter.getView(position, old, row), position);
            return row;
        }
    }
}
