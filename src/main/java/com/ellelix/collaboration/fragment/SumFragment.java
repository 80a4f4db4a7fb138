/*
 * Shows a list of label and value summary rows handed in through the constructor. initViews turns
 * each SumDataBean into an InitDataBean, copying the label and wrapping the value in an
 * AddInfoBean. It then shows the rows through InitDataReviewAdapter in a vertical RecyclerView.
 * The list must be non-null before initViews runs, because the loop reads it directly.
 */
package com.ellelix.collaboration.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.ellelix.airport.R;
import com.ellelix.collaboration.adapter.InitDataReviewAdapter;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.InitListDataBean;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class SumFragment extends Base2Fragment {

    private RecyclerView recyclerView;
    private Context context;

    private List<InitDataBean> dataList = new ArrayList<>();
    private List<InitListDataBean.AddInfoBean.SumDataBean> sumList;

    /**
     * Takes its rows through a non-default constructor, which the ValidFragment lint check flags
     * and the class annotation suppresses.
     */
    public SumFragment(List<InitListDataBean.AddInfoBean.SumDataBean> sumDataList) {
        this.sumList = sumDataList;
    }

    @Override
    public Handler getHandler() {
        return null;
    }

    @Override
    public void loadData() {

    }

    @Override
    public View createView(LayoutInflater inflater) {
        // The context is captured here, so initViews, which uses it, must run after createView.
        context = getActivity();
        return inflater.inflate(R.layout.fragment_sum, null);
    }

    @Override
    protected void initViews(View rootView) {
        // Rows are appended to dataList in the given order, keeping the label and putting the
        // value in AddInfoBean's valueString.
        for (InitListDataBean.AddInfoBean.SumDataBean sumData : sumList){
            InitDataBean.AddInfoBean addInfoBean = new InitDataBean.AddInfoBean();
            addInfoBean.setValueString(sumData.getValue());

            InitDataBean initDataBean = new InitDataBean();
            initDataBean.setLabel(sumData.getLabel());
            initDataBean.setAddInfo(addInfoBean);
            dataList.add(initDataBean);
        }
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setSmoothScrollbarEnabled(true);
        InitDataReviewAdapter huNanAdapter = new InitDataReviewAdapter(dataList, context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // With nested scrolling off, the list does not join a parent's nested scroll.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(huNanAdapter);
    }
}
