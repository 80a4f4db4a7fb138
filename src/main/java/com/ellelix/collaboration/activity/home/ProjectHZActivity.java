/*
 * Shows the project-value screen for one company as six ProjectHZDataFragment pages in a
 * LazyViewPager, tied to a RadioGroup of six period buttons. onCreate reads the "companyOid" extra
 * and the saved tab before calling initView. initView passes the company id and a page "index" 0–5
 * to each fragment. Swiping runs checkTab, which checks the matching button. Checking a button
 * runs onCheckedChanged, which moves the pager. Both paths save the tab under the preference key
 * "tabIndex", which the other home screens here also use, so the chosen period carries between
 * them.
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
import com.ellelix.collaboration.fragment.home.ProjectHZDataFragment;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.weight.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

public class ProjectHZActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private RadioGroup radioGroup;
    private ProjectHZDataFragment dataFragment;
    /**
     * Scratch references reused by the loop in initView; after it they hold the last fragment and
     * its bundle.
     */
    private Bundle arguments;
    private LazyViewPager viewPager;
    /**
     * Pages in pager order; position i holds the fragment whose "index" argument is i.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private View titleLeftLayout;
    /**
     * Company id from the launching intent. It is null when the extra is absent and is then passed
     * to every fragment as null.
     */
    private String companyOid;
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
        titleLeftLayout = findViewById(R.id.title_leftlinear);
        // Tapping the title bar's left area reaches onClick, which finishes the activity.
        titleLeftLayout.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.title_Text);
        titleText.setText("项目货值");

        viewPager = (LazyViewPager) findViewById(R.id.projecthz_viewpager);
        radioGroup = (RadioGroup) findViewById(R.id.projecthz_radiogroup);
        // Registered before the final checkTab so that the initial check also moves the pager.
        radioGroup.setOnCheckedChangeListener(this);

        for (int i = 0; i < 6; i++) {
            dataFragment = new ProjectHZDataFragment();
            arguments = new Bundle();
            arguments.putInt("index", i);
            // Every page gets the same company id; only the index differs.
            arguments.putString("companyOid", companyOid);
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

        // Applies the restored tab: with a saved value of 2, projecthz_rb_thisquarter is checked
        // and the pager moves to page 2.
        checkTab(tabIndex);
    }

    // Checks the radio button of the page and stores the tab index
    private void checkTab(int position) {
        // RadioGroup.check fires onCheckedChanged only when the checked button changes, and that
        // handler then moves the pager to the same position. A position outside 0–5 checks nothing
        // but is still stored and saved.
        switch (position) {
            case 0:
                radioGroup.check(R.id.projecthz_rb_thisyear);
                break;
            case 1:
                radioGroup.check(R.id.projecthz_rb_lastyear);
                break;
            case 2:
                radioGroup.check(R.id.projecthz_rb_thisquarter);
                break;
            case 3:
                radioGroup.check(R.id.projecthz_rb_lastquarter);
                break;
            case 4:
                radioGroup.check(R.id.projecthz_rb_thismonth);
                break;
            case 5:
                radioGroup.check(R.id.projecthz_rb_lastmonth);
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
        setContentView(R.layout.activity_project_hz);
        BaseApplication.addActivity(this);
        getIntent().getStringExtra("title");
        // Must be read before initView, which copies it into each fragment's arguments.
        companyOid = getIntent().getStringExtra("companyOid");
        // Read before initView, whose last step applies this index.
        tabIndex = PrefUtils.getInt(this, "tabIndex", 0);
        initView();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each button id to its page. An unknown id leaves the pager and tabIndex unchanged
        // but still saves tabIndex.
        switch (checkedId) {
            case R.id.projecthz_rb_thisyear:
                viewPager.setCurrentItem(0);
                tabIndex = 0;
                break;
            case R.id.projecthz_rb_lastyear:
                viewPager.setCurrentItem(1);
                tabIndex = 1;
                break;
            case R.id.projecthz_rb_thisquarter:
                viewPager.setCurrentItem(2);
                tabIndex = 2;
                break;
            case R.id.projecthz_rb_lastquarter:
                viewPager.setCurrentItem(3);
                tabIndex = 3;
                break;
            case R.id.projecthz_rb_thismonth:
                viewPager.setCurrentItem(4);
                tabIndex = 4;
                break;
            case R.id.projecthz_rb_lastmonth:
                viewPager.setCurrentItem(5);
                tabIndex = 5;
                break;
            default:
                break;
        }
        PrefUtils.putInt(this, "tabIndex", tabIndex);
    }
}
