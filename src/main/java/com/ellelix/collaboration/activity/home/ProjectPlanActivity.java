/*
 * Shows a paged list of plans and jobs for one project, first filtered by the plan-end date range
 * passed in the starting intent. onCreate reads the project and the dates, then loadPlansByProject
 * posts page 1. The handler merges each response page into dataList, which the adapter displays. A
 * typed name search, or a filter returned from ProjectPlanSearchActivity, switches the screen into
 * search mode; there loadPlans posts whatever filter object JsonUtils.jsonObject holds.
 * isSearchMode decides which loader pull-to-refresh and load-more call, and the page info from the
 * last response drives paging.
 */
package com.ellelix.collaboration.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import app.api.ServerConfig;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.activity.plan.JobDetailoneActivity;
import com.ellelix.collaboration.adapter.PlanJobAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.PlanListBean;
import com.ellelix.collaboration.bean.ProjectProductBean;
import com.ellelix.collaboration.utils.JsonUtils;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

/**
 * Acts as its own click, refresh and item-click listener; initView registers all three.
 */
public class ProjectPlanActivity extends BaseActivity implements View.OnClickListener, RefreshSwipeMenuListView.OnRefreshListener, AdapterView.OnItemClickListener{
    private View backLayout;
    private View searchLayout;
    private View progressView;
    private TextView titleTv;
    private TextView titleRightTv;
    private View titleLeft;
    private RefreshSwipeMenuListView listView;
    private EditText searchEt;
    private View clearBtn;
    private View searchBtn;
    private PlanJobAdapter adapter;
    /**
     * Holds the filter built by the text search, and also the whole request envelope built by
     * either loader, so after a load it holds the last request sent rather than the filter.
     */
    private JSONObject requestJson;
    /**
     * True only while a pull-to-refresh request is in flight. onRefresh sets it, both handler
     * callbacks clear it, and the loaders check it so the progress overlay is not shown on top of
     * the list's own refresh indicator.
     */
    private boolean isRefreshing = false;

    private ProjectProductBean.ResultBean project;
    private String startDate;
    private String endDate;
    /**
     * Paging state from the latest response; onLoadMore reads it again from planListBean before
     * requesting the next page.
     */
    private PlanListBean.ResultBean.PageBean pageInfo;
    private JSONArray paramList;
    /**
     * Starts as an empty bean so onLoadMore's null checks have an object before any response
     * arrives; it is passed to every POST call and replaced by the parsed bean in handleSuccess.
     */
    private PlanListBean planListBean = new PlanListBean();
    private String url;
    private RequestParams requestParams;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, never replaced,
     * so the adapter keeps seeing the same list object.
     */
    private List<PlanListBean.ResultBean.DataListBean> dataList = new ArrayList<>();

