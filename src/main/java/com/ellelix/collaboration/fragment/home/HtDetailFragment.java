/*
 * Shows a paged, pull-to-refresh list of order records for a project and a date range.
 * onCreateView binds the views, builds the service URL and reads the start and end dates, then
 * initView wires the adapter and listeners and asks for page 1. loadPage posts a JSON query with
 * the page number, a page size of 10 and the filter fields. The handler adds results to the shared
 * orders list, clearing it first when the reply is page 1, and keeps the returned page so
 * onLoadMore can ask for the next one. setQueryConditions resets the list and paging and then
 * reloads.
 */
package com.ellelix.collaboration.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import app.api.ServerConfig;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.home.ContaractDetailActivity;
import com.ellelix.collaboration.activity.home.ProjectHtDetailActivity;
import com.ellelix.collaboration.adapter.OrderDetailAdapter2;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CostInfoBean;
import com.ellelix.collaboration.bean.OrderInfoBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.fragment.BaseFragment;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

public class HtDetailFragment extends BaseFragment implements AdapterView.OnItemClickListener, RefreshSwipeMenuListView.OnRefreshListener {

    private Context context;
    private String startDate;
    private String endDate;
    private String projectOid;
    private String name;
    private String code;
    private String orderDept;
    // 网络请求相关
    private String url;
    private RequestParams requestParams;
    private JSONObject requestJson, paramJson;
    private JSONArray serviceParams;
    private View progressView;
    private List<OrderInfoBean.DataListBean> orders = new ArrayList<>();
    private OrderDetailAdapter2 orderAdapter;
    /**
     * Makes the first load after creation, or after setQueryConditions, show the progress view;
     * later refresh and load-more requests leave it hidden.
     */
    private boolean firstLoad = true;
    private Intent intent;
    private List<OrderInfoBean.DataListBean> dataList;
    /**
     * Passed to BaseApplication.POST with each request, and replaced by the bean carried in a
     * success message.
     */
    private OrderInfoBean response = new OrderInfoBean();
    private Unbinder unbinder;
    /**
     * Paging from the last non-empty reply; while it is null, load more falls back to page 1.
     */
    private PageBean page;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_ht_detail, container, false);
        unbinder = ButterKnife.bind(this, root);
        context = getActivity();
        // Built once from the stored server address, so a later change to that preference is not
        // seen until the view is created again.
        url = ServerConfig.URL_PREFIX + PrefUtils.getServerAddress(context) + "/ws/wadl/message/invoke";
        CostInfoBean.DataListBean projectBean = (CostInfoBean.DataListBean) getArguments().getSerializable("projectoid");
        startDate = getArguments().getString("start");
        endDate = getArguments().getString("end");
        progressView = root.findViewById(R.id.orderProgress);
        // initView uses htDetailList and progressView, so it must run after the bind and
        // findViewById calls above.
        initView();
        return root;
    }

    @Override
    public void onDestroy() {
        // Nulls htDetailList on this fragment through the unbinder created in onCreateView.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Indexes orders by the row id the adapter reports rather than by the click position, so
        // the lookup depends on what OrderDetailAdapter2 returns as id.
        if (orders.get((int) id) != null) {
            intent = new Intent(context, ContaractDetailActivity.class);
            intent.putExtra("item", orders.get((int) id));
            startActivity(intent);
        }
    }

    @Override
    public void onLoadMore() {
        // Example: with current page 3 and hasNext true, page 4 is requested. When hasNext is
        // false, no request is sent; only the indicator stops and an end-of-data toast appears.
        if(page != null){
            if(page.isHasNext()){
                loadPage("" + (page.getCurrentPage() + 1));
            }else {
                htDetailList.stopRefresh();
                AppUiUtils.showToastRes(R.string.endpage, context);
            }
        }else {
            loadPage("1");
        }
    }

    @Override
    public void onRefresh() {
        // Old rows stay visible until the reply arrives, because the handler clears orders only
        // when a page-1 reply comes back.
        loadPage("1");
    }
    RefreshSwipeMenuListView htDetailList;
    private void initView() {
        htDetailList.setListViewMode(2);
        orderAdapter = new OrderDetailAdapter2(context, orders);
        htDetailList.setAdapter(orderAdapter);
        htDetailList.setOnItemClickListener(this);
        htDetailList.setOnRefreshListener(this);
        loadPage("1");
    }

    /**
     * Must be called after onCreateView, because it uses orderAdapter and progressView. It empties
     * the rows and drops paging at once, so the filtered query starts from page 1 with the
     * progress view shown again.
     */
    public void setQueryConditions(String orderDept, String code, String name, String orderStartDate, String orderEndDate) {
        orders.clear();
        orderAdapter.notifyDataSetChanged();
        page = null;
        firstLoad = true;
        this.orderDept = orderDept;
        this.code = code;
        this.name = name;
        this.startDate = orderStartDate;
        this.endDate = orderEndDate;
        loadPage("1");
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * 通过网络请求订单信息列表
     */
    private void loadPage(String index) {
        try {
            requestParams = new RequestParams(url);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefUtils.getSessionId(context));
            requestJson.put("serviceCode", "findDataListByCond");
            serviceParams = new JSONArray();
            serviceParams.put("OrderAcctQuery");
            // A non-numeric index throws here; the catch below only prints it, so no request is
            // sent.
            serviceParams.put(Integer.valueOf(index));
            // Fixed page size of 10 records.
            serviceParams.put(10);
            paramJson = new JSONObject();
            // Takes the project from the host activity on every request when the host is
            // ProjectHtDetailActivity; otherwise projectOid keeps its earlier value, which starts
            // as null.
            if (context instanceof ProjectHtDetailActivity) {
                projectOid = ((ProjectHtDetailActivity) context).projectOid;
            }
            // org.json drops a key whose value is null, so filters that were never set are left
            // out of the query.
            paramJson.put("project", projectOid);
            paramJson.put("code", code);
            paramJson.put("name", name);
            paramJson.put("orderDept", orderDept);
            // The end date is the upper bound and the start date the lower bound on the order
            // date.
            paramJson.put("orderDate_LTE", endDate);
            paramJson.put("orderDate_GTE", startDate);
            serviceParams.put(paramJson);
            requestJson.put("serviceParamList", serviceParams);
            requestParams.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
            requestParams.setAsJsonContent(true);
            if (firstLoad) {
                firstLoad = false;
                progressView.setVisibility(View.VISIBLE);
            }
            // 只记录查询参数，不记录会话ID
            LogUtil.logWarn("" + String.valueOf(getClass()), serviceParams.toString());
            BaseApplication.POST(requestParams, response, null, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Handler handler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            // Runs for every success message, whatever arg1 holds, so the indicators are reset
            // even when no rows are added.
            htDetailList.stopRefresh();
            progressView.setVisibility(View.GONE);
            switch (msg.arg1) {
                case 2:
                    if (msg.obj instanceof OrderInfoBean) {
                        response = (OrderInfoBean) msg.obj;
                        // An empty or missing list leaves page unchanged, so the next load more
                        // asks for the same following page again.
                        if (response.getResult() != null && (dataList = response.getResult().getDataList()) != null && dataList.size() > 0) {
                            page = response.getResult().getPage();
                            // Example: a refresh returns page 1, so orders is cleared and refilled
                            // with 10 rows; load more then returns page 2, and its 10 rows are
                            // appended, giving 20.
                            if(page.getCurrentPage() == 1){
                                orders.clear();
                            }
                            orders.addAll(dataList);
                            orderAdapter.notifyDataSetChanged();
                        } else {
                            AppUiUtils.showToastRes(R.string.data_empty, context);
                        }
                    }
                    break;
                case 1:
                    AppUiUtils.showToastRes(R.string.internet_error, context);
                    break;
            }
        }

        @Override
        public void onNetworkError(Message msg) {
            htDetailList.stopRefresh();
            progressView.setVisibility(View.GONE);
        }
    };
}
