/*
 * Shows new-customer statistics for a project: a horizontal list of result items, a line chart and
 * a detail list for the selected item, and a filter drawer. afterInitView builds filterJson from
 * the stored project and the current month, then sends an info request and a filter-options
 * request, both answered through responseHandler. An info answer refills items, the chart and the
 * detail list, while a filter answer rebuilds the drawer's groups. Confirming the drawer rebuilds
 * filterJson from the adapter's selections and repeats the info request; the field-level lists and
 * maps are shared by initFilterAdapter, onGroupChecked and submitFilter.
 */
package com.ellelix.collaboration.activity.tools;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.ItemClickListener2;
import app.api.OnCheckedListener;

import butterknife.ButterKnife;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.adapter.CustomerAdapter;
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

public class NewCustomerDataActivity extends Base2Activity implements
        ItemClickListener2, OnCheckedListener,
        FilterExpandableAdapter.OnGroupCheckedListener {

    /**
     * These fields are assigned by NewCustomerDataActivity$$ViewBinder and nulled by its unbinder,
     * so they stay package-private for that class to write.
     */
    DrawerLayout drawerLayout;
    ImageView titleLeft;
    LinearLayout titleLeftlinear;
    TextView title;
    LinearLayout titlelinear;
    ImageView rightIv;
    LinearLayout right;
    TextView titleRightSure;

    LinearLayout mapLinear;
    View titleLine;
    RecyclerView salesRecycler;
    TextView dateTv;
    SuitLines lineChart;
    AutoLinearLayout itemlinear;
    RecyclerView listRecycler;

    PinnedHeaderExpandableListView filterExLv;
    TextView filterReset;
    TextView filterSure;


    private View progressView;
    /**
     * Backs salesAdapter. The list object is only cleared and refilled, never replaced, so the
     * adapter keeps seeing the current data.
     */
    private List<NewCustomerInfoBean.ItemBean> items = new ArrayList<>();
    private List<NewCustomerInfoBean.ItemBean> resultItems;
    private PhotoRecyclerAdapter salesAdapter;
    private JSONObject filterJson;
    private JSONArray requestParams;
    private List<CompanyBean> companies;
    /**
     * Sent with each info request and replaced by every parsed info response in handleSuccess.
     */
    private NewCustomerInfoBean infoResponse = new NewCustomerInfoBean();
    private NewCustomerFilterInfoBean filterResponse = new NewCustomerFilterInfoBean();
    private MessageHandler responseHandler = new MessageHandler() {

        @Override
        public void onNetworkError(Message msg) {
            AppUiUtils.showToastRes(R.string.internet_error, NewCustomerDataActivity.this);
        }

        @Override
        public void handleSuccess(Message msg) {
            // Both requests share this handler, so responses are told apart by the class of
            // msg.obj.
            if (msg.obj instanceof NewCustomerInfoBean) {
                infoResponse = (NewCustomerInfoBean) msg.obj;
                items.clear();
                resultItems = infoResponse.getResult();
                // With an empty or missing result, items ends up empty while the chart and the
                // detail list keep their previous content.
                if (resultItems != null && !resultItems.isEmpty()) {
                    items.addAll(resultItems);
                    // The first item is shown by default, the same way tapping an item shows it in
                    // onClick(View, int).
                    listRecycler.setAdapter(new CustomerAdapter(items.get(0).getInfo(),NewCustomerDataActivity.this));
                    init(items.get(0).getInfo());

                }
                // The adapter is notified even when nothing was added, so the horizontal list
                // empties after a result with no items.
                salesAdapter.notifyDataSetChanged();
            }
            if (msg.obj instanceof NewCustomerFilterInfoBean) {
                filterResponse = (NewCustomerFilterInfoBean) msg.obj;
                initFilterAdapter();
            }

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_customer_data;
    }

    @Override
    public Handler bindHandler() {
        return responseHandler;
    }

    /**
     * The request is a two-element array: the statistics name followed by filterJson. filterJson
     * must therefore be set beforehand, as afterInitView and submitFilter do.
     */
    public void getInfos() {

        requestParams = new JSONArray();
        requestParams.put("NewCustomerSaleOpporunity");

        requestParams.put(filterJson);

        ServiceRequests.invokeService(this, "findStatisticsDataByCond", requestParams, infoResponse, responseHandler);
    }

    //折线图数据
    public void init(final List<NewCustomerInfoBean.InfoBean> lineEntries) {
        // Each info entry becomes one chart point, with its count string parsed as a float and its
        // name as the label; for example, count "12" with name "A" becomes a point of 12.0
        // labelled A.
        List<ChartEntry> entries = new ArrayList<>();
        for (int i = 0; i < lineEntries.size(); i++) {
            NewCustomerInfoBean.InfoBean infoBean = lineEntries.get(i);
            entries.add(new ChartEntry(Float.valueOf(infoBean.getCount()).floatValue(), infoBean.getName()));


        }
        lineChart.setXyColor(Color.BLACK);
        lineChart.setData(entries);




    }

    /**
     * Uses the same parameter array as getInfos, sent to the filter-options service; the answer
     * reaches handleSuccess as a NewCustomerFilterInfoBean.
     */
    public void initFilter() {

        requestParams = new JSONArray();
        requestParams.put("NewCustomerSaleOpporunity");
        requestParams.put(filterJson);

        ServiceRequests.invokeService(this, "initStatisticsFilter", requestParams, filterResponse, responseHandler);
    }

    public void initFilterAdapter() {


        // Clearing first lets this run again on each filter response without duplicating groups.
        // groupTitles[i] pairs with groupKeys[i], so the two arrays must keep the same length and
        // order.
        groupOrder.clear();
        groupKeyMap.clear();
        for (int i = 0; i < groupTitles.length; i++) {
            groupOrder.add(groupTitles[i]);
            groupKeyMap.put(groupTitles[i], groupKeys[i]);
        }
        // The map holds these list objects themselves, so refilling them below also changes what
        // the adapter reads.
        filterValues.put("业务组", groupValues);
        filterValues.put("业务员", salesValues);
        filterValues.put("客户等级", levelValues);
        filterValues.put("日期", dateValues);

        List<LevelBean> levels = filterResponse.getResult().getLevel();
        levelValues.clear();
        for (LevelBean levelBean : levels)
            levelValues.add(new KeyValueBean(levelBean.getOid(), levelBean.getName()));

        salesGroups = filterResponse.getResult().getSales();
        groupValues.clear();
        salesValues.clear();
        // Each sales group adds one entry to the group list and all of its sales people to the
        // flat sales list, which onGroupChecked restores when no group is checked.
        for (NewCustomerFilterInfoBean.SalesBean saleGroup : salesGroups) {
            groupValues.add(new KeyValueBean(saleGroup.getSaleGroup(), saleGroup.getSaleGroupName()));
            for (BaseVO sale : saleGroup.getSales())
                salesValues.add(new KeyValueBean(sale.getOid(), sale.getName()));
        }
        dateValues.clear();
        // Date choices are keyed by their index as a string; for example, the fifth label gets key
        // "4".
        for (int i = 0; i < dateLabels.length; i++)
            dateValues.add(new KeyValueBean(i + "", dateLabels[i]));

        setupPinnedHeader();
        // Building a new adapter drops any earlier selections, and registering the activity routes
        // business-group changes to onGroupChecked.
        filterAdapter = new FilterExpandableAdapter(groupOrder, filterValues, this);
        filterAdapter.setBusinessGroupListener(this);
        filterExLv.setAdapter(filterAdapter);



    }

    @Override
    protected void initView() {
        right.setVisibility(View.VISIBLE);
        companies = BaseApplication.saleCompanys;
        titleLeftlinear.setVisibility(View.VISIBLE);
        progressView = findViewById(R.id.progressLinear);
        responseHandler.setProgressView(progressView);
        lineChart.setLineForm(true);


        // The top list scrolls horizontally over the shared items list, and taps on it come back
        // to onClick(View, int).
        salesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        salesAdapter = new PhotoRecyclerAdapter(items, NewCustomerDataActivity.this);
        salesRecycler.setAdapter(salesAdapter);
        salesAdapter.setOnItemClickListener(this);
        listRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The date line starts at the current month, which matches the range afterInitView puts
        // into filterJson.
        dateTv.setText(CalendarUtils.getRangeStart("本月") + "\t至\t" + CalendarUtils.getRangeEnd("本月"));


    }

    @Override
    public void onChecked(Object group) {
        // Any check reruns the whole startup load: the title, a fresh month-range filter and both
        // requests.
        afterInitView();
    }

    /**
     * The generated binder routes all five clickable views here, and any other id is ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.titlelinear:
                AppUiUtils.showCompanyPopup(companies, this, findViewById(R.id.titleLine), this);
                break;
            case R.id.right:
                drawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.filterReset:
                // Reset builds a fresh adapter over the same groups and values, which discards the
                // drawer's selections without sending a request.
                filterAdapter = new FilterExpandableAdapter(groupOrder, filterValues, this);
                filterAdapter.setBusinessGroupListener(this);
                filterExLv.setAdapter(filterAdapter);
                break;
            case R.id.filterSure:
                // The filter is applied before the drawer closes, and submitFilter also sends the
                // new info request.
                submitFilter();

                drawerLayout.closeDrawer(Gravity.END);

                break;
            default:
                return;

        }
    }

    @Override
    public void onClick(View v, int position) {


        // position indexes items, the same list salesAdapter shows, so the chart and the detail
        // list switch to the tapped entry.
        init(items.get(position).getInfo());
        listRecycler.setAdapter(new CustomerAdapter(items.get(position).getInfo(),NewCustomerDataActivity.this));


    }

    /**
     * 业务组选中变化时，按第一个选中的业务组刷新业务员列表
     *
     * @param counts 选中的业务组位置
     */
    @Override
    public void onGroupChecked(List<Integer> counts) {

        // Nothing happens until the adapter has a child adapter for the sales-person group. That
        // adapter's own item list is edited in place and then refreshed, and only the first
        // checked position counts; for example, checked positions [2, 0] show the sales people of
        // salesGroups.get(2).
        if (filterAdapter.getFilterAdapters().get("业务员") != null) {
            List<KeyValueBean> list = filterAdapter.getFilterAdapters().get("业务员").getItems();
            list.clear();
            if (counts.size() > 0) {
                for (BaseVO baseVO : salesGroups.get(counts.get(0)).getSales()) {
                    KeyValueBean bean = new KeyValueBean(baseVO.getOid(), baseVO.getName());
                    list.add(bean);
                }
            } else {
                list.addAll(salesValues);
            }
            filterAdapter.getFilterAdapters().get("业务员").refresh();
            // Old sales-person selections are cleared because their positions no longer match the
            // new list. Collapsing and expanding group 1, the sales-person group in groupTitles
            // order, redraws it.
            filterAdapter.getSelectedMap().get("业务员").clear();
            filterExLv.collapseGroup(1);
            filterExLv.expandGroup(1);
        }
    }

    private void submitFilter() {
        // Without an adapter there are no selections yet, so the current filter and data stay as
        // they are.
        if (filterAdapter == null) return;
        // filterJson is rebuilt from scratch, so only the project and the current selections are
        // sent.
        filterJson = new JSONObject();
        Map<String, List<Integer>> selectedMap = filterAdapter.getSelectedMap();
        JsonHelper.putString(filterJson, "project", PrefUtils.getString(this, "projectoid", ""));
        for (String key : groupOrder) {
            List<Integer> childs = selectedMap.get(key);

            // The date group sends the adapter's start and end dates only when both are set, and
            // its checked children are not used.
            if ("日期".equals(key)) {
                if (!TextUtils.isEmpty(filterAdapter.getStartDate()) && !TextUtils.isEmpty(filterAdapter.getEndDate())) {
                    JsonHelper.putString(filterJson, "startDate", filterAdapter.getStartDate());
                    JsonHelper.putString(filterJson, "endDate", filterAdapter.getEndDate());
                }

            } else {
                // Groups with no selection are left out of the request.
                if (childs == null || childs.size() <= 0)
                    continue;

                List<KeyValueBean> items = filterValues.get(key);
                StringBuilder ids = new StringBuilder();
                // Selected positions index the group's value list, and their keys are joined with
                // commas with the trailing comma dropped; for example, positions [0, 2] over keys
                // a, b, c give "a,c".
                for (Integer i : childs) {
                    KeyValueBean bean = items.get(i);
                    ids.append(bean.getKey()).append(",");
                }
                if (!TextUtils.isEmpty(ids))
                    JsonHelper.putString(filterJson, groupKeyMap.get(key), ids.substring(0, ids.length() - 1));
            }
        }
        // When no full date range was chosen, the current month is used, so the request and the
        // date line always carry both dates.
        String startDate = (String) JsonHelper.getValue(filterJson, "startDate");
        String endDate = (String) JsonHelper.getValue(filterJson, "endDate");
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            startDate=CalendarUtils.getRangeStart("本月");
            endDate=  CalendarUtils.getRangeEnd("本月");

        }
        JsonHelper.putString(filterJson, "startDate",startDate );
        JsonHelper.putString(filterJson, "endDate", endDate);

        dateTv.setText(startDate + "\t至\t" + endDate);


            getInfos();

    }

/**
 * Holds the two views of a pinned filter header. The view is adapted by AutoUtils before
 * ButterKnife fills the fields through the generated FilterViewHolder binder.
 */
static class FilterViewHolder {
    TextView shaiGroupTo;
    ImageView shaiGroupIcon;

    FilterViewHolder(View view) {
        AutoUtils.auto(view);
        ButterKnife.bind(this, view);
    }

}

//pinned用
private FilterExpandableAdapter filterAdapter;
    private List<NewCustomerFilterInfoBean.SalesBean> salesGroups;
    /**
     * This order is the order of the filter groups in the drawer, and index 1 must stay the
     * sales-person group that onGroupChecked collapses and expands.
     */
    private String[] groupTitles = new String[]{"业务组", "业务员", "客户等级", "日期"};
    /**
     * These request keys match groupTitles by position. The date group's key is empty because
     * submitFilter sends dates as startDate and endDate instead.
     */
    private String[] groupKeys = new String[]{"saleGroup", "sale", "level", ""};

    private String[] dateLabels = new String[]{"本天", "昨天", "本周", "上周", "本月", "上月", "本年", "上年"};
    private HashMap<String, String> groupKeyMap = new HashMap<>();
    private List<String> groupOrder = new ArrayList<>();//组名顺序
    private Map<String, List<KeyValueBean>> filterValues = new HashMap<>();//组名，子项
    private List<KeyValueBean> groupValues = new ArrayList<>();
    private List<KeyValueBean> salesValues = new ArrayList<>();
    private List<KeyValueBean> levelValues = new ArrayList<>();
    private List<KeyValueBean> dateValues = new ArrayList<>();


    //关于PinnedHeader的设置
    private void setupPinnedHeader() {
        // getPinnedHeader inflates the header view, and updatePinnedHeader fills it for the first
        // visible group. It binds a new FilterViewHolder on each call and shows the down or right
        // arrow depending on whether that group is expanded.
        filterExLv.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
            private FilterViewHolder holder;

            @Override
            public View getPinnedHeader() {
                View view = LayoutInflater.from(NewCustomerDataActivity.this).inflate(R.layout.shai_group, null);
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return view;
            }

            @Override
            public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
                // The header is left untouched while there is no adapter or the adapter has no
                // groups.
                if (filterAdapter != null && filterAdapter.getGroupCount() > 0) {
                    String groupData = filterAdapter.getGroup(firstVisibleGroupPos);
                    holder = new FilterViewHolder(headerView);
                    holder.shaiGroupTo.setText(groupData);

                    if (filterExLv.isGroupExpanded(firstVisibleGroupPos)) {//此方法来判断ExListView的group是否打开
                        holder.shaiGroupIcon.setImageResource(R.mipmap.btn_down);
                    } else {
                        holder.shaiGroupIcon.setImageResource(R.mipmap.btn_right);
                    }
                }


            }
        });

    }

    @Override
    protected void afterInitView() {
        // The stored project name is used as the title, with a fixed fallback when none is saved.
        title.setText(PrefUtils.getString(this,"projectName","新增客户统计"));
        // The first filter covers only the stored project and the current month. Both requests are
        // answered through responseHandler, which handles each response by its type.
        filterJson = new JSONObject();
        JsonHelper.putString(filterJson, "project", PrefUtils.getString(this, "projectoid", ""));
        JsonHelper.putString(filterJson, "startDate", CalendarUtils.getRangeStart("本月"));
        JsonHelper.putString(filterJson, "endDate", CalendarUtils.getRangeEnd("本月"));
        getInfos();
        initFilter();
    }
}
