/*
 * Lists sales-opportunity customers in two modes. In grouped mode, levels or customer categories
 * fill an expandable list, and each group loads its customers page by page when opened. In flat
 * mode, a paged list inside a pull-to-refresh layout is driven by queryParams. Every server call
 * goes through ServiceRequests with the one MessageHandler. That handler branches on the type of
 * the reply and fills lists the adapters share by reference. levelMode and currentGroup pick the
 * mode. The sort popup, project chooser, filter drawer and keyword search each rebuild the request
 * and query again. createView reads permissions and raises AppUiUtils.sharedFlag, initViews wires
 * adapters and sends the setup requests, and onResume then does the first load.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.api.InputCallback;
import app.api.OnCheckedListener;
import app.api.OnLoadMoreListener;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.customer.AddCusOppoActivity;
import com.ellelix.collaboration.activity.customer.CustomerMapActivity;
import com.ellelix.collaboration.activity.customer.DistributeActivity;
import com.ellelix.collaboration.adapter.CusLevelExAdapter;
import com.ellelix.collaboration.adapter.GroupedFilterAdapter;
import com.ellelix.collaboration.adapter.SaleOppoAdapter;
import com.ellelix.collaboration.adapter.SelectableStringAdapter;
import com.ellelix.collaboration.adapter.TagAdapter2;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseDataInfoBean;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.CusLevelInfoBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.LevelBean;
import com.ellelix.collaboration.bean.MailCountBean;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.QueryParamsBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.bean.SaleOppoListBean;
import com.ellelix.collaboration.bean.SalesBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.DensityUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ObjectStore;
import com.ellelix.collaboration.utils.PopupUtils;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.PushNotificationHelper;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.BasePopupWindow;
import com.ellelix.collaboration.weight.CircleView;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户（销售机会）列表
 */
