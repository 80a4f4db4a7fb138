/*
 * Shows a paged, searchable list of sale opportunity records and lets the user pick one or,
 * outside "single" mode, check several and return them to the caller. initView sets up the list
 * adapter and pull-to-refresh, builds the default query and sends three requests: the query
 * scheme, the level list and the sales group members. All three replies arrive in resultHandler
 * and fill the option lists behind a side-drawer filter. The filter adapter reads those lists
 * through filterItemsByTitle, so the handler only appends to them and asks the matching tag
 * adapter to refresh. Searching and applying a filter both replace the shared query and restart
 * the refresh, whose callbacks fetch the list from page 1 onward.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.adapter.GroupedFilterAdapter;
import com.ellelix.collaboration.adapter.SaleOppoAdapter;
import com.ellelix.collaboration.adapter.TagAdapter2;
import com.ellelix.collaboration.bean.BaseDataInfoBean;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.QueryParamsBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.bean.SaleOppoListBean;
import com.ellelix.collaboration.bean.SalesBean;
import com.ellelix.collaboration.bean.SalesListBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The view fields are package-private because the binder assigns and clears them directly.
 */
public class CustomerChooseActivity extends Base2Activity {
    LinearLayout titleLeftlinear;
    TextView titleText;
    LinearLayout titleRightlinear;
    EditText searchEt;
    ImageView clearIv;
    TwinklingRefreshLayout refreshLayout;
    ListView customerLv;
    PinnedHeaderExpandableListView filterExLv;
    TextView filterReset;
    TextView filterSure;
    TextView sureTv;
    TextView titleLeft;
    TextView titleRight;
    DrawerLayout drawerLayout;

    /**
     * Backing list of the list adapter; it accumulates pages and is cleared only when a page-1
     * reply arrives.
     */
    private List<SaleOppoBean> customerList = new ArrayList<>();
    private SaleOppoAdapter listAdapter;
    //查询条件
    private JSONObject query;
    //查询条件参数以及维度信息
    private BaseDataInfoBean dataInfo = new BaseDataInfoBean();
    private QueryParamsBean queryParams = new QueryParamsBean();
    /**
     * Paging info from the latest list reply; it stays null until the first reply, which
     * onLoadMore treats as having no next page.
     */
    private PageBean page;
    private List<SaleOppoBean> saleOppoList;//当前页
    private SalesBean.SalesVO salesVo;
    private BaseVO parentVo;
    private List<SalesBean> salesBeans;
    private GroupedFilterAdapter filterAdapter;
    private KeyValueBean currentSalesKey;
    private KeyValueBean currentParentKey;

    /**
     * Every request in this activity passes this handler with a different result bean, so
     * handleSuccess branches on the runtime type of msg.obj and each block runs only for its own
     * bean type.
     */
    private MessageHandler resultHandler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            if (msg.obj instanceof SaleOppoListBean) {
                // Both spinners are stopped on any list reply, because the reply may answer either
                // a pull-to-refresh or a load-more.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                saleOppoListBean = (SaleOppoListBean) msg.obj;
                page = saleOppoListBean.getResult().getPage();
                // Page 1 means a fresh refresh, search or filter, so earlier rows are dropped;
                // after pages 1 to 3 were loaded, a reply for page 1 leaves only that page's rows.
                if (page.getCurrentPage() == 1) {
                    customerList.clear();
                }
                saleOppoList = saleOppoListBean.getResult().getDataList();//当前页
                if (saleOppoList != null) {
                    customerList.addAll(saleOppoList);
                }
                listAdapter.notifyDataSetChanged();
            }

            if (msg.obj instanceof BaseDataInfoBean) {
                dataInfo = (BaseDataInfoBean) msg.obj;
                // initView tags the level request "level" so this block can tell that reply apart;
                // levels are appended to levelItems, the same list registered under "客户等级" in
                // filterItemsByTitle.
                if ("level".equals(dataInfo.tag)) {
                    if (dataInfo.getResult().getDataList() != null)
                        for (BaseDataInfoBean.DataListBean bean : dataInfo.getResult().getDataList()) {
                            levelItems.add(new KeyValueBean(bean.getOid(), bean.getName()));
                        }
                    if (filterAdapter.getTagAdapters().get("客户等级") != null) filterAdapter.getTagAdapters().get("客户等级").refresh();
                }
            }

