/*
 * Shows contract cost data for one project: a paged list of contracts, a contract count, and a bar
 * chart of amounts by category. Filter values come from the fragment arguments, or later from
 * onObjectReceived. A refresh or load-more gesture calls loadPage, which sends the filter to the
 * list service; for page 1 it also sends it to the amount service through loadAmount. Both
 * responses arrive on the shared handler, which tells them apart by class. List pages fill the
 * contracts list behind the adapter, and totals update the count text and redraw the chart through
 * renderChart and buildBarData.
 */
package com.ellelix.collaboration.fragment.cost;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.adapter.CostContractAdapter;
import com.ellelix.collaboration.bean.CostAmountInfoBean;
import com.ellelix.collaboration.bean.CostContractInfoBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.weight.recycler.RecyclerItemListener;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CostContractFragment extends Base2Fragment {

    TextView contractNumberTv;
    BarChart barChart;
    RecyclerView recyclerView;
    NestedScrollView nestedScrollView;
    TwinklingRefreshLayout refreshLayout;
    /**
     * Sent as the last argument of every request. It holds project, startDate, endDate and struId,
     * or the whole object that onObjectReceived last delivered.
     */
    private JSONObject filterParams;
    /**
     * Backing list shared with contractAdapter. Only handleSuccess changes it, and each change is
     * followed by notifyDataSetChanged.
     */
    private List<CostContractInfoBean.CostContractBean> contracts = new ArrayList<>();
    private CostContractAdapter contractAdapter;
    private PageBean pageInfo;
    /**
     * One x-axis label per bar, in bar order. buildBarData refills it, and the axis formatter in
     * renderChart reads it by index.
     */
    ArrayList<String> categoryNames = new ArrayList<>();
    private CostContractInfoBean contractInfo = new CostContractInfoBean();
    private CostAmountInfoBean amountInfo = new CostAmountInfoBean();
    private String projectId;
    private String startDate;
    private String endDate;
    private String structureId;

    private MessageHandler handler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            // Both indicators are stopped because the failed call may have come from either a
            // refresh or a load-more.
            AppUiUtils.showToastRes(R.string.internet_error, getContext());
            if (refreshLayout != null) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }
        }

        @Override
        public void handleSuccess(Message msg) {
            // The view fields are null after unbind, so a late response is dropped instead of
            // touching released views.
            if (refreshLayout == null) {
                return;
            }
            if (msg.obj instanceof CostContractInfoBean) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                contractInfo = (CostContractInfoBean) msg.obj;
                pageInfo = contractInfo.getResult().getPage();
                // Page 1 is a fresh load, so old rows are dropped; later pages are appended. If
                // the response has no page info, nothing is cleared and its rows are appended.
                if (pageInfo != null && pageInfo.getCurrentPage() == 1) {
                    contracts.clear();
                }
                if (contractInfo.getResult().getDataList() != null) {
                    contracts.addAll(contractInfo.getResult().getDataList());
                }
                contractAdapter.notifyDataSetChanged();
            }

            if (msg.obj instanceof CostAmountInfoBean) {
                amountInfo = (CostAmountInfoBean) msg.obj;
                contractNumberTv.setText("合同数量：\t" + amountInfo.getResult().getCount());
                List<CostAmountInfoBean.ItemBean> beans = amountInfo.getResult().getList();
                // A missing item list is swapped for an empty one so the chart still redraws, with
                // no bars and a y-axis from 0 to 1.
                if (beans == null) {
                    beans = new ArrayList<>();
                }
                renderChart(barChart, beans);
            }
        }
    };

    @Override
    public View createView(LayoutInflater inflater) {
        Bundle arguments = getArguments();
        // Argument "code" is later sent under the key struId. All four values go into the filter
        // built in initViews.
        projectId = arguments.getString("project");
        startDate = arguments.getString("startDate");
        endDate = arguments.getString("endDate");
        structureId = arguments.getString("code");
        return inflater.inflate(R.layout.fragment_cost_contract, null);
    }

    @Override
    protected void initViews(View view) {
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        manager.setAutoMeasureEnabled(true);
        manager.setSmoothScrollbarEnabled(true);
        // Nested scrolling is off so the list moves with the surrounding NestedScrollView instead
        // of scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);
        contractAdapter = new CostContractAdapter(getContext(), contracts);
        contractAdapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), SubscribeActivity.class);
                InitDataBean.ClassBean classBean = new InitDataBean.ClassBean();
                classBean.setClassName("合同");
                // The position indexes the same contracts list the adapter shows, so the tapped
                // row's oid is the one passed to SubscribeActivity.
                classBean.setOid(contracts.get(position).getOid());
                classBean.setClassCode("Contract");
                intent.putExtra("classBean", classBean);
                getActivity().startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(contractAdapter);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The next page is requested only if the last response reported one. Otherwise no
                // request is made, so the load-more spinner must be stopped here.
                if (pageInfo != null && pageInfo.isHasNext()) {
                    loadPage(CostContractFragment.this.pageInfo.getNextPageNumber());
                } else {
                    AppUiUtils.showToastRes(R.string.endpage, getContext());
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Page 1 also reloads the totals (see loadPage).
                loadPage(1);
            }
        });
        // The filter must exist before startRefresh, because the refresh calls loadPage, which
        // reads filterParams.
        JSONObject params = new JSONObject();
        JsonHelper.putString(params, "project", projectId);
        filterParams = params;
        JsonHelper.putString(filterParams, "startDate", startDate);
        JsonHelper.putString(filterParams, "endDate", endDate);
        JsonHelper.putString(filterParams, "struId", structureId);
        // Starting the refresh triggers onRefresh, so the first page and the totals load as soon
        // as the views are set up.
        refreshLayout.startRefresh();
    }

    @Override
    public void loadData() {

    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onObjectReceived(Object object) {
        // Acts only while views are bound. The object is cast to JSONObject and replaces the whole
        // filter before the list reloads from page 1.
        if (refreshLayout != null) {
            filterParams = (JSONObject) object;
            refreshLayout.startRefresh();
        }
    }

    public void loadAmount() {
        // Arguments in order: subject type "contract", then the filter.
        JSONArray params = new JSONArray();
        params.put("contract");
        params.put(filterParams);
        ServiceRequests.invokeService(getContext(), "findProjectSubjectAmountDate", params, amountInfo, handler);
    }

    public void loadPage(int page) {
        if (page == 1) {
            loadAmount();
        }
        // Arguments in order: subject type, page number, page size of 10, filter. For page 1 this
        // request and the amount request are both in flight, and their responses may arrive in
        // either order.
        JSONArray params = new JSONArray();
        params.put("contract");
        params.put(page);
        params.put(10);
        params.put(filterParams);
        ServiceRequests.invokeService(getContext(), "findProjectSubjectListDate", params, contractInfo, handler);
    }


    public void renderChart(BarChart mTiming, List<CostAmountInfoBean.ItemBean> beans) {
        // The largest value sets the top of the y-axis. It starts at 0, so with no items or only
        // negative values the axis runs from 0 to 1.
        float maxValue = 0;
        for (CostAmountInfoBean.ItemBean bean : beans) {
            if (maxValue < bean.getValue()) {
                maxValue = (float) bean.getValue();
            }
        }

        mTiming.setDrawBarShadow(false);
        mTiming.setDrawValueAboveBar(true);
        mTiming.getDescription().setEnabled(false);

        mTiming.setMaxVisibleValueCount(10);
        // Zoom, scaling and dragging are all off, so the chart stays fixed to the full data range.
        mTiming.setPinchZoom(false);
        mTiming.setDrawGridBackground(false);
        mTiming.setScaleEnabled(false);
        mTiming.setDragEnabled(false);
        // Bars sit at x = index * 10 and the axis granularity is 10, so each label falls on a bar;
        // x = 20 gives index 2, the third name. categoryNames is read at draw time, after
        // buildBarData has filled it.
        IndexAxisValueFormatter valueFormatter = new IndexAxisValueFormatter(categoryNames) {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // bars are placed at x = index * 10
                int index = (int) value / 10;
                return categoryNames.get(index);
            }
        };

        XAxis xAxis = mTiming.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(10);
        xAxis.setGranularity(10);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setValueFormatter(valueFormatter);

        YAxis leftAxis = mTiming.getAxisLeft();
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(false);
        leftAxis.setTextSize(10);
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setEnabled(false);
        // The left axis is hidden, but its range still sets the bar scale. The extra 1 leaves room
        // above the tallest bar.
        leftAxis.setAxisMaximum(maxValue + 1);
        leftAxis.setAxisMinimum(0);

        YAxis rightAxis = mTiming.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0);
        rightAxis.setEnabled(false);

        mTiming.setFitBars(true);
        mTiming.animateY(2500);

        Legend l = mTiming.getLegend();
        l.setEnabled(false);
        // setData comes last so the chart draws with all of the settings above in place.
        mTiming.setData(buildBarData(beans));
    }

    /**
     * Builds one bar data set from the items in list order and refills categoryNames to match.
     * Item i becomes a bar at x = i * 10, with its value as height and its color string parsed by
     * Color.parseColor, which throws on a string it cannot parse.
     */
    private BarData buildBarData(List<CostAmountInfoBean.ItemBean> beans) {
        categoryNames.clear();
        ArrayList<BarEntry> yVals = new ArrayList<>();
        List<Integer> barColor = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            categoryNames.add(beans.get(i).getName());
            float value = (float) beans.get(i).getValue();
            yVals.add(new BarEntry(i * 10.0f, value));
            barColor.add(Color.parseColor(beans.get(i).getColor()));
        }
        BarDataSet set1 = new BarDataSet(yVals, "累计金额（万）");
        set1.setColors(barColor);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        BarData data = new BarData(dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.WHITE);
        // A width of 5 on a spacing of 10 leaves a gap one bar wide between neighbours.
        data.setBarWidth(5);
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Rounds to two places with BigDecimal rounding mode 4 (half up), formats with the
                // default locale's number format and appends 万. For example, 1234.567 becomes
                // "1,234.57万" in an English locale.
                return DecimalFormat.getNumberInstance().format(new BigDecimal(value).setScale(2, 4)) + "万";
            }
        });
        return data;
    }
}
