/*
 * Lists department plan items for one divisionStatus, with pull-to-refresh, paging and keyword
 * search, and opens MonthPlanActivity for a tapped row. Loading waits until onResume and is gated
 * by the static AppUiUtils.sharedFlag, which onCreateView sets so that the first resume after the
 * view is built fetches page 1. loadList sends a TaskDivisionListQuery through ServiceRequests,
 * passing listInfo and the handler. handleSuccess stores the reply in listInfo, clears dataList
 * for page 1 and appends for later pages, and onLoadMore reads listInfo's page to request the next
 * one.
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

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.monthplan.MonthPlanActivity;
import com.ellelix.collaboration.adapter.DepartmentPlanAdapter;
import com.ellelix.collaboration.bean.DepartmentPlanBean;
import com.ellelix.collaboration.bean.DepartmentPlanListInfoBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.fragment.BaseFragment;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 催办我的任务列表fragment（包括接收的和分解的）
 */
public class NewUrgeListFragment extends BaseFragment implements AdapterView.OnItemClickListener, RefreshSwipeMenuListView.OnRefreshListener ,View.OnClickListener {
    private RefreshSwipeMenuListView listView;
    private DepartmentPlanAdapter adapter;
    private Context context;
    private View progressView;
    /**
     * A value of 1 selects the hint that also offers searching by urging person. The same value is
     * also passed to the adapter through setUrgeType.
     */
    private int divisionStatus=1;
    private EditText searchEdit;
    private View searchButton;
    private View clearButton;
    private String keyword;

    private Bundle arguments;
    /**
     * Nothing in this class sets the flag true. The handler only resets it.
     */
    private boolean loading;
    /**
     * The adapter holds this same list, so the handler changes it in place rather than replacing
     * it.
     */
    private List<DepartmentPlanBean> dataList = new ArrayList<>();

