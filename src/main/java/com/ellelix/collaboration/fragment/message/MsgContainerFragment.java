/*
 * Hosts the message tabs. It fetches a count for each category, builds one MsgFragment per
 * category, and shows them in a ViewPager behind a SlidingTabLayout. initViews registers the
 * progress view on countHandler and calls loadMsgCount. The successful reply rewrites the five
 * titles with their counts and then calls setupTabs, so tabs appear only after a successful count
 * request. tabTitles and tabTypes are parallel arrays: index i gives both a tab's label and the
 * type string handed to the MsgFragment at that position.
 */
package com.ellelix.collaboration.fragment.message;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.ellelix.airport.R;
import com.ellelix.collaboration.adapter.TabPagerAdapter;
import com.ellelix.collaboration.bean.MsgCountBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.weight.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MsgContainerFragment extends Base2Fragment {
    private Context context;
    private MsgCountBean msgCount = new MsgCountBean();
    SlidingTabLayout tabLayout;
    ViewPager viewPager;
    private Base2Fragment currentFragment;
    private Bundle args;
    private String msgType = null;
    private TabPagerAdapter pagerAdapter;
    private String newCustomerTitle = "未跟进客户";
    private String todayVisitTitle = "今日待回访";
    private String overdueTitle = "逾期未跟进";
    private String birthdayTitle = "客户生日";
    private String signReminderTitle = "签约提醒";
    /**
     * Order must match tabTypes below, since setupTabs pairs them by index.
     */
    private String[] tabTitles = {newCustomerTitle, todayVisitTitle, overdueTitle, signReminderTitle, birthdayTitle};
    private String[] tabTypes = {"newCustomer", "todayVisit", "overDueFollowUp", "signReminder", "customerBirthday"};
    private View progressLayout;
    private List<String> titleList=new ArrayList<>();
    private List<Base2Fragment> fragments=new ArrayList<>();

    /**
     * 每个页面的title数据
     */
    private void setupTabs() {
        // Clearing both lists first keeps tabs from doubling when a count reply arrives again.
        titleList.clear();
        fragments.clear();
        Collections.addAll(titleList, tabTitles);
        // i walks tabTypes in step with titleList; both hold five entries.
        int i = 0;
        for (String title : titleList) {
            currentFragment = new MsgFragment();
            args = new Bundle();
            args.putString("type", tabTypes[i]);
            currentFragment.setArguments(args);
            fragments.add(currentFragment);
            i++;
        }

        // The child fragment manager makes the pages children of this fragment.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), titleList, fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager, tabTitles);
        tabLayout.setOnTabSelectListener(new SlidingTabLayout.TabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {

                try {
                    // Selecting a tab passes its type string to that page's onObjectReceived. In
                    // MsgFragment this starts a page-1 query for that type. Any exception is
                    // printed and swallowed.
                    fragments.get(position).onObjectReceived(tabTypes[position]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void loadMsgCount() {
        progressLayout.setVisibility(View.VISIBLE);
        JSONObject params = new JSONObject();
        JsonHelper.putString(params, "company", PrefUtils.getString(context, "companyId", ""));
        // msgType here holds the stored "projectoid" value.
        msgType = PrefUtils.getString(context, "projectoid", "");
        // The project filter is added only when a project is stored and it is not "全部".
        if (!TextUtils.isEmpty(msgType) && !"全部".equals(msgType)) {
            JsonHelper.putString(params, "project", msgType);
        }
        // The first element names the count query and the second carries its filter object.
        JSONArray queryConds = new JSONArray();
        queryConds.put("saleOppoMsgCount");
        queryConds.put(params);

        ServiceRequests.invokeService(context, "getMsgCountBycond", queryConds, msgCount, countHandler);

    }

    private MessageHandler countHandler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
        }

        @Override
        public void handleSuccess(Message msg) {
            if (msg.obj instanceof MsgCountBean) {
                msgCount = (MsgCountBean) msg.obj;
                // Only the first result element is read.
                MsgCountBean.ResultBean resultBean = msgCount.getResult().get(0);
                // Each label gets its count appended only when the count is positive. For example,
                // a customerBirthday of 3 gives "客户生日(3)", while 0 leaves "客户生日".
                if (resultBean.getCustomerBirthday() > 0) {
                    birthdayTitle = "客户生日" + "(" + resultBean.getCustomerBirthday() + ")";
                } else {
                    birthdayTitle = "客户生日";
                }
                if (resultBean.getNewCustomer() > 0) {
                    newCustomerTitle = "未跟进客户" + "(" + resultBean.getNewCustomer() + ")";
                } else {
                    newCustomerTitle = "未跟进客户";
                }
                if (resultBean.getTodayVisit() > 0) {
                    todayVisitTitle = "今日待回访" + "(" + resultBean.getTodayVisit() + ")";
                } else {
                    todayVisitTitle = "今日待回访";
                }
                if (resultBean.getOverDueFollowUp() > 0) {
                    overdueTitle = "逾期未跟进" + "(" + resultBean.getOverDueFollowUp() + ")";
                } else {
                    overdueTitle = "逾期未跟进";
                }
                if (resultBean.getSignReminder() > 0) {
                    signReminderTitle = "签约提醒" + "(" + resultBean.getSignReminder() + ")";
                } else {
                    signReminderTitle = "签约提醒";
                }
                // Rebuilt in the same order as the initial array so the titles still line up with
                // tabTypes.
                tabTitles = new String[]{
                        newCustomerTitle,
                        todayVisitTitle,
                        overdueTitle,
                        signReminderTitle,
                        birthdayTitle
                };
                setupTabs();
            }
        }
    };

    @Override
    public Handler getHandler() {
        return countHandler;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        context = getActivity();
        return inflater.inflate(R.layout.fragment_msg_container, null);
    }

    @Override
    protected void initViews(View mView) {
        progressLayout = mView.findViewById(R.id.progressLinear);
        // The progress view is registered before loadMsgCount makes it visible.
        countHandler.setProgressView(progressLayout);
        loadMsgCount();
    }

    /**
     * Left empty; the counts are loaded from initViews instead.
     */
    @Override
    public void loadData() {

    }
}