    private Handler handler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            // Any reply, data or error, first ends the refresh state and hides the progress
            // overlay, so neither indicator stays up after a response.
            isRefreshing = false;
            listView.stopRefresh();
            progressView.setVisibility(View.GONE);
            int netResultCode = msg.arg1;
            // Result code 2 carries parsed data and code 1 shows a network error toast; any other
            // code only resets the indicators above.
            if (netResultCode == 2) {
                Object obj = msg.obj;
                if (obj instanceof PlanListBean) {
                    planListBean = (PlanListBean) obj;
                    if (planListBean.getResult() != null) {
                        pageInfo = planListBean.getResult().getPage();
                        if (pageInfo != null) {
                            // A page-1 response means a fresh query or a refresh, so the old rows
                            // are dropped; later pages append. Example: a response for page 3
                            // keeps the rows of pages 1 and 2 and adds the rows of page 3.
                            if (pageInfo.getCurrentPage() == 1) {
                                dataList.clear();
                            }
                        }
                        if (planListBean.getResult().getDataList() != null && planListBean.getResult().getDataList().size() > 0) {
                            dataList.addAll(planListBean.getResult().getDataList());
                        } else {
                            // An empty page after page 1 keeps the rows already loaded; only the
                            // toast is shown.
                            AppUiUtils.showToastRes(R.string.data_empty, ProjectPlanActivity.this);
                        }
                        adapter.notifyDataSetChanged();

                        pageInfo = planListBean.getResult().getPage();
                        if (pageInfo != null) {
                            // After a page-1 load, scroll to the top so refreshed or new search
                            // results start at the first row.
                            if (pageInfo.getCurrentPage() == 1 && dataList.size() > 0) {
                                //判断是下拉刷新时要定位滚动条位置
                                listView.setSelection(0);
                            }
                        }
                    }
                } else {
                    AppUiUtils.showToastRes(R.string.data_empty, ProjectPlanActivity.this);
                }
            } else if (netResultCode == 1) {
                AppUiUtils.showToastRes(R.string.internet_error, ProjectPlanActivity.this);
            }
        }

        @Override
        public void onNetworkError(Message msg) {
            isRefreshing = false;
            listView.stopRefresh();
            progressView.setVisibility(View.GONE);
        }
    };

    @Override
    public Handler bindHandler() {
        return handler;
    }

    /**
     * Set by both search paths and never reset in this class, so once a search runs, refresh and
     * load-more keep using JsonUtils.jsonObject instead of the date range.
     */
    private boolean isSearchMode = false;

    /**
     * 搜索返回的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked. ProjectPlanSearchActivity returns 200 after storing its
        // filter in JsonUtils.jsonObject; leaving it through its back button finishes without
        // setting a result, so nothing reloads.
        if (200 == resultCode) {
            JSONObject params = JsonUtils.jsonObject;
            if (params != null) {
                //加载数据
                isSearchMode = true;

                // Adds the current project's oid to the returned filter so the search stays within
                // this screen's project.
                JsonUtils.putString(params, "project", project.getProjectOid());

                loadPlans(1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.projectplan_search_clear:
                searchEt.setText("");
                break;
            case R.id.projectplan_search_search:
                //查询列表
                if (!TextUtils.isEmpty(searchEt.getText())) {
                    isSearchMode = true;

                    requestJson = new JSONObject();
                    JsonUtils.putString(requestJson, "name", searchEt.getText().toString());
                    JsonUtils.putString(requestJson, "project", project.getProjectOid());

                    // Stored in the shared field so that later refresh and load-more calls, which
                    // go through loadPlans, repeat this name search.
                    JsonUtils.jsonObject = requestJson;

                    loadPlans(1);

                    AppUiUtils.hideKeyboard(searchEt, this);
                } else {
                    AppUiUtils.showToast("搜索内容不能为空!", this);
                }
                break;
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
                Intent passIntent = new Intent(this, ProjectPlanSearchActivity.class);
                // onActivityResult does not check request code 100; only the result code matters.
                startActivityForResult(passIntent, 100);
                break;
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_plan);
        BaseApplication.addActivity(this);

        // Both loaders post to this single endpoint and choose the operation with the serviceCode
        // field.
        this.url = ServerConfig.URL_PREFIX + PrefUtils.getServerAddress(this) + "/ws/wadl/message/invoke";

        // The item extra must be present, because initView and every by-project load call methods
        // on it.
        project = (ProjectProductBean.ResultBean) getIntent().getSerializableExtra("item");
        startDate = getIntent().getStringExtra("start");
        endDate = getIntent().getStringExtra("end");

        initView();

        loadPlansByProject(1, this.project.getProjectOid(), startDate, endDate);
    }

    /**
     * 初始化
     */
    private void initView() {
        titleLeft = findViewById(R.id.title_left);
        titleLeft.setBackgroundResource(R.mipmap.topbtn_back);
        progressView = findViewById(R.id.projectplan_progress);
        backLayout = findViewById(R.id.title_leftlinear);
        backLayout.setOnClickListener(this);

        searchLayout = findViewById(R.id.title_rightlinear);
        searchLayout.setOnClickListener(this);
        titleRightTv = (TextView) findViewById(R.id.title_right);
        titleRightTv.setBackgroundResource(R.mipmap.topbtn_search);

        titleTv = (TextView) findViewById(R.id.title_Text);
        titleTv.setText(project.getProjectName());

        searchEt = (EditText) findViewById(R.id.projectplan_search_et);
        clearBtn = findViewById(R.id.projectplan_search_clear);
        searchBtn = findViewById(R.id.projectplan_search_search);
        clearBtn.setOnClickListener(this);
        searchBtn.setOnClickListener(this);

        listView = (RefreshSwipeMenuListView) findViewById(R.id.projectplan_list);
        listView.setEmptyView(findViewById(R.id.projectplan_dataEmpty));
        listView.setListViewMode(2);

        adapter = new PlanJobAdapter(dataList, this, 0);
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
    }

    /**
     * item的点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent passIntent =  new Intent(this, JobDetailoneActivity.class);
        // The job passed on is the dataList entry at the row id cast to int, not at the position
        // argument.
        passIntent.putExtra("job", dataList.get((int) id));
        startActivity(passIntent);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // When there is no usable page info, it falls through to stopRefresh, so the list's
        // loading state ends even though no request goes out.
        if (planListBean != null && planListBean.getResult() != null) {
            pageInfo = planListBean.getResult().getPage();
            if (pageInfo != null) {
                // The next page is current + 1; for example, current page 2 requests page 3. It
                // goes through the loader that matches the current mode, so paging keeps the same
                // filter.
                if (pageInfo.isHasNext()) {
                    if (isSearchMode) {
                        loadPlans(pageInfo.getCurrentPage() + 1);
                    } else {
                        loadPlansByProject(pageInfo.getCurrentPage() + 1, this.project.getProjectOid(), startDate, endDate);
                    }
                } else {
                    AppUiUtils.showToastRes(R.string.endpage, this);
                    listView.stopRefresh();
                }
            } else {
                listView.stopRefresh();
            }
        } else {
            listView.stopRefresh();
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Set before the load so that the loader skips the progress overlay; the handler clears
        // it.
        this.isRefreshing = true;
        if (isSearchMode) {
            loadPlans(1);
        } else {
            loadPlansByProject(1, this.project.getProjectOid(), startDate, endDate);
        }
    }

    /**
     * 计划及作业列表(按项目及计划结束日期查询)
     */
    private void loadPlansByProject(int currentPage, String project,String beginDate, String endDate) {
        // Builds the envelope with sessionID, serviceCode and serviceParamList = [page, 10,
        // {project, planEndDate_GTE, planEndDate_LTE}], where 10 is the page size. For example,
        // page 2 sends [2, 10, {...}]. The dates come from the starting intent extras.
        try {
            requestParams = new RequestParams(url);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefUtils.getSessionId(this));
            requestJson.put("serviceCode", "findProjectPlanTaskList");
            this.paramList = new JSONArray();
            this.paramList.put(currentPage);
            this.paramList.put(10);
            JSONObject p1 = new JSONObject();
            p1.put("project", project);
            p1.put("planEndDate_GTE", beginDate);
            p1.put("planEndDate_LTE", endDate);
            this.paramList.put(p1);
            requestJson.put("serviceParamList", this.paramList);

            StringBody stringBody = new StringBody(requestJson.toString(), "utf-8");
            requestParams.setRequestBody(stringBody);
            requestParams.setAsJsonContent(true);

            // The overlay appears only for a first page that is not a pull-to-refresh; later pages
            // and refreshes rely on the list's own indicator.
            if (currentPage == 1 && !isRefreshing) {
                progressView.setVisibility(View.VISIBLE);
            }

            // 只记录查询参数, 不记录sessionID
            LogUtil.log(getClass() + "", this.paramList.toString());
            // 网络请求
            BaseApplication.POST(requestParams, planListBean, null, handler);
        } catch (Exception e) {
            // A failure while building or posting the request is only printed; no error is shown
            // to the user.
            e.printStackTrace();
        }
    }

    /**
     * 计划及作业列表
     */
    private void loadPlans(int currentPage) {
        // Uses the same envelope as loadPlansByProject, but the third parameter is the shared
        // JsonUtils.jsonObject. Either the text search or ProjectPlanSearchActivity fills it, so
        // it must be set before this method runs.
        try {
            requestParams = new RequestParams(url);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefUtils.getSessionId(this));
            requestJson.put("serviceCode", "findProjectPlanTaskList");
            paramList = new JSONArray();
            paramList.put(currentPage);
            paramList.put(10);
            paramList.put(JsonUtils.jsonObject);
            requestJson.put("serviceParamList", paramList);
            // 只记录查询参数, 不记录sessionID
            LogUtil.log(getClass() + "", paramList.toString());
            requestParams.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
            requestParams.setAsJsonContent(true);
            if (currentPage == 1 && !isRefreshing) {
                progressView.setVisibility(View.VISIBLE);
            }
            //网络请求
            BaseApplication.POST(requestParams, planListBean, null, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
