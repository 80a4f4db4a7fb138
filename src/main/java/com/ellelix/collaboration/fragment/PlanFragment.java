/*
 * Shows project plan tasks for the selected company. When the stored apiversion is below 4 they
 * appear as a flat paged list; otherwise they appear as expandable groups per project, and a
 * group's tasks load when it opens. initViews wires the views, builds the first query and fires a
 * list or group request plus a count request. Replies come back on dataHandler and countHandler,
 * which fill dataList, projectTypes and projectTaskMap and refresh the adapters. The tabs, the
 * search, the search screen's result and pull-to-refresh each rebuild the static
 * JsonUtils.jsonObject filter before requesting again.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.api.ItemClickListener;
import app.api.OnLoadMoreListener;
import app.api.ServerConfig;

import butterknife.ButterKnife;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.plan.JobDetailoneActivity;
import com.ellelix.collaboration.activity.plan.PlanSearchActivity;
import com.ellelix.collaboration.adapter.PlanJobAdapter;
import com.ellelix.collaboration.adapter.ProjectPlanGroupAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.CountMapBean;
import com.ellelix.collaboration.bean.PlanListBean;
import com.ellelix.collaboration.bean.ProjectParentListBean;
import com.ellelix.collaboration.bean.ProjectTypeBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.DateUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.JsonUtils;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PopupUtils;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.CircleView;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

/**
 * Serves as its own listener for clicks, list items, refresh and load-more, and company-menu
 * picks. onClick dispatches by view id.
 */
