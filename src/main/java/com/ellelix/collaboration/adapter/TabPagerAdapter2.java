/*
 * Serves a ViewPager with fragments and tab titles from two lists indexed in parallel, with the
 * page count following the fragment list. Because getItemPosition always returns POSITION_NONE,
 * each notifyDataSetChanged makes the pager drop its pages and rebuild them from the lists.
 */
package com.ellelix.collaboration.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.List;

/**
 * Tab Adapter
 *        Fragment
 */
public class TabPagerAdapter2 extends FragmentStatePagerAdapter {

    private List<String> titles;
    /**
     * A raw list; getItem casts each element to Fragment, so any other element type fails with
     * ClassCastException.
     */
    private List fragments;

    public TabPagerAdapter2(FragmentManager fm, List<String> titles, List fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {

        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as fragments, or this throws for the positions
        // past its end.
        return titles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
