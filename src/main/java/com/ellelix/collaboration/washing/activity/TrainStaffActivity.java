/*
 * Lists training history records in a paged list with pull to refresh and load more, filtered by
 * company, date range and keyword. initView builds the adapter over dataList, wires the refresh
 * listener and starts a refresh with a default filter. The query button rebuilds the filter and
 * refreshes again. Both paths call the paged TrainHistoryQuery lookup with the shared queryParams,
 * and onRequestSuccess merges each TrainHistoryListBean reply into dataList using its page data. A
 * reply of type InitListDataBean is shown in an InitDetailFragment instead.
 */
package com.ellelix.collaboration.washing.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base3Activity;
import com.ellelix.collaboration.bean.InitListDataBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.fragment.InitDetailFragment;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.washing.bean.TrainHistoryListBean;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.zhy.autolayout.AutoLinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class TrainStaffActivity extends Base3Activity {
    TextView titleLeft;
    AutoLinearLayout titleLeftlinear;
    TextView titleText;
    TextView titleRight;
    AutoLinearLayout titleRightlinear;
    View titleLine;
    EditText keywordEt;
    TextView queryTv;
    RadioGroup companyLinear;
    TextView startDateTv;
    TextView endDateTv;
    RecyclerView recycler;
    TwinklingRefreshLayout refreshLayout;
    private InitListDataBean initListData = new InitListDataBean();
    /**
     * Backs the adapter directly and is cleared and refilled in place, so the adapter must be
     * notified after every change.
     */
    private List<TrainHistoryListBean.TrainHistoryBean> dataList = new ArrayList<>();
    /**
     * Passed to each page request and replaced by the reply.
     */
    private TrainHistoryListBean historyResult = new TrainHistoryListBean();
    /**
     * Shared by onRefresh and onLoadMore, so later pages use the filter from the last query, not
     * whatever the fields currently show.
     */
    private JSONObject queryParams = new JSONObject();
    /**
     * Null until the first reply arrives; onLoadMore treats null as having no next page.
     */
    private PageBean page = null;
    private BaseRecyclerAdapter adapter = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_staff;
    }

    @Override
    protected void initView() {
        titleText.setText("施工人员查询");

        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new BaseRecyclerAdapter<TrainHistoryListBean.TrainHistoryBean>(this, R.layout.layout_trainstaff_query_item, dataList) {


            @Override
            protected void convert(CommonViewHolder holder, final TrainHistoryListBean.TrainHistoryBean item, int position) {
                // Name and ID number share one row, separated by two tabs.
                holder.setText(R.id.personTv,item.getPersonName() + "\t\t" +item.getIdentification() );
                holder.setText(R.id.unitTv,item.getUnitName());
                holder.setText(R.id.projectTv,item.getProjectName());
                holder.setText(R.id.dateTv,item.getVoucherDate());
                holder.setText(R.id.modelTv,item.getQuestionModel());

            }


        };

        recycler.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            // loads the next page, if there is one
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Example: after a reply with current page 2 and hasNext true, the next pull asks
                // for page 3. If hasNext is false, or no reply has arrived yet, it shows the
                // end-of-list toast and stops the spinner.
                if (page == null||!page.isHasNext()) {
                    AppUiUtils.showToastRes(R.string.endpage, TrainStaffActivity.this);
                    refreshLayout.finishLoadmore();
                    return;
                }

                ServiceRequests.findDataListByCondPage(TrainStaffActivity.this, "TrainHistoryQuery", page.getCurrentPage()+1, queryParams, historyResult, handler);
            }

            // reloads from the first page
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Always asks for page 1, which makes onRequestSuccess clear dataList before it
                // adds the reply.
                ServiceRequests.findDataListByCondPage(TrainStaffActivity.this, "TrainHistoryQuery", 1, queryParams, historyResult, handler);
            }
        });

        queryParams = new JSONObject();
        // The company value is one of two fixed codes, chosen by whether the dongqu button is
        // checked.
        JsonHelper.putString(queryParams, "company", companyLinear.getCheckedRadioButtonId() == R.id.dongqu ?
                "BFPID000000LRW0002" :  "BFPID000000LRW000P");
        // default range: the last 180 days
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // The start date is today minus 180 days. Both dates are formatted as yyyy-MM-dd in the
        // device's default time zone.
        cal.add(Calendar.DATE, -180);
        startDateTv.setText(formatter.format(cal.getTime()));
        endDateTv.setText(formatter.format(new Date()));


        if (!TextUtils.isEmpty(startDateTv.getText())) {
            JsonHelper.putObject(queryParams, "startDate",startDateTv.getText());
        }
        if (!TextUtils.isEmpty(endDateTv.getText())) {
            JsonHelper.putObject(queryParams, "endDate",endDateTv.getText());
        }
        // Triggers the refresh listener, which loads page 1 with this default filter; the default
        // filter carries no keyword.
        refreshLayout.startRefresh();
    }

    @Override
    protected void afterInitView() {
    }

    @Override
    public void onRequestSuccess(Message msg) {
        if (msg.obj instanceof InitListDataBean) {
            initListData = (InitListDataBean) msg.obj;
            // The fragment replaces whatever is currently in fragmentContainer.
            showInitDetail(initListData);
        }
        else if (msg.obj instanceof TrainHistoryListBean) {

            // Both indicators are stopped because the reply may answer either a refresh or a load
            // more.
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
            historyResult = (TrainHistoryListBean) msg.obj;
            page = historyResult.getResult().getPage();
            // Page 1 replaces the list and any later page is appended, so a refresh does not
            // duplicate rows.
            if (page.getCurrentPage() == 1) {
                dataList.clear();
            }
            // A reply without a data list still updates page and notifies the adapter.
            if (historyResult.getResult().getDataList() != null) {
                  dataList.addAll(historyResult.getResult().getDataList());
            }

            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onRequestFail(Message msg) {
        // Stops both indicators so a failed request leaves neither spinner running.
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.queryTv:
                // A new object is built rather than edited, so a keyword from the previous query
                // is dropped when the field is now empty.
                queryParams = new JSONObject();
                JsonHelper.putString(queryParams, "company", companyLinear.getCheckedRadioButtonId() == R.id.dongqu ?
                "BFPID000000LRW0002" :  "BFPID000000LRW000P");

                if (!TextUtils.isEmpty(startDateTv.getText())) {
                    JsonHelper.putObject(queryParams, "startDate",startDateTv.getText());
                }
                if (!TextUtils.isEmpty(endDateTv.getText())) {
                    JsonHelper.putObject(queryParams, "endDate",endDateTv.getText());
                }

                if (!TextUtils.isEmpty(keywordEt.getText())) {
                    JsonHelper.putObject(queryParams, "keyword",keywordEt.getText().toString());
                }
                // The refresh reloads from page 1, so results from the old filter are cleared when
                // the reply arrives.
                refreshLayout.startRefresh();
                break;
            case R.id.title_leftlinear:
                finish();
                break;
        }
    }

    /**
     * Passes the whole result to InitDetailFragment as the serializable argument data. commit
     * schedules the replace rather than running it at once.
     */
    private void showInitDetail(InitListDataBean dataResult){
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = new InitDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("data",dataResult);

        fragment.setArguments(bundle);
        fm.beginTransaction().replace(R.id.fragmentContainer,fragment).commit();
    }
}
