/*
 * Shows one tab of a workflow mail list, picked by the label "待办", "已办理" or "我发起", and maps that
 * label to an audit status of 1, 2 or 3 for the server query. Pull-to-refresh asks for page 1 and
 * load-more asks for the next page; requestPage builds a JSON POST, and resultHandler merges each
 * reply into dataList, which the adapter shares. The host is either a WorkflowActivity or a
 * WorkFlowFragment passed in through setWorkFlowFragment, and the tab reads its filter flags from
 * that host and writes its label back to it. A long press can switch the adapter into a selection
 * mode that selectAll, clearSelection and getSelectedList act on.
 */
package com.ellelix.collaboration.fragment.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import app.api.ServerConfig;
import app.api.TopWindowListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.user.ReviewActivity;
import com.ellelix.collaboration.activity.user.WorkflowActivity;
import com.ellelix.collaboration.adapter.MailListAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.MailListBean;
import com.ellelix.collaboration.bean.MailTypeBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.fragment.BaseFragment;
import com.ellelix.collaboration.fragment.WorkFlowFragment;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.JsonUtils;
import com.ellelix.collaboration.weight.recycler.RecyclerItemListener;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

public class JobFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    //"待办" ,"已办理" ,"我发起" 3个标签对应的页面
    private int auditStatus;        //传值到服务参数
    private String tabType;               //记录标签
    /**
     * Built once in onCreateView from ServerConfig.baseUrl and the stored server address; every
     * page request posts to it.
     */
    private String requestUrl;
    /**
     * Positional service arguments, in this order: query name, page number, page size 10, then the
     * condition object.
     */
    private JSONArray serviceParams;


    //上下拉刷新
    private View emptyView;
    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    /**
     * Paging info from the last reply, captured in onLoadMore to work out the next page number.
     */
    private PageBean page;
    /**
     * Set only through loadPage and reused by refresh and load-more, so later pages keep the same
     * conditions.
     */
    private Map queryParams;

    //消息对象
    private MailListBean mailList = new MailListBean();

    /**
     * Rows gathered across pages; the adapter holds this same list, so notifyDataSetChanged is
     * enough after merging.
     */
    private List<MailListBean.DataListBean> dataList = new ArrayList<MailListBean.DataListBean>();
    /**
     * Copy of the host's filter flag, taken at each request; when true, conditions are added to
     * the shared JsonUtils.jsonObject instead of a new object.
     */
    private boolean filterEnabled;


    //列表点击事件对象
    private MailListBean.DataListBean selectedItem;
    /**
     * Set as side effects of the null-check chain in the adapter click handler.
     */
    private MailTypeBean handleType;
    private MailListBean.AddInfoBean addInfo;
    private String auditType;
    private Intent intent;
    private Bundle bundle;


    private MailListAdapter adapter;

    private View rootView;
    /**
     * Non-null only when the hosting activity is a WorkflowActivity; otherwise workFlowFragment is
     * used as the host.
     */
    private WorkflowActivity workflowActivity;
    private Context context;
    private View parentView;
    /**
     * Must be set before onCreateView so that the host flags and parentView resolve against it.
     */
    private WorkFlowFragment workFlowFragment;
    /**
     * When null or not enabled, a long press leaves selection mode unchanged.
     */
    private TopWindowListener checkPopup;
    private RequestParams requestParams;
    private JSONObject requestJson;
    private JSONObject conditionJson;


    /**
     * If the system recreates this fragment, it uses the no-argument constructor, so the tab label
     * also goes into the arguments, which onCreateView reads it back from.
     */
    @SuppressLint("ValidFragment")
    public JobFragment(String tabType) {
        this.tabType = tabType;
        Bundle arguments = new Bundle();
        arguments.putString("tabType", tabType);
        setArguments(arguments);
    }

    //处理请求结果
    private Handler resultHandler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            // Both callbacks stop the refresh and load-more animations first, so neither spinner
            // stays running after a reply.
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
        }
        @Override
        public void handleSuccess(Message msg) {
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();

            switch (msg.arg1) {

                //请求成功
                case 2:
                    // Only a MailListBean reply changes the list; any other object leaves dataList
                    // as it was.
                    if (msg.obj instanceof MailListBean) {
                        mailList = (MailListBean) msg.obj;
                        //判断是否是第一页数据,如果是则清空集合
                        if (mailList.getResult() != null && mailList.getResult().getPage() != null
                                && mailList.getResult().getPage().getCurrentPage() == 1) {
                            // For example, page 1 with 10 rows gives 10 rows, and load-more page 2
                            // with 4 rows appends to make 14; another page 1 starts over from
                            // empty.
                            dataList.clear();
                        }

                        if (mailList.getResult() != null && mailList.getResult().getDataList() != null) {
                            dataList.addAll(mailList.getResult().getDataList());
                        }
                        // Shown only when the merged list is still empty after this reply.
                        emptyView.setVisibility(dataList.size() == 0 ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                //请求失败
                case 1:

                    AppUiUtils.showToastRes(R.string.internet_error, context);
                    break;
            }
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Restores the label when the system recreated the fragment through the no-argument
        // constructor.
        if (getArguments() != null) {
            tabType = getArguments().getString("tabType");
        }
        //"待办" ,"已办理" ,"我发起" 3个标签对应的页面
        if (context instanceof WorkflowActivity) {
            workflowActivity = (WorkflowActivity) context;
            // Writes this tab's label to the host and clears its filter flag, so the first load
            // after the tab appears uses fresh conditions.
            workflowActivity.tag = tabType;
            workflowActivity.isFilter = false;
        } else if (workFlowFragment != null) {
            workFlowFragment.currentTitle = tabType;
            workFlowFragment.refreshPending = false;
        }

        // Any other label, including null, leaves auditStatus at its earlier value (0 before any
        // assignment).
        if ("待办".equals(tabType)) {
            auditStatus = 1;
        } else if ("已办理".equals(tabType)) {
            auditStatus = 2;
        } else if ("我发起".equals(tabType)) {
            auditStatus = 3;
        }
        // Clears the shared flag that onResume checks to decide on an automatic refresh.
        AppUiUtils.sharedFlagC = false;
        requestUrl = ServerConfig.baseUrl + PrefUtils.getServerAddress(context) + "/ws/wadl/message/invoke";    //地址
        rootView = inflater.inflate(R.layout.fragment_job, container, false);
        initView();
        return rootView;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //item点击事件
        selectedItem = dataList.get((int) id);
        intent = new Intent(context, ReviewActivity.class);
        bundle = new Bundle();
        bundle.putSerializable("item", selectedItem);
        bundle.putString("type", tabType);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    public void onResume() {
        // Sets the status again from the tab label, which overrides any value loadPage stored.
        if ("待办".equals(tabType)) {
            auditStatus = 1;
        } else if ("已办理".equals(tabType)) {
            auditStatus = 2;
        } else if ("我发起".equals(tabType)) {
            auditStatus = 3;
        }

        // An automatic refresh runs when the host's filter flag or the shared AppUiUtils flag is
        // set; startRefresh leads to onRefresh and a request for page 1.
        if (context instanceof WorkflowActivity) {
            if (workflowActivity.isFilter || AppUiUtils.sharedFlagC) {
                refreshLayout.startRefresh();//自动刷新
            }
        } else if (workFlowFragment != null && workFlowFragment.refreshPending || AppUiUtils.sharedFlagC) {
            refreshLayout.startRefresh();//自动刷新
        }
        super.onResume();

    }

    //初始化UI以及点击事件
    private void initView() {
        //加载列表
        emptyView = rootView.findViewById(R.id.job_list_empty);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.job_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        //刷新
        refreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The assignment keeps the reply's PageBean in page; with no next page no request
                // is sent, so finishLoadmore must be called here to stop the spinner.
                if (mailList != null && mailList.getResult() != null && (page = mailList.getResult().getPage()) != null && page.isHasNext()) {
                    requestPage(page.getNextPageNumber(), queryParams);
                } else {
                    AppUiUtils.showToast("已到最后一页!", context);
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Page 1 makes resultHandler clear the old rows before adding the new ones.
                requestPage(1, queryParams);
            }
        });

        // The host's main view goes to the adapter; it stays null if neither host type is present.
        if (context instanceof WorkflowActivity) {
            parentView = workflowActivity.mainView;
        } else if (workFlowFragment != null) {
            parentView = workFlowFragment.mainLayout;
        }
        //适配器
        adapter = new MailListAdapter(context, dataList, tabType, parentView);
        recyclerView.setAdapter(adapter);
        //适配器点击事件
        adapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                try {
                    //列表条目刷击事件
                    selectedItem = dataList.get(position);

                    // Only an item whose audit type is "Mnt_Modify" and that has both srcOid and
                    // classCode opens the modify screen; the assignments in the chain also store
                    // addInfo, handleType and auditType.
                    if (selectedItem.getAddInfo() != null && (addInfo = selectedItem.getAddInfo()) != null && (handleType = addInfo.getHandleType()) != null && (auditType = handleType.getAuditType()) != null && "Mnt_Modify".equals(auditType) && handleType.getSrcOid() != null && handleType.getClassCode() != null) {
                        try {
                            intent = new Intent();
                            // The action, category and data are built from classCode; if no
                            // activity matches, startActivity throws and the catch below opens
                            // ReviewActivity instead.
                            intent.setAction("android.intent.action.modify." + handleType.getClassCode());
                            intent.addCategory("andorid.intent.category.modify." + handleType.getClassCode());
                            intent.setDataAndType(Uri.parse("rim://ellelix.com/" + handleType.getClassCode()), "text/html");
                            InitDataBean.ClassBean classBean = new InitDataBean.ClassBean();
                            classBean.setClassName("邮件退回修改");
                            classBean.setClassCode(handleType.getClassCode());
                            classBean.setOid(handleType.getSrcOid());
                            intent.putExtra("classBean", classBean);
                            startActivity(intent);
                        } catch (Exception e) {
                            intent = new Intent(context, ReviewActivity.class);
                            bundle = new Bundle();
                            bundle.putSerializable("item", selectedItem);
                            bundle.putString("type", tabType);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                    } else {
                        // Default path: the detail screen gets the row and the tab label.
                        intent = new Intent(context, ReviewActivity.class);
                        bundle = new Bundle();
                        bundle.putSerializable("item", selectedItem);
                        bundle.putString("type", tabType);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }


                } catch (Exception e) {
                    // Covers failures such as a position outside dataList; the click is then
                    // dropped.
                    e.printStackTrace();
                }
            }

            //列表长按条目事件
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                try {
                    // Toggles select mode, clearing any earlier selection, then calls topWindow on
                    // the listener; returning true consumes the long press.
                    if (checkPopup != null && checkPopup.isCheckEnable()) {
                        boolean editMode = adapter.isSelectMode();
                        adapter.getSelectedOids().clear();
                        adapter.setSelectMode(!editMode);
                        checkPopup.topWindow();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public Handler getHandler() {
        return resultHandler;
    }

    //全选
    public void selectAll() {
        if (dataList != null) {
            // Rebuilds the selection from scratch with the oid of every loaded row, so rows not
            // loaded yet are not included.
            adapter.getSelectedOids().clear();
            for (MailListBean.DataListBean data : dataList) {
                adapter.getSelectedOids().add(data.getOid());
            }
            adapter.notifyDataSetChanged();
        }
    }

    //全不选
    public void clearSelection() {
        adapter.getSelectedOids().clear();
        adapter.notifyDataSetChanged();
    }

    public List getSelectedList() {
        return adapter.getSelectedOids();
    }

    public void refresh() {
        // Guarded because this can be called before onCreateView has created the layout.
        if (refreshLayout != null)
            refreshLayout.startRefresh();
    }

    /**
     * Used when the system recreates the fragment; the label then comes from the saved arguments.
     */
    public JobFragment() {
    }

    //参数赋值
    public void setWorkFlowFragment(WorkFlowFragment workFlowFragment) {
        this.workFlowFragment = workFlowFragment;
    }

    public void setCheckPopup(TopWindowListener checkPopup) {
        this.checkPopup = checkPopup;
    }

    public void setEditMode(boolean mode) {
        // The adapter exists only after onCreateView, so this must not be called before that.
        adapter.setSelectMode(mode);
    }

    public void loadPage(int page, int auditStatus, Map queryParams) {
        // Stores the status and conditions so that later refresh and load-more requests reuse
        // them.
        this.auditStatus = auditStatus;
        this.queryParams = queryParams;
        requestPage(page, queryParams);
    }

    //分页
    private void requestPage(int page, Map queryParams) {
        try {
            // Hidden while a request is running; resultHandler shows it again if the list stays
            // empty.
            emptyView.setVisibility(View.GONE);
            requestParams = new RequestParams(requestUrl);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefUtils.getSessionId(context));//必须会话信息
            requestJson.put("serviceCode", "findDataListByCond");
            serviceParams = new JSONArray();
            serviceParams.put("WfBizMailQuery");
            // For page 2 the array becomes ["WfBizMailQuery", 2, 10, {"auditStatus": "1", …}] once
            // the condition object is added.
            serviceParams.put(page);//页号
            serviceParams.put(10);//每页行数

            if (context instanceof WorkflowActivity) {
                filterEnabled = workflowActivity.isFilter;
            } else if (workFlowFragment != null) {
                filterEnabled = workFlowFragment.refreshPending;
            }
            //判断筛选之前实例化筛选得到json对象
            if (filterEnabled) {
                // The shared object is changed in place by the puts below, so the status and query
                // keys stay in it after this request.
                conditionJson = JsonUtils.jsonObject;
            } else {
                conditionJson = new JSONObject();
            }
            // Sent as a string, for example "2" on the "已办理" tab.
            conditionJson.put("auditStatus", "" + auditStatus);
            if (queryParams != null) {
                // Keys are put after the status, so a query key with the same name replaces an
                // earlier value.
                for (String key : (Set<String>) queryParams.keySet()) {
                    conditionJson.put(key, queryParams.get(key));
                }
            }


            serviceParams.put(conditionJson);
            requestJson.put("serviceParamList", serviceParams);
            StringBody body = new StringBody(requestJson.toString(), "utf-8");
            requestParams.setRequestBody(body);
            requestParams.setAsJsonContent(true);
            LogUtil.logWarn(this.getClass() + "", serviceParams.toString());

            // The reply reaches resultHandler, which merges rows and stops the spinners.
            BaseApplication.POST(requestParams, mailList, null, resultHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
