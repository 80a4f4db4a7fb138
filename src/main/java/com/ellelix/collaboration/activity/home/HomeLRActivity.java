/*
 * Displays six LRDataFragment pages in a LazyViewPager from the activity_home_detail layout, tied
 * to the six homelr radio buttons. A tap on a button moves the pager through onCheckedChanged, and
 * a swipe calls selectTab to check the matching button. Both paths write the chosen position to
 * the "tabIndex" preference key, which the sibling home activities share. onCreate must load that
 * key before initView, because initView ends by applying it.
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
import com.ellelix.collaboration.fragment.home.LRDataFragment;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.weight.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeLRActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {


    private View titleLeftView;
    private TextView titleTextView;
    private LazyViewPager viewPager;
    private RadioGroup radioGroup;
    private Bundle fragmentArgs;

    /**
     * The list order is the page order. Entry i carries "index" i and lines up with the i-th radio
     * case in both switch statements.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private int tabIndex = 0;
    private LRDataFragment lrFragment;

    private void initView() {
        titleLeftView = findViewById(R.id.title_leftlinear);
        titleLeftView.setOnClickListener(this);
        titleTextView = (TextView) findViewById(R.id.title_Text);
        titleTextView.setText("利润指标");
        viewPager = (LazyViewPager) findViewById(R.id.homelr_viewpager);
        radioGroup = (RadioGroup) findViewById(R.id.homelr_radiogroup);
        radioGroup.setOnCheckedChangeListener(this);
        // Each pass builds a fresh fragment and Bundle, so fragment i receives "index" i (0 to 5).
        // The reused fields lrFragment and fragmentArgs end up holding only the last pair.
        for (int i = 0; i < 6; i++) {
            lrFragment = new LRDataFragment();
            fragmentArgs = new Bundle();
            fragmentArgs.putInt("index", i);
            lrFragment.setArguments(fragmentArgs);
            fragments.add(lrFragment);
        }
        // The adapter must exist before selectTab runs, because the check it performs triggers
        // setCurrentItem on this pager.
        viewPager.setAdapter(new PagesAdapter(getSupportFragmentManager(), fragments));
        viewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Applies the restored tab. With a stored value of 3, selectTab checks
        // homelr_rb_lastquarter, and the RadioGroup then calls onCheckedChanged, which moves the
        // pager to page 3.
        selectTab(tabIndex);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A homelr_rb_thismonth press, for example, moves the pager to page 4 and records 4. Ids
        // outside the six fall to default, so the previous tabIndex is saved again.
        switch (checkedId) {
            case R.id.homelr_rb_thisyear:
                viewPager.setCurrentItem(0);
                tabIndex = 0;
                break;
            case R.id.homelr_rb_lastyear:
                viewPager.setCurrentItem(1);
                tabIndex = 1;
                break;
            case R.id.homelr_rb_thisquarter:
                viewPager.setCurrentItem(2);
                tabIndex = 2;
                break;
            case R.id.homelr_rb_lastquarter:
                viewPager.setCurrentItem(3);
                tabIndex = 3;
                break;
            case R.id.homelr_rb_thismonth:
                viewPager.setCurrentItem(4);
                tabIndex = 4;
                break;
            case R.id.homelr_rb_lastmonth:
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
        // Returns no handler, since this activity sends no messages of its own.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_detail);
        BaseApplication.addActivity(this);


        // Restores the last saved tab, or 0 if none is stored, for initView to apply.
        tabIndex = PrefUtils.getInt(this,"tabIndex",0);
        initView();

    }

    private void selectTab(int position) {

        // Keeps the buttons in step with a swiped page. An out-of-range position checks no button,
        // yet it is still saved as tabIndex.
        switch (position) {
            case 0:
                radioGroup.check(R.id.homelr_rb_thisyear);
                break;
            case 1:
                radioGroup.check(R.id.homelr_rb_lastyear);
                break;
            case 2:
                radioGroup.check(R.id.homelr_rb_thisquarter);
                break;
            case 3:
                radioGroup.check(R.id.homelr_rb_lastquarter);
                break;
            case 4:
                radioGroup.check(R.id.homelr_rb_thismonth);
                break;
            case 5:
                radioGroup.check(R.id.homelr_rb_lastmonth);
                break;
            default:
                break;
        }
        tabIndex = position;
        PrefUtils.putInt(this,"tabIndex",tabIndex);
    }
}
