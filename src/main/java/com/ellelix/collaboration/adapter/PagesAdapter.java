/*
 * Serves a fixed list of fragments as ViewPager pages, one page per list entry.
 */
package com.ellelix.collaboration.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class PagesAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    public PagesAdapter(FragmentManager fm,List<Fragment> fragments) {
        super(fm);
        this.fragments=fragments;
    }

    @Override
    public int getCount() {
        // A null list gives no pages, but getItem still expects a non-null list.
        return (fragments!= null) ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
