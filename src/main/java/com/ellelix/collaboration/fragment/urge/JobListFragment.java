/*
 * Shows a pull-to-refresh, pageable list of plan tasks filtered by divisionStatus, which comes
 * from the fragment arguments and defaults to 1, plus an optional keyword. Every load goes through
 * loadPlans, which posts a findProjectPlanTaskList JSON request with the fragment's handler as its
 * callback. handleSuccess then replaces dataList when page 1 arrives, or appends to it for later
 * pages, and refreshes the adapter that shares that list. planBean and pageBean keep the paging
 * state of the latest reply, and onLoadMore reads them to choose the next page. Tapping a row
 * opens JobDetailoneActivity with that task.
 */
package com.ellelix.collaboration.fragment.urge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import app.api.ServerConfig;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.plan.JobDetailoneActivity;
import com.ellelix.collaboration.adapter.PlanJobAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.PlanListBean;
import com.ellelix.collaboration.fragment.BaseFragment;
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
 * 催办我的任务列表fragment（包括接收的和分解的）
 */
public class JobListFragment extends BaseFragment implements AdapterView.OnItemClickListener, RefreshSwipeMenuListView.OnRefreshListener ,View.OnClickListener {
    private RefreshSwipeMenuListView list;
    private PlanJobAdapter adapter;
    private Context context;
    private View progressView;
    /**
     * A value of 1 gets the hint that also offers searching by urging person, and any other value
     * gets the task-name-only hint. It is sent to the server as a string, so 1 becomes "1".
     */
    private int divisionStatus=1;
    private EditText searchEdit;
    private View searchButton;
    private View clearButton;
    private String keyword;

    private Bundle arguments;
    /**
     * Set true only by onRefresh, so that a pull-refresh does not also show the full-screen
     * progress view in loadPlans. Both handler callbacks reset it to false.
     */
    private boolean loading = false;
    /**
     * The adapter holds this same list. The handler changes it in place and then calls
     * notifyDataSetChanged, so replacing the reference would leave the adapter showing a stale
     * list.
     */
    private List<PlanListBean.ResultBean.DataListBean> dataList = new ArrayList<>();

    private RequestParams requestParams;
    private String url;
    private JSONObject requestJson;
    private JSONArray paramsArray;
    private JSONObject paramsJson;