public class PlanFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, RefreshSwipeMenuListView.OnRefreshListener
, ItemClickListener {
    private TextView titleText;
    private TextView titleLeftIcon;
    private TextView titleRightIcon;
    private View titleLeftLayout;
    private View titleRightLayout;
    private EditText searchEdit;
    private View searchClearView;
    private View searchButton;
    private RefreshSwipeMenuListView listView;
    private Context context;

    private List<CompanyBean> companies = new ArrayList<>();
    private View rootView;

    private PlanJobAdapter listAdapter;
    private View progressView;
    private RadioButton dqRadio;
    private RadioButton ksRadio;
    private RadioButton yqRadio;
    private View dqLayout;
    private View ksLayout;
    private View yqLayout;
    private TextView dqCount;
    private TextView ksCount;
    private TextView yqCount;
    private List<RadioButton> radioButtons = new ArrayList<RadioButton>();

    /**
     * These scratch fields are overwritten by every request builder; each build creates fresh
     * objects, so they hold only the latest request.
     */
    private RequestParams requestParams;
    private JSONObject requestJson;
    private JSONArray serviceParams;
    private String serviceUrl;
    private List<View> tabViews = new ArrayList<View>();
    private List<TextView> tabCounts = new ArrayList<TextView>();

    /**
     * Holds the paging info from the latest PlanListBean reply; onLoadMore reads currentPage and
     * hasNext from it.
     */
    private PlanListBean.ResultBean.PageBean pageBean;
    private PinnedHeaderExpandableListView pinnedListView;

    /**
     * True while a pull-to-refresh is running; it keeps the full-screen progress view hidden for
     * page 1, and both handler outcomes reset it.
     */
    private boolean refreshing = false;
    private ProjectPlanGroupAdapter groupAdapter;


    private List<ProjectTypeBean> projectTypes = new ArrayList<>();
    /**
     * Holds the tasks loaded so far for each project group, keyed by the entries of projectTypes;
     * the group adapter reads both collections in place.
     */
    private HashMap<ProjectTypeBean, List<PlanListBean.ResultBean.DataListBean>> projectTaskMap = new HashMap<>();
    private ProjectParentListBean projectParentList = new ProjectParentListBean();
    private PlanListBean planList = new PlanListBean();
    private CountMapBean countMap = new CountMapBean();
    /**
     * The group whose task pages are being loaded; it is set on expand or group load-more, and
     * cleared whenever a new group list arrives.
     */
    private ProjectTypeBean currentProjectType;
    /**
     * Status of the chosen tab, 1, 2 or 3 for the three radio buttons in order; refresh, load-more
     * and the group-mode status query reuse it.
     */
    private int currentStatus;

    /**
     * Only a message with arg1 2 that carries a CountMapBean replaces countMap and updates the tab
     * badges; anything else is ignored.
     */
    private Handler countHandler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            if (msg.arg1 == 2) {
                if (msg.obj instanceof CountMapBean) {
                    countMap = (CountMapBean) msg.obj;
                    updateCounts();
                }
            }
        }
    };
    /**
     * Rows of the flat list. PlanJobAdapter holds this same list, so it is only cleared and
     * appended in place.
     */
    private List<PlanListBean.ResultBean.DataListBean> dataList = new ArrayList<PlanListBean.ResultBean.DataListBean>();
    /**
     * Handles both group-list and task-page replies, telling them apart by the type of msg.obj.
     */
    private Handler dataHandler = new MessageHandler() {

        @Override
        public void handleSuccess(Message msg) {
            // Every reply ends a running refresh and hides the spinner before its payload is
            // looked at.
            refreshing = false;
            if (listView != null) {
                listView.stopRefresh();
                progressView.setVisibility(View.GONE);
            }
            if (msg.obj instanceof ProjectParentListBean) {
                projectParentList = (ProjectParentListBean) msg.obj;
                // A new group list replaces the old state: every group starts with an empty task
                // list and no group is current.
                projectTypes.clear();
                projectTaskMap.clear();
                currentProjectType = null;
                if (projectParentList.getResult() != null) {
                    projectTypes.addAll(projectParentList.getResult());
                    for (ProjectTypeBean typeBean : projectTypes) {
                        projectTaskMap.put(typeBean, new ArrayList<PlanListBean.ResultBean.DataListBean>());
                    }
                    groupAdapter.notifyDataSetChanged();
                    // A new listener is installed on each group-list reply. It reads projectTypes
                    // live, so the pinned header always matches the group at the top of the
                    // visible area.
                    pinnedListView.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
                        // Built lazily from the first header view and reused afterwards, so
                        // ButterKnife binds only once per listener.
                        private ViewHolder holder;

                        @Override
                        public View getPinnedHeader() {
                            View view = LayoutInflater.from(context).inflate(R.layout.layout_opporunity_level, null);
                            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            return view;
                        }

                        @Override
                        public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
                            // A position outside projectTypes, for example -1 or any position when
                            // the list is empty, hides the header instead of indexing.
                            if (projectTypes.size() > 0 && firstVisibleGroupPos >= 0 && firstVisibleGroupPos < projectTypes.size()) {
                                headerView.setVisibility(View.VISIBLE);
                                if (holder == null) {
                                    holder = new ViewHolder(headerView);
                                }
                                holder.colorView.setVisibility(View.GONE);
                                // The group name is set in darker grey and its count in lighter
                                // grey, as HTML so that both colours fit in one TextView.
                                holder.groupto.setText(Html.fromHtml("<font color=\"#3c3c3c\">" + projectTypes.get(firstVisibleGroupPos).getName() + "   </font><font color=\"#919191\">  ("+ projectTypes.get(firstVisibleGroupPos).getCount()+")   </font>"));
                                holder.groupCount.setText("(" + projectTypes.get(firstVisibleGroupPos).getCount() + ")");
                                // The arrow mirrors the group's state: down when expanded, right
                                // when collapsed.
                                if (pinnedListView.isGroupExpanded(firstVisibleGroupPos)) {
                                    holder.groupIcon.setImageResource(R.mipmap.btn_down);
                                } else {
                                    holder.groupIcon.setImageResource(R.mipmap.btn_right);
                                }
                            } else {
                                headerView.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    groupAdapter.notifyDataSetChanged();
                    AppUiUtils.showToast("没有更多数据!", context);
                }
                // A single group is opened at once, which through the expand listener also fetches
                // its first page; with several groups, all start collapsed.
                if (projectTypes.size() == 1) {
                    pinnedListView.expandGroup(0);
                } else {
                    for (int i = 0; i < projectTypes.size(); i++) {
                        pinnedListView.collapseGroup(i);
                    }
                }
            }
            if (msg.obj instanceof PlanListBean) {
                planList = (PlanListBean) msg.obj;
                if (planList.getResult() != null) {
                    // Page 1 starts a new result: the old flat rows are dropped and the total
                    // count pops up under the title line. pageBean is assigned inside the
                    // condition.
                    if ((pageBean = planList.getResult().getPage()) != null && pageBean.getCurrentPage() == 1) {
                        dataList.clear();
                        PopupUtils.showCountPopup("" + pageBean.getTotalNumber(), rootView.findViewById(R.id.titleLine), context, 35);
                    }
                    // With apiversion below 4 the page goes into the flat list; otherwise it is
                    // appended to the current group's task list.
                    if (PrefUtils.getInt(context, "apiversion", 0) < 4) {
                        if (planList.getResult().getDataList() != null && planList.getResult().getDataList().size() > 0) {
                            dataList.addAll(planList.getResult().getDataList());
                        } else {
                            AppUiUtils.showToast("没有更多数据!", context);
                        }
                        // After a first page that has rows, the flat list scrolls back to the top.
                        if ((pageBean = planList.getResult().getPage()) != null && pageBean.getCurrentPage() == 1 && dataList.size() > 0) {
                            listView.setSelection(0);
                        }
                    } else {
                        if (planList.getResult().getDataList() != null && planList.getResult().getDataList().size() > 0) {
                            // Rows are appended to the list of the group that is current.
                            // loadPlanList's reply filter holds back pages whose group changed
                            // while they were in flight.
                            projectTaskMap.get(currentProjectType).addAll(planList.getResult().getDataList());
                        } else {
                            AppUiUtils.showToast("没有更多数据!", context);
                        }
                        groupAdapter.notifyDataSetChanged();
                    }

                } else {
                    AppUiUtils.showToast("没有更多数据!", context);
                }
            }
            // The flat adapter is notified on every reply, in group mode as well.
            listAdapter.notifyDataSetChanged();
        }

        @Override
        public void onNetworkError(Message msg) {
            refreshing = false;
            if (listView != null) {
                listView.stopRefresh();
                progressView.setVisibility(View.GONE);
            }
        }

    };

    /**
     * Views of the pinned group header; ButterKnife fills them through
     * PlanFragment$ViewHolder$$ViewBinder.
     */
    static class ViewHolder {
        CircleView colorView;
        ImageView groupIcon;
        TextView groupto;
        TextView groupCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * A company picked from the menu has its id and name stored in preferences, and MainActivity
     * is asked to rebuild for it. The clicked view must carry a CompanyBean tag, and context must
     * be a MainActivity.
     */
    @Override
    public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
        CompanyBean companyBean = (CompanyBean) view.getTag();
        PrefUtils.putString(context, "companyId", companyBean.getOid());
        PrefUtils.putString(context, "companyName", companyBean.getName());
        ((MainActivity) context).resetView(companyBean, "计划");
    }

    /**
     * Unchecks all three status radio buttons, so that a caller can then check exactly one or
     * none.
     */
    private void clearRadioChecks() {
        for (RadioButton radioButton : radioButtons) {
            radioButton.setChecked(false);
        }
    }

    /**
     * Needs rootView and context to be set, since every lookup goes through them. tabViews,
     * tabCounts and radioButtons are cleared first, so a repeat call does not add duplicate
     * entries.
     */
    private void initViews() {
        tabViews.clear();
        tabCounts.clear();
        pinnedListView = (PinnedHeaderExpandableListView) rootView.findViewById(R.id.groupElv);
        // The adapter receives projectTypes and projectTaskMap themselves; the handlers change
        // them in place and then call notifyDataSetChanged.
        groupAdapter = new ProjectPlanGroupAdapter(projectTypes, projectTaskMap, context);
        dqLayout = rootView.findViewById(R.id.plan_dqlinear);
        ksLayout = rootView.findViewById(R.id.plan_kslinear);
        yqLayout = rootView.findViewById(R.id.plan_yqlinear);
        tabViews.add(dqLayout);
        tabViews.add(ksLayout);
        tabViews.add(yqLayout);
        progressView = rootView.findViewById(R.id.planfragment_progress);
        titleLeftLayout = rootView.findViewById(R.id.title_leftlinear);
        titleLeftLayout.setOnClickListener(this);
        titleLeftIcon = (TextView) rootView.findViewById(R.id.title_left);
        titleLeftIcon.setBackgroundResource(R.mipmap.topbtn_menu);
        titleRightLayout = rootView.findViewById(R.id.title_rightlinear);
        titleRightLayout.setOnClickListener(this);
        titleRightIcon = (TextView) rootView.findViewById(R.id.title_right);
        titleRightIcon.setBackgroundResource(R.mipmap.topbtn_search);
        titleText = (TextView) rootView.findViewById(R.id.title_Text);
        titleText.setText(R.string.plan_title);
        radioButtons.clear();
        dqRadio = (RadioButton) rootView.findViewById(R.id.plan_rb_dqrw);
        dqRadio.setOnClickListener(this);
        radioButtons.add(dqRadio);
        ksRadio = (RadioButton) rootView.findViewById(R.id.plan_rb_ksrw);
        ksRadio.setOnClickListener(this);
        radioButtons.add(ksRadio);
        yqRadio = (RadioButton) rootView.findViewById(R.id.plan_rb_yqrw);
        yqRadio.setOnClickListener(this);
        radioButtons.add(yqRadio);
        searchEdit = (EditText) rootView.findViewById(R.id.plan_search_et);
        searchEdit.setOnEditorActionListener(editorActionListener);
        searchClearView = rootView.findViewById(R.id.plan_search_clear);
        searchButton = rootView.findViewById(R.id.plan_search_search);
        searchClearView.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        listView = (RefreshSwipeMenuListView) rootView.findViewById(R.id.plan_list);
        listView.setListViewMode(2);
        // The adapter shares dataList, so the handler only needs notifyDataSetChanged after
        // changing it.
        listAdapter = new PlanJobAdapter(dataList, context, 0);
        listView.setAdapter(listAdapter);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        dqCount = (TextView) rootView.findViewById(R.id.plan_rb_dqrw_count);
        ksCount = (TextView) rootView.findViewById(R.id.plan_rb_ksrw_count);
        yqCount = (TextView) rootView.findViewById(R.id.plan_rb_yqrw_count);
        tabCounts.add(dqCount);
        tabCounts.add(ksCount);
        tabCounts.add(yqCount);
        // The base query holds only the current company; each mode below widens it.
        requestJson = new JSONObject();
        JsonUtils.putString(requestJson, "company", PrefUtils.getString(context, "companyId", ""));
        //旧版接口，使用普通的列表模式
        if (PrefUtils.getInt(context, "apiversion", 0) < 4) {
            listView.setVisibility(View.VISIBLE);
            pinnedListView.setVisibility(View.GONE);
            listView.setEmptyView(rootView.findViewById(R.id.plan_dataEmpty));
            // The old API limits tasks to plan end dates between DateUtils.getMonthStart and
            // getMonthEnd.
            JsonUtils.putString(requestJson, "planEndDate_GTE", DateUtils.getMonthStart());
            JsonUtils.putString(requestJson, "planEndDate_LTE", DateUtils.getMonthEnd());
            // The filter is published before loadPlanList, which sends JsonUtils.jsonObject as its
            // filter. loadPlanList then replaces the requestJson field, which leaves this object
            // untouched.
            JsonUtils.jsonObject = requestJson;
            loadPlanList(1);
        } else {
            //新版接口，使用分组模式
            listView.setVisibility(View.GONE);
            pinnedListView.setVisibility(View.VISIBLE);
            pinnedListView.setEmptyView(rootView.findViewById(R.id.plan_dataEmpty));
            pinnedListView.setAdapter(groupAdapter);
            groupAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(Object obj, int size) {
                    currentProjectType = (ProjectTypeBean) obj;
                    // Load-more from a group makes that group current and adds its project id to
                    // the shared filter. Worked examples of the page formula below: 0 rows gives
                    // page 1, 15 rows gives 24/10+1 = 3, and 20 rows gives 29/10+1 = 3.
                    JsonHelper.putString(JsonUtils.jsonObject, "project", currentProjectType.getOid());
                    //每页10条，按已加载条数计算下一页
                    loadPlanList((size + 9) / 10 + 1);
                }
            });
            // planMode default marks the initial, non-search listing.
            JsonHelper.putString(requestJson, "planMode", "default");
            JSONArray jsonArray = new JSONArray();
            JsonUtils.jsonObject = requestJson;
            // The group request sends the filter as its only parameter, wrapped in a JSONArray.
            jsonArray.put(JsonUtils.jsonObject);
            progressView.setVisibility(View.VISIBLE);
            // The reply is handled by dataHandler's ProjectParentListBean branch, which rebuilds
            // projectTypes.
            ServiceRequests.invokeService(context, "findProjectPlanGroup", jsonArray, projectParentList, dataHandler);
            pinnedListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int position) {
                    // Expanding a group makes it current, adds its project id to the filter and
                    // fetches page 1 of its tasks; positions beyond projectTypes are ignored.
                    if (position < projectTypes.size()) {
                        currentProjectType = projectTypes.get(position);
                        progressView.setVisibility(View.VISIBLE);
                        JsonHelper.putString(JsonUtils.jsonObject, "project", currentProjectType.getOid());
                        loadPlanList(1);
                    }
                }
            });
            pinnedListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                @Override
                public void onGroupCollapse(int groupPosition) {
                    if (groupPosition < projectTypes.size()) {
                        // Collapsing drops the group's loaded tasks, so expanding it again starts
                        // over from page 1.
                        projectTaskMap.get(projectTypes.get(groupPosition)).clear();
                        groupAdapter.notifyDataSetChanged();
                    }
                }
            });
            pinnedListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    Intent intent = new Intent(context, JobDetailoneActivity.class);
                    // The child position indexes the group's list in projectTaskMap, the data the
                    // adapter shows. Returning false reports the click as not consumed.
                    intent.putExtra("job", projectTaskMap.get(projectTypes.get(groupPosition)).get(childPosition));
                    startActivity(intent);
                    return false;
                }
            });
        }
        // Tab counts are loaded for the stored company in both modes.
        loadTaskCounts(PrefUtils.getString(context, "companyId", ""));
        // Clearing the flag keeps onResume from reloading the group list straight after this
        // initial load.
        AppUiUtils.sharedFlag = false;
    }

    /**
     * Highlights tab selectTab (0 to 2) with a blue background and a white count. The other tabs
     * get a white background with a blue count, or a red count for the third. Any other value,
     * such as the 4 from onActivityResult, leaves all three unselected. tabViews and tabCounts
     * must hold three entries each.
     */
    private void updateTabStyle(int selectTab) {
        for (int i = 0; i < 3; i++) {
            if (i == selectTab) {
                tabViews.get(i).setBackgroundColor(getResources().getColor(R.color.blue));
                tabCounts.get(i).setTextColor(getResources().getColor(R.color.white));
            } else {
                tabViews.get(i).setBackgroundColor(getResources().getColor(R.color.white));
                if (i == 2) {
                    tabCounts.get(i).setTextColor(getResources().getColor(R.color.red_color));
                } else {
                    tabCounts.get(i).setTextColor(getResources().getColor(R.color.blue));
                }
            }
        }
    }

    /**
     * Returns dataHandler, the handler that processes list and group replies.
     */
    @Override
    public Handler getHandler() {
        return dataHandler;
    }

    /**
     * Posts one findProjectPlanTaskList page request to serviceUrl with the session id. Its
     * parameters are the page index, a page size of 10 and the shared JsonUtils.jsonObject filter,
     * sent as a UTF-8 JSON body. An exception while building it is printed and no request is sent.
     */
    private void loadPlanList(int pageIndex) {
        try {
            requestParams = new RequestParams(serviceUrl);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefUtils.getSessionId(context));
            requestJson.put("serviceCode", "findProjectPlanTaskList");
            serviceParams = new JSONArray();
            serviceParams.put(pageIndex);
            serviceParams.put(10);
            serviceParams.put(JsonUtils.jsonObject);
            requestJson.put("serviceParamList", serviceParams);
            LogUtil.logWarn("" + this.getClass(), serviceParams.toString());
            StringBody stringBody = new StringBody(requestJson.toString(), "utf-8");
            requestParams.setRequestBody(stringBody);
            requestParams.setAsJsonContent(true);
            // Only a first page that was not started by pull-to-refresh shows the full-screen
            // spinner.
            if (pageIndex == 1 && (!refreshing)) {
                progressView.setVisibility(View.VISIBLE);
            }
            // Captured now, so that the reply can be compared with whichever group is current when
            // it arrives.
            final ProjectTypeBean requestType = currentProjectType;
            BaseApplication.POST(requestParams, planList, null, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // A page reply is passed on only while its group is still the one being loaded.
                    if (msg.arg1 != 2 || requestType == currentProjectType) {
                        // Message.obtain(msg) makes a copy, because the incoming message may be
                        // recycled once this handler returns.
                        dataHandler.sendMessage(Message.obtain(msg));
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The keyboard's search action runs the same search as the search button. It hides the
     * keyboard, unchecks the tabs and switches refresh and load-more to search mode. For non-empty
     * text it replaces the shared filter with a name search for the stored company.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId,
                                      KeyEvent event) {
            // Returning false lets the editor's default action handling go on.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUiUtils.hideKeyboard(v, context);
                progressView.setVisibility(View.VISIBLE);
                clearRadioChecks();
                useSearch = true;
                // For empty text the spinner is hidden and a toast is shown; useSearch stays true
                // and the filter is unchanged.
                if (!TextUtils.isEmpty(searchEdit.getText())) {
                    JSONObject jsonObject = new JSONObject();
                    JsonUtils.putString(jsonObject, "name", searchEdit.getText().toString());
                    JsonUtils.putString(jsonObject, "company", PrefUtils.getString(context, "companyId", ""));
                    JsonHelper.putString(jsonObject, "planMode", "search");
                    JsonUtils.jsonObject = jsonObject;
                    // The old API fetches page 1 of matching tasks. The new API reloads the group
                    // list instead, and that reply clears every group's loaded tasks.
                    if (PrefUtils.getInt(context, "apiversion", 0) < 4) {
                        loadPlanList(1);
                    } else {
                        projectParentList=new ProjectParentListBean();
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(jsonObject);
                        ServiceRequests.invokeService(context, "findProjectPlanGroup", jsonArray, projectParentList, dataHandler);
                    }
                    AppUiUtils.hideKeyboard(searchEdit, context);
                } else {
                    progressView.setVisibility(View.GONE);
                    AppUiUtils.showToast("搜索内容不能为空!", context);
                }
            }
            return false;
        }
    };
    /**
     * Chooses what refresh and load-more fetch: true re-runs loadPlanList with the shared filter,
     * and false reloads the selected status tab. It starts as true, so the first list refreshes
     * through loadPlanList.
     */
    private boolean useSearch = true;

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.title_leftlinear:
                // The left title button opens the company menu, with this fragment passed along so
                // that a pick comes back to onMyItemClick.
                AppUiUtils.showMenuPopup(context, rootView.findViewById(R.id.titleLine), this, companies);
                break;
            case R.id.title_rightlinear:
                // The right title button opens the search screen; its result returns through
                // onActivityResult.
                startActivityForResult(new Intent(context, PlanSearchActivity.class), 100);
                break;
            case R.id.plan_rb_dqrw:
                // Each status tab highlights itself, leaves search mode, marks the list for a
                // refresh, checks only its own radio, drops the old rows and loads page 1 of its
                // status.
                updateTabStyle(0);
                useSearch = false;
                listView.refreshState = "refresh";
                clearRadioChecks();
                dqRadio.setChecked(true);
                dataList.clear();
                // currentStatus is set before the call because the group-mode branch of
                // loadPlanTasks reads the field rather than its argument.
                currentStatus = 1;
                loadPlanTasks(1, currentStatus);
                break;
            case R.id.plan_rb_ksrw:
                updateTabStyle(1);
                useSearch = false;
                listView.refreshState = "refresh";
                clearRadioChecks();
                ksRadio.setChecked(true);
                dataList.clear();
                currentStatus = 2;
                loadPlanTasks(1, currentStatus);
                break;
            case R.id.plan_rb_yqrw:
                updateTabStyle(2);
                useSearch = false;
                listView.refreshState = "refresh";
                clearRadioChecks();
                yqRadio.setChecked(true);
                dataList.clear();
                currentStatus = 3;
                loadPlanTasks(1, currentStatus);
                break;
            case R.id.plan_search_clear:
                searchEdit.setText("");
                break;
            case R.id.plan_search_search:
                // Same flow as the keyboard search action in editorActionListener.
                AppUiUtils.hideKeyboard(arg0, context);
                progressView.setVisibility(View.VISIBLE);
                clearRadioChecks();
                useSearch = true;
                if (!TextUtils.isEmpty(searchEdit.getText())) {
                    JSONObject jsonObject = new JSONObject();
                    JsonUtils.putString(jsonObject, "name", searchEdit.getText().toString());
                    JsonUtils.putString(jsonObject, "company", PrefUtils.getString(context, "companyId", ""));
                    JsonHelper.putString(jsonObject, "planMode", "search");
                    JsonUtils.jsonObject = jsonObject;
                    if (PrefUtils.getInt(context, "apiversion", 0) < 4) {
                        loadPlanList(1);
                    } else {
                        projectParentList=new ProjectParentListBean();
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(jsonObject);
                        ServiceRequests.invokeService(context, "findProjectPlanGroup", jsonArray, projectParentList, dataHandler);
                    }
                    AppUiUtils.hideKeyboard(searchEdit, context);
                } else {
                    progressView.setVisibility(View.GONE);
                    AppUiUtils.showToast("搜索内容不能为空!", context);
                }
                break;
        }
    }

    /**
     * With the old API, this posts findProjectPlanTaskListByCompleteStatus with the page, size 10,
     * status and company id, and dataHandler receives the reply as a PlanListBean. With the new
     * API it replaces the shared filter with company, completeStatus and default mode, then
     * reloads the group list. In that branch the status sent is the currentStatus field.
     */
    private void loadPlanTasks(int pageIndex, int status) {
        try {
            if (PrefUtils.getInt(context, "apiversion", 0) < 4) {
                requestParams = new RequestParams(serviceUrl);
                requestJson = new JSONObject();
                requestJson.put("sessionID", PrefUtils.getSessionId(context));
                requestJson.put("serviceCode", "findProjectPlanTaskListByCompleteStatus");
                serviceParams = new JSONArray();
                serviceParams.put(pageIndex);
                serviceParams.put(10);
                serviceParams.put(status);
                serviceParams.put(PrefUtils.getString(context, "companyId", ""));
                requestJson.put("serviceParamList", serviceParams);
                StringBody stringBody = new StringBody(requestJson.toString(), "utf-8");
                requestParams.setRequestBody(stringBody);
                requestParams.setAsJsonContent(true);
                if (pageIndex == 1 && (!refreshing)) {
                    progressView.setVisibility(View.VISIBLE);
                }
                LogUtil.logWarn("findProjectPlanTaskListByCompleteStatus", serviceParams.toString());
                // The reply goes straight to dataHandler without the group check, since this
                // branch only feeds the flat list.
                BaseApplication.POST(requestParams, planList, null, dataHandler);
            } else {
                // The group branch shows the spinner whatever the page index or refresh state.
                progressView.setVisibility(View.VISIBLE);
                JSONObject jsonObject = new JSONObject();
                JsonUtils.putString(jsonObject, "company", PrefUtils.getString(context, "companyId", ""));
                JsonHelper.putString(jsonObject, "completeStatus", "" + currentStatus);
                JsonHelper.putString(jsonObject, "planMode", "default");
                JSONArray jsonArray = new JSONArray();
                JsonUtils.jsonObject = jsonObject;
                jsonArray.put(jsonObject);
                ServiceRequests.invokeService(context, "findProjectPlanGroup", jsonArray, projectParentList, dataHandler);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies the application's company list and, when no company id is stored, picks the first
     * company, which requires at least one. It then builds serviceUrl, inflates the layout and
     * calls initViews, in that order, because initViews reads rootView and context and sends
     * requests to serviceUrl.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        companies.clear();
        companies.addAll(BaseApplication.companys);
        if (TextUtils.isEmpty(PrefUtils.getString(context, "companyId", ""))) {
            // Only runs when no company is stored yet, so a choice made earlier from the menu is
            // kept.
            PrefUtils.putString(context, "companyId", companies.get(0).getOid());
        }
        LogUtil.logWarn("Companys:" + BaseApplication.companys.size(), "datas:" + companies.size());
        // serviceUrl is built from ServerConfig.urlPrefix, the stored server address and a fixed
        // invoke path.
        serviceUrl = ServerConfig.urlPrefix + PrefUtils.getServerAddress(context) + "/ws/wadl/message/invoke";
        rootView = inflater.inflate(R.layout.fragment_plan, container, false);
        initViews();
        return rootView;
    }

    /**
     * Runs for any result: the tabs are unchecked and unhighlighted first. Only result code 200
     * with a shared filter present runs a search, reloading either page 1 or the group list, and
     * then reloads the counts for the returned company.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        clearRadioChecks();
        updateTabStyle(4);
        if ((200 == resultCode) && (JsonUtils.jsonObject != null)) {
            useSearch = true;
            listView.refreshState = "refresh";
            clearRadioChecks();
            // The filter left in JsonUtils.jsonObject is reused as it is, with only planMode
            // switched to search.
            JsonHelper.putString(JsonUtils.jsonObject, "planMode", "search");
            if (PrefUtils.getInt(context, "apiversion", 0) < 4) {
                loadPlanList(1);
            } else {
                progressView.setVisibility(View.VISIBLE);
                JsonHelper.putString(JsonUtils.jsonObject, "planMode", "search");
                projectParentList=new ProjectParentListBean();
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(JsonUtils.jsonObject);
                ServiceRequests.invokeService(context, "findProjectPlanGroup", jsonArray, projectParentList, dataHandler);
            }
            // For result code 200, data must carry a companyId extra, which is logged and then
            // used for the counts.
            LogUtil.logWarn("companyOid", data.getStringExtra("companyId"));
            loadTaskCounts(data.getStringExtra("companyId"));
        }
    }

    /**
     * Posts findProjectPlanTaskCounts with the company id as its only parameter. The CountMapBean
     * reply goes to countHandler, and errors while building are printed.
     */
    private void loadTaskCounts(String companyId) {
        try {
            requestParams = new RequestParams(serviceUrl);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefUtils.getSessionId(context));
            requestJson.put("serviceCode", "findProjectPlanTaskCounts");
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(companyId);
            requestJson.put("serviceParamList", jsonArray);
            StringBody stringBody = new StringBody(requestJson.toString(), "utf-8");
            requestParams.setRequestBody(stringBody);
            requestParams.setAsJsonContent(true);
            LogUtil.logWarn("" + this.getClass(), jsonArray.toString());
            BaseApplication.POST(requestParams, countMap, null, countHandler);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The badges appear only once a result exists. The first tab shows expire, the second start
     * and the third delay, in the tab order set up in initViews.
     */
    private void updateCounts() {
        if (countMap != null && countMap.getResult() != null) {
            dqCount.setVisibility(View.VISIBLE);
            ksCount.setVisibility(View.VISIBLE);
            yqCount.setVisibility(View.VISIBLE);
            dqCount.setText("" + countMap.getResult().getExpire());
            ksCount.setText("" + countMap.getResult().getStart());
            yqCount.setText("" + countMap.getResult().getDelay());
        }
    }

    /**
     * Opens the detail screen for a tapped flat-list row, using the row id arg3 as the index into
     * dataList.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Intent intent = new Intent(context, JobDetailoneActivity.class);
        intent.putExtra("job", dataList.get((int) arg3));
        startActivity(intent);
    }

    /**
     * Pull-to-refresh reloads page 1 of what was last requested: the shared filter when useSearch
     * is true, otherwise the current status tab.
     */
    @Override
    public void onRefresh() {
        refreshing = true;
        if (useSearch) {
            loadPlanList(1);
        } else {
            loadPlanTasks(1, currentStatus);
        }
    }

    /**
     * The next page number comes from the last reply's page info, for example currentPage 2 with
     * hasNext true requests page 3.
     */
    @Override
    public void onLoadMore() {
        if (planList != null && planList.getResult() != null && (pageBean = planList.getResult().getPage()) != null) {
            // With no next page, a toast is shown and the refresh indicator is stopped.
            if (pageBean.isHasNext()) {
                if (useSearch) {
                    loadPlanList(pageBean.getCurrentPage() + 1);
                } else {
                    loadPlanTasks(pageBean.getCurrentPage() + 1, currentStatus);
                }
            } else {
                AppUiUtils.showToastRes(R.string.endpage, context);
                listView.stopRefresh();
            }
        } else {
            // With no page info yet, this posts a message to dataHandler after 500 ms with what 1,
            // arg1 2 and no object, so neither bean branch of handleSuccess matches it.
            dataHandler.sendMessageDelayed(dataHandler.obtainMessage(1, 2, 0), 500);
        }
    }

    /**
     * Only acts when AppUiUtils.sharedFlag is true. It clears the flag, then reloads the group
     * list with the shared filter and the counts for the stored company.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AppUiUtils.sharedFlag) {
            AppUiUtils.sharedFlag = false;
            JSONArray jsonArray = new JSONArray();
            // Removing project widens the filter from a single group back to all groups.
            JsonUtils.jsonObject.remove("project");
            jsonArray.put(JsonUtils.jsonObject);
            progressView.setVisibility(View.VISIBLE);
            ServiceRequests.invokeService(context, "findProjectPlanGroup", jsonArray, projectParentList, dataHandler);
            loadTaskCounts(PrefUtils.getString(context, "companyId", ""));
        }
    }
}
