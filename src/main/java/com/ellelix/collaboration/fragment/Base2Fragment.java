/*
 * Base for fragments that load their data lazily once visible to the user and that report page
 * start and end to JAnalytics under their canonical class name. Subclasses supply the view, which
 * ButterKnife binds, then fill it in initViews. A true visible hint either calls loadData at once,
 * when the view exists, or sets needsDataLoad so onCreateView loads right after initViews. Both
 * paths send the user to login instead when BaseApplication.companyInfos is null. Page tracking is
 * split between onResume and onPause, onHiddenChanged, and setUserVisibleHint while resumed.
 */
package com.ellelix.collaboration.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.ellelix.airport.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.utils.LanguageConverter;
import com.ellelix.collaboration.utils.LogUtil;

public abstract class Base2Fragment extends Fragment {

    private View view;
    private Unbinder unbinder;
    /**
     * Set when the fragment becomes visible before its view exists, and consumed once by
     * onCreateView.
     */
    private boolean needsDataLoad=false;

    //创建视图，并完成数据的初始化工作
    public abstract View createView(LayoutInflater inflater);
    /**
     * May run several times, once for each true visible hint that arrives while the view exists.
     */
    public abstract void loadData();
    protected abstract void initViews(View view);
    public abstract Handler getHandler();
    public void onObjectReceived(Object obj) throws Exception{}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity();
        view = createView(inflater);
        // Binding comes before initViews so that bound fields are ready when it runs.
        unbinder= ButterKnife.bind(this,view);
        try {
            initViews(view);
            // The flag is cleared on both branches, so a deferred load runs at most once per hint.
            if(needsDataLoad){
                if(BaseApplication.companyInfos == null){
                    BaseApplication.toLoginActivity();
                }else{
                    loadData();
                }
                needsDataLoad = false;
            }
            // Layouts without this id get null and skip the step; appending "" turns the
            // CharSequence into a String.
            TextView titleText = (TextView)view.findViewById(R.id.title_Text);
            if(titleText != null){
                titleText.setText(LanguageConverter.toTraditional(titleText.getText()+""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onDestroy() {
        if(unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Nulling the unbinder here makes the check in onDestroy skip a second unbind.
        if(unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Once the view is cleared, a later true hint is deferred through needsDataLoad instead of
        // loading at once.
        view = null;
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        LogUtil.logWarn("Base2Fragment", getClass().getCanonicalName()+ " onHiddenChanged:" + hidden);
        if(hidden)
            JAnalyticsInterface.onPageEnd(getActivity(), getClass().getCanonicalName());
        else
            JAnalyticsInterface.onPageStart(getActivity(), getClass().getCanonicalName());
    }

    @Override
    public void onPause() {
        super.onPause();
        // A page is only ended here if it was shown and visible, matching the condition onResume
        // uses to start it.
        if(!isHidden() && getUserVisibleHint()) {
            LogUtil.logWarn("Base2Fragment", getClass().getCanonicalName()+" onPause");
            JAnalyticsInterface.onPageEnd(getActivity(), getClass().getCanonicalName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!isHidden() && getUserVisibleHint()) {
            LogUtil.logWarn("Base2Fragment", getClass().getCanonicalName()+" onResume");
            JAnalyticsInterface.onPageStart(getActivity(), getClass().getCanonicalName());
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Example: a true hint set before onCreateView finds view null, sets the flag, and the
        // load then runs in onCreateView after initViews.
        if(getUserVisibleHint()){
            if(view != null)
            {
                if(BaseApplication.companyInfos == null){
                    BaseApplication.toLoginActivity();
                }else{
                    loadData();
                }
            }
            else{
                needsDataLoad = true;
            }
        }

        // Before the fragment is resumed, page start is left to onResume.
        if(isResumed()) {
            LogUtil.logWarn("Base2Fragment", getClass().getCanonicalName() + " isVisibleToUser:"+isVisibleToUser);
            if (isVisibleToUser) {
                this.getHandler();
                JAnalyticsInterface.onPageStart(getActivity(), getClass().getCanonicalName());
            } else {
                JAnalyticsInterface.onPageEnd(getActivity(), getClass().getCanonicalName());
            }
        }
    }
}