    /**
     * Stays null until a reply carries paging info. While it is null, onLoadMore treats the list
     * as finished.
     */
    private PlanListBean.ResultBean.PageBean pageBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job_list, container, false);
        context = getActivity();
        arguments = getArguments();
        // An arguments Bundle is required, because getArguments is dereferenced directly. Only a
        // missing "divisionStatus" key falls back to 1.
        divisionStatus = arguments.getInt("divisionStatus", 1);
        // The endpoint is rebuilt each time the view is created, from the base URL plus the server
        // path stored in preferences.
        url = ServerConfig.BASE_URL + PrefUtils.getServerPath(context) + "/ws/wadl/message/invoke";
        initViews(view);
        keyword=null;
        if(divisionStatus==1){
            searchEdit.setHint("输入任务名称或催办人");
        }else {
            searchEdit.setHint("输入任务名称");
        }
        // The first page loads as soon as the view exists, with keyword null, so no name filter is
        // added to the request.
        loadPlans(1, divisionStatus+"", keyword);

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews(View view) {
        progressView = view.findViewById(R.id.joblist_progress);
        this.list = (RefreshSwipeMenuListView) view.findViewById(R.id.fragment_urge_list);
        this.list.setListViewMode(2);
        // The adapter is given divisionStatus as well as the shared list.
        adapter=new PlanJobAdapter(dataList,context,divisionStatus);
        this.list.setAdapter(adapter);
        this.list.setOnItemClickListener(this);
        this.list.setOnRefreshListener(this);
        //搜索
        searchEdit = (EditText) view.findViewById(R.id.urgedo_search_et);
        searchButton = view.findViewById(R.id.urgedo_search_sure);
        searchButton.setOnClickListener(this);
        clearButton = view.findViewById(R.id.urgedo_search_clear);
        clearButton.setOnClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Intent intent=new Intent(context,JobDetailoneActivity.class);
        // The row id arg3, not the position arg2, indexes dataList, so this works only while the
        // adapter's item ids match dataList indexes.
        intent.putExtra("job",dataList.get((int)arg3));
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        loading = true;
        // Any active keyword is kept, so refreshing reloads page 1 of the current search.
        loadPlans(1, divisionStatus+"", keyword);
    }

    @Override
    public void onLoadMore() {
        // The inner assignment refreshes pageBean from the last reply. getNextPageNumber from the
        // server picks the page, and the load continues only while isHasNext is true.
        if (this.planBean != null && this.planBean.getResult() != null&&(this.pageBean=this.planBean.getResult().getPage())!=null && this.pageBean.isHasNext()) {
            loadPlans(this.pageBean.getNextPageNumber(), divisionStatus+"", keyword);
        } else {
            AppUiUtils.showToastRes(R.string.endpage, context);
            // arg1 2 with no payload: handleSuccess runs only the reset at its top.
            this.handler.sendMessageDelayed(this.handler.obtainMessage(1, 2, 0), 500);
        }
    }

    private List<Object> datas = new ArrayList<Object>();
    private Handler handler = new MessageHandler() {

        @Override
        public void handleSuccess(Message msg) {
            // Every reply first clears the loading flag, the pull-refresh indicator and the
            // progress view.
            loading = false;
            if (null != JobListFragment.this.list) {
                JobListFragment.this.list.stopRefresh();
                progressView.setVisibility(View.GONE);
            }
            switch (msg.arg1) {
                case 2: // 成功
                    Object obj = msg.obj;
                    if (obj instanceof PlanListBean) {
                        planBean = (PlanListBean) obj;
                        if (planBean.getResult() != null) {
                            JobListFragment.this.pageBean = JobListFragment.this.planBean.getResult().getPage();
                            // Page 1 means a fresh load, so the old rows are dropped before the
                            // new ones are added. When a page 2 of 10 rows follows a page 1 of 10
                            // rows, the list grows from 10 to 20.
                            if (pageBean != null && pageBean.getCurrentPage() == 1)
                                dataList.clear();
                            if (JobListFragment.this.planBean.getResult().getDataList() != null && JobListFragment.this.planBean.getResult().getDataList().size() > 0) {
                                dataList.addAll(planBean.getResult().getDataList());
                            } else {
                                // An empty page shows the empty-data toast but still notifies the
                                // adapter, so a cleared page 1 appears as an empty list.
                                AppUiUtils.showToastRes(R.string.data_empty, context);
                            }
                            adapter.notifyDataSetChanged();
                            JobListFragment.this.pageBean = JobListFragment.this.planBean.getResult().getPage();
                            // Only a non-empty first page scrolls back to the top, so loading more
                            // rows keeps the user's position.
                            if (pageBean != null && pageBean.getCurrentPage() == 1
                                    && dataList.size() > 0)
                                list.setSelection(0);
                        } else {
                            AppUiUtils.showToastRes(R.string.data_empty, context);
                        }
                    }
                    break;
                case 1: // 失败
                    AppUiUtils.showToastRes(R.string.internet_error, context);
                    break;
            }
        }

        @Override
        public void onNetworkError(Message msg) {
            loading = false;
            if (null != JobListFragment.this.list) {
                JobListFragment.this.list.stopRefresh();
                progressView.setVisibility(View.GONE);
            }
        }
    };

    private PlanListBean planBean = new PlanListBean();
    /**
     * Builds serviceParamList as [pageNumber, 10, filters]. For page 2 with status 1 and no
     * keyword, that gives [2, 10, {"divisionStatus":"1","company":...}].
     */
    private void loadPlans(int pageNumber, String divisionStatus,String keyword ) {
        try {
            requestParams = new RequestParams(url);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefUtils.getSessionId(context));
            requestJson.put("serviceCode", "findProjectPlanTaskList");
            paramsArray = new JSONArray();
            paramsArray.put(pageNumber);
            paramsArray.put(10);
            paramsJson = new JSONObject();
            paramsJson.put("divisionStatus", divisionStatus);
            paramsJson.put("company", PrefUtils.getString(context, "companyId", ""));
            // A null keyword leaves out the "nameOrDivisionPerson" field, while an empty string
            // would be sent.
            if(keyword!=null)
                paramsJson.put("nameOrDivisionPerson", keyword);
            paramsArray.put(paramsJson);
            requestJson.put("serviceParamList", paramsArray);
            // 日志中不含会话ID
            LogUtil.logWarn("" + getClass(), paramsArray.toString());
            requestParams.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
            requestParams.setAsJsonContent(true);
            // The progress view appears only for a page-1 load that is not a pull-refresh.
            // Load-more and pull-refresh rely on the list's own indicators.
            if (pageNumber == 1 && !loading) {
                progressView.setVisibility(View.VISIBLE);
            }
            // planBean is handed to BaseApplication.POST together with the handler. handleSuccess
            // acts only when msg.obj is a PlanListBean.
            BaseApplication.POST(requestParams, planBean, null, this.handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.urgedo_search_clear://清除
                // Only the text box is emptied. The keyword field keeps the last search, so later
                // refreshes and page loads still filter by it.
                searchEdit.setText("");
                break;
            case R.id.urgedo_search_sure://查询
                AppUiUtils.hideKeyboard(searchEdit, context);
                keyword = searchEdit.getText().toString();
                // An empty box shows a toast, but the keyword field has already been set to "".
                // Later refreshes then send an empty name filter rather than none.
                if (!TextUtils.isEmpty(keyword)) {
                    loadPlans(1,divisionStatus+"", keyword);
                } else {
                    AppUiUtils.showToast("搜索条件不能为空!", context);
                }
                break;
        }

    }

}
