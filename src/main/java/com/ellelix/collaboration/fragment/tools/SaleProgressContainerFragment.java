/*
 * Shows one tab per sale progress entry in the "info" argument, each tab holding a
 * SaleProgressItemFragment for that entry. initViews reads the argument, and populateTabs builds
 * the page and title lists in matching order, then wires them to the pager and tab strip.
 */
package com.ellelix.collaboration.fragment.tools;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.ellelix.airport.R;
import com.ellelix.collaboration.adapter.TabPagerAdapter;
import com.ellelix.collaboration.bean.SaleProgressInfoBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.weight.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class SaleProgressContainerFragment extends Base2Fragment {
    SlidingTabLayout tabLayout;
    ViewPager viewPager;

    private TabPagerAdapter tabAdapter;
    private SaleProgressInfoBean progressInfo;




    /**
     * pages and titles are filled in step, so index i of one matches index i of the other.
     */
    private List<Fragment> pages = new ArrayList<> ();
    private List<String> titles = new ArrayList<> ();
    /**
     * Reused on each loop pass; after populateTabs they refer to the last entry's page and
     * arguments.
     */
    private Fragment currentPage = null;
    private Bundle currentArgs = null;
    @Override
    public Handler getHandler() {
        return null;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_sale_progress_container,null);
    }

    @Override
    protected void initViews(View v) {
        progressInfo = (SaleProgressInfoBean) this.getArguments().getSerializable("info");
        populateTabs(progressInfo);
    }

    private void populateTabs(SaleProgressInfoBean progressInfo) {

        // Clearing first means a repeated call rebuilds the tabs instead of adding to them.
        pages.clear ();
        titles.clear ();

        //初始化tab的各个标题及内容fragment
        if (progressInfo.getResult() != null) {

            for (SaleProgressInfoBean.SaleProgressBean item : progressInfo.getResult()){
                currentPage = new SaleProgressItemFragment();
                this.currentArgs = new Bundle();
                // SaleProgressItemFragment reads this entry back under the "item" key.
                this.currentArgs.putSerializable("item", item);
                currentPage.setArguments(currentArgs);

                pages.add (currentPage);
                titles.add (item.getName());
            }

        }

        // The child fragment manager keeps the pages nested inside this fragment.
        tabAdapter = new TabPagerAdapter(getChildFragmentManager(),titles,pages);
        viewPager.setAdapter(tabAdapter);
        tabLayout.setViewPager(viewPager,titles.toArray(new String[titles.size()]));
    }

    @Override
    public void loadData() {

    }

}
