/*
 * Shows six ProjectProductDataFragment pages in a LazyViewPager and keeps them in step with six
 * radio buttons in the activity_project_hz layout. onCreate reads the companyOid extra and the
 * saved "tabIndex" preference, then initView builds one fragment per page and opens the saved tab.
 * A swipe goes through selectTab to check the matching button, and a button press goes through
 * onCheckedChanged to move the pager. Both paths store the new index under "tabIndex", the same
 * key ProjectQYQKActivity, ProjectRZQKActivity and ProjectTRCCActivity read and write, so the last
 * tab picked on any of these screens is where the next one opens.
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
import com.ellelix.collaboration.fragment.home.ProjectProductDataFragment;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.weight.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目生产进度
 */
public class ProjectProductActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {


    private View titleLeftView;
    private TextView titleTextView;
    private LazyViewPager viewPager;
    private RadioGroup radioGroup;
    private ProjectProductDataFragment dataFragment;
    private Bundle bundle;
    private String companyOid;

    /**
     * Holds the six pages in order, so list position i is both the pager's item i and the fragment
     * whose "index" argument is i.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Current page, 0 to 5. It starts at 0 and onCreate replaces it with the saved value before
     * initView uses it.
     */
    private int tabIndex = 0;

    private void initView() {
        titleLeftView = findViewById(R.id.title_leftlinear);
        titleLeftView.setOnClickListener(this);
        titleTextView = (TextView) findViewById(R.id.title_Text);
        titleTextView.setText("\u9879\u76ee\u751f\u4ea7\u8fdb\u5ea6");
        viewPager = (LazyViewPager) findViewById(R.id.projecthz_viewpager);
        radioGroup = (RadioGroup) findViewById(R.id.projecthz_radiogroup);
        radioGroup.setOnCheckedChangeListener(this);

        // Builds pages 0 to 5, each with its own Bundle holding its page number and the company
        // id. If the Intent had no companyOid extra, null is passed on to every page.
        for (int i = 0; i < 6; i++) {
            dataFragment = new ProjectProductDataFragment();
            bundle = new Bundle();
            bundle.putInt("index", i);
            bundle.putString("companyOid", companyOid);
            dataFragment.setArguments(bundle);
            fragmentList.add(dataFragment);
        }
        PagesAdapter adapter = new PagesAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // A swipe reports the new page here, and selectTab checks that page's button.
        // RadioGroup.check fires onCheckedChanged only when the checked button actually changes,
        // so the pager move it triggers ends the round trip instead of looping.
        viewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // This runs after the adapter and the group listener are set, so checking the saved tab's
        // button also moves the pager. For example, a saved 3 checks projecthz_rb_lastquarter, and
        // onCheckedChanged then sets the pager to item 3.
        selectTab(tabIndex);
    }

    /**
     * 选择标签
     */
    private void selectTab(int position) {
        // Maps page index to button: 0 thisyear, 1 lastyear, 2 thisquarter, 3 lastquarter, 4
        // thismonth, 5 lastmonth. Any other value checks nothing but is still stored below.
        switch (position) {
            case 0://年份
                radioGroup.check(R.id.projecthz_rb_thisyear);
                break;
            case 1://年份
                radioGroup.check(R.id.projecthz_rb_lastyear);
                break;

            case 2://本季度
                radioGroup.check(R.id.projecthz_rb_thisquarter);
                break;
            case 3://上季度
                radioGroup.check(R.id.projecthz_rb_lastquarter);
                break;

            case 4://本月
                radioGroup.check(R.id.projecthz_rb_thismonth);
                break;
            case 5://上月
                radioGroup.check(R.id.projecthz_rb_lastmonth);
                break;
        }
        tabIndex = position;//设置当前选项
        PrefUtils.saveInt(this, "tabIndex", tabIndex);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reverses selectTab's mapping, from button id to page. An id outside these six leaves
        // tabIndex unchanged, and that unchanged value is saved again.
        switch (checkedId) {
            case R.id.projecthz_rb_lastmonth:
                viewPager.setCurrentItem(5);
                tabIndex = 5;

                break;
            case R.id.projecthz_rb_lastquarter:
                viewPager.setCurrentItem(3);
                tabIndex = 3;
                break;
            case R.id.projecthz_rb_lastyear:
                viewPager.setCurrentItem(1);
                tabIndex = 1;
                break;
            case R.id.projecthz_rb_thismonth:
                viewPager.setCurrentItem(4);
                tabIndex = 4;

                break;
            case R.id.projecthz_rb_thisquarter:
                viewPager.setCurrentItem(2);
                tabIndex = 2;
                break;
            case R.id.projecthz_rb_thisyear:
                viewPager.setCurrentItem(0);
                tabIndex = 0;
                break;
        }
        PrefUtils.saveInt(this, "tabIndex", tabIndex);//将这个页签的值保存起来
    }

    @Override
    public void onClick(View view) {
        // Only the title bar's left view is handled, and it closes this screen.
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_hz);
        BaseApplication.addActivity(this);
        // Both values must be read before initView, which copies companyOid into every page's
        // arguments and opens the page at tabIndex.
        companyOid = getIntent().getStringExtra("companyOid");
        tabIndex = PrefUtils.getInt(this, "tabIndex", 0);//获取页签下标值，第一次默认下标0
        initView();
    }

    @Override
    public Handler bindHandler() {
        return null;
    }
}
