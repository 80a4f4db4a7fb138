/*
 * Shows a paged, pull-to-refresh list of transaction records for the current project, with keyword
 * search and a right-hand drawer of cascading filters, in one of three modes picked from the
 * "title" intent extra. initView fixes the module's query and class codes, asks for filter
 * metadata and wires up the list. Every list fetch goes through quest, which sends whatever
 * queryParams the search box, project popup, onResume or applyFilter last built. messageHandler
 * dispatches replies by object type: a page of records, filter metadata that rebuilds the drawer
 * through initFilterAdapter, or a delete result that drops the deleted row.
 */
package com.ellelix.collaboration.activity.transcation;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.OnCheckedListener;
import app.api.OnMyClickListener;
import app.api.PopupItemClickListener;

import butterknife.ButterKnife;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.adapter.FilterExpandableAdapter;
import com.ellelix.collaboration.adapter.PhoneContactAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.ContractInfoBean;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.QueryParamsBean;
import com.ellelix.collaboration.bean.SalesBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.CalendarUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PopupUtils;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.ClearCacheDialog;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.recycler.RecyclerItemListener;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReserveActivity extends Base2Activity {
    ImageView titleLeft;
    AutoLinearLayout titleLeftlinear;
    AutoLinearLayout titlelinear;
    TextView titleText;
    ImageView titleRight;
    AutoLinearLayout titleRightlinear;
    View titleLine;
    EditText keywordEt;
    LinearLayout keywordClear;
    RecyclerView listRecycler;
    TwinklingRefreshLayout refreshLayout;
    ImageView addIv;

    PinnedHeaderExpandableListView filterExLv;
    TextView filterReset;
    TextView filterSure;
    DrawerLayout drawerLayout;

    private FilterExpandableAdapter filterAdapter;
    private PageBean pageBean;
    private JSONObject queryParams;
    private JSONArray requestArray;
    private ArrayList<CompanyBean> companies;
    private DelImageResultBean delResult = new DelImageResultBean();
    private ContractInfoBean.ContractBean selectedContract;
    private ContractInfoBean.ContractBean deletingContract;
    private PhoneContactAdapter listAdapter;
    private List<ContractInfoBean.ContractBean> contracts = new ArrayList<>();
    private ClearCacheDialog deleteDialog;
    /**
     * Updated on every touch in dispatchTouchEvent, so the edit/delete popup opened by a long
     * press is placed at the finger's last position.
     */
    public int touchX, touchY;
    /**
     * These four defaults belong to the "保留管理" module. initView replaces them for "选房管理" and
     * "排号管理", and they decide which query, class and date parameter names every request uses.
     */
    private String queryCode = "SaleRoomReserveQuery"; //查询接口类型
    private String classCode = "SaleRoomReserve"; //类别标识
    private String moduleTitle = "保留管理"; //类别标识
    private String dateStartKey = "reserveDate_GTE"; //起始日期查询字段
    private String dateEndKey = "reserveDate_LTE"; //截止日期查询字段
    /**
     * projectOid is mirrored in preferences under "projectoid". onResume and the filter-metadata
     * requests read the preference, while the search box, project popup and applyFilter put this
     * field into queryParams.
     */
    private String projectOid, projectName;
    private QueryParamsBean filterInfo = new QueryParamsBean();
    private ContractInfoBean contractInfo = new ContractInfoBean();
    /**
     * Flat, de-duplicated list of every staff option gathered in the last rebuild. It becomes the
     * children of the "全部" business-group entry.
     */
    private ArrayList<KeyValueBean> salesStaff;

    private MessageHandler messageHandler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            // The null check covers replies that arrive after the views were unbound. Both finish
            // calls are made because either a refresh or a load-more may be pending.
            AppUiUtils.showToastRes(R.string.internet_error, ReserveActivity.this);
            if (refreshLayout != null) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }
        }

        @Override
        public void handleSuccess(Message msg) {
            // With the views unbound there is nothing to update, so every reply is ignored.
            if (refreshLayout == null) return;
            if (msg.obj instanceof ContractInfoBean) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                contractInfo = (ContractInfoBean) msg.obj;
                pageBean = contractInfo.getResult().getPage();
                // Page 1 replaces the list and later pages append to it. onRefresh asks for page
                // 1, so the old rows are cleared, while a load-more reply for page 2 adds its rows
                // after them. A reply with no page info is appended.
                if (pageBean != null && pageBean.getCurrentPage() == 1) {
                    contracts.clear();
                }
                if (contractInfo.getResult().getDataList() != null) {
                    contracts.addAll(contractInfo.getResult().getDataList());
                } else {
                    // An empty page only shows a toast. If it was page 1 the list has already been
                    // cleared, so the screen ends up empty.
                    AppUiUtils.showToastRes(R.string.data_empty, ReserveActivity.this);
                }
                listAdapter.notifyDataSetChanged();
            } else if (msg.obj instanceof QueryParamsBean) {
                filterInfo = (QueryParamsBean) msg.obj;
                initFilterAdapter();
            } else if (msg.obj instanceof DelImageResultBean) {
                AppUiUtils.showToast("删除成功！", ReserveActivity.this);
                // The position is read before removal so the adapter can animate that row away.
                // deletingContract is the record captured when the delete was confirmed.
                int position = contracts.indexOf(deletingContract);
                contracts.remove(deletingContract);
                listAdapter.notifyItemRemoved(position);
            }
        }
    };
    /**
     * Date presets. initFilterAdapter turns them into options keyed "0" to "9" in this order.
     */
    private String[] dateOptions = new String[]{"今天", "昨天", "本周", "上周", "本月", "上月", "本季度", "上季度", "本年", "上年"};
    /**
     * filterKeys and filterValues are parallel arrays of group titles and query parameter names.
     * Both are empty here, so the first loop in initFilterAdapter adds no groups.
     */
    private String[] filterKeys = new String[]{};
    private String[] filterValues = new String[]{};
    /**
     * Maps each filter group title to the query parameter that applyFilter writes its selection
     * under.
     */
    private HashMap<String, String> keyToParam = new HashMap<>();
    private List<String> filterGroups = new ArrayList<>();
    /**
     * Maps a group title to its list of options. applyFilter turns selected positions into keys
     * through these lists, so a group's positions must match its list order.
     */
    private Map<String, List<KeyValueBean>> groupOptions = new HashMap<>();
    private List<KeyValueBean> groupList = new ArrayList<>();
    private List<KeyValueBean> staffList = new ArrayList<>();
    private List<KeyValueBean> companyOptions = new ArrayList<>();
    private List<KeyValueBean> projectList = new ArrayList<>();
    private List<KeyValueBean> dateOptionList = new ArrayList<>();
    private List<KeyValueBean> formatList = new ArrayList<>();
    private KeyValueBean allOption;
    /**
     * Maps a business-group option to its staff options. Lookups and contains checks use
     * KeyValueBean equality, so two beans count as the same option only when that class's equals
     * and hashCode say so.
     */
    private Map<KeyValueBean, List<KeyValueBean>> childrenMap = new HashMap<>();


    /**
     * Rebuilds the whole filter drawer from BaseApplication.saleCompanys and filterInfo. It picks
     * one company, gathers its projects and their sales staff grouped by parent, and appends the
     * module's own groups plus "状态" and "日期". It then installs a new FilterExpandableAdapter whose
     * company, project and business-group listeners pass changes downward. It runs when filter
     * metadata arrives and on reset, and it drops every earlier selection because the adapter is
     * replaced.
     */
    private void initFilterAdapter() {
        String selectedCompanyId = PrefUtils.getString(this, "companyId", "");
        filterGroups.clear();
        keyToParam.clear();
        companyOptions.clear();
        projectList.clear();
        formatList.clear();
        childrenMap.clear();
        staffList.clear();
        groupList.clear();
        for (int j = 0; j < filterKeys.length; j++) {
            filterGroups.add(filterKeys[j]);
            keyToParam.put(filterKeys[j], filterValues[j]);
        }
        companies = BaseApplication.saleCompanys;
        LogUtil.logWarn("company--data", companies + "");
        for (int i = 0; i < companies.size(); i++) {
            CompanyBean comp = companies.get(i);
            if (comp != null) {
                companyOptions.add(new KeyValueBean(comp.getOid(), comp.getName()));
                // An empty stored companyId matches the first non-null company. The break below
                // stops at the first match, so only that company's projects and staff are
                // gathered, and companyOptions holds the companies up to and including it.
                if (TextUtils.isEmpty(selectedCompanyId) || selectedCompanyId.equals(comp.getOid())) {
                    salesStaff = new ArrayList<>();
                    for (int k = 0; comp.getProject() != null && k < comp.getProject().size(); k++) {
                        KeyValueBean project = comp.getProject().get(k);
                        projectList.add(project);

                        if (project.getSales() != null) {
                            // Staff are taken only from the stored project, or from every project
                            // of the company when no project is stored.
                            if (TextUtils.isEmpty(PrefUtils.getString(ReserveActivity.this, "projectoid", ""))
                                    || project.getKey().equals(PrefUtils.getString(ReserveActivity.this, "projectoid", ""))) {
                                for (SalesBean.SalesVO salesVO : project.getSales()) {
                                    BaseVO parent = salesVO.getParent();
                                    KeyValueBean childOption = new KeyValueBean(salesVO.getProjectStaff().getOid(), salesVO.getName());
                                    KeyValueBean groupOption = new KeyValueBean(parent.getOid(), parent.getName());
                                    // The first time a parent group is seen, its list is created.
                                    // The contains checks keep each staff member once per group
                                    // and once in each flat list.
                                    if (childrenMap.get(groupOption) == null)
                                        childrenMap.put(groupOption, new ArrayList<KeyValueBean>());
                                    if (!childrenMap.get(groupOption).contains(childOption)) {
                                        childrenMap.get(groupOption).add(childOption);
                                    }
                                    if (!groupList.contains(groupOption)) {
                                        groupList.add(groupOption);
                                    }
                                    if (!staffList.contains(childOption)) {
                                        staffList.add(childOption);
                                    }
                                    if (!salesStaff.contains(childOption)) {
                                        salesStaff.add(childOption);
                                    }
                                }
                            }
                        }
                    }
                    // "全部" goes in front of the real groups and maps to every staff member. For
                    // example, groups A and B become "全部", A, B, with "全部" holding the staff of
                    // both A and B.
                    allOption = new KeyValueBean("全部", "全部");
                    groupList.add(0, allOption);
                    childrenMap.put(allOption, salesStaff);
                    break;
                }
            }
        }

        // The date options are rebuilt on each call so they do not pile up across calls.
        dateOptionList.clear();
        for (int j = 0; j < dateOptions.length; j++) {
            dateOptionList.add(new KeyValueBean(j + "", dateOptions[j]));
        }

        // Only "排号管理" gets the two extra groups. Each title is added even when the metadata has no
        // options for it.
        if ("排号管理".equals(moduleTitle)) {
            filterGroups.add("排号分类");
            keyToParam.put("排号分类", "arrangingType");
            if(filterInfo.getResult().getArrangingType() != null) {
                List<KeyValueBean> list = new ArrayList<>();
                for (BaseVO vo : filterInfo.getResult().getArrangingType()) {
                    list.add(new KeyValueBean(vo.getOid(), vo.getName()));
                }
                groupOptions.put("排号分类", list);
            }
            filterGroups.add("排号类别");
            keyToParam.put("排号类别", "lottoType");
            if (filterInfo.getResult().getLottoType() != null) {
                if(filterInfo.getResult().getLottoType() != null) {
                    List<KeyValueBean> list = new ArrayList<>();
                    for (BaseVO vo : filterInfo.getResult().getLottoType()) {
                        list.add(new KeyValueBean(vo.getOid(), vo.getName()));
                    }
                    groupOptions.put("排号类别", list);
                }
            }
        }

        // Groups end up in this order: filterKeys entries, the "排号管理" extras, "状态", then "日期".
        // applyFilter walks them in the same order.
        filterGroups.add("状态");
        keyToParam.put("状态", "status");
        if(filterInfo.getResult().getStatus() != null) {
            List<KeyValueBean> list = new ArrayList<>();
            for (BaseVO vo : filterInfo.getResult().getStatus()) {
                list.add(new KeyValueBean(vo.getOid(), vo.getName()));
            }
            groupOptions.put("状态", list);
        }

        filterGroups.add("日期");
        // The empty parameter name is never used, because applyFilter reads dates from the
        // adapter's start and end instead of from selected positions.
        keyToParam.put("日期", "");
        groupOptions.put("日期", dateOptionList);

        // The pinned-header callback checks filterAdapter for null, so binding it before the
        // adapter exists is allowed.
        bindPinnedHeader();
        filterAdapter = new FilterExpandableAdapter(filterGroups, groupOptions, this);
        // Selected positions index companies. The listener rebuilds formats and projects from the
        // chosen companies, or from all companies when none is chosen, then gathers staff again
        // from every resulting project. For example, choosing companies 0 and 2 yields their
        // projects concatenated in that order.
        filterAdapter.setCompanyListener(new FilterExpandableAdapter.OnGroupCheckedListener() {
            @Override
            public void onGroupChecked(List<Integer> selected) {
                projectList.clear();
                childrenMap.clear();
                groupList.clear();
                staffList.clear();
                formatList.clear();
                if (selected.size() > 0) {
                    for (Integer i : selected) {
                        CompanyBean comp = companies.get(i);
                        if (comp.getFormat() != null) {
                            for (BaseVO vo : comp.getFormat()) {
                                formatList.add(new KeyValueBean(vo.getOid(), vo.getName()));
                            }
                        }
                        if (comp.getProject() != null) {
                            for (KeyValueBean project : comp.getProject()) {
                                projectList.add(project);
                            }
                        }
                    }
                } else {
                    if (companies != null) {
                        for (CompanyBean comp : companies) {
                            if (comp.getFormat() != null) {
                                for (BaseVO vo : comp.getFormat()) {
                                    formatList.add(new KeyValueBean(vo.getOid(), vo.getName()));
                                }
                            }
                            if (comp.getProject() != null) {
                                for (KeyValueBean project : comp.getProject()) {
                                    projectList.add(project);
                                }
                            }
                        }
                    }
                }

                // Staff are gathered again from every project just collected, without the
                // stored-project restriction that initFilterAdapter applies.
                salesStaff = new ArrayList<>();

                for (KeyValueBean project : projectList) {
                    if (project.getSales() != null) {
                        for (SalesBean.SalesVO salesVO : project.getSales()) {
                            BaseVO parent = salesVO.getParent();
                            KeyValueBean childOption = new KeyValueBean(salesVO.getProjectStaff().getOid(), salesVO.getName());
                            KeyValueBean groupOption = new KeyValueBean(parent.getOid(), parent.getName());
                            if (childrenMap.get(groupOption) == null)
                                childrenMap.put(groupOption, new ArrayList<KeyValueBean>());
                            if (!childrenMap.get(groupOption).contains(childOption)) {
                                childrenMap.get(groupOption).add(childOption);
                            }
                            if (!groupList.contains(groupOption)) {
                                groupList.add(groupOption);
                            }
                            if (!staffList.contains(childOption)) {
                                staffList.add(childOption);
                            }
                            if (!salesStaff.contains(childOption)) {
                                salesStaff.add(childOption);
                            }
                        }
                    }
                }
                allOption = new KeyValueBean("全部", "全部");
                groupList.add(0, allOption);
                childrenMap.put(allOption, salesStaff);

                // The sections below the company are refreshed only when the adapter has them.
                // Their selections are cleared because their positions referred to the lists just
                // replaced.
                if (filterAdapter.getFilterAdapters().get("项目") != null) {
                    filterAdapter.getFilterAdapters().get("项目").refresh();
                    filterAdapter.getSelectedMap().get("项目").clear();
                }
                if (filterAdapter.getFilterAdapters().get("业务组") != null) {
                    filterAdapter.getFilterAdapters().get("业务组").refresh();
                    filterAdapter.getSelectedMap().get("业务组").clear();
                }
                if (filterAdapter.getFilterAdapters().get("业务员") != null) {
                    filterAdapter.getFilterAdapters().get("业务员").refresh();
                    filterAdapter.getSelectedMap().get("业务员").clear();
                }

                // Collapsing and re-expanding group 0 rebuilds that group's child views with the
                // new lists.
                filterExLv.collapseGroup(0);
                filterExLv.expandGroup(0);
            }
        });
        // Selected positions index projectList as last built by the company listener or
        // initFilterAdapter. projectList itself is kept, and only the staff structures below it
        // are rebuilt, from the chosen projects or from all of them when none is chosen.
        filterAdapter.setProjectListener(new FilterExpandableAdapter.OnGroupCheckedListener() {
            @Override
            public void onGroupChecked(List<Integer> selected) {
                childrenMap.clear();
                groupList.clear();
                staffList.clear();
                salesStaff = new ArrayList<>();
                if (selected.size() > 0) {
                    for (Integer i : selected) {
                        KeyValueBean project = projectList.get(i);
                        if (project.getSales() != null) {
                            for (SalesBean.SalesVO salesVO : project.getSales()) {
                                BaseVO parent = salesVO.getParent();
                                KeyValueBean childOption = new KeyValueBean(salesVO.getProjectStaff().getOid(), salesVO.getName());
                                KeyValueBean groupOption = new KeyValueBean(parent.getOid(), parent.getName());
                                if (childrenMap.get(groupOption) == null)
                                    childrenMap.put(groupOption, new ArrayList<KeyValueBean>());
                                if (!childrenMap.get(groupOption).contains(childOption)) {
                                    childrenMap.get(groupOption).add(childOption);
                                }
                                if (!groupList.contains(groupOption)) {
                                    groupList.add(groupOption);
                                }
                                if (!staffList.contains(childOption)) {
                                    staffList.add(childOption);
                                }
                                if (!salesStaff.contains(childOption)) {
                                    salesStaff.add(childOption);
                                }
                            }
                        }
                    }
                } else {
                    for (KeyValueBean project : projectList) {
                        if (project.getSales() != null) {
                            for (SalesBean.SalesVO salesVO : project.getSales()) {
                                BaseVO parent = salesVO.getParent();
                                KeyValueBean childOption = new KeyValueBean(salesVO.getProjectStaff().getOid(), salesVO.getName());
                                KeyValueBean groupOption = new KeyValueBean(parent.getOid(), parent.getName());
                                if (childrenMap.get(groupOption) == null)
                                    childrenMap.put(groupOption, new ArrayList<KeyValueBean>());
                                if (!childrenMap.get(groupOption).contains(childOption)) {
                                    childrenMap.get(groupOption).add(childOption);
                                }
                                if (!groupList.contains(groupOption)) {
                                    groupList.add(groupOption);
                                }
                                if (!staffList.contains(childOption)) {
                                    staffList.add(childOption);
                                }
                                if (!salesStaff.contains(childOption)) {
                                    salesStaff.add(childOption);
                                }
                            }
                        }
                    }
                }
                allOption = new KeyValueBean("全部", "全部");
                groupList.add(0, allOption);
                childrenMap.put(allOption, salesStaff);

                // Only the business-group and staff sections are reset here; the project selection
                // that triggered this stays as it is.
                if (filterAdapter.getFilterAdapters().get("业务组") != null) {
                    filterAdapter.getFilterAdapters().get("业务组").refresh();
                    filterAdapter.getSelectedMap().get("业务组").clear();
                }
                if (filterAdapter.getFilterAdapters().get("业务员") != null) {
                    filterAdapter.getFilterAdapters().get("业务员").refresh();
                    filterAdapter.getSelectedMap().get("业务员").clear();
                }

                // Group 1 is collapsed and re-expanded, just as group 0 is in the company
                // listener.
                filterExLv.collapseGroup(1);
                filterExLv.expandGroup(1);
            }
        });
        // Fills staffList from the chosen business groups, or from all of them when none is
        // chosen. Position 0 of groupList is "全部", whose children are every staff member gathered.
        filterAdapter.setBusinessGroupListener(new FilterExpandableAdapter.OnGroupCheckedListener() {
            @Override
            public void onGroupChecked(List<Integer> selected) {
                staffList.clear();
                if (selected.size() > 0) {
                    for (Integer i : selected) {
                        List<KeyValueBean> list = childrenMap.get(groupList.get(i));
                        if (list != null) {
                            staffList.addAll(list);
                        }
                    }
                } else {
                    for (KeyValueBean key : groupList) {
                        List<KeyValueBean> list = childrenMap.get(key);
                        if (list != null) {
                            staffList.addAll(list);
                        }
                    }
                }

                // Only the staff section follows a business-group change, and its old selection is
                // cleared.
                if (filterAdapter.getFilterAdapters().get("业务员") != null) {
                    filterAdapter.getFilterAdapters().get("业务员").refresh();
                    filterAdapter.getSelectedMap().get("业务员").clear();
                }

                filterExLv.collapseGroup(2);
                filterExLv.expandGroup(2);
            }
        });
        // The adapter is attached only after its three listeners are set.
        filterExLv.setAdapter(filterAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reserve;
    }

    @Override
    public Handler bindHandler() {
        return messageHandler;
    }

    /**
     * Records the raw touch position before normal dispatch, so a long press handled later sees
     * the coordinates of the touch that started it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        touchX = (int) event.getX();
        touchY = (int) event.getY();
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void initView() {
        // onResume checks and clears this flag, then sets the title and project and starts a
        // refresh, so setting it here makes the next resume load the list.
        AppUiUtils.sharedFlag = true;
        projectOid = PrefUtils.getString(this, "projectoid", "");
        projectName = PrefUtils.getString(this, "projectName", "");
        // With no stored project, or "全部", the first company that has a project list supplies its
        // first project. That project is saved to preferences so later reads match projectOid.
        for (CompanyBean company : BaseApplication.saleCompanys) {
            if (company.getProject() != null) {
                if (TextUtils.isEmpty(projectOid) || "全部".equals(projectOid)) {
                    projectOid = company.getProject().get(0).getKey();
                    projectName = company.getProject().get(0).getValue();
                    PrefUtils.putString(this, "projectoid", projectOid);
                    PrefUtils.putString(this, "projectName", projectName);
                    break;
                }
            }
        }
        titleText.setText(projectName);

        // Any title other than the two named modes, including a missing extra, falls back to
        // "保留管理" with the field defaults.
        moduleTitle = getIntent().getStringExtra("title"); //类别标识
        if ("选房管理".equals(moduleTitle)) {
            queryCode = "ChooseHouseQuery";
            classCode = "ChooseHouse";
            dateStartKey = "voucherDate_GTE";
            dateEndKey = "voucherDate_LTE";
            addIv.setVisibility(View.VISIBLE);
        } else if ("排号管理".equals(moduleTitle)) {
            queryCode = "RowNumberQuery";
            classCode = "RowNumber";
            dateStartKey = "rowNumberDate_GTE";
            dateEndKey = "rowNumberDate_LTE";
            addIv.setVisibility(View.VISIBLE);
        } else {
            moduleTitle = "保留管理";
            addIv.setVisibility(View.VISIBLE);
        }

        titleLeft.setImageResource(R.mipmap.topbtn_back);
        titleLeftlinear.setVisibility(View.VISIBLE);
        titleRightlinear.setVisibility(View.VISIBLE);

        // In "选房管理" the filter button is hidden and the drawer is locked closed, so the filters
        // cannot be opened.
        if ("选房管理".equals(moduleTitle)) {
            titleRightlinear.setVisibility(View.INVISIBLE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        // Filter metadata request: the class code followed by the stored company and project. The
        // reply is parsed into filterInfo and arrives in messageHandler as a QueryParamsBean,
        // which triggers initFilterAdapter.
        JSONArray requestArray2 = new JSONArray();
        requestArray2.put(classCode);
        JSONObject projectOP2 = new JSONObject();
        JsonHelper.putString(projectOP2, "company", PrefUtils.getString(ReserveActivity.this, "companyId", ""));
        JsonHelper.putString(projectOP2, "project", PrefUtils.getString(ReserveActivity.this, "projectoid", ""));
        requestArray2.put(projectOP2);
        ServiceRequests.invokeService(this, "getFilterInfoByCond", requestArray2, filterInfo, messageHandler);

        // A search replaces queryParams with keyword, project and company only, so the date range
        // and drawer filters are dropped. startRefresh leads to onRefresh and quest(1). Returning
        // false leaves the editor action unconsumed.
        keywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                AppUiUtils.hideKeyboard(v, ReserveActivity.this);
                queryParams = new JSONObject();
                JsonHelper.putString(queryParams, "keyword", keywordEt.getText().toString());
                JsonHelper.putString(queryParams, "project", projectOid);
                JsonHelper.putString(queryParams, "company", PrefUtils.getString(ReserveActivity.this, "companyId", ""));
                refreshLayout.startRefresh();
                return false;
            }
        });

        // Initial parameters: the project plus this year's range, with no company. The first
        // refresh sends these.
        queryParams = new JSONObject();
        JsonHelper.putString(queryParams, "project", projectOid);
        JsonHelper.putString(queryParams, dateStartKey, CalendarUtils.getRangeStart("本年"));
        JsonHelper.putString(queryParams, dateEndKey, CalendarUtils.getRangeEnd("本年"));
        listRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listAdapter = new PhoneContactAdapter(this, contracts);
        listAdapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Opens the record in SubscribeActivity with a class bean named after the module
                // minus "管理"; for example, "保留管理" gives "保留".
                InitDataBean.ClassBean classBean = new InitDataBean.ClassBean();
                classBean.setClassCode(classCode);
                classBean.setClassName(moduleTitle.replace("管理", ""));
                classBean.setOid(contracts.get(position).getOid());
                Intent intent = new Intent(ReserveActivity.this, SubscribeActivity.class);
                intent.putExtra("classBean", classBean);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                selectedContract = contracts.get(position);
                // The edit/delete menu is offered only for the "SaleRoomReserve" and "RowNumber"
                // classes. A long press in other modes still returns true and is therefore
                // consumed.
                if ("SaleRoomReserve".equals(classCode) || "RowNumber".equals(classCode)) {
                    PopupUtils.showEditDeleteMenu(view, touchX, touchY, ReserveActivity.this,
                            new PopupItemClickListener() {

                                @Override
                                public void onPopupItemClick(View v) {
                                    // The tapped menu item is identified by its view tag, "删除" or
                                    // "修改".
                                    if ("删除".equals(v.getTag().toString())) {
                                        deleteDialog = new ClearCacheDialog(ReserveActivity.this, "你确定要删除此条目!",
                                                "确定", "取消");
                                        deleteDialog.setClickListener(new OnMyClickListener() {
                                            @Override
                                            public void onMyClick(View v) {
                                                // Success comes back as a DelImageResultBean, and
                                                // the handler then removes deletingContract from the
                                                // list.
                                                deletingContract = selectedContract;
                                                ServiceRequests.removeValueObject(classCode, selectedContract.getOid(), delResult, ReserveActivity.this, messageHandler);
                                            }
                                        });
                                        deleteDialog.show();
                                    } else if ("修改".equals(v.getTag().toString())) {
                                        // Editing opens NewChooseHouseActivity with the module
                                        // name minus "管理" and the oid of the row that was
                                        // long-pressed.
                                        Intent intent = new Intent(ReserveActivity.this,
                                                NewChooseHouseActivity.class);
                                        intent.putExtra("classCode", classCode);
                                        intent.putExtra("titleName", moduleTitle.replaceAll("管理", ""));
                                        intent.putExtra("oprStatus", "修改");
                                        intent.putExtra("oid", contracts.get(position).getOid());
                                        startActivity(intent);
                                    }
                                }
                            });
                }
                return true;
            }
        });
        listRecycler.setAdapter(listAdapter);

        refreshLayout.setEnableLoadmore(true);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The next page is requested only when the last reply reported one. Otherwise finishLoadmore()
                // is called and the end-of-list toast shown.
                if (pageBean != null && pageBean.isHasNext()) {
                    quest(pageBean.getNextPageNumber());
                } else {
                    refreshLayout.finishLoadmore();
                    AppUiUtils.showToastRes(R.string.endpage, ReserveActivity.this);
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                quest(1);
            }
        });
    }

    @Override
    protected void afterInitView() {
    }

    /**
     * The deferred load runs only once each time the flag is raised. The title falls back to the
     * stored company name when no project name is stored. Only "project" is replaced in the
     * current queryParams, so the keyword, dates and filters of the last query are kept.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AppUiUtils.sharedFlag) {
            AppUiUtils.sharedFlag = false;
            titleText.setText(PrefUtils.getString(this,
                    TextUtils.isEmpty(PrefUtils.getString(this, "projectName", "")) ? "companyName"
                            : "projectName",
                    ""));
            JsonHelper.putString(queryParams, "project", PrefUtils.getString(this, "projectoid", ""));
            refreshLayout.startRefresh();
        }
    }

    /**
     * Handles, by id, the seven views that the view binder wired with click listeners.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.titlelinear:
                // Choosing a project resets queryParams to project, company and this year's range,
                // empties the list at once, reloads it and asks for new filter metadata.
                AppUiUtils.showCompanyPopup(BaseApplication.saleCompanys, ReserveActivity.this, titleLine, new OnCheckedListener() {

                    @Override
                    public void onChecked(Object type) {
                        if (type instanceof KeyValueBean) {
                            projectName = ((KeyValueBean) type).getValue();
                            projectOid = ((KeyValueBean) type).getKey();
                            titleText.setText(projectName);
                            // This second setText is the one shown; it uses the stored company
                            // name when the chosen project has no name.
                            titleText.setText(
                                    TextUtils.isEmpty(projectName) ? PrefUtils.getString(ReserveActivity.this, "companyName", "")
                                            : projectName);
                            queryParams = new JSONObject();
                            JsonHelper.putString(queryParams, "project", projectOid);
                            JsonHelper.putString(queryParams, "company", PrefUtils.getString(ReserveActivity.this, "companyId", ""));
                            JsonHelper.putString(queryParams, dateStartKey, CalendarUtils.getRangeStart("本年"));
                            JsonHelper.putString(queryParams, dateEndKey, CalendarUtils.getRangeEnd("本年"));
                            contracts.clear();
                            listAdapter.notifyDataSetChanged();
                            refreshLayout.startRefresh();

                            JSONArray requestArray2 = new JSONArray();
                            requestArray2.put(classCode);
                            JSONObject projectOP2 = new JSONObject();
                            JsonHelper.putString(projectOP2, "company", PrefUtils.getString(ReserveActivity.this, "companyId", ""));
                            // The metadata request takes the project from preferences, not from
                            // the projectOid just chosen.
                            JsonHelper.putString(projectOP2, "project", PrefUtils.getString(ReserveActivity.this, "projectoid", ""));
                            requestArray2.put(projectOP2);
                            ServiceRequests.invokeService(ReserveActivity.this, "getFilterInfoByCond", requestArray2, filterInfo, messageHandler);
                        }
                    }
                });
                break;
            case com.ellelix.airport.R.id.right:
                drawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.keywordClear:
                keywordEt.setText("");
                break;
            // Opens NewChooseHouseActivity for a new record with the class code and the module
            // name minus "管理". After initView, moduleTitle is always one of the three checked
            // names, so one branch always matches.
            case R.id.addIv:
                Intent intent = new Intent(ReserveActivity.this, NewChooseHouseActivity.class);
                if ("选房管理".equals(moduleTitle)) {
                    intent.putExtra("classCode", classCode);
                    intent.putExtra("titleName", "选房");
                    startActivity(intent);
                } else if ("保留管理".equals(moduleTitle)) {
                    intent.putExtra("classCode", classCode);
                    intent.putExtra("titleName", "保留");
                    startActivity(intent);
                } else if ("排号管理".equals(moduleTitle)) {
                    intent.putExtra("classCode", classCode);
                    intent.putExtra("titleName", "排号");
                    startActivity(intent);
                }
                break;
            // Reset rebuilds the drawer from scratch and drops every selection. Before the first
            // metadata reply there is no adapter, so nothing happens.
            case R.id.filterReset:
                if (filterAdapter != null) initFilterAdapter();
                break;
            // The drawer closes first, then the chosen filters become the new query.
            case R.id.filterSure:
                drawerLayout.closeDrawer(Gravity.END);
                applyFilter();
                break;
        }
    }

    /**
     * Sends queryCode, the page number, a fixed page size of 10 and the current queryParams. For
     * example, onRefresh in "保留管理" sends "SaleRoomReserveQuery", 1, 10 and the params. The reply
     * is parsed into contractInfo and handled by messageHandler.
     */
    public void quest(int pageNo) {
        requestArray = new JSONArray();
        requestArray.put(queryCode);
        requestArray.put(pageNo);
        requestArray.put(10);
        requestArray.put(queryParams);
        ServiceRequests.invokeService(this, "findTranscationListData", requestArray,
                contractInfo, messageHandler);
    }

    /**
     * Builds a new query from the drawer, so any keyword from the search box is dropped, then
     * starts a refresh that fetches page 1.
     */
    private void applyFilter() {
        queryParams = new JSONObject();
        JsonHelper.putString(queryParams, "company", PrefUtils.getString(ReserveActivity.this, "companyId", ""));
        JsonHelper.putString(queryParams, "project", projectOid);
        // Without an adapter no group has a selection, so only company, project and the default
        // date range are sent.
        Map<String, List<Integer>> map = filterAdapter == null ? new HashMap<String, List<Integer>>() : filterAdapter.getSelectedMap();
        for (String key : filterGroups) {
            List<Integer> selected = map.get(key);
            if ("日期".equals(key)) {
                // Dates come from the adapter's explicit start and end, and are used only when
                // both are set.
                if (filterAdapter != null && !TextUtils.isEmpty(filterAdapter.getStartDate()) && !TextUtils.isEmpty(filterAdapter.getEndDate())) {
                    JsonHelper.putString(queryParams, dateStartKey, filterAdapter.getStartDate());
                    JsonHelper.putString(queryParams, dateEndKey, filterAdapter.getEndDate());
                }
            } else if (selected != null && selected.size() > 0) {
                List<KeyValueBean> options = groupOptions.get(key);
                StringBuilder sb = new StringBuilder();
                // Selected positions become option keys joined by commas. For example, keys "a",
                // "b", "c" with positions 0 and 2 give "a,c,", and the trailing comma is cut to
                // give "a,c".
                for (Integer i : selected) {
                    sb.append(options.get(i).getKey()).append(",");
                }
                if (!TextUtils.isEmpty(sb))
                    JsonHelper.putString(queryParams, keyToParam.get(key), sb.substring(0, sb.length() - 1));
            }
        }
        // When either date is missing, both fall back to this month's range, so every filtered
        // query carries a date range.
        String junBegin = (String) JsonHelper.getValue(queryParams, dateStartKey);
        String junEnd = (String) JsonHelper.getValue(queryParams, dateEndKey);
        if (TextUtils.isEmpty(junBegin) || TextUtils.isEmpty(junEnd)) {
            junBegin = CalendarUtils.getRangeStart("本月");
            junEnd = CalendarUtils.getRangeEnd("本月");
        }
        JsonHelper.putString(queryParams, dateStartKey, junBegin);
        JsonHelper.putString(queryParams, dateEndKey, junEnd);
        refreshLayout.startRefresh();
    }

    private void bindPinnedHeader() {
        // The header view comes from the shai_group layout. Each update binds a new
        // FilterViewHolder to it, sets the group's title, and shows the down icon when that group
        // is expanded or the right icon otherwise.
        filterExLv.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
            private FilterViewHolder holder;

            @Override
            public View getPinnedHeader() {
                View headerView = LayoutInflater.from(ReserveActivity.this).inflate(R.layout.shai_group, null);
                headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return headerView;
            }

            @Override
            public void updatePinnedHeader(View headerView, int groupPosition) {

                // Updates are skipped until an adapter with at least one group exists.
                if (filterAdapter != null && filterAdapter.getGroupCount() > 0) {
                    String groupData = filterAdapter.getGroup(groupPosition);
                    holder = new FilterViewHolder(headerView);
                    holder.shaiGroupTo.setText(groupData);
                    if (filterExLv.isGroupExpanded(groupPosition)) {
                        holder.shaiGroupIcon.setImageResource(R.mipmap.btn_down);
                    } else {
                        holder.shaiGroupIcon.setImageResource(R.mipmap.btn_right);
                    }
                }
            }
        });
    }

    /**
     * Holds the title and icon of a filter group header. The constructor scales the view with
     * AutoUtils and then lets ButterKnife fill both fields.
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
