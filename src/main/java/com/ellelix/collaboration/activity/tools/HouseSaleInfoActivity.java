/*
 * Shows a paged, pull-to-refresh sales report for the saved project, with a right-hand drawer of
 * filter groups and a keyword search box. initView chooses the report service from the intent
 * title and finds the saved project. afterInitView, also run after a project is picked, requests
 * the filter data and page 1 of the report. All requests share responseHandler, which either
 * builds the filter adapter or adds report rows to saleItems. Search, filter submit and
 * afterInitView replace requestArray and requestParams; onRefresh and onLoadMore only change the
 * page number inside them, so the latest criteria are sent again.
 */
package com.ellelix.collaboration.activity.tools;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.OnCheckedListener;

import butterknife.ButterKnife;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.adapter.FilterExpandableAdapter;
import com.ellelix.collaboration.adapter.HouseSaleReportAdapter;
import com.ellelix.collaboration.adapter.TagAdapter2;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.BuildingBean;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.HouseSaleReportInfoBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.RoomFilterInfoBean;
import com.ellelix.collaboration.bean.RoomModelBean;
import com.ellelix.collaboration.bean.SalesBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 房屋销售信息
 */
public class HouseSaleInfoActivity extends Base2Activity implements RefreshSwipeMenuListView.OnRefreshListener,
        OnCheckedListener, FilterExpandableAdapter.OnGroupCheckedListener, TextView.OnEditorActionListener, AdapterView.OnItemClickListener {
    /**
     * Filled by the view binder and set back to null by its unbinder.
     */
    DrawerLayout drawerLayout;
    ImageView titleLeft;
    AutoLinearLayout titleLeftlinear;
    TextView title;
    AutoLinearLayout titlelinear;
    ImageView rightIv;
    AutoLinearLayout right;
    View titleLine;
    RefreshSwipeMenuListView refreshListView;
    PinnedHeaderExpandableListView filterExLv;
    TextView filterReset;
    TextView filterSure;
    EditText keywordEt;
    LinearLayout keywordClear;
    //请求参数
    private JSONArray requestArray;
    //公司
    private ArrayList<CompanyBean> companies;
    //选中项目
    private KeyValueBean selectedProject;
    //列表
    private HouseSaleReportAdapter adapter;
    //业务组员分组
    private Map<KeyValueBean, List<KeyValueBean>> staffByGroup = new HashMap<KeyValueBean, List<KeyValueBean>>();
    //销售明细表
    private List<HouseSaleReportInfoBean.SaleReportItemBean> saleItems = new ArrayList<>();
    //筛选适配器
    private FilterExpandableAdapter filterAdapter;
    //报表类型
    private String reportType = "houseSaleDetailReport";
    //报表标题
    private String reportTitle = "房屋销售明细";
    /**
     * The same object that sits inside requestArray, so setting "page" on it changes what the next
     * request built from requestArray sends.
     */
    JSONObject requestParams = null;
    //销售明细
    private HouseSaleReportInfoBean reportInfo = new HouseSaleReportInfoBean();
    /**
     * Receives both the filter-info response and the report response and tells them apart by the
     * type of message.obj.
     */
    private MessageHandler responseHandler = new MessageHandler() {
        @Override
        public void onNetworkError(Message message) {
            refreshListView.stopRefresh();
            AppUiUtils.showToastRes(R.string.internet_error, HouseSaleInfoActivity.this);
        }

        @Override
        public void handleSuccess(Message message) {
            //筛选列表
            if (message.obj instanceof RoomFilterInfoBean) {
                filterInfo = (RoomFilterInfoBean) message.obj;
                initFilterAdapter();
                // Returning here leaves the list's refresh indicator running; only a report
                // response or a network error stops it.
                return;
            }

            refreshListView.stopRefresh();
            //数据请求
            if (message.obj instanceof HouseSaleReportInfoBean) {
                reportInfo = (HouseSaleReportInfoBean) message.obj;
                // pageBean supplies the hasNext flag and current page that onLoadMore uses to
                // request the next page.
                pageBean = reportInfo.getResult().getPage();
                // Page 1 replaces the rows and later pages append; for example, after pages 1 and
                // 2 are loaded, page 3 adds its rows after them. The adapter was built on
                // saleItems, so a notify is enough to redraw.
                if (pageBean.getCurrentPage() == 1) {
                    saleItems.clear();
                }
                if (reportInfo.getResult().getDataList() != null) {
                    saleItems.addAll(reportInfo.getResult().getDataList());
                }
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public Handler bindHandler() {
        return responseHandler;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_house_sale_info;
    }

    @Override
    protected void initView() {
        //初始化报表标题
        Intent intent = getIntent();
        // If the title matches neither literal below, reportType keeps its default
        // "houseSaleDetailReport".
        reportTitle = intent.getStringExtra("title");
        keywordEt.setOnEditorActionListener(this);
        right.setVisibility(View.VISIBLE);
        companies = BaseApplication.saleCompanys;
        titleLeftlinear.setVisibility(View.VISIBLE);
        refreshListView.setListViewMode(2);
        // The adapter has to exist here, because the 销售收款 branch calls setExpanded on it.
        adapter = new HouseSaleReportAdapter(this, saleItems);
        if ("房屋销售明细".equals(reportTitle)) {//房屋销售报表
            reportType = "houseSaleDetailReport";
        } else if ("销售收款".equals(reportTitle)) {//销售收款明细
            reportType = "chequeListReport";
            adapter.setExpanded(true);
        }
        refreshListView.setAdapter(adapter);
        // The saved projectName is shown when present; otherwise the report title is shown.
        title.setText(PrefUtils.getString(this, "projectName", reportTitle));
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnItemClickListener(this);
        // Finds the company whose oid is the saved companyId, then the saved project inside it.
        // The search stops at that first company even when no project matches, and selectedProject
        // then stays null.
        for (CompanyBean company : BaseApplication.saleCompanys) {
            if (PrefUtils.getString(this, "companyId", "").equals(company.getOid())) {
                for (KeyValueBean project : company.getProject()) {
                    if (PrefUtils.getString(this, "projectoid", "").equals(project.getKey())) {
                        selectedProject = project;
                        break;
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onChecked(Object object) {
        // Called by the company popup opened in onClick. afterInitView then reloads the filter
        // data and page 1, and initFilterAdapter later builds the staff groups from this project's
        // sales.
        selectedProject = (KeyValueBean) object;
        LogUtil.logWarn("项目信息", selectedProject.getKey() + "--" + selectedProject.getValue());
        title.setText(selectedProject.getValue());
        afterInitView();
    }

    /**
     * Called by the view binder's click listeners and dispatched by view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.titlelinear:
                if (companies != null)
                    AppUiUtils.showCompanyPopup(companies, this, findViewById(R.id.titleLine), this);
                break;
            case com.ellelix.airport.R.id.right:
                drawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.filterReset://筛选重置
                // Rebuilds a fresh adapter from the cached filterInfo, which drops every
                // selection; it does nothing before the first filter response.
                if (filterAdapter != null) initFilterAdapter();
                break;
            case R.id.filterSure://筛选确认
                // submitFilter returns early when there is no filter adapter, but the drawer is
                // closed in either case.
                submitFilter();
                //关闭抽屉
                drawerLayout.closeDrawer(Gravity.END);
                break;
            case R.id.keywordClear:
                keywordEt.setText("");
                break;
        }
    }


    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Only the search action sends a request. Returning false lets the editor go on with its
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //隐藏键盘
            AppUiUtils.hideKeyboard(textView, this);
            //刷新
            refreshListView.startRefresh();
            // Replaces the shared request with the project and keyword only, so drawer filters are
            // not sent; later refreshes and page loads reuse this keyword request.
            requestArray = new JSONArray();
            requestParams = new JSONObject();//可能会被submitFilter修改
            JsonHelper.putString(requestParams, "project", PrefUtils.getString(this, "projectoid", ""));
            JsonHelper.putString(requestParams, "keyword", textView.getText().toString());
            //分页参数
            JsonHelper.putObject(requestParams, "pageSize", 10);
            JsonHelper.putObject(requestParams, "page", 1);
            requestArray.put(requestParams);
            ServiceRequests.invokeService(this, reportType, requestArray, reportInfo, responseHandler);
        }
        return false;
    }

    @Override
    public void onGroupChecked(List<Integer> groupPositions) {
        // Limits the 业务员 options to the staff of the first checked group, or shows all staff when
        // no group is checked. For example, with groups A (x, y) and B (z), checking B leaves only
        // z. The old staff selections are cleared because their indexes now point into a different
        // list.
        if (filterAdapter.getFilterAdapters().get("业务员") != null) {
            List<KeyValueBean> staffs = filterAdapter.getFilterAdapters().get("业务员").getItems();
            staffs.clear();
            if (groupPositions.size() > 0) {
                // A group with no staffByGroup entry gives an empty staff list.
                staffs.addAll(staffByGroup.get(groupOptions.get(groupPositions.get(0))) == null ? new ArrayList<KeyValueBean>() : staffByGroup.get(groupOptions.get(groupPositions.get(0))));
            } else {
                staffs.addAll(staffOptions);
            }
            filterAdapter.getFilterAdapters().get("业务员").refresh();
            filterAdapter.getSelectedMap().get("业务员").clear();
            // Collapsing and re-expanding the salesman group forces it to redraw.
            filterExLv.collapseGroup(filterTitleList.indexOf("业务员"));
            filterExLv.expandGroup(filterTitleList.indexOf("业务员"));
        }
    }

    /**
     * Opens SubscribeActivity for the clicked row. The title is 认购 when the row has no contract
     * date and 签约 otherwise, and the intent also carries reportTitle as type and the row's subOid.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        //获取数据
        HouseSaleReportInfoBean.SaleReportItemBean saleItem = saleItems.get((int) l);
        //启动详情
        Intent intent = new Intent(this, SubscribeActivity.class);
        //标题
        intent.putExtra("title", TextUtils.isEmpty(saleItem.getContractDate()) ? "认购" : "签约");
        intent.putExtra("classCode", "tools");
        intent.putExtra("type", reportTitle);
        //认购或签约Oid
        intent.putExtra("oid", saleItem.getSubOid());
        startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        // When there is a next page, it raises "page" inside the shared requestParams and sends it
        // again with the same criteria; for example, after page 2 it sends page 3.
        if (pageBean.isHasNext()) {
            JsonHelper.putObject(requestParams, "page", pageBean.getCurrentPage() + 1);
            ServiceRequests.invokeService(this, reportType, requestArray, reportInfo, responseHandler);
        } else {
            AppUiUtils.showToastRes(R.string.endpage, this);
            // Stops the refresh indicator after 500 ms; the null check covers the case where the
            // views were unbound in the meantime.
            responseHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (refreshListView != null) refreshListView.stopRefresh();
                }
            }, 500);
        }
    }

    @Override
    public void onRefresh() {
        // Resets "page" to 1 in place, so the current keyword or filter criteria are kept.
        JsonHelper.putObject(requestParams, "page", 1);
        ServiceRequests.invokeService(this, reportType, requestArray, reportInfo, responseHandler);
    }

    //------------------------------筛选列表--------------------------------------//
    private String[] filterTitles = {"楼座", "户型", "业务组", "业务员", "付款方式", "类型", "日期"};
    /**
     * Matches filterTitles by index. The 类型 and 日期 entries are empty because submitFilter handles
     * those two groups itself and never looks up their request keys.
     */
    private String[] filterKeys = {"building", "roomModel", "saleGroup", "sale", "payment", "", ""};
    /**
     * Each label's index becomes its option key, "0" to "7".
     */
    private String[] dateLabels = {"本天", "昨天", "本周", "上周", "本月", "上月", "本年", "上年"};
    //筛选条件对应的请求参数key
    private HashMap<String, String> filterKeyMap = new HashMap<String, String>();
    //筛选标题
    private List<String> filterTitleList = new ArrayList<>();
    //筛选内容
    private Map<String, List<KeyValueBean>> filterOptions = new HashMap<>();
    //业务组
    private List<KeyValueBean> groupOptions = new ArrayList<>();
    //业务员
    private List<KeyValueBean> staffOptions = new ArrayList<>();
    //楼座
    private List<KeyValueBean> buildingOptions = new ArrayList<>();
    //户型
    private List<KeyValueBean> roomModelOptions = new ArrayList<>();
    //日期
    private List<KeyValueBean> dateOptions = new ArrayList<>();
    //类型
    private List<KeyValueBean> typeOptions = new ArrayList<>();
    //付款方式
    private List<KeyValueBean> paymentOptions = new ArrayList<>();
    //筛选列表信息
    private RoomFilterInfoBean filterInfo = new RoomFilterInfoBean();

    /**
     * 初始化筛选适配器
     */
    private void initFilterAdapter() {
        // Clearing the title list and key map first keeps repeated calls, such as a reset, from
        // adding duplicate entries.
        filterTitleList.clear();
        filterKeyMap.clear();
        for (int i = 0; i < filterTitles.length; i++) {
            filterTitleList.add(filterTitles[i]);
            filterKeyMap.put(filterTitles[i], filterKeys[i]);
        }
        //楼座
        List<BuildingBean> buildings = filterInfo.getResult().getBuilding();
        buildingOptions.clear();
        if (buildings != null) {
            for (BuildingBean building : buildings) {
                buildingOptions.add(new KeyValueBean(building.getOid(), building.getName()));
            }
        }
        //户型
        List<RoomModelBean> roomModels = filterInfo.getResult().getRoomModel();
        roomModelOptions.clear();
        if (roomModels != null) {
            for (BaseVO roomModel : roomModels) {
                roomModelOptions.add(new KeyValueBean(roomModel.getOid(), roomModel.getName()));
            }
        }
        //付款方式
        List<BaseVO> payments = filterInfo.getResult().getPayment();
        paymentOptions.clear();
        if (payments != null) {
            for (BaseVO paymentType : payments) {
                paymentOptions.add(new KeyValueBean(paymentType.getOid(), paymentType.getName()));
            }
        }
        //业务组和员
        staffByGroup.clear();
        staffOptions.clear();
        groupOptions.clear();
        // Reads selectedProject's sales, so it must be set. Each staff member is filed under its
        // parent group, and a group or staff member is added to its option list only when contains
        // finds no equal entry.
        for (SalesBean.SalesVO sales : selectedProject.getSales()) {
            BaseVO parent = sales.getParent();
            KeyValueBean staff = new KeyValueBean(sales.getProjectStaff().getOid(), sales.getName());
            KeyValueBean group = new KeyValueBean(parent.getOid(), parent.getName());
            if (staffByGroup.get(group) == null) {
                staffByGroup.put(group, new ArrayList<KeyValueBean>());
            }
            staffByGroup.get(group).add(staff);
            if (!groupOptions.contains(group)) {
                groupOptions.add(group);
            }
            if (!staffOptions.contains(staff)) {
                staffOptions.add(staff);
            }
        }
        //类型
        typeOptions.clear();
        // The keys match the labels, so submitFilter can compare the selected key with 签约
        // directly.
        typeOptions.add(new KeyValueBean("认购", "认购"));
        typeOptions.add(new KeyValueBean("签约", "签约"));
        //日期
        dateOptions.clear();
        for (int i = 0; i < dateLabels.length; i++) {
            dateOptions.add(new KeyValueBean(i + "", dateLabels[i]));
        }
        //绑定data
        filterOptions.put("楼座", buildingOptions);
        filterOptions.put("户型", roomModelOptions);
        filterOptions.put("业务组", groupOptions);
        filterOptions.put("业务员", staffOptions);
        filterOptions.put("付款方式", paymentOptions);
        filterOptions.put("类型", typeOptions);
        filterOptions.put("日期", dateOptions);
        //分组悬浮
        setupPinnedHeader();
        // A new adapter is built each time, so any earlier selections are dropped.
        filterAdapter = new FilterExpandableAdapter(filterTitleList, filterOptions, this);
        filterAdapter.setBusinessGroupListener(this);
        filterExLv.setAdapter(filterAdapter);
    }

    /**
     * 筛选分组悬浮表头
     */
    private void setupPinnedHeader() {
        filterExLv.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
            @Override
            public View getPinnedHeader() {
                // Inflated without a parent, so layout params are set explicitly.
                View headerView = LayoutInflater.from(HouseSaleInfoActivity.this).inflate(R.layout.shai_group, null);
                headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return headerView;
            }

            private FilterViewHolder holder;

            @Override
            public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
                // Header updates can arrive before the first filter response has created an
                // adapter.
                if (filterAdapter != null && filterAdapter.getGroupCount() > 0) {
                    String groupData = filterAdapter.getGroup(firstVisibleGroupPos);
                    // A holder is bound to the header view on every update; the icon follows
                    // whether the top visible group is expanded.
                    holder = new FilterViewHolder(headerView);
                    holder.shaiGroupTo.setText(groupData);
                    if (filterExLv.isGroupExpanded(firstVisibleGroupPos)) {
                        holder.shaiGroupIcon.setImageResource(R.mipmap.btn_down);
                    } else {
                        holder.shaiGroupIcon.setImageResource(R.mipmap.btn_right);
                    }
                }
            }
        });
    }

    private String saleType = "认购";
    private PageBean pageBean = null;

    /**
     * 提交筛选
     */
    private void submitFilter() {
        if (filterAdapter == null) return;
        // Reset on each submit so that an earlier 签约 choice does not carry over.
        saleType = "认购";
        requestArray = new JSONArray();
        requestParams = new JSONObject();
        Map<String, List<Integer>> selectedMap = filterAdapter.getSelectedMap();
        JsonHelper.putString(requestParams, "project", PrefUtils.getString(this, "projectoid", ""));
        for (String titleName : filterTitleList) {
            List<Integer> filters = selectedMap.get(titleName);
            // Only the first selected 类型 is read; it adds no parameter of its own and only decides
            // which date keys are used.
            if ("类型".equals(titleName) && filters != null && filters.size() > 0) {//类型
                String type = filterOptions.get("类型").get(filters.get(0)).getKey();
                if ("签约".equals(type)) {
                    saleType = "签约";
                }
                continue;
            } else if ("日期".equals(titleName)) {
                // Dates are sent only when both ends have been chosen.
                if (!TextUtils.isEmpty(filterAdapter.getStartDate()) && !TextUtils.isEmpty(filterAdapter.getEndDate())) {
                    //日期
                    JsonHelper.putString(requestParams, "startDate", filterAdapter.getStartDate());
                    JsonHelper.putString(requestParams, "endDate", filterAdapter.getEndDate());
                }
                continue;
            } else if (filters != null && filters.size() > 0) {
                //类型在前面已经判断
                List<KeyValueBean> options = filterOptions.get(titleName);
                StringBuilder key = new StringBuilder();
                // Multiple selections are joined by commas; for example, keys b1 and b2 build
                // "b1,b2," and the trailing comma is cut before the value is stored.
                for (Integer filter : filters) {
                    KeyValueBean option = options.get(filter);
                    key.append(option.getKey());
                    key.append(",");
                }
                if (!TextUtils.isEmpty(key))
                    JsonHelper.putString(requestParams, filterKeyMap.get(titleName), key.substring(0, key.length() - 1));
            }
        }
        // The plain date keys are read back and renamed by saleType. With 签约 they become
        // startDate_sign and endDate_sign, otherwise startDate_sub and endDate_sub, and the plain
        // keys are removed.
        String startDate = (String) JsonHelper.getValue(requestParams, "startDate");
        String endDate = (String) JsonHelper.getValue(requestParams, "endDate");
        //日期按认购或签约区分参数名
        if (!TextUtils.isEmpty(filterAdapter.getStartDate()) && !TextUtils.isEmpty(filterAdapter.getEndDate())) {
            JsonHelper.putString(requestParams, "签约".equals(saleType) ? "startDate_sign" : "startDate_sub", startDate);
            JsonHelper.putString(requestParams, "签约".equals(saleType) ? "endDate_sign" : "endDate_sub", endDate);
            requestParams.remove("startDate");
            requestParams.remove("endDate");
        }
        // Paging restarts at page 1 with 10 rows per page, the same as the other request builders.
        JsonHelper.putObject(requestParams, "pageSize", 10);
        JsonHelper.putObject(requestParams, "page", 1);

        requestArray.put(requestParams);
        refreshListView.startRefresh();
        ServiceRequests.invokeService(this, reportType, requestArray, reportInfo, responseHandler);
    }


    @Override
    protected void afterInitView() {
        //筛选列表
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        JsonHelper.putString(object, "project", PrefUtils.getString(this, "projectoid", ""));
        array.put(object);
        // The filter and report requests are sent one after the other, and handleSuccess handles
        // whichever response arrives, in either order.
        ServiceRequests.invokeService(this, "initHouseFilter", array, filterInfo, responseHandler);
        // Only the report response or a network error stops this indicator.
        refreshListView.startRefresh();
        //销售明细表
        requestArray = new JSONArray();
        requestParams = new JSONObject();//可能会被submitFilter修改
        JsonHelper.putString(requestParams, "project", PrefUtils.getString(this, "projectoid", ""));
        //分页参数
        JsonHelper.putObject(requestParams, "pageSize", 10);
        JsonHelper.putObject(requestParams, "page", 1);
        requestArray.put(requestParams);
        ServiceRequests.invokeService(this, reportType, requestArray, reportInfo, responseHandler);
    }

    /**
     * Bound through its own view binder; updatePinnedHeader creates a new holder for the header on
     * each call.
     */
    static class FilterViewHolder {
        TextView shaiGroupTo;
        ImageView shaiGroupIcon;

        FilterViewHolder(View view) {
            AutoUtils.auto(view);
            ButterKnife.bind(this, view);
        }
    }
}
