/*
 * Shows project profit as six swipeable pages of ProjectLRDataFragment, each given its index 0 to
 * 5 and the company oid from the intent. A radio group of six time ranges and the pager are kept
 * in step in both directions. The chosen index is saved under tabIndex in preferences, so the
 * screen reopens on the last range picked. onCreate must read the saved index and the company oid
 * before initView, which uses both.
 */
package com.ellelix.collaboration.activity.home;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.adapter.PagesAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.fragment.home.ProjectLRDataFragment;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.weight.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 利润情况
 */
public class ProjectLRQKActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    private View titleLeftView;
    private TextView titleText;
    private LazyViewPager viewPager;
    private RadioGroup rangeGroup;
    private Fragment currentFragment;
    private Bundle fragmentArgs;
    private String companyOid;
    /**
     * Index 0 to 5 of the visible page. The value is written to preferences each time it is set.
     */
    private int selectedTab = 0;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public Handler bindHandler() {
        // No handler is supplied, and nothing in this activity sends messages.
        return null;
    }

    private void initView() {
        titleLeftView = findViewById(R.id.title_leftlinear);
        titleLeftView.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title_Text);
        titleText.setText("项目利润情况");
        viewPager = (LazyViewPager) findViewById(R.id.projectRZ_viewpager);
        rangeGroup = (RadioGroup) findViewById(R.id.projectRZ_radiogroup);
        rangeGroup.setOnCheckedChangeListener(this);
        // The index i is the only difference between the six pages. It must agree with the
        // button-to-page mapping in onCheckedChanged and selectTab.
        for (int i = 0; i < 6; i++) {
            currentFragment = new ProjectLRDataFragment();
            fragmentArgs = new Bundle();
            fragmentArgs.putInt("index", i);
            fragmentArgs.putString("companyOid", companyOid);
            currentFragment.setArguments(fragmentArgs);
            fragments.add(currentFragment);
        }
        viewPager.setAdapter(new PagesAdapter(getSupportFragmentManager(), fragments));
        // A swipe goes through selectTab, which checks the matching button. That fires
        // onCheckedChanged, which sets the same page and saves the index again.
        viewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Restores the saved range. On first launch the default 0 checks this year.
        selectTab(selectedTab);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_rzqk);
        BaseApplication.addActivity(this);
        selectedTab = PrefUtils.getInt(this, "tabIndex", 0);
        companyOid = getIntent().getStringExtra("companyOid");
        initView();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Buttons map to pages as this year 0, last year 1, this quarter 2, last quarter 3, this
        // month 4 and last month 5. An unlisted id leaves selectedTab unchanged, and that value is
        // still saved below.
        switch (checkedId) {
            case R.id.projectRZ_rb_lastmonth:
                viewPager.setCurrentItem(5);
                selectedTab = 5;
                break;
            case R.id.projectRZ_rb_lastquarter:
                viewPager.setCurrentItem(3);
                selectedTab = 3;
                break;
            case R.id.projectRZ_rb_lastyear:
                viewPager.setCurrentItem(1);
                selectedTab = 1;
                break;
            case R.id.projectRZ_rb_thismonth:
                viewPager.setCurrentItem(4);
                selectedTab = 4;
                break;
            case R.id.projectRZ_rb_thisquarter:
                viewPager.setCurrentItem(2);
                selectedTab = 2;
                break;
            case R.id.projectRZ_rb_thisyear:
                viewPager.setCurrentItem(0);
                selectedTab = 0;
                break;
        }
        PrefUtils.putInt(this, "tabIndex", selectedTab);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
        }
    }

    /**
     * Inverse of the mapping in onCheckedChanged. Example: selectTab(3) checks last quarter, which
     * fires onCheckedChanged to set page 3 and save 3. RadioGroup.check does nothing when the
     * button is already checked, so the listener does not fire then. An index outside 0 to 5
     * checks no button but is still stored and saved.
     */
    private void selectTab(int index) {
        switch (index){
            case 0:
                rangeGroup.check(R.id.projectRZ_rb_thisyear);
                break;
            case 1:
                rangeGroup.check(R.id.projectRZ_rb_lastyear);
                break;
            case 2:
                rangeGroup.check(R.id.projectRZ_rb_thisquarter);
                break;
            case 3:
                rangeGroup.check(R.id.projectRZ_rb_lastquarter);
                break;
            case 4:
                rangeGroup.check(R.id.projectRZ_rb_thismonth);
                break;
            case 5:
                rangeGroup.check(R.id.projectRZ_rb_lastmonth);
                break;
        }
        selectedTab = index;
        PrefUtils.putInt(ProjectLRQKActivity.this, "tabIndex", selectedTab);
    }
}
