/*
 * Shows a paged list of cost rows for one company over a chosen period, under five text headers.
 * On each resume, loadByPeriod turns the period index from the arguments into start and end date
 * strings and calls requestCostData for page 1. The request goes out through BaseApplication.POST
 * with the fragment's handler, and handleSuccess stores the returned page info and merges the rows
 * into dataItems, which the adapter displays. Pull-to-refresh restarts at page 1, load-more asks
 * for the next page while the last reply says there is one, and tapping a row opens
 * ProjectHtDetailActivity with the row and the period.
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
import android.widget.TextView;

import app.api.ServerConfig;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.home.ProjectHtDetailActivity;
import com.ellelix.collaboration.adapter.CostInfoAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CostInfoBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.fragment.BaseFragment;
import com.ellelix.collaboration.utils.DateUtils;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

public class DynamicCostFragment extends BaseFragment implements AdapterView.OnItemClickListener, RefreshSwipeMenuListView.OnRefreshListener {
    TextView cbSubject;
    TextView cbGoal;
    TextView cbDynamic;
    TextView cbChange;
    TextView cbChangeRate;
    RefreshSwipeMenuListView dynamicList;
    private Unbinder unbinder;
    private Context activity;
    private View rootView;
    private Bundle arguments;
    private RequestParams requestParams;
    private JSONObject requestJson = null;
    private JSONObject paramJson;
    private JSONArray paramArray = null;
    private String url;
    private String companyOid;
    /**
     * dataList holds only the rows of the latest reply, while dataItems is the accumulated list
     * shared with the adapter, so dataItems is cleared and refilled in place rather than replaced.
     */
    private List<CostInfoBean.DataListBean> dataList;
    private CostInfoAdapter adapter;
    private View progressView;
    /**
     * The progress view is shown for the first request only; later requests rely on the list's own
     * refresh indicator.
     */
    private boolean firstLoad = true;
    private String startDate;
    private String endDate;
    private CostInfoBean costInfo = new CostInfoBean();
    private PageBean page;
    private List<CostInfoBean.DataListBean> dataItems = new ArrayList<>();
    private CostInfoBean.DataListBean selectedItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dynamic_cost, container, false);
        // Binding must come before initView, which writes to the bound text views and the list.
        unbinder = ButterKnife.bind(this, rootView);
        activity = getActivity();
        arguments = getArguments();
        url = ServerConfig.baseUrl + PrefUtils.getServerAddress(activity) + "/ws/wadl/message/invoke";
        // The fragment expects arguments that hold a comOid string; with no arguments set, this
        // line throws a NullPointerException.
        companyOid = arguments.getString("comOid");
        initView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // unbind throws if it is called twice, so this relies on onDestroy running once for each
        // onCreateView.
        unbinder.unbind();
        super.onDestroy();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is looked up by the id argument cast to int, not by position, and it is kept in
        // selectedItem for the intent.
        selectedItem = dataItems.get((int) id);
        LogUtil.logWarn("点击listview" + position + "---" + id, selectedItem.getOid());
        Intent intent = new Intent(activity, ProjectHtDetailActivity.class);
        intent.putExtra("type", "动态成本");
        intent.putExtra("projectoid", selectedItem);
        intent.putExtra("start",startDate);
        intent.putExtra("end",endDate);
        startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        if (costInfo != null) {
            // page reflects the last non-empty reply. With current page 2 and hasNext true, this
            // requests page 3; otherwise the refresh indicator is stopped and the end-of-data
            // toast is shown.
            if (page != null && page.isHasNext()) {
                requestCostData(companyOid, (page.getCurrentPage() + 1) + "", startDate, endDate);
            } else {
                dynamicList.stopRefresh();
                AppUiUtils.showToastRes(R.string.endpage, activity);
            }
        } else {
            requestCostData(companyOid, "1", startDate, endDate);
        }
    }

    @Override
    public void onRefresh() {
        // Requesting page 1 makes handleSuccess clear dataItems before adding, so a refresh
        // replaces the list rather than extending it.
        requestCostData(companyOid, "1", startDate, endDate);
    }


    @Override
    public void onResume() {
        // This runs on every resume, not only the first, so returning from the detail screen
        // reloads page 1 for the current period.
        loadByPeriod(arguments.getInt("index"));
        super.onResume();
    }

    private void initView() {
        progressView = rootView.findViewById(R.id.dynamicCostProgress);
        cbSubject.setText("项目");
        cbGoal.setText("目标(万元)");
        cbDynamic.setText("动态(万元)");
        cbChange.setText("差异(万元)");
        cbChangeRate.setText("差异率");
        dynamicList.setListViewMode(2);
        adapter = new CostInfoAdapter(activity, dataItems);
        dynamicList.setAdapter(adapter);
        dynamicList.setOnItemClickListener(this);
        dynamicList.setOnRefreshListener(this);
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * The handler is created with the instance, so it already exists when onCreateView sets up the
     * first request; it works on the bound dynamicList and progressView fields.
     */
    private Handler handler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            // Both callbacks first stop the refresh indicator and hide the progress view, whatever
            // the outcome.
            dynamicList.stopRefresh();
            progressView.setVisibility(View.GONE);
            // An arg1 of 2 carries a reply to parse and an arg1 of 1 only shows the network-error
            // toast; any other value does nothing beyond hiding the progress view.
            if (msg.arg1 == 2) {
                if (msg.obj instanceof CostInfoBean) {
                    costInfo = (CostInfoBean) msg.obj;
                    if (costInfo.getResult() != null) {
                        dataList = costInfo.getResult().getDataList();
                        if (dataList == null || dataList.size() <= 0) {
                            AppUiUtils.showToastRes(R.string.data_empty, activity);
                        } else {
                            page = costInfo.getResult().getPage();
                            // A reply for page 1 starts a new list, and higher pages append, so
                            // load-more grows the list by up to 10 rows at a time, the page size
                            // sent in the request.
                            if(page.getCurrentPage() == 1) {
                                dataItems.clear();
                            }
                            dataItems.addAll(dataList);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        AppUiUtils.showToastRes(R.string.data_empty, activity);
                    }
                }
            } else if (msg.arg1 == 1) {
                AppUiUtils.showToastRes(R.string.internet_error, activity);
            }
        }

        @Override
        public void onNetworkError(Message msg) {
            dynamicList.stopRefresh();
            progressView.setVisibility(View.GONE);
        }
    };

    /**
     * Maps the period index to start and end date strings: 0 is January 1 to December 31 of this
     * year, 1 is the same range for last year, 2 and 3 use the DateUtils quarter bounds of this
     * month and of three months back, 4 is this month, and 5 is the previous month. Any other
     * index keeps the previous dates and still requests page 1.
     */
    private void loadByPeriod(int index) {
        switch (index) {
            case 0:
                startDate = DateUtils.getCurrentYear() + "-01-01";
                endDate = DateUtils.getCurrentYear() + "-12-31";
                break;
            case 1:
                startDate = DateUtils.getYear(new Date()) - 1 + "-01-01";
                endDate = DateUtils.getYear(new Date()) - 1 + "-12-31";
                break;
            case 2:
                startDate = DateUtils.getCurrentYear() + "-" + DateUtils.getQuarterStart(DateUtils.getCurrentMonth()) + "-01";
                endDate = DateUtils.getMonthLastDay(DateUtils.getCurrentYear(), DateUtils.getQuarterEnd(DateUtils.getCurrentMonth()));
                break;
            case 3:
                // In the first quarter, three months back would fall in the prior year, so months
                // 10 to 12 of last year are used instead; otherwise, for month 5, the value 5 - 3
                // = 2 is passed to the quarter helpers.
                if (DateUtils.getQuarter(new Date()) == 1) {
                    startDate = DateUtils.getYear(new Date()) - 1 + "-10-01";
                    endDate = DateUtils.getYear(new Date()) - 1 + "-12-31";
                } else {
                    startDate = DateUtils.getCurrentYear() + "-" + DateUtils.getQuarterStart((DateUtils.getMonth(new Date()) - 3) + "") + "-01";
                    endDate = DateUtils.getMonthLastDay(DateUtils.getCurrentYear(), DateUtils.getQuarterEnd((DateUtils.getMonth(new Date()) - 3) + ""));
                }
                break;
            case 4:
                startDate = DateUtils.getCurrentYear() + "-" + DateUtils.getCurrentMonth() + "-01";
                endDate = DateUtils.getMonthLastDay(DateUtils.getCurrentYear(), DateUtils.getCurrentMonth());
                break;
            case 5:
                // January has no earlier month in the same year, so December of last year is used.
                if (DateUtils.getMonth(new Date()) == 1) {
                    startDate = DateUtils.getYear(new Date()) - 1 + "-12-01";
                    endDate = DateUtils.getYear(new Date()) - 1 + "-12-31";
                } else {
                    startDate = DateUtils.getCurrentYear() + "-" + DateUtils.getPreviousMonth(DateUtils.getCurrentMonth()) + "-01";
                    endDate = DateUtils.getMonthLastDay(DateUtils.getCurrentYear(), DateUtils.getPreviousMonth(DateUtils.getCurrentMonth()));
                }
                break;
        }

        requestCostData(companyOid, "1", startDate, endDate);

    }


    private void requestCostData(String companyOid, String page, String start, String end) {
        try {
            requestParams = new RequestParams(url);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefUtils.getSessionId(activity));
            requestJson.put("serviceCode", "findDataListByCond");
            paramArray = new JSONArray();
            paramArray.put("CostDataQuery");
            // The positional parameters are the query name, the page number, a page size of 10 and
            // then the filter object. A non-numeric page throws NumberFormatException here, which
            // the catch below handles, so no request is sent.
            paramArray.put(Integer.valueOf(page));
            paramArray.put(10);
            paramJson = new JSONObject();
            paramJson.put("company", companyOid);
            paramJson.put("gatherDate_LTE", end);
            paramJson.put("gatherDate_GTE", start);
            paramArray.put(paramJson);
            requestJson.put("serviceParamList", paramArray);


            requestParams.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
            requestParams.setAsJsonContent(true);
            if (firstLoad) {
                firstLoad = false;
                progressView.setVisibility(View.VISIBLE);
            }
            // the session id is left out of the log
            LogUtil.logWarn(String.valueOf(getClass()) + "", paramArray.toString());
            // The reply comes back through handler, whose handleSuccess expects a CostInfoBean in
            // msg.obj.
            BaseApplication.POST(requestParams, costInfo, null, handler);
        } catch (Exception e) {
            // Any failure while the request is being built is only printed, and no POST is made.
            e.printStackTrace();
        }
    }

}
