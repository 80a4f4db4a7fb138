/*
 * Feeds a list of fragments and their tab titles to a ViewPager through FragmentPagerAdapter; page
 * i uses the fragment and title at index i.
 */
package com.ellelix.collaboration.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    /**
     * Raw list: each element is cast to Fragment in getItem, and titles needs at least as many
     * entries as fragments because the page count comes from fragments alone.
     */
    private List fragments;

    public TabPagerAdapter(FragmentManager fm, List<String> titles, List fragments) {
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
        return titles.get(position);
    }
}
