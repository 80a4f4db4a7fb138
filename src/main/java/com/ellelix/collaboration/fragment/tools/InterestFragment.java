/*
 * Shows the infos of one YearInfoBean, passed as the "data" argument, as a vertical list in
 * interestRecycler. createView reads the argument, onCreateView binds the view field, and
 * initViews attaches a layout manager and an InterestAdapter over infos.
 */
package com.ellelix.collaboration.fragment.tools;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ellelix.airport.R;
import com.ellelix.collaboration.adapter.InterestAdapter;
import com.ellelix.collaboration.bean.CustomizedResultBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class InterestFragment extends Base2Fragment {
    RecyclerView interestRecycler;

    private List<CustomizedResultBean.InfosBean> infos = new ArrayList<>();
    private CustomizedResultBean.YearInfoBean yearInfo;
    @Override
    public View createView(LayoutInflater inflater) {
        // Needs arguments with a "data" entry; without one, this line or the next throws a
        // NullPointerException.
        yearInfo = (CustomizedResultBean.YearInfoBean)getArguments().getSerializable("data");
        infos = yearInfo.getInfos();
        return inflater.inflate(R.layout.fragment_interest, null);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here fills interestRecycler through InterestFragment$$ViewBinder, searching the
        // view just built by the superclass.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews(View v) {
        // infos holds whatever getInfos returned, so it must be non-null by this point for size to
        // work.
        LogUtil.logWarn("InterestFragment", "datas" + infos.size());

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mLinearLayoutManager.setAutoMeasureEnabled(true);
        mLinearLayoutManager.setSmoothScrollbarEnabled(true);
        InterestAdapter interestAdapter = new InterestAdapter(infos, getActivity());
        interestRecycler.setLayoutManager(mLinearLayoutManager);
        // Fixed size tells RecyclerView that adapter changes do not alter its own size. Nested
        // scrolling is turned off, so the list does not pass scroll events to a scrolling parent.
        interestRecycler.setHasFixedSize(true);
        interestRecycler.setNestedScrollingEnabled(false);
        interestRecycler.setAdapter(interestAdapter);
    }

    @Override
    public void loadData() {

    }

    @Override
    public Handler getHandler() {
        // No handler, since this fragment makes no requests.
        return null;
    }

}
