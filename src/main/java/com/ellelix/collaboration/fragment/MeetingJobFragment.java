/*
 * Shows meeting tasks in two modes inside one screen. The grouped mode puts pinnedElv inside
 * swipeRefreshLayout; its groups are paged from the server and each group's tasks are loaded when
 * the group is expanded or asks for more. The flat mode is problemListView, filled by the
 * conditions from the filter drawer once "sure" is pressed. Every request is posted to the same
 * url and answered through the shared handler, which tells results apart by the type of msg.obj.
 * It then uses view visibility and listResult.object to decide which list a task page goes into. A
 * long press opens a multi-select mode with a top popup for select-all and for marking the
 * selected tasks read.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.api.ItemClickListener;
import app.api.LoadMoreListener;
import app.api.OnMyClickListener;
import app.api.ServerConfig;
import app.api.TopWindowListener;

import butterknife.ButterKnife;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.quest.AddNewQuestActivity;
import com.ellelix.collaboration.activity.quest.ReplyQuestActivity;
import com.ellelix.collaboration.adapter.PinnderExpandableAdapter;
import com.ellelix.collaboration.adapter.ProblemFeedbackAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.FeedGroupInfoBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.ModifyProInfoBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.ProblemFeeFilerInfo;
import com.ellelix.collaboration.bean.ProblemListInfoBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.CalendarUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.MoreListDialog;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

/**
 * 会议任务
 */
public class MeetingJobFragment extends Base2Fragment implements PinnedHeaderExpandableListView.OnHeaderUpdateListener, RefreshSwipeMenuListView.OnRefreshListener, ExpandableListView.OnGroupExpandListener, ItemClickListener, OnMyClickListener, LoadMoreListener, AdapterView.OnItemClickListener, View.OnClickListener, TopWindowListener {
    /**
     * Set from getActivity in createView; the popups, requests and toasts all depend on it.
     */
    private Context context;
    /**
     * This default is replaced by the "title" argument whenever arguments are present, even if
     * that argument is missing and yields null.
     */
    private String title = "会议任务";

    /**
     * statusPopup is a multi-select used only for task status; filterPopup is a single-pick list
     * shared by the company, project and cycle pickers.
     */
    private MoreListDialog statusPopup;
    private SearchListDialog filterPopup;
    /**
     * Display strings for whichever picker was opened last. For company and project they are built
     * in the same order as companys or projects, so a picked position can index either list.
     */
    private List<String> filterItems = new ArrayList<>();

    /**
     * These fields are assigned by the view binder and nulled when it unbinds. The handler
     * therefore checks problemListView for null before touching views.
     */
    PinnedHeaderExpandableListView pinnedElv;
    RefreshSwipeMenuListView problemListView;
    ImageView addMeetingJob;
    EditText titleEt;
    TextView projectTv;
    TextView deptTv;
    EditText publisherEt;
    EditText responsePeopleEt;
    EditText checkPeopleEt;
    TextView cycleTv;
    LinearLayout cycleLinear;
    TextView queStateTv;
    TextView dateStart;
    TextView dateEnd;
    TextView reset;
    TextView sure;
    DrawerLayout mDrawerLayout;
    TwinklingRefreshLayout swipeRefreshLayout;
    TextView companyTv;
    AutoLinearLayout readedLinear;
    AutoLinearLayout popOprLinear;
    View topline;
    LinearLayout titleLeftlinear;
    TextView titleText;
    TextView titleRight;
    LinearLayout titleRightlinear;

    /**
     * expandableAdapter shows groupedItems in grouped mode, and listAdapter shows problemItems in
     * flat mode.
     */
    private PinnderExpandableAdapter expandableAdapter;
    private ProblemFeedbackAdapter listAdapter;


    /**
     * Built once in createView from the base URL and the stored server address; every service call
     * posts to it.
     */
    private String url;
    /**
     * Page data from the most recent task-list response, whichever mode it came from; onLoadMore
     * decides from it whether another page exists.
     */
    private PageBean pageInfo;
    /**
     * The request objects are rebuilt on every call, so each one holds only the last request.
     */
    private JSONObject requestJson;
    private JSONArray serviceParams;
    private RequestParams requestParams;

    /**
     * Sent with every task query and group request, and passed as "2" to AddNewQuestActivity.
     */
    private int rectificationType = 2;
    /**
     * Page counter for the group list only; task pages are passed to loadProblemList directly.
     */
    private int pageNo = 1;

