/*
 * initView fills two parallel lists, tab titles and scheme strings, from the login's UI bean or
 * from the default title array. afterInitView reads those lists, so it must run after initView; it
 * builds one CharacterFragment per index with both values as arguments and binds the fragments to
 * the pager and the tab bar. Each page selection then hands the selected tab's title to its
 * fragment through onObjectReceived.
 */
package com.ellelix.collaboration.activity.tools;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.adapter.TabPagerAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.UIBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.fragment.tools.CharacterFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 客户特征 (tools menu): one CharacterFragment tab per report scheme (the login's ui characterTabs:
 * mc = title, type = scheme; else the default tabs); the tab on screen loads its report when selected.
 */
public class CustomerCharacterActivity extends Base2Activity implements ViewPager.OnPageChangeListener {
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * tabNames and schemes stay index-aligned, and fragments later uses the same indexes.
     */
    private List<String> tabNames = new ArrayList<>();
    private List<String> schemes = new ArrayList<>();
    private ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_character;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title_Text)).setText("客户特征");
        findViewById(R.id.title_leftlinear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        UIBean uiBean = BaseApplication.getUiBean();
        // Server-defined tabs are used only when the list is present and not empty.
        if (uiBean != null && uiBean.getCharacterTabs() != null && !uiBean.getCharacterTabs().isEmpty()) {
            for (UIBean.CharacterTab tab : uiBean.getCharacterTabs()) {
                tabNames.add(tab.getMc());
                schemes.add(tab.getType());
            }
        } else {
            // Default schemes are the 1-based positions as text: three default titles give "1",
            // "2" and "3".
            tabNames.addAll(Arrays.asList(getResources().getStringArray(R.array.customer_character_tabs)));
            for (int i = 0; i < tabNames.size(); i++) {
                schemes.add(String.valueOf(i + 1));
            }
        }
    }

    @Override
    protected void afterInitView() {
        for (int i = 0; i < tabNames.size(); i++) {
            CharacterFragment fragment = new CharacterFragment();
            Bundle args = new Bundle();
            args.putString("tab", tabNames.get(i));
            args.putString("scheme", schemes.get(i));
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), tabNames, fragments));
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(this);
        // The pager does not report the page it opens on, so page 0 is selected by hand.
        onPageSelected(0);
    }

    @Override
    public void onPageSelected(final int position) {
        // Posted rather than run at once, so the call runs after the current pass, once the
        // adapter may have added the fragment.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                // Failures here, such as fragments.get(0) on an empty tab list, are only printed.
                try {
                    ((Base2Fragment) fragments.get(position)).onObjectReceived(tabNames.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public Handler bindHandler() {
        return null;
    }
}
