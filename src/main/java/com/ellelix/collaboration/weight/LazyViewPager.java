/*
 * Wraps whatever adapter is set in a holder adapter, so ViewPager's own page bookkeeping runs on
 * empty one-slot arrays. The real adapter's instantiateItem is called only from setPrimaryItem,
 * that is, for the page ViewPager makes current. Every other adapter call is forwarded, with the
 * holder swapped for the real page object it holds. Page selection is reported through a single
 * wrapper listener that setOnPageChangeListener replaces on each call.
 */
package com.ellelix.collaboration.weight;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A ViewPager that reports page selection through its own one-method listener, and loads lazily: a page is made when
 * it is first shown, not as a neighbour of the shown one (which ViewPager always keeps).
 */
public class LazyViewPager extends ViewPager {

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    /**
     * Does nothing; callers subclass it and override onPageSelected.
     */
    public static class SimpleOnPageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
        }
    }

    /**
     * The wrapper last added to ViewPager, kept so the next setOnPageChangeListener call can
     * remove it and only one wrapper forwards at a time.
     */
    private ViewPager.OnPageChangeListener registered;

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPageChangeListener(final OnPageChangeListener listener) {
        if (registered != null) {
            removeOnPageChangeListener(registered);
        }
        registered = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }
        };
        addOnPageChangeListener(registered);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // A new wrapper is made on each setAdapter call; a null adapter is passed through
        // unwrapped.
        super.setAdapter(adapter == null ? null : new Lazy(adapter));
    }

    /** The adapter's pages, each held as a one-element array that stays empty until the page is first shown. */
    private static class Lazy extends PagerAdapter {
        private final PagerAdapter pages;

        Lazy(PagerAdapter pages) {
            this.pages = pages;
            // Data changes in the wrapped adapter are relayed as changes of this adapter;
            // otherwise ViewPager would not hear of them, and its item count would fall behind
            // getCount.
            pages.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getCount() {
            return pages.getCount();
        }

        @Override
        public void startUpdate(ViewGroup container) {
            pages.startUpdate(container);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Nothing is built here: the empty holder stands for the page until the page becomes
            // primary.
            return new Object[1];
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            Object[] page = (Object[]) object;
            // The first time this position is primary, the real page is made, inside the
            // startUpdate/finishUpdate pair that ViewPager places around this call.
            if (page[0] == null) page[0] = pages.instantiateItem(container, position);
            pages.setPrimaryItem(container, position, page[0]);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Object page = ((Object[]) object)[0];
            // A page that was never shown has nothing to destroy.
            if (page != null) pages.destroyItem(container, position, page);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            pages.finishUpdate(container);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            Object page = ((Object[]) object)[0];
            // An empty holder owns no view.
            return page != null && pages.isViewFromObject(view, page);
        }

        @Override
        public int getItemPosition(Object object) {
            Object page = ((Object[]) object)[0];
            // Unbuilt pages are reported unchanged, so ViewPager keeps their holders on a data
            // change.
            return page == null ? POSITION_UNCHANGED : pages.getItemPosition(page);
        }

        @Override
        public Parcelable saveState() {
            return pages.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            pages.restoreState(state, loader);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pages.getPageTitle(position);
        }

        @Override
        public float getPageWidth(int position) {
            return pages.getPageWidth(position);
        }
    }
}
