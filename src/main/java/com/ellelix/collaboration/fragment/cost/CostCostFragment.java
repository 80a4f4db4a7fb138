/*
 * Shows expense data for one project: a paged list of expense items plus two totals, the applied
 * and the paid amounts. The flow is the same as in CostContractFragment. Filter values from the
 * arguments or from onObjectReceived go into params, and a refresh or load-more gesture calls
 * loadPage, which on page 1 also calls loadAmount. The shared handler sorts responses by class,
 * sending them into the costs list or the two total text views.
 */
package com.ellelix.collaboration.fragment.cost;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.adapter.CostAdapter2;
import com.ellelix.collaboration.bean.CostAmountInfoBean;
import com.ellelix.collaboration.bean.CostCostInfoBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.weight.recycler.RecyclerItemListener;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CostCostFragment extends Base2Fragment {

    TextView costAmountTv;
    TextView payedAmountTv;
    RecyclerView recyclerView;
    NestedScrollView nestedScrollView;
    TwinklingRefreshLayout refreshLayout;
    /**
     * Backing list shared with the adapter. handleSuccess is the only place that changes it.
     */
    private List<CostCostInfoBean.CostBean> costs = new ArrayList<>();
    private CostCostInfoBean costInfo = new CostCostInfoBean();
    private PageBean pageInfo;
    private CostAdapter2 adapter;
    private CostAmountInfoBean amountInfo = new CostAmountInfoBean();
    /**
     * Filter sent as the last argument of both requests. In loadAmount and loadPage a local array
     * shares this name, so the field is reached there through this.params.
     */
    private JSONObject params;
    private String projectId;
    private String startDate;
    private String endDate;
    private String structureId;

    private MessageHandler handler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            // Both indicators are stopped, since the failed request may have come from a refresh
            // or a load-more.
            AppUiUtils.showToastRes(R.string.internet_error, getContext());
            if (refreshLayout != null) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }
        }

        @Override
        public void handleSuccess(Message msg) {
            // The view fields are null after unbind, so a late response is ignored.
            if (refreshLayout == null) {
                return;
            }
            // Logs the class of every successful response before it is sorted by type.
            LogUtil.logWarn("object:" + msg.obj.getClass().toString(), "");
            if (msg.obj instanceof CostCostInfoBean) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                costInfo = (CostCostInfoBean) msg.obj;
                pageInfo = costInfo.getResult().getPage();
                // A first page replaces the list and later pages append to it. Without page info,
                // the rows are appended.
                if (pageInfo != null && pageInfo.getCurrentPage() == 1) {
                    costs.clear();
                }
                if (costInfo.getResult().getDataList() != null) {
                    costs.addAll(costInfo.getResult().getDataList());
                }
                adapter.notifyDataSetChanged();
            }

            if (msg.obj instanceof CostAmountInfoBean) {
                amountInfo = (CostAmountInfoBean) msg.obj;
                // Both totals are shown as received, with 万 appended. No rounding is done here.
                costAmountTv.setText("累计费用金额：" + amountInfo.getResult().getApplyAmount() + "万");
                payedAmountTv.setText("累计已付金额：" + amountInfo.getResult().getPayAmount() + "万");
            }
        }
    };

    @Override
    public View createView(LayoutInflater inflater) {
        Bundle arguments = getArguments();
        projectId = arguments.getString("project");
        startDate = arguments.getString("startDate");
        endDate = arguments.getString("endDate");
        structureId = arguments.getString("code");
        return inflater.inflate(R.layout.fragment_cost_cost, null);
    }

    @Override
    protected void initViews(View view) {
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        manager.setAutoMeasureEnabled(true);
        manager.setSmoothScrollbarEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);
        adapter = new CostAdapter2(getContext(), costs);
        adapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), SubscribeActivity.class);
                InitDataBean.ClassBean classBean = new InitDataBean.ClassBean();
                classBean.setClassName("费用报销");
                // The position indexes the costs list the adapter displays, so the tapped row's
                // oid goes to SubscribeActivity.
                classBean.setOid(costs.get(position).getOid());
                classBean.setClassCode("StaffApply");
                intent.putExtra("classBean", classBean);
                getActivity().startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        // Both gestures are turned on: refresh loads page 1, and load-more loads the next page.
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The next page is requested only when the last response reported one. Otherwise
                // no request runs, so the spinner is stopped here.
                if (pageInfo != null && pageInfo.isHasNext()) {
                    loadPage(CostCostFragment.this.pageInfo.getNextPageNumber());
                } else {
                    AppUiUtils.showToastRes(R.string.endpage, getContext());
                    refreshLayout.finishLoadmore();
                }

            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                loadPage(1);
            }
        });
        // Built before startRefresh, which triggers onRefresh and so loadPage, which reads
        // this.params.
        JSONObject params = new JSONObject();
        JsonHelper.putString(params, "project", projectId);
        this.params = params;
        JsonHelper.putString(this.params, "startDate", startDate);
        JsonHelper.putString(this.params, "endDate", endDate);
        JsonHelper.putString(this.params, "struId", structureId);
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
        // Ignored before the views are bound. Otherwise the received object, cast to JSONObject,
        // replaces the filter and the list reloads from page 1.
        if (refreshLayout != null) {
            params = (JSONObject) object;
            refreshLayout.startRefresh();
        }
    }

    public void loadAmount() {
        JSONArray params = new JSONArray();
        // Arguments: subject type "cost", then the filter.
        params.put("cost");
        params.put(this.params);
        ServiceRequests.invokeService(getContext(), "findProjectSubjectAmountDate", params, amountInfo, handler);
    }


    public void loadPage(int page) {
        if (page == 1) {
            loadAmount();
        }

        // Arguments in order: subject type, page number, page size of 10, filter. For page 1,
        // loadAmount has already sent its own request, and either response may arrive first.
        JSONArray params = new JSONArray();
        params.put("cost");
        params.put(page);
        params.put(10);
        params.put(this.params);
        ServiceRequests.invokeService(getContext(), "findProjectSubjectListDate", params, costInfo, handler);
    }
}