    /**
     * This starts as an empty bean, so onLoadMore stops at the end check until a reply with a page
     * arrives. Each successful reply replaces it.
     */
    private DepartmentPlanListInfoBean listInfo = new DepartmentPlanListInfoBean();
    private PageBean pageBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job_list, container, false);
        context = getActivity();
        arguments = getArguments();
        // An arguments Bundle is required, because getArguments is used without a null check.
        divisionStatus = arguments.getInt("divisionStatus", 1);
        initViews(view);
        keyword=null;
        if(divisionStatus==1){
            searchEdit.setHint("输入任务名称或催办人");
        }else {
            searchEdit.setHint("输入任务名称");
        }
        // 首次加载放到onResume中进行
        AppUiUtils.sharedFlag=true;

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before loading, so later resumes do not refetch unless the flag is
        // set true again.
        if(AppUiUtils.sharedFlag){
            AppUiUtils.sharedFlag=false;
            loadList(1, divisionStatus+"", keyword);
        }
    }

    private void initViews(View view) {
        progressView = view.findViewById(R.id.joblist_progress);
        this.listView = (RefreshSwipeMenuListView) view.findViewById(R.id.fragment_urge_list);
        this.listView.setListViewMode(2);
        adapter=new DepartmentPlanAdapter(context,dataList);
        // The adapter receives the status separately through setUrgeType, because its constructor
        // takes only the context and the list.
        adapter.setUrgeType(divisionStatus);
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(this);
        this.listView.setOnRefreshListener(this);
        //搜索
        searchEdit = (EditText) view.findViewById(R.id.urgedo_search_et);
        searchButton = view.findViewById(R.id.urgedo_search_sure);
        searchButton.setOnClickListener(this);
        clearButton = view.findViewById(R.id.urgedo_search_clear);
        clearButton.setOnClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Intent intent = new Intent(context, MonthPlanActivity.class);
        // As in the task list, the row id arg3 indexes dataList. This depends on the adapter's ids
        // matching list indexes.
        intent.putExtra("item", dataList.get((int)arg3));
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // The current keyword is reused, so refreshing reloads page 1 of the active search.
        loadList(1, divisionStatus+"", keyword);
    }

    @Override
    public void onLoadMore() {
        // pageBean is refreshed from the latest listInfo inside the condition. A page is requested
        // only when the server reports hasNext, using the server's next page number.
        if (listInfo != null && listInfo.getResult() != null&&(pageBean=listInfo.getResult().getPage())!=null && pageBean.isHasNext()) {
            loadList(pageBean.getNextPageNumber(), divisionStatus+"", keyword);
        } else {
            AppUiUtils.showToastRes(R.string.endpage, context);
            // This posts a message with what = 1 and arg1 = 2, and no payload, after 500 ms.
            handler.sendMessageDelayed(handler.obtainMessage(1, 2, 0), 500);
        }
    }

    private List<Object> datas = new ArrayList<Object>();
    private Handler handler = new MessageHandler() {

        @Override
        public void handleSuccess(Message msg) {
            // Each reply clears the loading flag, stops the pull-refresh and hides the progress
            // view before the result is examined.
            loading = false;
            if (null != NewUrgeListFragment.this.listView) {
                NewUrgeListFragment.this.listView.stopRefresh();
                progressView.setVisibility(View.GONE);
            }
            switch (msg.arg1) {
                case 2: // 成功
                    Object obj = msg.obj;
                    if (obj instanceof DepartmentPlanListInfoBean) {
                        listInfo = (DepartmentPlanListInfoBean) obj;
                        if (listInfo.getResult() != null) {
                            NewUrgeListFragment.this.pageBean = NewUrgeListFragment.this.listInfo.getResult().getPage();
                            // A first-page reply replaces the rows, and later pages are appended.
                            // Two full pages of 10 rows give 20 rows.
                            if (pageBean != null && pageBean.getCurrentPage() == 1)
                                dataList.clear();
                            if (NewUrgeListFragment.this.listInfo.getResult().getDataList() != null && NewUrgeListFragment.this.listInfo.getResult().getDataList().size() > 0) {
                                dataList.addAll(listInfo.getResult().getDataList());
                            } else {
                                AppUiUtils.showToastRes(R.string.data_empty, context);
                            }
                            adapter.notifyDataSetChanged();
                            NewUrgeListFragment.this.pageBean = NewUrgeListFragment.this.listInfo.getResult().getPage();
                            // Scrolling to the top happens only when a first page arrives with
                            // rows, so load-more keeps the scroll position.
                            if (pageBean != null && pageBean.getCurrentPage() == 1
                                    && dataList.size() > 0)
                                listView.setSelection(0);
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
            if (null != NewUrgeListFragment.this.listView) {
                NewUrgeListFragment.this.listView.stopRefresh();
                progressView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Sends divisionStatus and keyword as JSON fields, requesting 10 rows per page of the
     * TaskDivisionListQuery. Unlike the task list, no progress view is shown here.
     */
    private void loadList(int pageNumber, String divisionStatus,String keyword ) {
        JSONObject json =new JSONObject();
        JsonHelper.putString(json,"divisionStatus",divisionStatus);
        JsonHelper.putString(json,"keyword",keyword);
        ServiceRequests.findListBySQLCond(context,"TaskDivisionListQuery", pageNumber,10, json,listInfo,handler);
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.urgedo_search_clear://清除
                searchEdit.setText("");
                // Clearing also drops the keyword, so the next refresh or page load is unfiltered.
                keyword = null;
                break;
            case R.id.urgedo_search_sure://查询
                AppUiUtils.hideKeyboard(searchEdit, context);
                keyword = searchEdit.getText().toString();
                // An empty search box only shows a toast. The keyword field has already been set
                // to the empty text, and no request is sent.
                if (!TextUtils.isEmpty(keyword)) {
                    loadList(1,divisionStatus+"", keyword);
                } else {
                    AppUiUtils.showToast("搜索条件不能为空!", context);
                }
                break;
        }

    }

}