            if (msg.obj instanceof QueryParamsBean) {
                queryParams = (QueryParamsBean) msg.obj;
                // The scheme reply carries raw JSON; result.qsInitData holds arrays of key/value
                // objects for the sale phase and customer type options, each converted to a
                // KeyValueBean with Gson.
                JSONObject jsonObject = JsonHelper.parseObject(queryParams.json);
                if (jsonObject != null) {
                    JSONObject result = (JSONObject) JsonHelper.getValue(jsonObject, "result");
                    JSONObject qsInitData = (JSONObject) JsonHelper.getValue(result,
                            "qsInitData");
                    JSONArray jsonArray = (JSONArray) JsonHelper.getValue(qsInitData, "opporunitySalePhase");
                    JSONArray customerTypesArray = (JSONArray) JsonHelper.getValue(qsInitData, "customer.customerType");
                    JSONObject jsonObject1 = null;
                    Gson gson = new Gson();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject1 = JsonHelper.getObjectAt(jsonArray, i);
                        // A null entry from getObjectAt is skipped rather than added as an option.
                        if (jsonObject1 == null) continue;
                        phaseItems.add(gson.fromJson(jsonObject1.toString(),
                                KeyValueBean.class));
                    }
                    for (int i = 0; i < customerTypesArray.length(); i++) {
                        jsonObject1 = JsonHelper.getObjectAt(customerTypesArray, i);
                        if (jsonObject1 == null) continue;
                        customerTypes.add(gson.fromJson(jsonObject1.toString(),
                                KeyValueBean.class));
                    }
                    // A tag adapter is refreshed only when the filter adapter has one for that
                    // title.
                    if (filterAdapter.getTagAdapters().get("销售阶段") != null)
                        filterAdapter.getTagAdapters().get("销售阶段").refresh();
                    if (filterAdapter.getTagAdapters().get("客户类型") != null)
                        filterAdapter.getTagAdapters().get("客户类型").refresh();
                }
            }

            // Each sales record yields a salesperson key (project staff oid and name) and its
            // parent group key; the salesperson goes into that group's list in salesByParent and
            // into the flat salesKeys.
            if (msg.obj instanceof SalesListBean) {
                salesListBean = (SalesListBean) msg.obj;
                salesBeans = salesListBean.getResult().getDataList();
                // A null data list ends handleSuccess here; this is the last block, so nothing
                // after it is skipped.
                if (salesBeans == null) return;
                for (SalesBean bean : salesBeans) {
                    salesVo = bean.getAddInfo().getValueObject();
                    parentVo = salesVo.getParent();
                    currentSalesKey = new KeyValueBean(salesVo.getProjectStaff().getOid(), salesVo.getName());
                    currentParentKey = new KeyValueBean(parentVo.getOid(), parentVo.getName());
                    if (salesByParent.get(currentParentKey) == null) {
                        salesByParent.put(currentParentKey, new ArrayList<KeyValueBean>());
                    }
                    salesByParent.get(currentParentKey).add(currentSalesKey);
                    // The contains check keeps each group once in groupKeys, in the order the
                    // groups are first seen.
                    if (!groupKeys.contains(currentParentKey))
                        groupKeys.add(currentParentKey);
                    salesKeys.add(currentSalesKey);
                }
                if (filterAdapter.getTagAdapters().get("业务组") != null)
                    filterAdapter.getTagAdapters().get("业务组").refresh();
                if (filterAdapter.getTagAdapters().get("业务员") != null)
                    filterAdapter.getTagAdapters().get("业务员").refresh();
            }

        }

        @Override
        public void onNetworkError(Message msg) {
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
        }

    };
    /**
     * The option lists below are put into filterItemsByTitle, which the filter adapter receives,
     * so they are filled and cleared in place and never reassigned.
     */
    private Map<KeyValueBean, List<KeyValueBean>> salesByParent = new HashMap<>();
    private Map<String, List<KeyValueBean>> filterItemsByTitle = new HashMap<>();
    private List<String> filterTitles = new ArrayList<>();
    private List<KeyValueBean> customerTypes = new ArrayList<>();
    private List<KeyValueBean> groupKeys = new ArrayList<>();
    private List<KeyValueBean> salesKeys = new ArrayList<>();
    private List<KeyValueBean> levelItems = new ArrayList<>();
    private List<KeyValueBean> phaseItems = new ArrayList<>();
    private List<KeyValueBean> disTypeItems = new ArrayList<>();
    private List<KeyValueBean> traceTypeItems = new ArrayList<>();
    /**
     * The fixed options get their index as a string for a key, "0" to "2", and that key is what
     * applyFilter sends.
     */
    private String[] disTypeNames = {"全部", "分配给我", "我分配的"};
    private String[] traceTypeNames = {"全部", "正常跟进", "逾期未跟进"};
    /**
     * filterTitleNames and filterKeyNames are parallel arrays: index i pairs a drawer title with
     * the query key that applyFilter writes, so "业务员" at index 2 maps to "sales".
     */
    private String[] filterTitleNames = {"客户类型", "业务组", "业务员", "客户等级", "销售阶段", "分配客户", "逾期跟踪"};
    private String[] filterKeyNames = {"customer$$customerType", "saleGroup", "sales", "opporunityLevel", "opporunitySalePhase", "disType", "traceType"};
    private Map<String, String> filterKeyMap = new HashMap<>();
    private SalesListBean salesListBean = new SalesListBean();
    private SaleOppoListBean saleOppoListBean = new SaleOppoListBean();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_choose;
    }

    @Override
    protected void afterInitView() {

    }

    private String listType;

    @Override
    protected void initView() {
        listType = getIntent().getStringExtra("type");
        titleText.setText("客户搜索");
        titleRight.setBackgroundResource(R.mipmap.topbtn_search);
        listAdapter = new SaleOppoAdapter(this, customerList);
        // Any type other than "single", including a missing extra, gives edit mode with the
        // confirm button shown; "single" gives pick mode and hides that button.
        listAdapter.setEditMode(!"single".equals(listType));
        listAdapter.setPickMode("single".equals(listType));
        sureTv.setVisibility("single".equals(listType) ? View.GONE : View.VISIBLE);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // With no reply yet or no next page, no request is sent; a toast appears after 500
                // ms and the load-more spinner is stopped.
                if (page == null || !page.isHasNext()) {
                    resultHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppUiUtils.showToast("已经加载到最后一页!", CustomerChooseActivity.this);
                            refreshLayout.finishLoadmore();
                        }
                    }, 500);
                }else {
                    // Asks for the page after the current one with the current query;
                    // resultHandler appends it because its page number is not 1.
                    ServiceRequests.findDataListByCondPage(CustomerChooseActivity.this, "SaleOpporunityQuery_app", page.getCurrentPage() + 1, query, saleOppoListBean, resultHandler);
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh always asks for page 1, which makes resultHandler clear the list
                // before adding the rows.
                ServiceRequests.findDataListByCondPage(CustomerChooseActivity.this, "SaleOpporunityQuery_app", 1, query, saleOppoListBean, resultHandler);
            }
        });
        customerLv.setAdapter(listAdapter);
        searchEt.setOnEditorActionListener(editorListener);
        JSONArray args = new JSONArray();
        args.put("SaleOpporunityQuery_app");//客户
        args.put("0082100510031001");
        // The scheme request names the list query code; its reply fills the sale phase and
        // customer type options.
        ServiceRequests.findQuerySchemeDataByCode(this, args, queryParams, resultHandler);
        // resultHandler dereferences filterAdapter, which initFilter creates here, ahead of the
        // level and sales requests.
        initFilter();
        JSONObject param = new JSONObject();
        JsonHelper.put(param, "company", PrefUtils.getString(this, "companyId", ""));
        JsonHelper.put(param, "project",
                PrefUtils.getString(this, "projectoid", ""));
        dataInfo = new BaseDataInfoBean();
        dataInfo.tag = "level";
        // A page size of Integer.MAX_VALUE asks for all levels in one page.
        ServiceRequests.findDataListByCond(this, "OpporunityLevelQuery", 1, Integer.MAX_VALUE, param, dataInfo, resultHandler);
        JSONObject q = new JSONObject();
        JsonHelper.put(q, "project", PrefUtils.getString(this, "projectoid", ""));
        // Default query: project, company, sorting by customer name, and first date from
        // 1900-01-01 through today; applyFilter rebuilds the same base.
        query = q;
        JsonHelper.put(query,
                "sort", "customerName");
        JsonHelper.put(query, "company", PrefUtils.getString(this, "companyId", ""));
        JsonHelper.put(query, "firstDate_GTE", "1900-01-01");
        JsonHelper.put(query, "firstDate_LTE", DatePickerUtils.formatDate(new Date()));
        getSaleAndLevel();
    }

    /**
     * Clears the sales options before refetching so a repeat call does not duplicate groups or
     * salespeople; the lists stay the same objects that filterItemsByTitle holds.
     */
    public void getSaleAndLevel() {
        salesByParent.clear();
        salesKeys.clear();
        groupKeys.clear();
        JSONObject param = new JSONObject();
        JsonHelper.put(param, "parent$$project", PrefUtils.getString(this, "projectoid", ""));
        ServiceRequests.findDataListByCond(CustomerChooseActivity.this, "SaleGroupMemberLine", 1, Integer.MAX_VALUE, param, salesListBean, resultHandler);
    }

    /**
     * Appends to filterTitles, filterKeyMap and the fixed option lists, so it is meant to run once
     * per activity, as initView does.
     */
    public void initFilter() {
        for (int i = 0; i < filterTitleNames.length; i++) {
            filterTitles.add(filterTitleNames[i]);
            filterKeyMap.put(filterTitleNames[i], filterKeyNames[i]);
        }
        filterItemsByTitle.put("客户类型", customerTypes);
        filterItemsByTitle.put("业务组", groupKeys);
        filterItemsByTitle.put("业务员", salesKeys);
        filterItemsByTitle.put("客户等级", levelItems);
        filterItemsByTitle.put("销售阶段", phaseItems);
        filterItemsByTitle.put("分配客户", disTypeItems);
        filterItemsByTitle.put("逾期跟踪", traceTypeItems);
        for (int i = 0; i < disTypeNames.length; i++) {
            currentParentKey = new KeyValueBean("" + i, disTypeNames[i]);
            disTypeItems.add(currentParentKey);
        }
        for (int i = 0; i < traceTypeNames.length; i++) {
            currentParentKey = new KeyValueBean("" + i, traceTypeNames[i]);
            traceTypeItems.add(currentParentKey);
        }
        // The header listener reads filterAdapter, which is created on the next line;
        // updatePinnedHeader returns early while it is still null.
        setupPinnedHeader();
        filterAdapter = new GroupedFilterAdapter(filterTitles, filterItemsByTitle, this);
        filterExLv.setAdapter(filterAdapter);
    }

    private TextView.OnEditorActionListener editorListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The new query holds only company, project and keyword, so filter selections, sort
            // and date range are dropped.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {//搜索
                AppUiUtils.hideKeyboard(v, CustomerChooseActivity.this);
                query = new JSONObject();
                JsonHelper.put(query, "company", PrefUtils.getString(CustomerChooseActivity.this, "companyId", "")
                );
                JsonHelper.put(query, "project", PrefUtils.getString(CustomerChooseActivity.this, "projectoid", ""));
                JsonHelper.put(query, "keyword", searchEt.getText().toString());
                // startRefresh leads to onRefresh, which loads page 1 with the new keyword query.
                refreshLayout.startRefresh();
            }
            // Returning false leaves the editor's default handling of the action in place.
            return false;
        }
    };

    /**
     * Receives clicks from the six views that the binder wires; any other id does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                AppUiUtils.hideKeyboard(view, this);
                finish();
                break;
            case R.id.title_rightlinear:
                drawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.clearIv:
                searchEt.setText("");
                break;
            case R.id.filterReset:
                // Reset builds a fresh adapter over the same titles and lists, which drops the
                // selections but keeps the loaded options; the current query stays until
                // filterSure applies new choices.
                filterAdapter = new GroupedFilterAdapter(filterTitles, filterItemsByTitle, this);
                filterExLv.setAdapter(filterAdapter);
                break;
            case R.id.filterSure:
                // Turns the adapter's selected indexes per title into a new query, then closes the
                // drawer.
                applyFilter(filterAdapter.getSelectedIndexes());
                drawerLayout.closeDrawer(Gravity.END);
                break;
            case R.id.sureTv:
                Intent intent = getIntent();
                // The adapter's checked items go back to the caller under "result", with result
                // code 200.
                intent.putExtra("result", listAdapter.getCheckedItems());
                setResult(200, intent);
                finish();
                break;
        }
    }

    private void setupPinnedHeader() {
        filterExLv.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
            @Override
            public View getPinnedHeader() {
                View headerView = LayoutInflater
                        .from(CustomerChooseActivity.this)
                        .inflate(R.layout.shai_group, null);
                headerView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return headerView;
            }

            // The holder is rebuilt on every header update, which binds the header's views again
            // each time.
            private FilterViewHolder holder;

            @Override
            public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
                if (filterAdapter == null || filterAdapter.getGroupCount() <= 0) {
                    return;
                }
                String firstVisibleGroupText = filterAdapter.getGroup(firstVisibleGroupPos);
                holder = new FilterViewHolder(headerView);
                holder.shaiGroupTo.setText(firstVisibleGroupText);
                // The icon follows the expand state of the first visible group, down when expanded
                // and right when collapsed.
                if (filterExLv.isGroupExpanded(firstVisibleGroupPos)) {
                    holder.shaiGroupIcon.setImageResource(R.mipmap.btn_down);
                } else {
                    holder.shaiGroupIcon.setImageResource(R.mipmap.btn_right);
                }
            }
        });
    }

    /**
     * map gives, for each title, the selected indexes into that title's option list. For a title
     * with selections the keys are joined by commas; indexes [0, 2] under "分配客户" give "0,2" for
     * the disType key. An empty index list builds an empty string and adds no key. Unlike a
     * keyword search, this keeps the sort and date range but drops the keyword.
     */
    private void applyFilter(Map<String, List<Integer>> map) {

        query = new JSONObject();
        JsonHelper.put(query, "company", PrefUtils.getString(this, "companyId", ""));
        JsonHelper.put(query,
                "sort", "customerName");
        JsonHelper.put(query, "firstDate_GTE", "1900-01-01");
        JsonHelper.put(query, "firstDate_LTE", DatePickerUtils.formatDate(new Date()));
        JsonHelper.put(query, "project", PrefUtils.getString(this, "projectoid", ""));
        for (String title : filterTitles) {
            List<Integer> values = map.get(title);
            if (values != null) {
                List<KeyValueBean> keyValueBeans = filterItemsByTitle.get(title);
                StringBuilder builder = new StringBuilder();
                for (Integer value : values) {
                    builder.append(keyValueBeans.get(value).getKey()).append(",");
                }
                if (!TextUtils.isEmpty(builder)) {
                    JsonHelper.put(query, filterKeyMap.get(title),
                            builder.substring(0, builder.length() - 1));
                }
            }
        }
        LogUtil.log("筛选的条件", query.toString());
        refreshLayout.startRefresh();
    }

    /**
     * Hands resultHandler to Base2Activity through its bindHandler hook.
     */
    @Override
    public Handler bindHandler() {
        return resultHandler;
    }

    /**
     * Wraps the pinned header's title text and arrow icon, which its binder fills when the holder
     * is constructed.
     */
    static class FilterViewHolder {
        TextView shaiGroupTo;
        ImageView shaiGroupIcon;

        FilterViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
        }

    }
}
