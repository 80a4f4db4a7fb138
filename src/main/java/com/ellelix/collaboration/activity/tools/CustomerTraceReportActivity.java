/*
 * Shows a customer trace report: a horizontal list of report items, two line charts for the
 * selected item and a right-side drawer of filter groups. afterInitView builds filterParams from
 * the stored project and a default date range, then fires the report request and the filter-data
 * request. Both replies reach resultHandler, which tells them apart by the type of msg.obj: report
 * data refills the list and charts the first item, filter data rebuilds the drawer's expandable
 * adapter. Tapping an item redraws both charts, and confirming the drawer rebuilds filterParams
 * from the selections and requests the report again.
 */
package com.ellelix.collaboration.activity.tools;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ItemClickListener2;
import app.api.OnCheckedListener;

import butterknife.ButterKnife;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.adapter.FilterExpandableAdapter;
import com.ellelix.collaboration.adapter.PhotoRecyclerAdapter;
import com.ellelix.collaboration.adapter.TagAdapter2;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.LevelBean;
import com.ellelix.collaboration.bean.NewCustomerFilterInfoBean;
import com.ellelix.collaboration.bean.NewCustomerInfoBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.CalendarUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.linechart.ChartEntry;
import com.ellelix.collaboration.weight.linechart.SuitLines;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the list's item-click listener, the check listener handed to the company popup and the
 * sales-group check listener of the filter adapter.
 */
public class CustomerTraceReportActivity extends Base2Activity implements ItemClickListener2, OnCheckedListener, FilterExpandableAdapter.OnGroupCheckedListener {

