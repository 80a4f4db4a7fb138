/*
 * Shows six RZDataFragment pages in a LazyViewPager from the activity_home_rz layout, driven by
 * the six homerz radio buttons. onCheckedChanged turns a checked button into a page move, and
 * onPageSelected sends swipes to selectTab, which checks the matching button. Each change is saved
 * under the "tabIndex" preference key that the other home screens also use. onCreate reads it
 * before initView so that the first selectTab opens the remembered tab.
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
import com.ellelix.collaboration.fragment.home.RZDataFragment;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.weight.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 融资指标
 */

public class HomeRZActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {


    private View titleLeftView;
    private TextView titleTextView;
    private LazyViewPager viewPager;
    private RadioGroup radioGroup;
    private Bundle fragmentArgs;

    /**
     * The order of this list defines the page numbers. Fragment i has "index" i and pairs with the
     * i-th homerz button.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private int tabIndex = 0;
    private RZDataFragment rzFragment;

    private void initView() {
        titleLeftView = findViewById(R.id.title_leftlinear);
        titleLeftView.setOnClickListener(this);
        titleTextView = (TextView) findViewById(R.id.title_Text);
        titleTextView.setText("融资指标");
        viewPager = (LazyViewPager) findViewById(R.id.homerz_viewpager);
        radioGroup = (RadioGroup) findViewById(R.id.homerz_radiogroup);
        radioGroup.setOnCheckedChangeListener(this);
        // A new RZDataFragment and Bundle are made on each pass, giving each page its own "index"
        // from 0 to 5. The reused fields keep only the final one.
        for (int i = 0; i < 6; i++) {
            rzFragment = new RZDataFragment();
            fragmentArgs = new Bundle();
            fragmentArgs.putInt("index", i);
            rzFragment.setArguments(fragmentArgs);
            fragments.add(rzFragment);
        }
        // Setting the adapter before the selectTab call below matters, because the button check it
        // causes ends in setCurrentItem on this pager.
        viewPager.setAdapter(new PagesAdapter(getSupportFragmentManager(), fragments));
        viewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // For example, a stored value of 5 checks homerz_rb_lastmonth. The RadioGroup then calls
        // onCheckedChanged, which shows page 5.
        selectTab(tabIndex);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each homerz button sets both the pager page and tabIndex to its position, from thisyear
        // at 0 to lastmonth at 5. The default branch keeps the old tabIndex, which is then saved
        // again.
        switch (checkedId) {
            case R.id.homerz_rb_thisyear:
                viewPager.setCurrentItem(0);
                tabIndex = 0;
                break;
            case R.id.homerz_rb_lastyear:
                viewPager.setCurrentItem(1);
                tabIndex = 1;
                break;
            case R.id.homerz_rb_thisquarter:
                viewPager.setCurrentItem(2);
                tabIndex = 2;
                break;
            case R.id.homerz_rb_lastquarter:
                viewPager.setCurrentItem(3);
                tabIndex = 3;
                break;
            case R.id.homerz_rb_thismonth:
                viewPager.setCurrentItem(4);
                tabIndex = 4;
                break;
            case R.id.homerz_rb_lastmonth:
                viewPager.setCurrentItem(5);
                tabIndex = 5;
                break;
            default:
                break;
        }
        PrefUtils.putInt(this,"tabIndex",tabIndex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public Handler bindHandler() {
        // Gives no handler, because this screen sends no messages.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_rz);
        BaseApplication.addActivity(this);


        // Reads the remembered tab, or 0 if none is stored, before initView applies it.
        tabIndex = PrefUtils.getInt(this,"tabIndex",0);
        initView();

    }

    private void selectTab(int position) {

        // This only checks a button. Moving the page is left to onCheckedChanged. A position
        // outside 0 to 5 leaves the buttons as they are, but it is still stored.
        switch (position) {
            case 0:
                radioGroup.check(R.id.homerz_rb_thisyear);
                break;
            case 1:
                radioGroup.check(R.id.homerz_rb_lastyear);
                break;
            case 2:
                radioGroup.check(R.id.homerz_rb_thisquarter);
                break;
            case 3:
                radioGroup.check(R.id.homerz_rb_lastquarter);
                break;
            case 4:
                radioGroup.check(R.id.homerz_rb_thismonth);
                break;
            case 5:
                radioGroup.check(R.id.homerz_rb_lastmonth);
                break;
            default:
                break;
        }
        tabIndex = position;
        PrefUtils.putInt(this,"tabIndex",tabIndex);
    }
}
