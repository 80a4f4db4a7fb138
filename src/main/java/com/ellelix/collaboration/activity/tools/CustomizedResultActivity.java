/*
 * Shows a calculation result passed in the launching intent. It has a list of key/value base
 * details and up to two optional sections, each with three totals and a tabbed pager of numbered
 * pages. initView reads the bean, turns each key/value pair into an InitDataBean for
 * InitDataReviewAdapter, and fills the recycler. For each section present, it then reveals the
 * container, writes the totals and calls setTabAndViewPager. That method inflates a layout chosen
 * by index into the parallel id arrays, builds one InterestFragment per entry and wires first/last
 * page buttons. initView relies on the bound view fields already being set.
 */
package com.ellelix.collaboration.activity.tools;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.adapter.InitDataReviewAdapter;
import com.ellelix.collaboration.adapter.TabPagerAdapter;
import com.ellelix.collaboration.bean.CustomizedResultBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.fragment.tools.InterestFragment;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class CustomizedResultActivity extends Base2Activity {

    TextView titleLeft;
    AutoLinearLayout titleLeftlinear;
    TextView titleText;
    TextView titleRight;
    AutoLinearLayout titleRightlinear;
    View titleLine;
    RecyclerView baseRecycler;
    TextView sdzjeTv;
    TextView sdzlxTv;
    TextView sdyjhkTv;
    AutoLinearLayout sdInfoLinear;
    TextView gjjzjeTv;
    TextView gjjzlxTv;
    TextView gjjyjhkTv;
    AutoLinearLayout gjjInfoLinear;
    private CustomizedResultBean resultBean;
    private List<KeyValueBean> baseInfos;
    private List<InitDataBean> baseInfoList = new ArrayList<>();
    private InitDataBean initData;
    private InitDataBean.AddInfoBean addInfo;

    /**
     * These are parallel arrays indexed by the type passed to setTabAndViewPager. 0 selects the
     * first layout and its ids, and 1 selects the second. Each section therefore gets its own
     * title, tab and pager ids.
     */
    int[] layoutIds = new int[]{R.layout.title_viewpager_item, R.layout.title_viewpager_item1};
    int[] titleIds = new int[]{R.id.titleItem, R.id.titleItem1};
    int[] tabLayoutIds = new int[]{R.id.tabLayoutItem, R.id.tabLayoutItem1};
    int[] pagerIds = new int[]{R.id.viewPagerItem, R.id.viewPagerItem1};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customized_result;
    }

    @Override
    protected void initView() {
        // The extra under "data" must be a CustomizedResultBean. The cast fails on any other type,
        // and the following lines need it non-null.
        resultBean = (CustomizedResultBean) getIntent().getSerializableExtra("data");
        titleText.setText("算价结果");
        baseInfos = resultBean.getResult().getBaseInfo();
        // Each pair becomes an InitDataBean whose label is the key and whose addInfo valueString
        // is the value. The order is kept in baseInfoList, which feeds the adapter.
        for (KeyValueBean baseInfo : baseInfos) {
            initData = new InitDataBean();
            initData.setLabel(baseInfo.getKey());
            addInfo = new InitDataBean.AddInfoBean();
            addInfo.setValueString(baseInfo.getValue());
            initData.setAddInfo(addInfo);
            baseInfoList.add(initData);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Auto-measure plus disabled nested scrolling lets the list size itself to all its rows
        // rather than scroll on its own.
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setSmoothScrollbarEnabled(true);
        InitDataReviewAdapter adapter = new InitDataReviewAdapter(baseInfoList, this);
        baseRecycler.setLayoutManager(layoutManager);
        baseRecycler.setHasFixedSize(true);
        baseRecycler.setNestedScrollingEnabled(false);
        baseRecycler.setAdapter(adapter);
        CustomizedResultBean.SdInfosBean sdInfos = resultBean.getResult().getSdInfos();
        CustomizedResultBean.GjjInfosBean gjjInfos = resultBean.getResult().getGjjInfos();
        // A section is shown only when its bean is present. Otherwise its container keeps the
        // visibility the layout gives it.
        if (sdInfos != null) {
            sdInfoLinear.setVisibility(View.VISIBLE);
            sdzjeTv.setText(sdInfos.getZhkje());
            sdzlxTv.setText(sdInfos.getInterestTotal());
            sdyjhkTv.setText(sdInfos.getSdyjhk());
            // Type 0 picks the first entry of each id array and the first heading, while the call
            // below passes 1 for the second.
            setTabAndViewPager(0, sdInfoLinear, sdInfos.getInfos());
        }
        if (gjjInfos != null) {
            gjjInfoLinear.setVisibility(View.VISIBLE);
            gjjzjeTv.setText(gjjInfos.getZhkje());
            gjjzlxTv.setText(gjjInfos.getInterestTotal());
            gjjyjhkTv.setText(gjjInfos.getGjjyjhk());
            setTabAndViewPager(1, gjjInfoLinear, gjjInfos.getInfos());
        }
    }

    @Override
    protected void afterInitView() {

    }

    /**
     * Bound to the left title area's click, and closes the screen.
     */
    public void onClick() {
        finish();
    }

    private List<String> tabTitles;
    private List<Fragment> fragments;
    private InterestFragment interestFragment;
    private Bundle args;

    /**
     * Inflates the layout for type, adds one tab and one InterestFragment per entry of data, and
     * appends the result to linear. type must be 0 or 1 to index the id arrays, and data must be
     * non-null. For three entries the tabs read 1, 2, 3, and tab 1 carries data.get(0).
     */
    public void setTabAndViewPager(int type, ViewGroup linear, List<CustomizedResultBean.YearInfoBean> data) {
        View child = LayoutInflater.from(this).inflate(layoutIds[type], linear, false);
        TextView titItem = child.findViewById(titleIds[type]);
        titItem.setText(type == 0 ? "商贷还款详情" : "公积金还款详情");
        TabLayout tabLayout = child.findViewById(tabLayoutIds[type]);
        ViewPager viewPager = child.findViewById(pagerIds[type]);
        // Fresh lists are made on each call, so the second section does not append to the first
        // section's tabs and fragments.
        tabTitles = new ArrayList<>();
        fragments = new ArrayList<>();
        // 判断是否有数据
        if (data.size() == 0) {
            // With no entries the pager and tabs below are still set up, just hidden and with zero
            // pages.
            child.findViewById(R.id.empty).setVisibility(View.VISIBLE);
            child.findViewById(R.id.dataLinear).setVisibility(View.GONE);
        } else {
            child.findViewById(R.id.empty).setVisibility(View.GONE);
            child.findViewById(R.id.dataLinear).setVisibility(View.VISIBLE);
        }
        // Titles are 1-based numbers while data is 0-based, hence the index - 1 lookup.
        for (int index = 1; index <= data.size(); index++) {
            tabTitles.add((index + ""));
            interestFragment = new InterestFragment();
            args = new Bundle();
            // Each fragment receives its own entry under "data" in its argument bundle.
            args.putSerializable("data", data.get(index - 1));
            interestFragment.setArguments(args);
            fragments.add(interestFragment);
        }
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabsFromPagerAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the pager adapter and keeps tab selection and
        // page in step.
        tabLayout.setupWithViewPager(viewPager);
        View firstPage = child.findViewById(R.id.firstPage);
        // The pager and tab layout are stored as tags so the listener reads them from the clicked
        // view. Tag keys must be resource ids, which is why these layout and id constants serve as
        // keys.
        firstPage.setTag(R.id.firstPage, viewPager);
        firstPage.setTag(R.layout.activity_review, tabLayout);
        firstPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewPager viewpage = (ViewPager) view.getTag(R.id.firstPage);
                TabLayout layout = (TabLayout) view.getTag(R.layout.activity_review);
                // Jumps the pager to page 0 and moves the tab indicator there, updating the
                // selected tab's text state.
                viewpage.setCurrentItem(0);
                layout.setScrollPosition(0, 0f, true);
            }
        });
        TextView endPage = child.findViewById(R.id.endPage);
        endPage.setText("尾页");
        endPage.setTag(R.id.endPage, viewPager);
        endPage.setTag(R.layout.activity_review, tabLayout);
        endPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewPager viewpage = (ViewPager) view.getTag(R.id.endPage);
                TabLayout layout = (TabLayout) view.getTag(R.layout.activity_review);
                // This asks for the page at the tab count, and ViewPager clamps it to its last
                // page. With 5 tabs, the request for 5 lands on page 4.
                viewpage.setCurrentItem(layout.getTabCount());
                layout.setScrollPosition(layout.getTabCount(), 0f, true);
            }
        });
        linear.addView(child);
    }

    @Override
    public Handler bindHandler() {
        return null;
    }
}
