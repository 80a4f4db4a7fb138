/*
 * Shows six cost pages for one company in a pager and keeps them in step with a radio group of six
 * periods: this year, last year, this quarter, last quarter, this month and last month. Swiping
 * calls selectTab, which checks the matching radio button, and a radio check calls
 * onCheckedChanged, which moves the pager. Both paths store the current index under "tabIndex" in
 * PrefUtils. onCreate reads that index back before initView, so the screen reopens on the last
 * tab.
 */
package com.ellelix.collaboration.activity.home;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.adapter.PagesAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.HomeInfoBean;
import com.ellelix.collaboration.fragment.home.DynamicCostFragment;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.weight.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

public class CompanyHtChangeSignActivity extends BaseActivity
        implements RadioGroup.OnCheckedChangeListener {

    TextView titleLeft;
    LinearLayout titleLeftlinear;
    TextView titleText;
    TextView titleRight;
    LinearLayout titleRightlinear;
    RadioGroup htRadioGroup;
    LazyViewPager htViewPager;
    /**
     * List position, pager page and tab index all coincide, from 0 to 5.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private Fragment currentFragment;
    private Bundle bundle;
    private int selectedTab = 0;

    private Unbinder unbinder;
    RadioGroup homecbRadiogroup;
    private String comOid;

    /**
     * May be null. comOid then stays null for every fragment, and the title falls back to the
     * fixed text.
     */
    private HomeInfoBean.CostListBean costItem;

    private void initView() {
        if (costItem != null) {
            comOid = costItem.getComOid();
            titleText.setText(costItem.getComName());
        } else {
            titleText.setText("公司");
        }
        htRadioGroup.setOnCheckedChangeListener(this);
        // Each fragment gets its own Bundle holding its page index and comOid. The pager shows the
        // fragments in list order, so page i receives index i.
        for (int i = 0; i < 6; i++) {
            currentFragment = new DynamicCostFragment();
            bundle = new Bundle();
            bundle.putInt("index", i);
            bundle.putString("comOid", comOid);
            currentFragment.setArguments(bundle);
            fragments.add(currentFragment);
        }
        htViewPager.setAdapter(new PagesAdapter(getSupportFragmentManager(), fragments));
        // A swipe checks the matching radio button. Once the radio listener is attached, that
        // check calls onCheckedChanged, which sets the pager to the page it is already on.
        htViewPager.setOnPageChangeListener(new LazyViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                selectTab(i);
            }
        });
        // The listener is attached only after the restored tab is checked, so this first check
        // does not call onCheckedChanged and the pager is moved to the restored page here.
        selectTab(selectedTab);
        htViewPager.setCurrentItem(selectedTab);
        homecbRadiogroup.setOnCheckedChangeListener(this);
    }

    @Override
    public Handler bindHandler() {
        return null;
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Maps each radio id to a page: for example, the this-quarter button gives page 2. Any
        // other id, including those from htRadioGroup, leaves selectedTab unchanged but still
        // writes it to preferences.
        switch (i) {
            case R.id.homecb_rb_thisyear:
                htViewPager.setCurrentItem(0);
                selectedTab = 0;
                break;
            case R.id.homecb_rb_lastyear:
                htViewPager.setCurrentItem(1);
                selectedTab = 1;
                break;
            case R.id.homecb_rb_thisquarter:
                htViewPager.setCurrentItem(2);
                selectedTab = 2;
                break;
            case R.id.homecb_rb_lastquarter:
                htViewPager.setCurrentItem(3);
                selectedTab = 3;
                break;
            case R.id.homecb_rb_thismonth:
                htViewPager.setCurrentItem(4);
                selectedTab = 4;
                break;
            case R.id.homecb_rb_lastmonth:
                htViewPager.setCurrentItem(5);
                selectedTab = 5;
                break;
        }
        PrefUtils.putInt(this, "tabIndex", selectedTab);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ht_change_sign);
        unbinder = ButterKnife.bind(this);
        BaseApplication.addActivity(this);
        // The saved tab and the intent's cost item are both read before initView, which uses them.
        selectedTab = PrefUtils.getInt(this, "tabIndex", 0);
        costItem = (HomeInfoBean.CostListBean) getIntent().getSerializableExtra("item");
        initView();
    }

    /**
     * An index outside 0 to 5 checks no button but is still stored as selectedTab.
     */
    private void selectTab(int i) {
        switch (i) {
            case 5:
                homecbRadiogroup.check(R.id.homecb_rb_lastmonth);
                break;
            case 4:
                homecbRadiogroup.check(R.id.homecb_rb_thismonth);
                break;
            case 3:
                homecbRadiogroup.check(R.id.homecb_rb_lastquarter);
                break;
            case 2:
                homecbRadiogroup.check(R.id.homecb_rb_thisquarter);
                break;
            case 1:
                homecbRadiogroup.check(R.id.homecb_rb_lastyear);
                break;
            case 0:
                homecbRadiogroup.check(R.id.homecb_rb_thisyear);
        }
        selectedTab = i;
        PrefUtils.putInt(this, "tabIndex", selectedTab);
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy clears the bound fields. unbind throws if it is called
        // a second time.
        unbinder.unbind();
        super.onDestroy();
    }


    public void onClick() {
        finish();
    }
}