    /**
     * The flat-mode rows handed to listAdapter in initViews; the code only clears and appends to
     * this list and never reassigns it.
     */
    private List<ProblemListInfoBean.DataListBean> problemItems = new ArrayList<>();

    /**
     * Maps each group to its loaded tasks, in arrival order. The keys are added in the same loop
     * as groups and cleared together with it, so group positions index both the same way.
     */
    private LinkedHashMap<FeedGroupInfoBean.GroupBean, List<ProblemListInfoBean.DataListBean>> groupedItems = new LinkedHashMap<>();
    /**
     * Later child pages are appended to whatever list this points at. It is repointed to the
     * selected group's list when page 1 of a child list arrives or a group loads more.
     */
    private List<ProblemListInfoBean.DataListBean> currentChildren = new ArrayList<>();
    /**
     * The condition object sent with loadProblemList. onGroupExpand, the group onLoadMore and
     * "sure" each replace it entirely instead of editing it.
     */
    private JSONObject queryParams = new JSONObject();
    /**
     * Passed to POST as the response container for task pages. Its object field carries the group
     * a page was requested for, and the handler reads that field back to find the group's child
     * list.
     */
    private ProblemListInfoBean listResult = new ProblemListInfoBean();
    private ProblemFeeFilerInfo filterResult = new ProblemFeeFilerInfo();
    private FeedGroupInfoBean groupResult = new FeedGroupInfoBean();
    /**
     * Every request reports here. onNetworkError only stops the three refresh indicators, while
     * handleSuccess branches first on arg1 and then on the type of msg.obj.
     */
    private Handler handler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            // The views can already be unbound when a late response arrives. swipeRefreshLayout is
            // bound and cleared together with problemListView, so one check covers both.
            if (problemListView != null) {
                problemListView.stopRefresh();
                swipeRefreshLayout.finishLoadmore();
                swipeRefreshLayout.finishRefreshing();
            }
        }

        @Override
        public void handleSuccess(Message msg) {
            if (problemListView != null) {
                problemListView.stopRefresh();
            }
            // arg1 2 carries data; arg1 1 is the error path.
            switch (msg.arg1) {
                case 2:
                    // Filter data from loadQueryScheme. Projects from every company are merged
                    // into one list, and companies with no project list are skipped. The project
                    // picker therefore shows them all no matter which company is chosen.
                    if (msg.obj instanceof ProblemFeeFilerInfo) {
                        filterResult = (ProblemFeeFilerInfo) msg.obj;
                        companys = filterResult.getResult().getQsInitData().getCompany();
                        for (ProblemFeeFilerInfo.CompanyBean companyBean : companys) {
                            if (companyBean.getProject() != null) {
                                projects.addAll(companyBean.getProject());
                            }
                        }
                        statuses = filterResult.getResult().getQsInitData().getTaskStatus();
                    }
                    if (msg.obj instanceof ProblemListInfoBean && problemListView != null) {
                        listResult = (ProblemListInfoBean) msg.obj;
                        if (listResult.getResult() != null) {
                            pageInfo = listResult.getResult().getPage();
                            // On page 1 the target list is emptied first, so a refresh replaces
                            // instead of appending. Visibility decides the target: the grouped
                            // view's group the page was requested for when it is showing and a
                            // group is selected, otherwise the flat list.
                            if (pageInfo != null && pageInfo.getCurrentPage() == 1) {
                                if (swipeRefreshLayout.getVisibility() == View.VISIBLE && selectedGroup != null) {
                                    currentChildren = groupedItems.get(listResult.object);
                                    if (currentChildren != null) {
                                        currentChildren.clear();
                                    }
                                } else if (problemListView.getVisibility() == View.VISIBLE) {
                                    problemItems.clear();
                                }
                            }
                            // New rows go to the flat list when it is visible. Otherwise they go
                            // to the child list of the group the request was tagged with. If that
                            // group is no longer a key, for example because the groups were
                            // reloaded after the request was sent, the rows are dropped and an
                            // empty-data toast is shown.
                            if (null != listResult.getResult().getDataList()) {
                                if (problemListView.getVisibility() == View.VISIBLE) {
                                    problemItems.addAll(listResult.getResult().getDataList());
                                    listAdapter.notifyDataSetChanged();
                                } else if (swipeRefreshLayout.getVisibility() == View.VISIBLE) {
                                    currentChildren = groupedItems.get(listResult.object);
                                    if (currentChildren != null) {
                                        currentChildren.addAll(listResult.getResult().getDataList());
                                        expandableAdapter.notifyDataSetChanged();
                                    } else {
                                        AppUiUtils.showToastRes(R.string.data_empty, context);
                                    }
                                }
                            } else {
                                AppUiUtils.showToastRes(R.string.data_empty, context);
                            }
                        }
                    }
                    // A group page arrived. Page 1 first collapses every old position so that no
                    // new group at the same position shows up expanded, then clears both group
                    // structures. Every incoming group gets a fresh empty child list, which leaves
                    // currentChildren pointing at the last one.
                    if (msg.obj instanceof FeedGroupInfoBean) {
                        swipeRefreshLayout.finishLoadmore();
                        swipeRefreshLayout.finishRefreshing();
                        groupResult = (FeedGroupInfoBean) msg.obj;
                        if (pageNo == 1) {
                            for (int i = 0; i < groupedItems.size(); i++) {
                                pinnedElv.collapseGroup(i);
                            }
                            groupedItems.clear();
                            groups.clear();
                        }
                        if (groupResult.getResult() != null && groupResult.getResult().size() > 0) {
                            for (FeedGroupInfoBean.GroupBean groupBean : groupResult.getResult()) {
                                currentChildren = new ArrayList<>();
                                groups.add(groupBean);
                                groupedItems.put(groupBean, currentChildren);
                            }
                            expandableAdapter.notifyDataSetChanged();
                        }
                        // With exactly one group it is expanded automatically, which fires
                        // onGroupExpand and so loads that group's first task page.
                        if (groupedItems.size() == 1) {
                            pinnedElv.expandGroup(0);
                        }
                    } else if (msg.obj instanceof DelImageResultBean) {
                        // Response to the mark-read request from readedLinear. Its message is
                        // always shown as a toast.
                        delResult = (DelImageResultBean) msg.obj;
                        AppUiUtils.showToast(delResult.getResult().getMsg(), context);
                        // On success the groups are requested again from the first page.
                        if (delResult.getResult().isSuccess()) {
                            pageNo = 1;
                            loadGroups(pageNo);
                        }
                    }
                    break;
                case 1://错误消息
                    AppUiUtils.showToastRes(R.string.internet_error, context);
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.finishLoadmore();
                        swipeRefreshLayout.finishRefreshing();
                    }
                    break;
            }
        }
    };

    /**
     * The group last expanded or last asked for more. Page-1 list responses clear a group's
     * children only while this is non-null.
     */
    private FeedGroupInfoBean.GroupBean selectedGroup;
    /**
     * The row that was long-pressed; it is preselected when multi-select starts.
     */
    private ProblemListInfoBean.DataListBean selectedItem;


    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * Runs before initViews and onResume. The URL built here must exist before loadQueryScheme
     * runs at the end of initViews.
     */
    @Override
    public View createView(LayoutInflater inflater) {
        // Makes the next onResume call swipeRefreshLayout.startRefresh() exactly once; onResume clears the
        // flag.
        AppUiUtils.sharedFlag = true;
        context = getActivity();
        if (getArguments() != null) {
            title = getArguments().getString("title");
        }
        url = ServerConfig.baseUrl + PrefUtils.getServerAddress(context) + "/ws/wadl/message/invoke";
        // The layout is inflated without a parent, so the root's layout params come from whatever
        // container the base class adds it to.
        return inflater.inflate(R.layout.fragment_meeting_job, null);
    }

    /**
     * Wires both modes. The grouped mode starts visible and problemListView starts gone, so task
     * pages go to group children until "sure" switches modes. The default query is
     * rectificationType 2 with status "1||2". The method ends by requesting the filter data.
     */
    @Override
    protected void initViews(View rootView) {
        if (getActivity() instanceof MainActivity) {
            mainActivity = (MainActivity) getActivity();
        }
        rootView.findViewById(R.id.searchLinear).setOnClickListener(this);
        filterPopup = new SearchListDialog(context);
        filterPopup.setListener(this);
        statusPopup = new MoreListDialog(context);
        statusPopup.setClickListener(this);

        queryParams = new JSONObject();
        // 添加查询条件
        JsonHelper.putString(queryParams, "rectificationType", "" + rectificationType);
        JsonHelper.putString(queryParams, "taskStatus", "1||2");
        titleText.setText(title);
        titleLeftlinear.setVisibility(View.GONE);
        titleRight.setBackgroundResource(R.mipmap.topbtn_search);
        //分组刷新
        swipeRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // 上拉加载
                pageNo++;
                loadGroups(pageNo);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // 下拉刷新
                pageNo = 1;
                loadGroups(pageNo);
            }
        });
        // groupedItems itself is handed to the adapter, which is why the handler edits the map in
        // place and then calls notifyDataSetChanged.
        expandableAdapter = new PinnderExpandableAdapter(groupedItems, context);
        expandableAdapter.setLongClickListener(this);
        expandableAdapter.setLoadMoreListener(this);
        pinnedElv.setAdapter(expandableAdapter);
        pinnedElv.setOnHeaderUpdateListener(this);
        pinnedElv.setOnGroupExpandListener(this);
        pinnedElv.setEmptyView(rootView.findViewById(R.id.empty));
        cycleLinear.setVisibility(View.VISIBLE);
        //列表界面
        problemListView.setListViewMode(2);
        problemListView.setOnRefreshListener(this);
        listAdapter = new ProblemFeedbackAdapter(context, problemItems);
        problemListView.setAdapter(listAdapter);
        problemListView.setOnItemClickListener(this);
        problemListView.setVisibility(View.GONE);
        // 长按进入多选模式
        problemListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                selectedItem = problemItems.get((int) id);
                if (listAdapter.isEditMode()) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();//长按关闭
                    }
                } else {
                    // Outside MainActivity a long press does nothing apart from recording
                    // selectedItem.
                    if (getActivity() instanceof MainActivity) {
                        mainActivity = (MainActivity) getActivity();
                        topWindow();
                        listAdapter.setEditMode(true);
                        popOprLinear.setVisibility(View.VISIBLE);
                        listAdapter.addSelection(selectedItem);
                        listAdapter.notifyDataSetChanged();
                    }
                }
                // Returning true consumes the long press, so no item click follows when the finger
                // is lifted.
                return true;
            }
        });
        loadQueryScheme();
    }


    @Override
    public boolean isCheckEnable() {
        return true;
    }

    @Override
    public void loadData() {
    }

    //  查询方案
    private void loadQueryScheme() {
        try {
            requestParams = new RequestParams(url);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefUtils.getSessionId(context));
            requestJson.put("serviceCode", "findQuerySchemeDataByCode");
            serviceParams = new JSONArray();
            serviceParams.put("ProblemFeedBackQuery_app");
            serviceParams.put("0082100510031001");
            requestJson.put("serviceParamList", serviceParams);
            LogUtil.logWarn("" + getClass(), requestJson.toString());
            requestParams.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
            requestParams.setAsJsonContent(true);
            BaseApplication.POST(requestParams, filterResult, null, handler);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //获取会议计划逐条信息
    private void loadProblemList(int pageNo) {
        try {
            requestParams = new RequestParams(url);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefUtils.getSessionId(context));
            requestJson.put("serviceCode", "findDataListByCond");
            serviceParams = new JSONArray();
            serviceParams.put("ProblemFeedBackQuery_app");
            serviceParams.put(pageNo);
            serviceParams.put(10);
            serviceParams.put(queryParams);
            requestJson.put("serviceParamList", serviceParams);
            LogUtil.logWarn("" + getClass(), requestJson.toString());
            requestParams.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
            requestParams.setAsJsonContent(true);
            BaseApplication.POST(requestParams, listResult, null, handler);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //获取会议计划分组信息
    private void loadGroups(int pageNo) {
        try {
            requestParams = new RequestParams(url);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefUtils.getSessionId(context));
            requestJson.put("serviceCode", "findProblemFeedbackGroup");
            serviceParams = new JSONArray();
            serviceParams.put(10);
            serviceParams.put(pageNo);
            serviceParams.put(rectificationType);
            requestJson.put("serviceParamList", serviceParams);
            LogUtil.logWarn("" + getClass(), requestJson.toString());
            requestParams.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
            requestParams.setAsJsonContent(true);
            BaseApplication.POST(requestParams, groupResult, null, handler);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A new header view is inflated on every call, stretched to full width and wrapping its
     * height.
     */
    @Override
    public View getPinnedHeader() {
        View headerView = LayoutInflater.from(context).inflate(R.layout.expandable_lv_meeting_item, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    /**
     * The holder is built from the first header view passed to updatePinnedHeader and reused on
     * later calls, and headerGroup is simply the group most recently shown there.
     */
    private FeedGroupInfoBean.GroupBean headerGroup;
    private ViewHolder holder;

    /**
     * Shows the first visible group as "voucherDate, two tabs, type name" and its progress as
     * finished/all, for example 3/8. The arrow reflects the group's expanded state, and the header
     * is hidden when there are no groups.
     */
    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        if (groupedItems.size() > 0) {
            headerView.setVisibility(View.VISIBLE);
            headerGroup = groups.get(firstVisibleGroupPos);
            if (holder == null) {
                holder = new ViewHolder(headerView);
            }
            holder.title.setText(headerGroup.getVoucherDate() + "\t\t" + headerGroup.getMeetingPlanTypeName());
            holder.value.setText(headerGroup.getFinishedCount() + "/" + headerGroup.getAllCount());
            if (pinnedElv.isGroupExpanded(firstVisibleGroupPos)) {
                holder.icon.setImageResource(R.mipmap.ico_arrow_down);
            } else {
                holder.icon.setImageResource(R.mipmap.ico_arrow_right);
            }
        } else {
            headerView.setVisibility(View.GONE);
        }
    }

    /**
     * Used only for the pinned header; its three fields are bound through ButterKnife to the icon,
     * title and value ids.
     */
    static class ViewHolder {
        ImageView icon;
        TextView title;
        TextView value;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Parallel to the keys of groupedItems; positions reported by the list view index this list.
     */
    private List<FeedGroupInfoBean.GroupBean> groups = new ArrayList<>();

    private ArrayList<ProblemFeeFilerInfo.CompanyBean> companys;

    /**
     * statusPopup reports the selected rows as index strings into this list.
     */
    private List<KeyValueBean> statuses;
    private List<KeyValueBean> projects = new ArrayList<>();

    /**
     * Set by onClick to the label of the picker being opened; onMyClick and onMyItemClick branch
     * on it to decide which field a pick fills.
     */
    private String filterType = "";

    private StringBuilder keyBuilder;
    private List<String> selectedIndexes;
    /**
     * A new instance is created for each mark-read request and becomes the response container for
     * that call.
     */
    private DelImageResultBean delResult = null;

    /**
     * Every expand, including expanding the same group again, rebuilds the query for that group's
     * plan type and voucher date. It tags the request with the group and loads page 1, which the
     * handler clears and refills into that group's children.
     */
    @Override
    public void onGroupExpand(int groupPosition) {
        selectedGroup = groups.get(groupPosition);

        queryParams = new JSONObject();
        // 添加查询条件
        JsonHelper.putString(queryParams, "rectificationType", "" + rectificationType);
        JsonHelper.putString(queryParams, "taskStatus", "1||2");
        JsonHelper.putString(queryParams, "meetingPlanType", selectedGroup.getMeetingPlanType());
        JsonHelper.putString(queryParams, "voucherDate", selectedGroup.getVoucherDate());
        listResult.object = selectedGroup;
        loadProblemList(1);
    }

    /**
     * Items whose status is "保存" or "1" trigger a modify request whose reply goes to listAdapter's
     * handler. Any other item opens ReplyQuestActivity and is marked read locally first, so the
     * notifyDataSetChanged in onResume shows it as read on return.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProblemListInfoBean.DataListBean item = problemItems.get((int) id);
        if (item != null) {
            if ("保存".equals(item.getStatus()) || "1".equals(item.getStatus())) {
                ServiceRequests.modifyValueObject("ProblemFeedback", item.getOid(), new ModifyProInfoBean(), context, listAdapter.getHandler());
            } else {
                Intent intent = new Intent(context, ReplyQuestActivity.class);
                intent.putExtra("item", item);
                problemItems.get((int) id).getAddInfo().setReaded(true);
                startActivity(intent);
            }
        }
    }

    /**
     * Reloads page 1 of the flat list with whatever queryParams currently holds.
     */
    @Override
    public void onRefresh() {
        loadProblemList(1);
    }

    /**
     * The next page is derived from the last response: currentPage 3 with hasNext requests page 4.
     * Otherwise a delayed message with arg1 2 and no obj is posted; in handleSuccess it matches
     * none of the type checks, so only stopRefresh takes effect.
     */
    @Override
    public void onLoadMore() {
        if (pageInfo != null && pageInfo.isHasNext()) {
            loadProblemList(pageInfo.getCurrentPage() + 1);
        } else {
            AppUiUtils.showToast("暂无更多数据!", context);
            handler.sendMessageDelayed(handler.obtainMessage(1, 2, 0), 500);
        }
    }

    /**
     * Joins the keys of the selected statuses with "||", the same form as the default "1||2". For
     * example, selected indexes "0" and "2" give key0||key2. The result is stored only in
     * statusKey and takes effect when "sure" is pressed; the popup is dismissed whatever the
     * picker type.
     */
    @Override
    public void onMyClick(View view) {
        if ("状态".equals(filterType)) {
            keyBuilder = new StringBuilder();
            selectedIndexes = statusPopup.getSelectedKeys();
            for (String key : selectedIndexes) {
                if (!TextUtils.isEmpty(keyBuilder)) {
                    keyBuilder.append("||");
                }
                keyBuilder.append(statuses.get(Integer.valueOf(key)).getKey());
            }
            statusKey = keyBuilder.toString();
            queStateTv.setText(statusPopup.getSelectedText());
        }
        statusPopup.dismiss();
    }

    /**
     * Pending filter values: null until picked, emptied by reset, and read only when "sure" builds
     * the query.
     */
    private String companyOid, projectKey, statusKey;

    /**
     * position indexes filterItems and the matching source list, which holds only because onClick
     * built filterItems from that list in the same order.
     */
    @Override
    public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ("公司".equals(filterType)) {
            companyTv.setText(filterItems.get(position));
            companyOid = companys.get(position).getOid();
        } else if ("项目".equals(filterType)) {
            projectTv.setText(filterItems.get(position));
            projectKey = projects.get(position).getKey();
        } else if ("周期".equals(filterType)) {
            // Only the text is kept here; "sure" turns it into a date range through CalendarUtils.
            cycleTv.setText(filterItems.get(position));
        }
        filterPopup.dismiss();
    }


    /**
     * Every view wired by the view binder and searchLinear lands here; each case is chosen by view
     * id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 筛选条件
            case R.id.projectTv:
                filterType = "项目";
                filterItems.clear();
                // An empty project list gets a toast instead of an empty picker.
                if (null != projects && projects.size() > 0) {
                    for (KeyValueBean item : projects) {
                        filterItems.add(item.getValue());
                    }
                    filterPopup.show();
                    filterPopup.showStrings(filterItems);
                } else {
                    AppUiUtils.showToast("先选择公司或者公司项目为空!", context);
                }
                break;
            // The three options are fixed; "sure" later turns the chosen text into a date range
            // through CalendarUtils.
            case R.id.cycleTv:
                filterType = "周期";
                filterItems.clear();
                filterItems.add("本周");
                filterItems.add("本月");
                filterItems.add("全部");
                filterPopup.show();
                filterPopup.showStrings(filterItems);
                break;
            // Unlike the project picker, an empty status list opens nothing and shows no message.
            case R.id.queStateTv:
                filterType = "状态";
                filterItems.clear();
                if (null != statuses && statuses.size() > 0) {
                    for (KeyValueBean item : statuses) {
                        filterItems.add(item.getValue());
                    }
                    statusPopup.show();
                    statusPopup.setItems(filterItems);
                }
                break;
            case R.id.companyTv:
                filterType = "公司";
                filterItems.clear();
                if (null != companys && companys.size() > 0) {
                    for (ProblemFeeFilerInfo.CompanyBean item : companys) {
                        filterItems.add(item.getName());
                    }
                    filterPopup.show();
                    filterPopup.showStrings(filterItems);
                }
                break;

            case R.id.searchLinear:
                AppUiUtils.hideKeyboard(v, context);
                break;
            case R.id.title_rightlinear:
                mDrawerLayout.openDrawer(Gravity.END);
                break;
            // Both date fields use the same picker, which writes its result straight into the
            // tapped TextView.
            case R.id.date_start:
                DatePickerUtils.showDatePickerIntoView(context, getFragmentManager(), (TextView) v);
                break;
            case R.id.date_end:
                DatePickerUtils.showDatePickerIntoView(context, getFragmentManager(), (TextView) v);
                break;
            // Clears the filter fields and keys only; queryParams and the list stay unchanged
            // until "sure" is pressed.
            case R.id.reset:
                companyOid = "";
                projectKey = "";
                statusKey = "";
                titleEt.setText("");
                companyTv.setText("");
                projectTv.setText("");
                deptTv.setText("");
                publisherEt.setText("");
                responsePeopleEt.setText("");
                checkPeopleEt.setText("");
                cycleTv.setText("");
                queStateTv.setText("");
                dateStart.setText("");
                dateEnd.setText("");
                break;
            // Switches to flat mode, so the handler sends the coming page 1 to problemItems and
            // clears them first. A fresh query is built from every field, with the status
            // defaulting to "1||2" when none is chosen, and the drawer closes after the request is
            // sent.
            case R.id.sure:
                swipeRefreshLayout.setVisibility(View.GONE);
                problemListView.setVisibility(View.VISIBLE);
                problemListView.startRefresh();
                queryParams = new JSONObject();
                JsonHelper.putString(queryParams, "taskName", titleEt.getText().toString());
                JsonHelper.putString(queryParams, "rectificationType", "" + rectificationType);
                JsonHelper.putString(queryParams, "completionDate_GTE", CalendarUtils.getRangeStart(cycleTv.getText().toString()));
                JsonHelper.putString(queryParams, "completionDate_LTE", CalendarUtils.getRangeEnd(cycleTv.getText().toString()));//周期筛选时间
                JsonHelper.putString(queryParams, "releaseDate_GTE", dateStart.getText().toString());
                JsonHelper.putString(queryParams, "releaseDate_LTE", dateEnd.getText().toString());
                JsonHelper.putString(queryParams, "company", companyOid);
                JsonHelper.putString(queryParams, "project", projectKey);
                JsonHelper.putString(queryParams, "department$$name", deptTv.getText().toString());
                JsonHelper.putString(queryParams, "staff", publisherEt.getText().toString());
                JsonHelper.putString(queryParams, "rp", responsePeopleEt.getText().toString());
                JsonHelper.putString(queryParams, "cp", checkPeopleEt.getText().toString());
                if (TextUtils.isEmpty(statusKey)) statusKey = "1||2";
                JsonHelper.putString(queryParams, "taskStatus", statusKey);

                loadProblemList(1);
                mDrawerLayout.closeDrawer(Gravity.END);
                break;
            // Does nothing until the filter data has supplied companys.
            case R.id.addMeetingJob:
                if (companys != null) {
                    Intent intentNew = new Intent(context, AddNewQuestActivity.class);
                    intentNew.putExtra("companys", companys);
                    intentNew.putExtra("rectificationType", "2");
                    startActivity(intentNew);
                }
                break;
            // Takes the selection from whichever mode is visible and sends its oids in a local
            // object that hides the queryParams field. On success the handler reloads the groups
            // from page 1. The popup is dismissed even when nothing is selected, which also ends
            // edit mode.
            case R.id.readedLinear:
                List<ProblemListInfoBean.DataListBean> selections;
                if (problemListView.getVisibility() == View.VISIBLE) {
                    selections = listAdapter.getSelectedItems();
                } else {
                    selections = expandableAdapter.getSelectedItems();
                }
                delResult = new DelImageResultBean();
                if (null != selections && selections.size() > 0) {
                    JSONArray ids = new JSONArray();
                    for (ProblemListInfoBean.DataListBean code : selections) {
                        ids.put(code.getOid());
                    }
                    JSONObject queryParams = new JSONObject();
                    JsonHelper.putArray(queryParams, "oids", ids);
                    ServiceRequests.setAllReaded("ProblemFeedback", queryParams, delResult, context, handler);
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * True means the next tap selects everything; it is reset to true whenever the popup is
     * rebuilt.
     */
    private boolean allChecked = true;

    /**
     * Only topWindow sets this to null; a popup dismissed by cancel, back or a long press stays
     * referenced but is no longer showing.
     */
    private PopupWindow popupWindow;

    private MainActivity mainActivity;

    /**
     * Toggles the multi-select popup. It hides MainActivity's bottom bar and installs the back
     * listener on every call. If the popup is showing it is closed; otherwise a new one is built
     * whose dismiss listener restores the bottom bar, hides the operation bar and ends edit mode
     * in the visible adapter.
     */
    @Override
    public void topWindow() {
        if (mainActivity != null) {
            mainActivity.setBottomLinear(View.GONE);
            mainActivity.setPressBackListener(backPressListener);
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        } else {
            popOprLinear.setVisibility(View.VISIBLE);
            allChecked = true;
            View contentView = LayoutInflater.from(context).inflate(R.layout.toplinear, null);
            popupWindow = new PopupWindow(contentView, AutoLinearLayout.LayoutParams.MATCH_PARENT, AutoLinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (mainActivity != null) {
                        mainActivity.setBottomLinear(View.VISIBLE);
                    }
                    popOprLinear.setVisibility(View.GONE);
                    if (problemListView.getVisibility() == View.VISIBLE) {
                        listAdapter.setEditMode(false);
                        listAdapter.getSelectedItems().clear();
                        listAdapter.notifyDataSetChanged();
                    } else {
                        expandableAdapter.setEditMode(false);
                        expandableAdapter.getSelectedItems().clear();
                        expandableAdapter.notifyDataSetChanged();
                    }
                }
            });

            // 取消按钮
            View cancel = contentView.findViewById(R.id.cancel);
            final TextView selectAllText = (TextView) contentView.findViewById(R.id.checkSure);
            selectAllText.setText("全选");
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            // Each tap flips between selecting all and clearing the selection of the visible mode,
            // and the label always names the next action.
            selectAllText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (allChecked) {
                        allChecked = false;
                        selectAllText.setText("全不选");
                        if (problemListView.getVisibility() == View.VISIBLE) {
                            listAdapter.selectAll();
                            listAdapter.notifyDataSetChanged();
                        } else {
                            expandableAdapter.selectAll();
                            expandableAdapter.notifyDataSetChanged();
                        }
                    } else {
                        allChecked = true;
                        selectAllText.setText("全选");
                        if (problemListView.getVisibility() == View.VISIBLE) {
                            listAdapter.getSelectedItems().clear();
                            listAdapter.notifyDataSetChanged();
                        } else {
                            expandableAdapter.getSelectedItems().clear();
                            expandableAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
            popupWindow.setAnimationStyle(R.style.anim_popup5);

            // Below Android N the popup drops down under topline. From N on it is placed at
            // topline's vertical position in the window instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                popupWindow.showAsDropDown(topline, 0, 0);
            } else {
                int[] location = new int[2];
                topline.getLocationInWindow(location);
                popupWindow.showAtLocation(topline, Gravity.NO_GRAVITY, 0, location[1]);
            }
        }

    }

    private boolean backListener = true;//返回上一界面

    /**
     * Back first closes an open popup and reports false; with no popup showing it reports true.
     */
    private MainActivity.BackPressListener backPressListener = new MainActivity.BackPressListener() {
        @Override
        public boolean shouldInterceptBack() {
            backListener = true;
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                backListener = false;
            }
            return backListener;
        }
    };

    /**
     * The flag set in createView makes the first resume start the group refresh, whose onRefresh
     * resets pageNo and loads group page 1. Clearing the flag first keeps later resumes from
     * reloading. Both adapters are then redrawn so local changes, such as items marked read,
     * appear.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AppUiUtils.sharedFlag) {
            AppUiUtils.sharedFlag = false;
            swipeRefreshLayout.startRefresh();//刷新接口第一页
        }
        listAdapter.notifyDataSetChanged();
        expandableAdapter.notifyDataSetChanged();
    }

    /**
     * Requests the next task page for one group from the number already loaded, at 10 per page: 20
     * loaded children give 20 / 10 + 1 = 3, and 0 gives page 1. The request is tagged with the
     * group so the handler appends to its list.
     */
    @Override
    public void onLoadMore(int groupPosition, int childCount) {
        selectedGroup = groups.get(groupPosition);
        currentChildren = groupedItems.get(selectedGroup);
        queryParams = new JSONObject();
        JsonHelper.putString(queryParams, "rectificationType", "" + rectificationType);
        JsonHelper.putString(queryParams, "taskStatus", "1||2");
        JsonHelper.putString(queryParams, "meetingPlanType", selectedGroup.getMeetingPlanType());
        JsonHelper.putString(queryParams, "voucherDate", selectedGroup.getVoucherDate());
        // 按已加载条数计算下一页
        listResult.object = selectedGroup;
        loadProblemList(childCount / 10 + 1);
    }

}
