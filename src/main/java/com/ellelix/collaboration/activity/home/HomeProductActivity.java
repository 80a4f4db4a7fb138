/*
 * Presents six JDDataFragment pages in a LazyViewPager and switches between them with six radio
 * buttons. It reuses the activity_home_hz layout and its homehz view ids, the same ones
 * HomeHZActivity uses. Button presses move the pager in onCheckedChanged, and page swipes check
 * the matching button in selectTab. Both store the position under the shared "tabIndex" preference
 * key, which onCreate reads before building the views so the screen opens on that tab.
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
import com.ellelix.collaboration.fragment.home.JDDataFragment;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.weight.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeProductActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {


    private View titleLeftView;
    private TextView titleTextView;
    private LazyViewPager viewPager;
    private RadioGroup radioGroup;
    public String title;
    /**
     * Holds the six pages in order. Page i is the JDDataFragment given "index" i, matching the
     * i-th radio case below.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private int tabIndex = 0;
    private JDDataFragment jdFragment;
    private Bundle fragmentArgs;

    private void initView() {
        titleLeftView = findViewById(R.id.title_leftlinear);
        titleLeftView.setOnClickListener(this);
        titleTextView = (TextView) findViewById(R.id.title_Text);
        titleTextView.setText("公司生产进度");
        viewPager = (LazyViewPager) findViewById(R.id.homehz_viewpager);
        radioGroup = (RadioGroup) findViewById(R.id.homehz_radiogroup);
        radioGroup.setOnCheckedChangeListener(this);
        // Each fragment gets its own new Bundle, so the pages receive "index" values 0 through 5
        // even though jdFragment and fragmentArgs are overwritten on every pass.
        for (int i = 0; i < 6; i++) {
            jdFragment = new JDDataFragment();
            fragmentArgs = new Bundle();
            fragmentArgs.putInt("index", i);
            jdFragment.setArguments(fragmentArgs);
            fragments.add(jdFragment);
        }
        viewPager.setAdapter(new PagesAdapter(getSupportFragmentManager(), fragments));
        viewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // This runs only after the adapter is set, since the check it performs leads to
        // setCurrentItem through onCheckedChanged.
        selectTab(tabIndex);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Turns a button id into a page number, from homehz_rb_thisyear at 0 through
        // homehz_rb_lastmonth at 5. Any other id changes nothing here, but tabIndex is still
        // written back.
        switch (checkedId) {
            case R.id.homehz_rb_thisyear:
                viewPager.setCurrentItem(0);
                tabIndex = 0;
                break;
            case R.id.homehz_rb_lastyear:
                viewPager.setCurrentItem(1);
                tabIndex = 1;
                break;
            case R.id.homehz_rb_thisquarter:
                viewPager.setCurrentItem(2);
                tabIndex = 2;
                break;
            case R.id.homehz_rb_lastquarter:
                viewPager.setCurrentItem(3);
                tabIndex = 3;
                break;
            case R.id.homehz_rb_thismonth:
                viewPager.setCurrentItem(4);
                tabIndex = 4;
                break;
            case R.id.homehz_rb_lastmonth:
                viewPager.setCurrentItem(5);
                tabIndex = 5;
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
        // No handler is provided, because this screen posts no messages.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_hz);
        BaseApplication.addActivity(this);


        // The saved tab is loaded first because initView applies it at its end. It defaults to 0
        // when nothing has been stored.
        tabIndex = PrefUtils.getInt(this,"tabIndex",0);
        initView();

    }

    private void selectTab(int position) {

        // For example, a swipe to page 2 checks homehz_rb_thisquarter. The pager is already on
        // that page, so only the stored index needs updating. A position above 5 checks nothing
        // but is still saved.
        switch (position) {
            case 0:
                radioGroup.check(R.id.homehz_rb_thisyear);
                break;
            case 1:
                radioGroup.check(R.id.homehz_rb_lastyear);
                break;
            case 2:
                radioGroup.check(R.id.homehz_rb_thisquarter);
                break;
            case 3:
                radioGroup.check(R.id.homehz_rb_lastquarter);
                break;
            case 4:
                radioGroup.check(R.id.homehz_rb_thismonth);
                break;
            case 5:
                radioGroup.check(R.id.homehz_rb_lastmonth);
                break;
            default:
                break;
        }
        tabIndex = position;
        PrefUtils.putInt(this,"tabIndex",tabIndex);
    }
}
