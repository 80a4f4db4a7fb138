/*
 * Shows the company input-output screen as six TRCCDataFragment pages in a LazyViewPager, kept in
 * step with a RadioGroup of six period buttons. onCreate restores the last tab from preferences
 * before initView builds the pages, and each fragment learns its page from the "index" argument
 * 0–5. Swiping calls checkTab, which checks the matching button. Checking a button calls
 * onCheckedChanged, which moves the pager. Both paths save the tab under the preference key
 * "tabIndex", which the other home screens here also read and write, so the chosen period carries
 * across them.
 */
package com.ellelix.collaboration.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.adapter.PagesAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.fragment.home.TRCCDataFragment;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.weight.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司投入产出
 */
public class HomeTRCCActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
    private RadioGroup radioGroup;
    /**
     * Scratch references reused by the loop in initView; after it they hold the last fragment and
     * its bundle.
     */
    private TRCCDataFragment dataFragment;
    private Bundle arguments;
    private LazyViewPager viewPager;
    /**
     * Pages in pager order; position i holds the fragment whose "index" argument is i.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private View titleLeftLayout;
    private TextView titleText;
    /**
     * Current page 0–5, restored from preferences in onCreate and saved on every change.
     */
    private int tabIndex = 0;

    @Override
    public Handler bindHandler() {
        return null;
    }

    private void initView() {
        // Tapping the title bar's left area reaches onClick, which finishes the activity.
        titleLeftLayout = findViewById(R.id.title_leftlinear);
        titleLeftLayout.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.title_Text);
        titleText.setText("公司投入产出");

        viewPager = (LazyViewPager) findViewById(R.id.trcc_viewpager);
        radioGroup = (RadioGroup) findViewById(R.id.trcc_radiogroup);
        // Registered before the final checkTab so that the initial check also moves the pager.
        radioGroup.setOnCheckedChangeListener(this);

        // Six pages, one per radio button; this count must match the cases in checkTab and
        // onCheckedChanged.
        for (int i = 0; i < 6; i++) {
            dataFragment = new TRCCDataFragment();
            arguments = new Bundle();
            arguments.putInt("index", i);
            dataFragment.setArguments(arguments);
            fragments.add(dataFragment);
        }
        // The adapter must be set before checkTab runs, because the resulting onCheckedChanged
        // calls setCurrentItem on this pager.
        viewPager.setAdapter(new PagesAdapter(getSupportFragmentManager(), fragments));
        viewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                checkTab(position);
            }
        });

        // Applies the restored tab: with a saved value of 3, trcc_rb_lastquarter is checked and
        // the pager moves to page 3.
        checkTab(tabIndex);
    }

    // Checks the radio button of the page and stores the tab index
    private void checkTab(int position) {
        // RadioGroup.check fires onCheckedChanged only when the checked button changes, and that
        // handler then moves the pager to the same position. A position outside 0–5 checks nothing
        // but is still stored and saved.
        switch (position) {
            case 0:
                radioGroup.check(R.id.trcc_rb_thisyear);
                break;
            case 1:
                radioGroup.check(R.id.trcc_rb_lastyear);
                break;
            case 2:
                radioGroup.check(R.id.trcc_rb_thisquarter);
                break;
            case 3:
                radioGroup.check(R.id.trcc_rb_lastquarter);
                break;
            case 4:
                radioGroup.check(R.id.trcc_rb_thismonth);
                break;
            case 5:
                radioGroup.check(R.id.trcc_rb_lastmonth);
                break;
        }
        tabIndex = position;
        PrefUtils.putInt(this, "tabIndex", tabIndex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_home_trcc);
        BaseApplication.addActivity(this);
        // Read before initView, whose last step applies this index.
        tabIndex = PrefUtils.getInt(this, "tabIndex", 0);
        initView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Opens ProjectTRCCActivity without extras, whatever item was clicked.
        startActivity(new Intent(this, ProjectTRCCActivity.class));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each button id to its page. An unknown id leaves the pager and tabIndex unchanged
        // but still saves tabIndex.
        switch (checkedId) {
            case R.id.trcc_rb_thisyear:
                viewPager.setCurrentItem(0);
                tabIndex = 0;
                break;
            case R.id.trcc_rb_lastyear:
                viewPager.setCurrentItem(1);
                tabIndex = 1;
                break;
            case R.id.trcc_rb_thisquarter:
                viewPager.setCurrentItem(2);
                tabIndex = 2;
                break;
            case R.id.trcc_rb_lastquarter:
                viewPager.setCurrentItem(3);
                tabIndex = 3;
                break;
            case R.id.trcc_rb_thismonth:
                viewPager.setCurrentItem(4);
                tabIndex = 4;
                break;
            case R.id.trcc_rb_lastmonth:
                viewPager.setCurrentItem(5);
                tabIndex = 5;
                break;
            default:
                break;
        }
        PrefUtils.putInt(this, "tabIndex", tabIndex);

    }
}