    /**
     * These view fields are filled and later nulled by the activity's view binder.
     */
    ImageView titleLeft;
    AutoLinearLayout titleLeftlinear;
    TextView title;
    AutoLinearLayout titlelinear;
    ImageView rightIv;
    AutoLinearLayout right;
    TextView titleRightSure;
    AutoLinearLayout mapLinear;
    View titleLine;
    RecyclerView salesRecycler;
    TextView dateTv;
    SuitLines lineChart;
    SuitLines customerChart;
    PinnedHeaderExpandableListView filterExLv;
    TextView filterReset;
    TextView filterSure;
    DrawerLayout drawerLayout;
    private View progressView;
    /**
     * This is the same list handed to salesAdapter, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<NewCustomerInfoBean.ItemBean> reportItems = new ArrayList<>();
    /**
     * Passed to invokeService with the report request; the handler then replaces it with the
     * object that comes back.
     */
    private NewCustomerInfoBean customerInfo = new NewCustomerInfoBean();
    private List<NewCustomerFilterInfoBean.SalesBean> salesBeans;
    private NewCustomerFilterInfoBean filterInfo = new NewCustomerFilterInfoBean();
    private List<CompanyBean> companies;
    private JSONArray requestArray;
    private JSONObject filterParams;
    private MessageHandler resultHandler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            AppUiUtils.showToastRes(R.string.internet_error, CustomerTraceReportActivity.this);
        }

        @Override
        public void handleSuccess(Message msg) {
            // One handler serves both requests, so the reply type decides which branch runs.
            if (msg.obj instanceof NewCustomerInfoBean) {
                customerInfo = (NewCustomerInfoBean) msg.obj;
                reportItems.clear();
                resultItems = customerInfo.getResult();
                // An empty or null result empties the list but leaves both charts showing their
                // previous data.
                if (resultItems != null && !resultItems.isEmpty()) {
                    reportItems.addAll(resultItems);
                    // The first item is charted by default: its liberating amounts go to lineChart
                    // and its customer amounts to customerChart.
                    init(reportItems.get(0).getLiberatingAmount());
                    init2(reportItems.get(0).getCustomerAmount());
                }
                // Called even when nothing was added, so an empty reply also clears the visible
                // list.
                salesAdapter.notifyDataSetChanged();
            }

            if (msg.obj instanceof NewCustomerFilterInfoBean) {
                filterInfo = (NewCustomerFilterInfoBean) msg.obj;
                initFilterAdapter();
            }
        }
    };
    private FilterExpandableAdapter filterAdapter;
    /**
     * groupTitles and groupKeys are parallel by index; the date group has an empty key because
     * applyFilter writes dates under startDate and endDate instead.
     */
    private String[] groupTitles = {"业务组", "业务员", "日期"};
    private String[] groupKeys = {"saleGroup", "sale", ""};
    /**
     * Each option's index becomes its key, so the first option has key "0" and the last "7".
     */
    private String[] dateOptions = {"本天", "昨天", "本周", "上周", "本月", "上月", "本年", "上年"};
    private HashMap<String, String> titleToKey = new HashMap<>();
    private List<String> groupNames = new ArrayList<>();
    /**
     * Maps each group title to the very lists filled in initFilterAdapter, so refilling those
     * lists updates the map without re-putting.
     */
    private Map<String, List<KeyValueBean>> childMap = new HashMap<>();
    private List<KeyValueBean> saleGroupItems = new ArrayList<>();
    private List<KeyValueBean> salesmanItems = new ArrayList<>();
    private List<KeyValueBean> levelItems = new ArrayList<>();
    private List<KeyValueBean> dateItems = new ArrayList<>();
    private PhotoRecyclerAdapter salesAdapter;
    /**
     * Overwritten on every loop pass in init and init2, so it ends as the last entry charted.
     */
    private NewCustomerInfoBean.InfoBean currentItem;
    private List<NewCustomerInfoBean.ItemBean> resultItems;

    @Override
    public Handler bindHandler() {
        return resultHandler;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_trace_report;
    }

    /**
     * The report request carries filterParams as its only argument.
     */
    public void getInfos() {
        requestArray = new JSONArray();
        requestArray.put(filterParams);
        ServiceRequests.invokeService(this, "customerTraceReport", requestArray, customerInfo, resultHandler);
    }

    /**
     * Turns each entry into a ChartEntry of its count, converted with Float.valueOf, and its name;
     * an entry with count 12 becomes a point of 12.0 labelled with that name.
     */
    public void init(List<NewCustomerInfoBean.InfoBean> newCustomerInfo) {
        List<ChartEntry> chartEntry = new ArrayList<>();
        for (int i = 0; i < newCustomerInfo.size(); i++) {
            currentItem = newCustomerInfo.get(i);
            ChartEntry tmp = new ChartEntry(Float.valueOf(currentItem.getCount()), currentItem.getName());
            chartEntry.add(tmp);
        }
        lineChart.setXyColor(Color.BLACK);
        //设置折线上的数据
        lineChart.setData(chartEntry);
    }

    public void init2(List<NewCustomerInfoBean.InfoBean> newCustomerInfo) {
        List<ChartEntry> chartEntry = new ArrayList<>();
        for (int i = 0; i < newCustomerInfo.size(); i++) {
            currentItem = newCustomerInfo.get(i);
            ChartEntry tmp = new ChartEntry(Float.valueOf(currentItem.getCount()), currentItem.getName());
            chartEntry.add(tmp);
        }
        customerChart.setXyColor(Color.BLACK);
        //设置折线上的数据
        customerChart.setData(chartEntry);
    }

    /**
     * The filter request carries a report type token followed by the current filterParams.
     */
    public void initFilter() {
        requestArray = new JSONArray();
        requestArray.put("NewCustomerSaleOpporunity");
        requestArray.put(filterParams);
        progressView.setVisibility(View.VISIBLE);
        ServiceRequests.invokeService(this, "initStatisticsFilter", requestArray, filterInfo, resultHandler);
    }

    public void initFilterAdapter() {
        groupNames.clear();
        titleToKey.clear();
        // Group names and the title-to-key map are rebuilt on each call, so a repeated filter
        // reply does not duplicate groups.
        for (int i = 0; i < groupTitles.length; i++) {
            groupNames.add(groupTitles[i]);
            titleToKey.put(groupTitles[i], groupKeys[i]);
        }
        childMap.put("业务组", saleGroupItems);
        childMap.put("业务员", salesmanItems);
        childMap.put("日期", dateItems);
        //初始化商机阶段字典
        List<LevelBean> levels = filterInfo.getResult().getLevel();
        levelItems.clear();
        for (LevelBean level : levels) {
            levelItems.add(new KeyValueBean(level.getOid(), level.getName()));
        }
        //初始化业务员、业务组字典
        salesBeans = filterInfo.getResult().getSales();
        saleGroupItems.clear();
        salesmanItems.clear();
        // Each sales bean adds one sales-group entry and all of its salespeople to one flat list,
        // so salesBeans and saleGroupItems share index order.
        for (NewCustomerFilterInfoBean.SalesBean salesBean : salesBeans) {
            saleGroupItems.add(new KeyValueBean(salesBean.getSaleGroup(), salesBean.getSaleGroupName()));
            List<BaseVO> bas = salesBean.getSales();
            for (BaseVO b : bas)
                salesmanItems.add(new KeyValueBean(b.getOid(), b.getName()));
        }
        //初始化日期字典
        dateItems.clear();
        for (int i = 0; i < dateOptions.length; i++) {
            dateItems.add(new KeyValueBean("" + i, dateOptions[i]));
        }
        // The pinned header listener is set before the adapter it reads from is attached.
        setupPinnedHeader();

        // A fresh adapter starts with no selections.
        filterAdapter = new FilterExpandableAdapter(groupNames, childMap, this);
        filterAdapter.setBusinessGroupListener(this);
        filterExLv.setAdapter(filterAdapter);
    }

    @Override
    protected void initView() {
        right.setVisibility(View.VISIBLE);
        companies = BaseApplication.saleCompanys;
        titleLeftlinear.setVisibility(View.VISIBLE);
        progressView = findViewById(R.id.progressLinear);
        resultHandler.setProgressView(progressView);
        lineChart.setLineForm(true);
        customerChart.setLineForm(true);
        // The report items scroll horizontally; a tap arrives at onClick(View, int).
        salesRecycler.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false));
        salesAdapter = new PhotoRecyclerAdapter(reportItems, this);
        salesRecycler.setAdapter(salesAdapter);
        salesAdapter.setOnItemClickListener(this);
        // The label shows the start and end of the range that CalendarUtils returns for the 本月
        // token, separated by tabs.
        dateTv.setText(CalendarUtils.getRangeStart("本月") + "\t至\t" + CalendarUtils.getRangeEnd("本月"));

    }

    @Override
    public void onChecked(Object obj) {
        // Picking from the company popup reloads the whole screen through afterInitView.
        afterInitView();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filterReset:
                // Reset swaps in a new adapter over the same data, dropping every selection;
                // filterParams stays as it was until filterSure is tapped.
                filterAdapter = new FilterExpandableAdapter(groupNames, childMap, this);
                filterAdapter.setBusinessGroupListener(this);
                filterExLv.setAdapter(filterAdapter);
                break;
            case R.id.titlelinear:
                AppUiUtils.showCompanyPopup(companies, this, findViewById(R.id.titleLine), this);
                break;
            case R.id.title_leftlinear:
                finish();
                break;
            // The filter is applied before the drawer closes, so the request is already sent when
            // the report view shows again.
            case R.id.filterSure:
                applyFilter();
                drawerLayout.closeDrawer(Gravity.END);
                break;
            case com.ellelix.airport.R.id.right:
                drawerLayout.openDrawer(Gravity.END);
                break;
        }
    }

    @Override
    public void onGroupChecked(List<Integer> checked) {
        if (filterAdapter.getFilterAdapters().get("业务员") != null) {
            // This is the salesperson adapter's own item list, edited in place and then refreshed.
            List<KeyValueBean> ss = (List<KeyValueBean>) filterAdapter.getFilterAdapters().get("业务员").getItems();
            ss.clear();
            if (checked.size() > 0) {
                // Only the first checked index is used; it indexes salesBeans because that list
                // and the sales-group items were built in the same order.
                List<BaseVO> bas = salesBeans.get(checked.get(0)).getSales();
                for (BaseVO b : bas)
                    ss.add(new KeyValueBean(b.getOid(), b.getName()));
            } else ss.addAll(salesmanItems);
            filterAdapter.getFilterAdapters().get("业务员").refresh();
            // The old salesperson selection is cleared because its indices would now point at
            // different people.
            filterAdapter.getSelectedMap().get("业务员").clear();
            // Group 1 is the salesperson group given the order of groupTitles; collapsing and
            // expanding it redraws its children.
            filterExLv.collapseGroup(1);
            filterExLv.expandGroup(1);
        }

    }

    /* 提交筛选 */
    private void applyFilter() {
        // Nothing can be applied before the filter data has arrived and built the adapter.
        if (filterAdapter == null) return;
        filterParams = new JSONObject();
        Map<String, List<Integer>> map = filterAdapter.getSelectedMap();
        JsonHelper.putString(filterParams, "project", PrefUtils.getString(this, "projectoid", ""));
        for (String groupName : groupNames) {
            List<Integer> ids = map.get(groupName);
            // Dates are copied only when the adapter has both a start and an end date; the date
            // group has no indexed selections to join.
            if ("日期".equals(groupName)) {
                if (!TextUtils.isEmpty(filterAdapter.getStartDate()) && !TextUtils.isEmpty(filterAdapter.getEndDate())) {
                    JsonHelper.putString(filterParams, "startDate", filterAdapter.getStartDate());
                    JsonHelper.putString(filterParams, "endDate", filterAdapter.getEndDate());
                }
                continue;
            }
            // Groups with no selection add nothing to the request.
            if (ids == null || ids.size() <= 0) continue;
            List<KeyValueBean> items = childMap.get(groupName);
            StringBuilder sb = new StringBuilder();
            // Each selected index is looked up in that group's childMap list and the keys are
            // joined with commas; selections 0 and 2 with keys A and C give "A,C," and the
            // trailing comma is cut to "A,C".
            for (Integer id : ids) {
                sb.append(items.get(id).getKey());
                sb.append(",");
            }
            if (!TextUtils.isEmpty(sb))
                JsonHelper.putString(filterParams, titleToKey.get(groupName), sb.substring(0, sb.length() - 1));
        }
        String startDate = (String) JsonHelper.getValue(filterParams, "startDate");
        String endDate = (String) JsonHelper.getValue(filterParams, "endDate");
        // If either date is missing both fall back to the default range, so the request always
        // carries a start and an end date.
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            startDate = CalendarUtils.getRangeStart("本月");
            endDate = CalendarUtils.getRangeEnd("本月");
        }
        JsonHelper.putString(filterParams, "startDate", startDate);
        JsonHelper.putString(filterParams, "endDate", endDate);
        dateTv.setText(startDate + "\t至\t" + endDate);
        getInfos();
    }

    private void setupPinnedHeader() {
        filterExLv.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {

            private FilterViewHolder holder;

            @Override
            public View getPinnedHeader() {
                View headerView = LayoutInflater.from(CustomerTraceReportActivity.this).inflate(R.layout.shai_group, null);
                headerView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));
                return headerView;
            }

            @Override
            public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
                if (filterAdapter != null && filterAdapter.getGroupCount() > 0) {
                    String groupTitle = filterAdapter.getGroup(firstVisibleGroupPos);
                    // A holder is bound to the shared header view on every update to reach its
                    // title and icon.
                    holder = new FilterViewHolder(headerView);
                    holder.shaiGroupTo.setText(groupTitle);
                    // The arrow follows whether the first visible group is expanded.
                    if (filterExLv.isGroupExpanded(firstVisibleGroupPos))
                        holder.shaiGroupIcon.setImageResource(R.mipmap.btn_down);
                    else
                        holder.shaiGroupIcon.setImageResource(R.mipmap.btn_right);
                }

            }
        });

    }

    @Override
    protected void afterInitView() {
        // The stored project name is the title, with a fixed fallback when none is stored.
        title.setText(PrefUtils.getString(this, "projectName", "新增客户统计"));
        JSONObject jb = new JSONObject();
        JsonHelper.putString(jb, "project", PrefUtils.getString(this, "projectoid", ""));
        // filterParams restarts from the project and the default range, discarding any drawer
        // filter.
        filterParams = jb;
        JsonHelper.putString(filterParams, "startDate", CalendarUtils.getRangeStart("本月"));
        JsonHelper.putString(filterParams, "endDate", CalendarUtils.getRangeEnd("本月"));
        // Both requests report to resultHandler, whichever reply comes first.
        getInfos();
        initFilter();
    }

    @Override
    public void onClick(View view, int position) {
        // Redraws both charts from the tapped item; the position indexes reportItems, the list the
        // adapter shows.
        init(reportItems.get(position).getLiberatingAmount());
        init2(reportItems.get(position).getCustomerAmount());
    }

    static class FilterViewHolder {
        TextView shaiGroupTo;
        ImageView shaiGroupIcon;

        FilterViewHolder(View view) {
            // The view is scaled by AutoUtils before ButterKnife binds the two fields through the
            // holder's view binder.
            AutoUtils.auto(view);
            ButterKnife.bind(this, view);
        }
    }
}