public class CustomerFragment extends Base2Fragment implements OnCheckedListener, ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener
        , OnLoadMoreListener, RefreshSwipeMenuListView.OnRefreshListener,GroupedFilterAdapter.SaleGroupCheckedListener {
    /**
     * Widget fields are set by CustomerFragment$$ViewBinder and are null again after unbind.
     */
    TextView title;
    LinearLayout titlelinear;
    LinearLayout searchLinear;
    TextView sortTv;
    ImageView sortIv;
    LinearLayout sortLinear;
    LinearLayout filterLinear;
    LinearLayout threeLinear;
    EditText keywordEt;
    LinearLayout keywordClear;
    TextView queryCancel;
    LinearLayout keywordlinear;
    PinnedHeaderExpandableListView levelElv;
    TwinklingRefreshLayout refreshLayout;
    ListView customerLv;//客户列表
    public ImageView addIv;//创建客户按钮
    PinnedHeaderExpandableListView filterExLv;
    TextView filterReset;
    CheckBox checkMode;
    TextView filterSure;
    public TextView district;
    DrawerLayout drawerLayout;
    LinearLayout mapLinear;
    LinearLayout right;

    private Context context;
    private GroupedFilterAdapter filterAdapter;
    /**
     * Reused in applyFilter, which creates a fresh builder for each filter group.
     */
    private StringBuilder filterBuilder;
    private List<SaleOppoBean> pageSaleOppos;
    private BaseVO salesParent;
    private KeyValueBean tempKeyValue;
    private KeyValueBean tempSalesKv;
    private List<SalesBean.SalesVO> projectSales;
    private ArrayList<CompanyBean> saleCompanies;

    private SaleOppoAdapter customerAdapter;
    private String companyId;
    private String projectId;
    private CusLevelExAdapter levelExAdapter;
    /**
     * Maps each level to the customers loaded under it so far. The same map instance is passed to
     * levelExAdapter, so clearing or adding here and then notifying the adapter updates the list
     * on screen. LinkedHashMap keeps the levels in server order.
     */
    private LinkedHashMap<LevelBean, List<SaleOppoBean>> levelSaleOppos = new LinkedHashMap<>();
    private List<LevelBean> levels = new ArrayList<>();
    /**
     * true means the grouped expandable list is in use. false means the flat paged list is in use.
     */
    private boolean levelMode = true;
    /**
     * sortLabels and sortKeys are parallel arrays read by the same popup position, so they must
     * keep the same length and order. createView replaces both together.
     */
    private String[] sortLabels = {"客户等级", "首接日期(降序)", "首接日期(升序)", "客户名称", "业务组编码+业务员编码", "最后跟踪日期"};
    private String[] sortKeys = {"Level", "firstDate", "firstDateAsc", "customerName", "saleCode", "endDate"};

    private View rootView;
    private boolean districtEnabled = false;
    /**
     * Taken from the "conds" argument. When set, queryLevelGroup uses it as the whole request
     * object.
     */
    private String conditionJson = null;
    private QueryParamsBean queryParamsBean = new QueryParamsBean();
    /**
     * The same list instance backs customerAdapter, so the handler fills it in place.
     */
    private ArrayList<SaleOppoBean> saleOppoList = new ArrayList<>();
    private BaseDataInfoBean dataInfo = null;
    private CusLevelInfoBean levelInfo = new CusLevelInfoBean();
    private boolean mapEnabled = true;

    /**
     * Receives every reply and tells them apart by the class of msg.obj. Each request type in this
     * fragment passes a different bean class. More than one branch may run for one message only if
     * a class matched several checks.
     */
    private MessageHandler handler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            progressView.setVisibility(View.GONE);
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
        }

        @Override
        public void handleSuccess(Message msg) {
            // progressView is assigned in initViews, so a reply that arrives before then is
            // dropped here.
            if (progressView == null) {
                return;
            }
            // Both pull-to-refresh indicators are stopped on every successful reply, whatever its
            // type.
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();

            if (msg.obj instanceof CusLevelInfoBean) { //客户等级分组数据
                progressView.setVisibility(View.GONE);
                levelInfo = (CusLevelInfoBean) msg.obj;
                // A level reply replaces the previous grouping completely. Old groups and their
                // customer lists are discarded.
                levelSaleOppos.clear();
                levels.clear();
                if (levelInfo.getResult() != null) {
                    levelElv.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    levels.addAll(levelInfo.getResult());
                    int i = 0;
                    for (LevelBean levelBean : levels) {
                        // Each group index is collapsed so that no group stays open over the empty
                        // list put in for it.
                        levelElv.collapseGroup(i);
                        levelSaleOppos.put(levelBean, new ArrayList<>());
                        i++;
                    }
                }
                // A null or empty result hides the expandable list.
                levelElv.setVisibility(levels.size() == 0 ? View.GONE : View.VISIBLE);
                levelExAdapter.setGroupType(currentGroup);
                levelExAdapter.notifyDataSetChanged();
                customerAdapter.notifyDataSetChanged();
                // The pinned-header listener is registered again, so the header reads the new
                // levels.
                initLevelHeader();
            }
            if (msg.obj instanceof SaleOppoListBean) { //客户分页数据
                progressView.setVisibility(View.GONE);
                saleOppoResult = (SaleOppoListBean) msg.obj;
                // object was set on the request bean by onGroupExpand or onLoadMore(Object,int).
                // In flat mode it still holds whatever level was set last.
                LevelBean replyLevel = (LevelBean) saleOppoResult.object;
                pageInfo = saleOppoResult.getResult().getPage();
                // Page 1 marks a fresh query. The total count is shown in a popup, and the flat
                // list and this level's list are emptied before the page is added.
                if (pageInfo.getCurrentPage() == 1) {
                    PopupUtils.showCountPopup(pageInfo.getTotalNumber()+"", rootView.findViewById(R.id.titleLine), context, 40);
                    saleOppoList.clear();
                    // In flat mode replyLevel may be unset or absent from the map, so the lookup
                    // can return null.
                    if (levelSaleOppos.get(replyLevel) != null) {
                        levelSaleOppos.get(replyLevel).clear();
                    }
                }
                pageSaleOppos = saleOppoResult.getResult().getDataList();//接收分页数据
                if (pageSaleOppos != null) {
                    // In grouped mode, replyLevel must already be a key from the latest level
                    // result. onGroupExpand and onLoadMore(Object,int) put the level on the request
                    // bean, and the page is filed under the level it was requested for.
                    if (levelMode) {
                        levelElv.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                        LogUtil.logWarn("LevelBean", replyLevel.getName());
                        levelSaleOppos.get(replyLevel).addAll(pageSaleOppos);
                    } else {
                        levelElv.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        saleOppoList.addAll(pageSaleOppos);
                    }
                }
                // Both adapters are notified because only one of the lists changed and the code
                // does not track which.
                levelExAdapter.setGroupType(currentGroup);
                levelExAdapter.notifyDataSetChanged();
                customerAdapter.notifyDataSetChanged();
            }

            // The filter-scheme reply. Sales phases and customer types are read from
            // result.qsInitData in the nested JSON and appended to the filter option lists.
            if (msg.obj instanceof QueryParamsBean) {
                queryParamsBean = (QueryParamsBean) msg.obj;
                JSONObject json = JsonHelper.parseObject(queryParamsBean.json); // 过滤条件
                if (json != null) {
                    JSONObject jb = (JSONObject) JsonHelper.getValue(json, "result");
                    JSONObject item = (JSONObject) JsonHelper.getValue(jb, "qsInitData");
                    JSONArray salesPhase = (JSONArray) JsonHelper.getValue(item, "opporunitySalePhase");
                    JSONArray types = (JSONArray) JsonHelper.getValue(item, "customer.customerType");
                    for (int i = 0; i < salesPhase.length(); i++) { // 销售阶段
                        JSONObject o = JsonHelper.getObjectAt(salesPhase, i);
                        if (o != null) salesPhaseItems.add(new Gson().fromJson(o.toString(), KeyValueBean.class));
                    }
                    for (int i = 0; i < types.length(); i++) { // 客户大类
                        JSONObject o = JsonHelper.getObjectAt(types, i);
                        if (o != null) customerCategories.add(new Gson().fromJson(o.toString(), KeyValueBean.class));
                    }

                    // 刷新过滤器对应的Adapter
                    if (filterAdapter.getTagAdapters().get("销售阶段") != null) {
                        filterAdapter.getTagAdapters().get("销售阶段").refresh();
                    }
                    if (filterAdapter.getTagAdapters().get("客户大类") != null) {
                        filterAdapter.getTagAdapters().get("客户大类").refresh();
                    }

                }
            }
            if (msg.obj instanceof BaseDataInfoBean) {
                dataInfo = (BaseDataInfoBean) msg.obj;//客户基础数据
                // The two base-data replies share BaseDataInfoBean. They are told apart by the tag
                // initViews sets on each bean before its request.
                if ("VisitTypeQuery".equals(dataInfo.tag)) {
                    visitTypeItems.clear();
                    if (dataInfo.getResult().getDataList() != null) {
                        for (BaseDataInfoBean.DataListBean objectItem : dataInfo.getResult().getDataList()) {
                            tempKeyValue = new KeyValueBean(objectItem.getOid(), objectItem.getName());
                            visitTypeItems.add(tempKeyValue);
                        }
                    }

                    if (filterAdapter.getTagAdapters().get("首接方式") != null) {
                        filterAdapter.getTagAdapters().get("首接方式").refresh();
                    }
                }

                if ("OpporunityLevelQuery".equals(dataInfo.tag)) {
                    //销售机会等级数据
                    levelItems.clear();
                    if (dataInfo.getResult().getDataList() != null) {
                        for (BaseDataInfoBean.DataListBean objectItem : dataInfo.getResult().getDataList()) {
                            levelItems.add(new KeyValueBean(objectItem.getOid(), objectItem.getName()));
                        }
                    }

                    if (filterAdapter.getTagAdapters().get("客户等级") != null) {
                        filterAdapter.getTagAdapters().get("客户等级").refresh();
                    }

                }

            }

            if (msg.obj instanceof MailCountBean) {
                MailCountBean countBean = (MailCountBean) msg.obj;
                // The reminder popup appears only for a positive count while the fragment is
                // visible to the user. Tapping it opens the trace-warning message screen.
                if (countBean.getResult() > 0 && getUserVisibleHint()) {
                    PopupUtils.showClickableCountPopup("今日有 " + countBean.getResult() + " 客户跟进即将到期    >>>",
                            rootView.findViewById(R.id.topline), context, 45, new InputCallback() {
                                @Override
                                public void onResult(int position, Object item) {
                                    BaseVO msg = new BaseVO("1", "traceWarn");
                                    msg.setInfo("客户跟进到期预警");
                                    PushNotificationHelper.openMessage(msg, context);
                                }
                            });
                }
            }

        }
    };
    /**
     * filterGroups gives the drawer's group order, and filterItems maps each group label to its
     * option list. The lists are the same objects the handler and setSalesList fill later, so a
     * tag-adapter refresh is enough to show new options.
     */
    private ArrayList<String> filterGroups = new ArrayList<>();
    private HashMap<String, List<KeyValueBean>> filterItems = new HashMap<>();
    private List<KeyValueBean> customerCategories = new ArrayList<>();
    private List<KeyValueBean> levelItems = new ArrayList<>();
    private List<KeyValueBean> salesPhaseItems = new ArrayList<>();
    private List<KeyValueBean> visitTypeItems = new ArrayList<>();
    private List<KeyValueBean> distributeItems = new ArrayList<>();
    private List<KeyValueBean> traceWarnItems = new ArrayList<>();
    private List<KeyValueBean> firstDateItems = new ArrayList<>();
    private String[] distributeLabels = {"全部", "分配给我", "我分配的"};
    private String[] traceLabels = {"全部", "正常跟进", "逾期未跟进"};
    private String[] filterLabels = {"客户大类", "业务组", "业务员", "客户等级", "销售阶段", "首接方式", "分配客户", "客户跟进预警", "首接日期"};
    private String[] dateLabels = {"今天", "昨天", "本周", "上周", "本月", "上月"};
    /**
     * Request key per group, in the same order as filterLabels. initFilterData joins the two
     * arrays into filterKeyMap.
     */
    private String[] filterKeys = {"customer$$customerType", "saleGroup", "sales", "opporunityLevel", "opporunitySalePhase"
            , "obtainType", "disType", "traceType", "firstDate"};
    private HashMap<String, String> filterKeyMap = new HashMap<>();
    /**
     * Maps each sales group to its sales staff. It is filled together with saleGroups, so every
     * entry in saleGroups has a list here.
     */
    private HashMap<KeyValueBean, List<KeyValueBean>> salesMap = new HashMap<>();
    private ArrayList<KeyValueBean> saleGroups = new ArrayList<>();
    private List<KeyValueBean> salesItems = new ArrayList<>();
    public PopupWindow popupWindow;
    /**
     * One bean is reused for every customer-page request. Its object field carries the level that
     * a grouped request was made for.
     */
    private SaleOppoListBean saleOppoResult = new SaleOppoListBean();
    /**
     * The page info from the last customer-page reply. The load-more handlers use it to decide
     * whether a next page exists.
     */
    private PageBean pageInfo;
    private List<String> sortNames = new ArrayList<>();
    /**
     * This is both the sort key sent to the server and the grouping class. "Level" and
     * "CustomerCategory" mean grouped mode.
     */
    private String currentGroup = "Level";
    private String currentGroupLabel = "客户等级";
    /**
     * requestParams holds grouped-mode requests and queryParams holds flat-mode paging. Refresh
     * and load-more reuse queryParams for later pages.
     */
    private JSONArray requestArray;
    private JSONObject requestParams;
    private JSONObject queryParams;
    private LevelBean currentLevel;
    private HashMap<String, MenuBean> rimIMap;
    private HashMap<String, MenuBean> rimTMap;
    private View progressView;
    private SaleOppoAdapter saleOppoAdapter;
    private CusLevelExAdapter popupLevelAdapter;

    //搜索框键盘回调
    private TextView.OnEditorActionListener keywordEditorListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUiUtils.hideKeyboard(v, context);
                levelElv.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                refreshLayout.startRefresh();
                levelMode = false;
                queryParams = new JSONObject();
                JsonHelper.putString(queryParams, "company", companyId);
                if (!TextUtils.isEmpty(projectId) && !"全部".equals(projectId))
                    JsonHelper.putString(queryParams, "project", projectId);
                JsonHelper.putString(queryParams, "keyword", keywordEt.getText().toString());
            }
            return false;
        }
    };

    //当业务组内业务公司/项目选中
    @Override
    public void onChecked(Object obj) {
        KeyValueBean kv = (KeyValueBean) obj;
        // companyId is read back from prefs, which onClick and initViews keep up to date.
        companyId = PrefUtils.getString(context, "companyId", "");
        projectId = kv.getKey();
        LogUtil.logWarn("项目信息", kv.getKey() + "--" + kv.getValue());
        title.setText("全部".equals(kv.getKey()) ? PrefUtils.getString(context, "companyName", "客户") : kv.getValue());
        // "全部" selects the whole company, so staff come from every project of the company whose
        // oid matches. Otherwise the project's own staff list is used, and it is left unchanged if
        // BaseApplication.projectSales has none.
        if ("全部".equals(kv.getKey())) {
            for (CompanyBean companyBean : saleCompanies) {
                if (companyId.equals(companyBean.getOid())) {
                    setCompanySales(companyBean);
                }
            }
        } else if ((projectSales = BaseApplication.projectSales.get(kv.getKey())) != null) {
            setSalesList(projectSales);
        }
        progressView.setVisibility(View.VISIBLE);
        // Grouped sorts re-query the level groups. Otherwise page 1 of the flat list is requested
        // with only company and project, without the drawer's selections or the sort.
        if ("Level".equals(currentGroup) || "CustomerCategory".equals(currentGroup)) {
            levelMode = true;
            queryLevelGroup(projectId, currentGroup);
        } else {

            levelMode = false;
            levelElv.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            queryParams = new JSONObject();
            JsonHelper.putString(queryParams, "company", companyId);
            if (!TextUtils.isEmpty(projectId) && !"全部".equals(projectId))
                JsonHelper.putString(queryParams, "project", projectId);
            ServiceRequests.findDataListByCondPage(context, "SaleOpporunityQuery_app", 1, queryParams, saleOppoResult, handler);
        }
    }

    /**
     * The target of every click binding in the ViewBinder. It is dispatched on view id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftlinear:
                getActivity().onBackPressed();
                break;
            case R.id.titlelinear: //选择项目
                // The current ids go to prefs before the chooser opens, with an empty projectId
                // stored as "全部". This fragment is passed as the OnCheckedListener.
                if (saleCompanies != null) {
                    PrefUtils.putString(context, "companyId", companyId);
                    PrefUtils.putString(context, "projectoid", TextUtils.isEmpty(projectId) ? "全部" : projectId);
                    AppUiUtils.showCompanyProjectPopup(saleCompanies, context, rootView.findViewById(R.id.titleLine), true, this);
                }
                break;
            case R.id.searchLinear:
                threeLinear.setVisibility(View.GONE);
                keywordlinear.setVisibility(View.VISIBLE);
                break;
            case R.id.queryCancel:
                threeLinear.setVisibility(View.VISIBLE);
                keywordlinear.setVisibility(View.GONE);
                break;
            case R.id.sortLinear:
                showSortPopup(rootView.findViewById(R.id.sortLine));
                break;
            case R.id.filterLinear:
                drawerLayout.openDrawer(GravityCompat.END);
                break;
            case R.id.keywordClear:
                keywordEt.setText("");
                break;
            case R.id.filterReset: //重置过滤器
                // Reset builds a new adapter over the same groups and option lists. That discards
                // the selections but keeps the loaded options.
                filterAdapter = new GroupedFilterAdapter(filterGroups, filterItems, context);
                filterAdapter.setSaleGroupListener(CustomerFragment.this);
                filterExLv.setAdapter(filterAdapter);
                break;
            case R.id.filterSure:
                //过滤器执行确定按钮行为
                if ("Level".equals(currentGroup) || "CustomerCategory".equals(currentGroup)) {
                    currentGroupLabel = "首接日期(降序)";
                    currentGroup = "firstDate";
                }
                applyFilter(filterAdapter.getSelectedIndexes());
                drawerLayout.closeDrawer(GravityCompat.END);
                break;
            case R.id.addIv:
                startActivity(new Intent(context, AddCusOppoActivity.class));
                break;
            case R.id.district:
                // Opens the batch-selection popup on whichever adapter is showing in the current
                // mode.
                if (levelMode) {
                    showPopup(levelExAdapter);
                } else {
                    showPopup(customerAdapter);
                }
                break;
            case R.id.mapLinear:
                if (mapEnabled) {
                    Intent intentMap = new Intent(context, CustomerMapActivity.class);
                    intentMap.putExtra("group", filterGroups);
                    intentMap.putExtra("filter", filterItems);
                    intentMap.putExtra("sales", salesMap);
                    intentMap.putExtra("saleGroup", saleGroups);
                    intentMap.putExtra("subMaps", filterKeyMap);
                    startActivity(intentMap);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
        // The size check covers a collapse event that arrives after levels was cleared by a new
        // level reply.
        if (levels != null && levels.size() > groupPosition) {
            currentLevel = levels.get(groupPosition);
            if (levelSaleOppos.get(currentLevel) != null) {
                levelSaleOppos.get(currentLevel).clear();
                levelExAdapter.setGroupType(currentGroup);
                levelExAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The level travels on the request bean, and the handler files the returned page under it.
     */
    @Override
    public void onGroupExpand(int groupPosition) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        progressView.setVisibility(View.VISIBLE);
        // The tapped level is stored on saleOppoResult below, so the handler files the reply under
        // it.
        currentLevel = levels.get(groupPosition);
        requestParams = new JSONObject();
        JsonHelper.putString(requestParams, "company", companyId);
        if (!TextUtils.isEmpty(projectId) && !"全部".equals(projectId))
            JsonHelper.putString(requestParams, "project", projectId);
        // A customer-category grouping filters by customerCategory, and any other grouping filters
        // by opporunityLevel.
        if ("CustomerCategory".equals(currentGroup)) {
            JsonHelper.putString(requestParams, "customerCategory", currentLevel.getOid());
        } else {
            JsonHelper.putString(requestParams, "opporunityLevel", currentLevel.getOid());
        }
        // Page size 10 here must match the size assumed by onLoadMore(Object,int).
        saleOppoResult.object = currentLevel;
        ServiceRequests.findDataListByCond(context, "SaleOpporunityQuery_app", 1, 10, requestParams, saleOppoResult, handler);
    }

    //客户列表上拉加载
    @Override
    public void onLoadMore() {
        if (pageInfo != null && pageInfo.isHasNext())
            ServiceRequests.findDataListByCondPage(context, "SaleOpporunityQuery_app", pageInfo.getCurrentPage() + 1, queryParams, saleOppoResult, handler);
        else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUiUtils.showToast("已经加载到最后一页!", context);
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefreshing();
                }
            }, 1000);
        }
    }

    @Override
    public void onPause() {
        // The batch popup is closed so it does not stay over another screen.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onPause();
    }

    //客户列表下拉刷新
    @Override
    public void onRefresh() {
        ServiceRequests.findDataListByCondPage(context, "SaleOpporunityQuery_app", 1, queryParams, saleOppoResult, handler);
    }

    @Override
    public void onResume() {
        // Either flag triggers one reload in the current mode, and both are then cleared.
        // createView raises sharedFlag, so the first resume does the initial load.
        if (AppUiUtils.sharedFlag || AppUiUtils.sharedFlagB) {
            AppUiUtils.sharedFlag = false;
            AppUiUtils.sharedFlagB = false;
            if (levelMode) {
                queryLevelGroup(projectId, currentGroup);
            } else {
                refreshLayout.startRefresh();
            }
        }
        super.onResume();
    }

    @Override
    public void onSaleGroupChecked(List<Integer> indexes) {
        //更新业务员
        salesItems.clear();
        if (indexes.size() == 0) {
            for (KeyValueBean saleGroup : saleGroups) {
                for (KeyValueBean sale : salesMap.get(saleGroup)) {
                    if (!salesItems.contains(sale)) salesItems.add(sale);
                }
            }
        } else {
            for (Integer index : indexes) {
                for (KeyValueBean sale : salesMap.get(saleGroups.get(index))) {
                    if (!salesItems.contains(sale)) salesItems.add(sale);
                }
            }
        }
        if (filterAdapter.getTagAdapters().get("业务员") != null) {
            filterAdapter.getTagAdapters().get("业务员").refresh();
            //所选项清空
            ((List) filterAdapter.getSelectedIndexes().get("业务员")).clear();

            //允许重绘
            filterExLv.collapseGroup(filterGroups.indexOf("业务员"));
            filterExLv.expandGroup(filterGroups.indexOf("业务员"));
        }
    }

    //客户过滤器头布局
    private void initFilterHeader() {
        filterExLv.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
            private FilterViewHolder holder;

            @Override
            public View getPinnedHeader() {
                View headerView = LayoutInflater.from(context).inflate(R.layout.shai_group, null);
                headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return headerView;
            }

            @Override
            public void updatePinnedHeader(View headerView, int groupPosition) {
                if (filterAdapter != null && filterAdapter.getGroupCount() > 0) {
                    String firstVisibleGroup = filterAdapter.getGroup(groupPosition);
                    // A new holder is bound on each update, so it always reads the header view
                    // passed in.
                    holder = new FilterViewHolder(headerView);
                    holder.shaiGroupTo.setText(firstVisibleGroup);
                    if (filterExLv.isGroupExpanded(groupPosition)) {
                        holder.shaiGroupIcon.setImageResource(R.mipmap.btn_down);
                    } else {
                        holder.shaiGroupIcon.setImageResource(R.mipmap.btn_right);
                    }
                }

            }
        });
    }

    static class FilterViewHolder {
        TextView shaiGroupTo;
        ImageView shaiGroupIcon;

        FilterViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //客户层级头布局
    private void initLevelHeader() {
        levelElv.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
            private ViewHolder holder;

            @Override
            public View getPinnedHeader() {
                View headerView = LayoutInflater.from(context).inflate(R.layout.layout_opporunity_level, null);
                headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return headerView;
            }

            @Override
            public void updatePinnedHeader(View headerView, int groupPosition) {
                try {
                    if (levels.size()>0) {
                        headerView.setVisibility(View.VISIBLE);
                        // The holder is built on the first update and reused after that.
                        if (holder == null) holder = new ViewHolder(headerView);
                        String firstVisibleGroup = "<font color='#3c3c3c'>" + levels.get(groupPosition).getName() + "   </font>";
                        // A count that already contains font markup is used as it is. Otherwise it
                        // is wrapped grey as "(n)".
                        String numStr = levels.get(groupPosition).getCount().contains("font") ? levels.get(groupPosition).getCount() : "<font color='#919191'>  (" + levels.get(groupPosition).getCount() + ")   </font>";

                        holder.groupto.setText(Html.fromHtml(firstVisibleGroup + numStr));
                        String color = BaseApplication.levelColors.get(levels.get(groupPosition).getName());
                        // A level name missing from BaseApplication.levelColors is drawn black.
                        holder.colorView.setColor(color == null ? "#000000" : color);
                        if (levelElv.isGroupExpanded(groupPosition)) {
                            holder.groupIcon.setImageResource(R.mipmap.btn_down);
                        } else {
                            holder.groupIcon.setImageResource(R.mipmap.btn_right);
                        }
                    }else {
                        headerView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    static class ViewHolder {
        CircleView colorView;
        TextView groupCount;
        ImageView groupIcon;
        TextView groupto;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void loadData() {

    }

    /**
     * 初始化筛选条件数据
     */
    public void initFilterData() {
        if (PrefUtils.getInt(context, "apiversion", 0) >= 13) {
            traceLabels = new String[]{"全部", "待跟进新客户", "今日待跟进客户", "逾期未跟进客户", "有效期预警客户"};
        }
        for (int i = 0; i < filterLabels.length; i++) {
            filterGroups.add(filterLabels[i]);
            filterKeyMap.put(filterLabels[i], filterKeys[i]);
        }
        filterItems.put("客户大类", customerCategories);
        filterItems.put("业务组", saleGroups);
        filterItems.put("业务员", salesItems);
        filterItems.put("客户等级", levelItems);
        filterItems.put("销售阶段", salesPhaseItems);
        filterItems.put("首接方式", visitTypeItems);
        filterItems.put("分配客户", distributeItems);
        filterItems.put("客户跟进预警", traceWarnItems);
        firstDateItems.clear();
        // Date options use the label as both key and value.
        for (int i = 0; i < dateLabels.length; i++) {
            firstDateItems.add(new KeyValueBean(dateLabels[i], dateLabels[i]));
        }
        filterItems.put("首接日期", firstDateItems);
        for (int i = 0; i < distributeLabels.length; i++) {
            // Distribution and trace options use their index as key, so the first label gets "0".
            tempKeyValue = new KeyValueBean("" + i, distributeLabels[i]);
            distributeItems.add(tempKeyValue);
        }
        for (int i = 0; i < traceLabels.length; i++) {
            tempKeyValue = new KeyValueBean("" + i, traceLabels[i]);
            traceWarnItems.add(tempKeyValue);
        }
        // The header listener is set before the adapter is attached.
        initFilterHeader();
        filterAdapter = new GroupedFilterAdapter(filterGroups, filterItems, context);
        filterAdapter.setSaleGroupListener(CustomerFragment.this);
        filterExLv.setAdapter(filterAdapter);
    }

    //层级或客户大类分组下二级弹窗编辑
    public void showPopup(Object anchor) {
        // A popup that is already open has its adapters' selections and modes reset before it is
        // dismissed.
        if(popupWindow != null){
            if(saleOppoAdapter != null){
                saleOppoAdapter.setEditMode(false);
                saleOppoAdapter.setCheckedItems(new ArrayList<>());
                saleOppoAdapter.notifyDataSetChanged();
            }
            if(popupLevelAdapter != null){
                popupLevelAdapter.setSelectMode(false);
                popupLevelAdapter.setSelectedOppos(new ArrayList<>());
                popupLevelAdapter.notifyDataSetChanged();
            }
            popupWindow.dismiss();
        }
        if(anchor instanceof SaleOppoAdapter){
            saleOppoAdapter = (SaleOppoAdapter) anchor;
            saleOppoAdapter.setEditMode(true);
        }
        if(anchor instanceof CusLevelExAdapter){
            popupLevelAdapter = (CusLevelExAdapter) anchor;
            popupLevelAdapter.setSelectMode(true);
        }
        View v = LayoutInflater.from(context).inflate(R.layout.toplinear, null);
        popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // On dismiss, both main adapters leave selection mode. The map button comes back only when
        // BaseApplication.mapShow is set.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                checkMode.setVisibility(View.GONE);
                levelExAdapter.setSelectMode(false);
                customerAdapter.setEditMode(false);
                if (BaseApplication.mapShow) {
                    right.setVisibility(View.GONE);
                    mapLinear.setVisibility(View.VISIBLE);
                }

            }
        });

        View cancel = v.findViewById(R.id.cancel);
        View sure = v.findViewById(R.id.checkSure);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(anchor instanceof SaleOppoAdapter){
                    saleOppoAdapter.setCheckedItems(new ArrayList<>());
                    saleOppoAdapter.setEditMode(false);
                    saleOppoAdapter.notifyDataSetChanged();
                }
                if(anchor instanceof CusLevelExAdapter){
                    popupLevelAdapter.setSelectedOppos(new ArrayList<>());
                    popupLevelAdapter.setSelectMode(false);
                    popupLevelAdapter.notifyDataSetChanged();
                }
                popupWindow.dismiss();
            }
        });
        // The check box selects every item of the current adapter when checked and clears the
        // selection when unchecked.
        checkMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkMode.isChecked()) {
                    if(anchor instanceof SaleOppoAdapter){
                        saleOppoAdapter.setCheckedItems(saleOppoAdapter.getDataList());
                    }
                    if(anchor instanceof CusLevelExAdapter){
                        popupLevelAdapter.setSelectedOppos(popupLevelAdapter.getAllOppos());
                    }
                } else {
                    if(anchor instanceof SaleOppoAdapter){
                        saleOppoAdapter.setCheckedItems(new ArrayList<>());
                    }
                    if(anchor instanceof CusLevelExAdapter){
                        popupLevelAdapter.setSelectedOppos(new ArrayList<>());
                    }
                }
                if(anchor instanceof SaleOppoAdapter){
                    saleOppoAdapter.notifyDataSetChanged();
                }
                if(anchor instanceof CusLevelExAdapter){
                    popupLevelAdapter.notifyDataSetChanged();
                }
            }
        });
        // The selection is taken from the grouped adapter when in levelMode and from the flat one
        // otherwise, then passed to DistributeActivity. An empty selection only shows a toast.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, DistributeActivity.class);
                ArrayList<SaleOppoBean> currentList;
                if(levelMode){
                    currentList = popupLevelAdapter.getSelectedOppos();
                }else {
                    currentList = saleOppoAdapter.getCheckedItems();
                }
                if (currentList != null && currentList.size() > 0) {
                    i.putExtra("list", currentList);
                    startActivity(i);
                } else {
                    AppUiUtils.showToast("请选择客户!", context);
                }
            }
        });
        popupWindow.setAnimationStyle(R.style.anim_popup5);
        // Below Android N the popup drops down from the top line. From N on, it is placed at the
        // anchor's y position in the window.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            popupWindow.showAsDropDown(rootView.findViewById(R.id.topline), 0, 0);
        else {
            int[] location = new int[2];
            rootView.findViewById(R.id.topline).getLocationInWindow(location);
            popupWindow.showAtLocation((View) rootView.findViewById(R.id.topline), Gravity.NO_GRAVITY, 0, location[1]);
        }
        addIv.setVisibility(View.VISIBLE);//创建按钮

        checkMode.setVisibility(View.VISIBLE);
        checkMode.setChecked(false);
        // INVISIBLE hides the map button but keeps its layout space while the popup is open.
        if (mapLinear.getVisibility() == View.VISIBLE) {
            mapLinear.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public View createView(LayoutInflater inflater) {
        AppUiUtils.sharedFlag = true;
        context = getActivity();
        // This flag adds the customer-category sort. Both parallel arrays are replaced together,
        // so positions still line up.
        if (BaseApplication.treasure) {
            sortLabels = new String[]{"客户等级", "客户类型", "首接日期(降序)", "首接日期(升序)", "客户名称", "业务组编码+业务员编码", "最后跟踪日期"};
            sortKeys = new String[]{"Level", "CustomerCategory", "firstDate", "firstDateAsc", "customerName", "saleCode", "endDate"};
        }
        if (getArguments() != null) {
            conditionJson = getArguments().getString("conds");
            LogUtil.logWarn("findSaleOpporunityLevelGroup", conditionJson);
        }
        rimIMap = (HashMap<String, MenuBean>) ObjectStore.loadObject("i.rim");
        rimTMap = (HashMap<String, MenuBean>) ObjectStore.loadObject("t.rim");
        // Permission maps are loaded from ObjectStore. District batch editing is enabled only when
        // its key is present in rimIMap.
        districtEnabled = rimIMap.get("0082100c1001") != null ? true : false;
        //过滤排序权限
        currentGroup = rimTMap.get("0082100c10030006") != null ? "endDate" :
                rimTMap.get("0082100c10030005") != null ? "saleCode" :
                        rimTMap.get("0082100c10030004") != null ? "customerName" :
                                rimTMap.get("0082100c10030003") != null ? "firstDateAsc" :
                                        rimTMap.get("0082100c10030002") != null ? "firstDate" :
                                                rimTMap.get("0082100c10030001") != null ? "Level" :
                                                        rimTMap.get("0082100c10030007") != null ? "CustomerCategory" : "Level";
        // The key chain above and this label chain test the same keys in the same order. The first
        // key present in rimTMap decides both, and with none present the default is Level. Edit
        // both chains together so the label matches the sort.
        currentGroupLabel = rimTMap.get("0082100c10030006") != null ? "最后跟踪日期" :
                rimTMap.get("0082100c10030005") != null ? "业务组编码+业务员编码" :
                        rimTMap.get("0082100c10030004") != null ? "客户名称" :
                                rimTMap.get("0082100c10030003") != null ? "首接日期(升序)" :
                                        rimTMap.get("0082100c10030002") != null ? "首接日期(降序)" :
                                                rimTMap.get("0082100c10030001") != null ? "客户等级" :
                                                        rimTMap.get("0082100c10030007") != null ? "客户类型" : "客户等级";

        rootView = inflater.inflate(R.layout.fragment_customer, null);
        return rootView;
    }


    /**
     * Shows the sort options in a popup that fills the screen below the anchor. Picking an option
     * switches mode and queries again.
     */
    private void showSortPopup(View anchor) {
        sortNames.clear();
        Collections.addAll(sortNames, sortLabels);
        View v = LayoutInflater.from(context).inflate(R.layout.pop_sortlinear, null);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);//获取位置
        LogUtil.logWarn("x:" + location[0], "y:" + location[1]);
        // The height is the screen height minus the anchor's y. For example, a 1920 px screen with
        // the anchor at 300 gives a 1620 px popup reaching the bottom.
        final BasePopupWindow popupWindow = new BasePopupWindow(v, DensityUtils.getScreenWidth(context), DensityUtils.getScreenHeight(context) - location[1]);
        popupWindow.setShowGravity(Gravity.TOP);
        // Tapping the popup's root view outside the list closes it.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击事件
                popupWindow.dismiss();
            }
        });
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            popupWindow.showAsDropDown(anchor, 0, 0);
        else
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1]);
        // The sort control is highlighted while the popup is open, and its dismiss listener
        // restores it.
        sortTv.setTextColor(getResources().getColor(R.color.blue));
        sortIv.setImageDrawable(getResources().getDrawable(R.mipmap.ico_arr_up_blue));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sortTv.setTextColor(getResources().getColor(R.color.graytv));
                sortIv.setImageDrawable(getResources().getDrawable(R.mipmap.btn_down));

            }
        });
        ListView menulv = (ListView) v.findViewById(R.id.menulv);
        SelectableStringAdapter stringAdapter = new SelectableStringAdapter(context, sortNames);
        stringAdapter.setSelectedString(currentGroupLabel);
        stringAdapter.setTextColor(R.color.graytv);
        menulv.setAdapter(stringAdapter);
        menulv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //选中事件
                currentGroup = sortKeys[position];
                currentGroupLabel = sortLabels[position];
                if ("Level".equals(currentGroup) || "CustomerCategory".equals(currentGroup)) {
                    levelMode = true;
                    queryLevelGroup(PrefUtils.getString(context, "projectoid", ""), currentGroup);
                } else {
                    levelMode = false;
                    levelElv.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefreshing();
                    applyFilter(filterAdapter.getSelectedIndexes());
                }
                popupWindow.dismiss();
            }
        });
    }

    @Override
    protected void initViews(View view) {
        if (BaseApplication.mapShow) {
            right.setVisibility(View.GONE);
            mapLinear.setVisibility(View.VISIBLE);
        }

        initFilterData();
        if (districtEnabled) {
            district.setVisibility(View.VISIBLE);
        } else {
            district.setVisibility(View.GONE);
        }
        // Replies are ignored by the handler until this is set.
        progressView = view.findViewById(R.id.progressLinear);
        keywordEt.setOnEditorActionListener(keywordEditorListener);
        //层级Adapter
        levelExAdapter = new CusLevelExAdapter(levelSaleOppos, levels, getActivity());
        levelExAdapter.setGroupType(currentGroup);
        levelExAdapter.setSwipeEnabled(districtEnabled);
        levelExAdapter.setLoadMoreListener(this);
        levelExAdapter.setFragment(this);
        levelElv.setAdapter(levelExAdapter);
        levelElv.setOnGroupExpandListener(this);
        levelElv.setOnGroupCollapseListener(this);
        //客户列表Adapter
        customerAdapter = new SaleOppoAdapter(getActivity(), saleOppoList);
        customerAdapter.setSwipeEnabled(districtEnabled);//客户列表侧滑效果
        refreshLayout.setEnableRefresh(true);//开启刷新
        refreshLayout.setEnableLoadmore(true);//开启上拉加载
        AutoUtils.auto(refreshLayout);
        // The refresh layout's own listener repeats the paging logic of onLoadMore() and
        // onRefresh() for this list.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshView) {
                if (pageInfo != null && pageInfo.isHasNext()) {
                    ServiceRequests.findDataListByCondPage(context, "SaleOpporunityQuery_app", pageInfo.getCurrentPage() + 1, queryParams, saleOppoResult, handler);
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppUiUtils.showToast("已经加载到最后一页!", context);
                            refreshView.finishLoadmore();
                            refreshView.finishRefreshing();
                        }
                    }, 1000);
                }

            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshView) {
                ServiceRequests.findDataListByCondPage(context, "SaleOpporunityQuery_app", 1, queryParams, saleOppoResult, handler);
            }
        });
        customerLv.setDivider(new ColorDrawable(getResources().getColor(R.color.white)));
        customerLv.setAdapter(customerAdapter);
        progressView.setVisibility(View.VISIBLE);
        // The query-scheme request uses the scheme code and a filter code. Its reply fills the
        // sales-phase and customer-type options.
        JSONArray array = new JSONArray();
        array.put("SaleOpporunityQuery_app");
        array.put("0082100510031001"); //客户过滤器编码(基础数据编码)
        ServiceRequests.findQuerySchemeDataByCode(context, array, queryParamsBean, handler);
        // Without companies the setup stops here, so no company, level or visit-type data is
        // requested.
        saleCompanies = BaseApplication.saleCompanys;
        if (saleCompanies == null) return;
        // The first company becomes the current one, and an empty project id means all projects.
        PrefUtils.putString(context, "companyId", saleCompanies.get(0).getOid());//当前业务组ID
        PrefUtils.putString(context, "companyName", saleCompanies.get(0).getName());//当前业务组的名称
        setCompanySales(saleCompanies.get(0));

        PrefUtils.putString(context, "projectoid", "");
        PrefUtils.putString(context, "projectName", "");
        title.setText(PrefUtils.getString(context, "companyName", ""));
        companyId = PrefUtils.getString(context, "companyId", "");//当前业务组ID
        projectId = "";//当前项目ID
        dataInfo = new BaseDataInfoBean();//查询客户等级
        dataInfo.tag = "OpporunityLevelQuery";
        // Each base-data request gets its own bean, tagged before sending, so the handler can tell
        // the replies apart.
        ServiceRequests.findListWithCompany(context, "OpporunityLevelQuery", dataInfo, handler);

        dataInfo = new BaseDataInfoBean();//客户首接方式
        dataInfo.tag = "VisitTypeQuery";
        ServiceRequests.findListWithCompany(context, "VisitTypeQuery", dataInfo, handler);
        // Grouped mode leaves the first load to onResume. Flat mode prepares queryParams with an
        // open first-date range and the sort, which the refresh started in onResume uses.
        if ("Level".equals(currentGroup) || "CustomerCategory".equals(currentGroup)) {
            levelMode = true;
        } else {
            levelMode = false;
            levelElv.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
            queryParams = new JSONObject();
            JsonHelper.putString(queryParams, "company", companyId);
            if (!TextUtils.isEmpty(projectId) && !"全部".equals(projectId))
                JsonHelper.putString(queryParams, "project", projectId);
            JsonHelper.putString(queryParams, "firstDate_GTE", "1900-01-01");
            JsonHelper.putString(queryParams, "firstDate_LTE", "2100-12-31");//使最上级查询所有数据
            JsonHelper.putString(queryParams, "sort", currentGroup);
        }
        // With apiversion 13 or higher, the count of trace-warning messages is requested for the
        // reminder popup.
        if (PrefUtils.getInt(context, "apiversion", 0) >= 13) { //客户跟进提醒弹窗
            JSONArray array1 = new JSONArray();
            JSONObject j1 = new JSONObject();
            JsonHelper.putString(j1, "code", "traceWarn");
            array1.put(j1);
            MailCountBean countBean = new MailCountBean();
            ServiceRequests.invokeService(this.getContext(), "getMsgCount", array1, countBean, handler);
        }
        // A "conds" argument forces a grouped customer-category view. It is set last, so it
        // overrides the mode chosen above.
        if (!TextUtils.isEmpty(conditionJson)) {
            levelMode = true;
            currentGroup = "CustomerCategory";
        }

    }

    /**
     * Switches to flat mode and sends page 1 built from the drawer. Each group's selected option
     * keys are joined under that group's request key, plus the date range, sort and overdue days.
     */
    private void applyFilter(Map<String, List<Integer>> selectedIndexes) {
        levelMode = false;
        levelElv.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
        queryParams = new JSONObject();
        JsonHelper.putString(queryParams, "company", companyId);
        if (!TextUtils.isEmpty(projectId) && !"全部".equals(projectId))
            JsonHelper.putString(queryParams, "project", projectId);
        List<Integer> currentSelectedIndex;
        List<KeyValueBean> items;
        for (String groupName : filterGroups) {
            currentSelectedIndex = selectedIndexes.get(groupName);
            // The date range is always sent, even when nothing in that group is selected.
            if ("首接日期".equals(groupName)) {
                JsonHelper.putString(queryParams, "firstDate_GTE", filterAdapter.getStartDate());
                JsonHelper.putString(queryParams, "firstDate_LTE", filterAdapter.getEndDate());
                continue;
            } else {
                if (currentSelectedIndex == null) continue;
            }
            items = filterItems.get(groupName);
            filterBuilder = new StringBuilder();
            // Example: with options keyed a, b, c and selection [0, 2], the builder holds "a,c,".
            for (Integer index : currentSelectedIndex) {
                filterBuilder.append(items.get(index).getKey()).append(",");
            }
            if (!TextUtils.isEmpty(filterBuilder)) {
                // The substring drops the trailing comma. An empty selection leaves the builder
                // empty, so the key is omitted.
                JsonHelper.putString(queryParams, filterKeyMap.get(groupName), filterBuilder.substring(0, filterBuilder.length() - 1));
            }
        }
        // The sort and the overdue-day value are sent on every filter request.
        JsonHelper.putString(queryParams, "sort", currentGroup);
        JsonHelper.putString(queryParams, "day", filterAdapter.getOverdueValue());
        LogUtil.logWarn("筛选的条件", queryParams.toString());
        ServiceRequests.findDataListByCondPage(context, "SaleOpporunityQuery_app", 1, queryParams, saleOppoResult, handler);
    }

    //获取默认选中即获取所有业务员
    public void setSalesList(List<SalesBean.SalesVO> sales) {
        salesMap.clear();
        salesItems.clear();
        saleGroups.clear();
        for (SalesBean.SalesVO sale : sales) {

            // The group key comes from the parent, and the staff key is the ProjectStaff oid used
            // in queries.
            salesParent = sale.getParent();
            tempSalesKv = new KeyValueBean(sale.getProjectStaff().getOid(), sale.getName());
            tempKeyValue = new KeyValueBean(salesParent.getOid(), salesParent.getName());

            if (salesMap.get(tempKeyValue) == null) salesMap.put(tempKeyValue, new ArrayList<KeyValueBean>());
            salesMap.get(tempKeyValue).add(tempSalesKv);

            if (!saleGroups.contains(tempKeyValue)) {
                saleGroups.add(tempKeyValue);
            }
            // 业务员以ProjectStaff的oid作为查询值
            if (!salesItems.contains(tempSalesKv)) {
                salesItems.add(tempSalesKv);
            }
        }

        // 刷新业务组和业务员对应的Adapter
        if (filterAdapter.getTagAdapters().get("业务组") != null) {
            filterAdapter.getTagAdapters().get("业务组").refresh();
        }
        if (filterAdapter.getTagAdapters().get("业务员") != null) {
            filterAdapter.getTagAdapters().get("业务员").refresh();
        }
    }

    /**
     * Works like setSalesList across every project of the company, and skips projects without
     * sales. A person in several projects appears once in salesItems but may be added to a group's
     * list once per project.
     */
    public void setCompanySales(CompanyBean company) {
        salesMap.clear();
        salesItems.clear();
        saleGroups.clear();
        List<SalesBean.SalesVO> sales;
        for (KeyValueBean keyValueBean : company.getProject()) {
            sales = keyValueBean.getSales();
            if (sales == null) continue;
            for (SalesBean.SalesVO sale : sales) {

                salesParent = sale.getParent();
                tempSalesKv = new KeyValueBean(sale.getProjectStaff().getOid(), sale.getName());
                tempKeyValue = new KeyValueBean(salesParent.getOid(), salesParent.getName());

                if (salesMap.get(tempKeyValue) == null)
                    salesMap.put(tempKeyValue, new ArrayList<KeyValueBean>());
                salesMap.get(tempKeyValue).add(tempSalesKv);

                if (!saleGroups.contains(tempKeyValue)) {
                    saleGroups.add(tempKeyValue);
                }

                if (!salesItems.contains(tempSalesKv)) {
                    salesItems.add(tempSalesKv);
                }
            }
        }

        // 刷新业务组和业务员对应的Adapter
        if (filterAdapter.getTagAdapters().get("业务组") != null) {
            filterAdapter.getTagAdapters().get("业务组").refresh();
        }
        if (filterAdapter.getTagAdapters().get("业务员") != null) {
            filterAdapter.getTagAdapters().get("业务员").refresh();
        }
    }

    /**
     * Requests the level or category groups for the given project. The reply rebuilds levels in
     * the handler.
     */
    private void queryLevelGroup(String projectId, String group) {
        requestArray = new JSONArray();
        requestParams = new JSONObject();
        JsonHelper.putString(requestParams, "company", companyId);
        if (!TextUtils.isEmpty(projectId) && !"全部".equals(projectId))
            JsonHelper.putString(requestParams, "project", projectId);
        // A "conds" string replaces the whole request, including company and project. If parsing
        // fails, the params built above are kept.
        if (!TextUtils.isEmpty(conditionJson)) {
            try {
                requestParams = new JSONObject(conditionJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // classCode tells the server which grouping to return.
        JsonHelper.putString(requestParams, "classCode", group);
        requestArray.put(requestParams);
        progressView.setVisibility(View.VISIBLE);
        ServiceRequests.invokeService(context, "findSaleOpporunityLevelGroup", requestArray, levelInfo, handler);
    }

    //客户等级分组分页加载
    @Override
    public void onLoadMore(Object obj, int position) {
        currentLevel = (LevelBean) obj;
        LogUtil.logWarn("refresh+levelBean", currentLevel.getName());
        int currentPage = (position + 9) / 10 + 1;//根据客户等级下标计算当前页码
        requestParams = new JSONObject();
        JsonHelper.putString(requestParams, "company", companyId);
        if (!TextUtils.isEmpty(projectId) && !"全部".equals(projectId))
            JsonHelper.putString(requestParams, "project", projectId);
        if ("CustomerCategory".equals(currentGroup)) {
            JsonHelper.putString(requestParams, "customerCategory", currentLevel.getOid());
        } else {
            JsonHelper.putString(requestParams, "opporunityLevel", currentLevel.getOid());
        }
        // The level goes on the shared bean so the handler appends the page to this level's list.
        saleOppoResult.object = currentLevel;
        ServiceRequests.findDataListByCond(context, "SaleOpporunityQuery_app", currentPage, 10, requestParams, saleOppoResult, handler);
    }
}
