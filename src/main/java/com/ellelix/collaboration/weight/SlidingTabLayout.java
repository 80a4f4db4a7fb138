/*
 * Builds a strip of equal-width tab titles, each a title plus a hidden count badge, inside a
 * horizontal scroller, and draws an underline under the current tab. Either setViewPager or
 * setTabData fills the strip through buildTabs and then calls select. select is the one place that
 * stores currentTab, recolors titles, scrolls the strip and asks for a redraw; onDraw reads
 * currentTab to place the underline. A tap goes through setSelectTab, which moves the pager when
 * one is bound and then tells the listener. Page changes made in the pager come back through the
 * page-change listener into select.
 */
package com.ellelix.collaboration.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab titles with an underline under the current one and an optional count badge per tab.
 * Bound to a ViewPager it follows the pages and a tap turns the page; without one it holds the
 * titles given by setTabData. A tap reports onTabSelect, or onTabReselect on the current tab.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Callback for taps on tabs; setCurrentTab does not call it.
     */
    public interface TabSelectListener {
        void onTabSelect(int position);

        /** A tap on the tab already current; unless overridden, handled as a select. */
        default void onTabReselect(int position) {
            onTabSelect(position);
        }
    }

    /**
     * The only child of the scroller; it holds one LinearLayout per tab, in tab order, so child
     * index equals tab position.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Kept in tab order beside titles, so index i in either list is tab i; buildTabs clears and
     * refills both together.
     */
    private final List<TextView> badges = new ArrayList<>();
    private final List<TextView> titles = new ArrayList<>();
    /**
     * Null when the tabs were set by setTabData; then moving between tabs changes only this view.
     */
    private ViewPager viewPager;
    private TabSelectListener listener;
    /**
     * Set only by select; onDraw and setSelectTab read it.
     */
    private int currentTab;
    private final int selectedColor = Color.rgb(0x02, 0x8B, 0xE6);
    private final int normalColor = Color.DKGRAY;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches tabsContainer to at least the scroller's width, so the weighted tabs share the
        // visible width.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw unless this is cleared, and onDraw is where the underline is
        // drawn.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(selectedColor);
    }

    public void setOnTabSelectListener(TabSelectListener listener) {
        this.listener = listener;
    }

    /** Binds to the pager, with the titles its adapter gives. */
    public void setViewPager(ViewPager vp) {
        // Reads titles from the pager's adapter, so the adapter must be set before this call; a
        // null page title becomes an empty tab label.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < vp.getAdapter().getCount(); i++) {
            CharSequence title = vp.getAdapter().getPageTitle(i);
            names.add(title == null ? "" : title.toString());
        }
        bindPager(vp, names);
    }

    /** Binds to the pager, with these titles. */
    public void setViewPager(ViewPager vp, String[] tabTitles) {
        List<String> names = new ArrayList<>();
        for (String title : tabTitles) {
            names.add(title);
        }
        bindPager(vp, names);
    }

    private void bindPager(ViewPager vp, List<String> names) {
        viewPager = vp;
        // Keeps the strip in step when the page is changed by a swipe or by code instead of by a
        // tab tap.
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Tabs are built before select runs, so select can color titles and find the tab view.
        buildTabs(names);
        select(vp.getCurrentItem());
    }

    /** Tabs without a pager. */
    public void setTabData(ArrayList<String> names) {
        // Unbinds any pager so setCurrentTab stops moving it, though a listener added earlier to
        // that pager stays on it.
        viewPager = null;
        buildTabs(names);
        // Runs even with an empty list; select and onDraw both check the child count, so nothing
        // is drawn.
        select(0);
    }

    /**
     * Rebuilds every tab from scratch, dropping old views, titles and badges so indexes stay
     * aligned with names.
     */
    private void buildTabs(List<String> names) {
        tabsContainer.removeAllViews();
        titles.clear();
        badges.clear();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < names.size(); i++) {
            // A final copy of i is needed for the click handler below to capture this tab's own
            // index.
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setGravity(Gravity.CENTER);
            int pad = (int) (10 * density);
            tab.setPadding(pad, 0, pad, 0);
            TextView title = new TextView(getContext());
            title.setText(names.get(i));
            title.setTextSize(15);
            tab.addView(title);
            TextView badge = new TextView(getContext());
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(10);
            badge.setGravity(Gravity.CENTER);
            // The badge background is a rounded red shape whose corner radius is 8dp.
            GradientDrawable dot = new GradientDrawable();
            dot.setColor(Color.RED);
            dot.setCornerRadius(8 * density);
            badge.setBackground(dot);
            badge.setPadding((int) (4 * density), 0, (int) (4 * density), 0);
            badge.setVisibility(View.GONE);
            tab.addView(badge);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectTab(position);
                }
            });
            // Width 0 with weight 1 makes every tab take an equal share of the container width.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            titles.add(title);
            badges.add(badge);
        }
    }

    /** Shows count in a badge on the tab; 0 or less hides it. */
    public void setTabCount(int position, int count) {
        // Positions past the last tab are ignored; example: count 150 shows "99+", count 0 sets
        // "0" but hides the badge.
        if (position < badges.size()) {
            badges.get(position).setText(count > 99 ? "99+" : String.valueOf(count));
            badges.get(position).setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /** Selects the tab as a tap does, telling the listener. */
    public void setSelectTab(int position) {
        // Worked out before setCurrentTab changes currentTab; checked afterward it would always be
        // true.
        boolean reselect = position == currentTab;
        setCurrentTab(position);
        if (listener != null) {
            if (reselect) {
                listener.onTabReselect(position);
            } else {
                listener.onTabSelect(position);
            }
        }
    }

    /** Moves to the tab without telling the listener. */
    public void setCurrentTab(int position) {
        setCurrentTab(position, false);
    }

    public void setCurrentTab(int position, boolean smoothScroll) {
        // With a pager, setCurrentItem may also trigger onPageSelected, which calls select again
        // with the same position.
        if (viewPager != null) {
            viewPager.setCurrentItem(position, smoothScroll);
        }
        select(position);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    private void select(int position) {
        currentTab = position;
        for (int i = 0; i < titles.size(); i++) {
            titles.get(i).setTextColor(i == position ? selectedColor : normalColor);
        }
        if (position < tabsContainer.getChildCount()) {
            View tab = tabsContainer.getChildAt(position);
            // Centers the tab in the visible strip: with width 400, a tab at left 500 and width
            // 100 scrolls to 500 - 150 = 350, placing the tab's center at 200.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        // onDraw draws the underline, so a redraw is needed after currentTab changes.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing while there is no tab at currentTab, for example before any tabs are
        // built.
        if (currentTab < tabsContainer.getChildCount()) {
            View tab = tabsContainer.getChildAt(currentTab);
            // The underline is 2dp tall, sits on the bottom edge and spans the tab's left and
            // right bounds within the container.
            float h = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft(), getHeight() - h, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
