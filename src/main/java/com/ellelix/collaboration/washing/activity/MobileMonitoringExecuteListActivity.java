/*
 * Shows a searchable, paged list of monitoring-execute records and opens either a record's detail
 * screen or a new-record screen. initView wires a pull-to-refresh layout: refresh asks
 * ServiceRequests.findDataListByCondPage for page 1 and load-more asks for the next page. Both
 * requests use the shared params JSON and reply to handler. handleSuccess stores the page info,
 * replaces dataList on page 1 or appends to it otherwise, and redraws the adapter built over that
 * same list. The search button rewrites the keyword in params and restarts the refresh.
 */
package com.ellelix.collaboration.washing.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.washing.bean.MonitoringExecuteListBean;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.RecyclerItemListener;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 监察执行主页
 */

public class MobileMonitoringExecuteListActivity extends Base2Activity {

    /**
     * The view binder writes and clears these fields directly, so they cannot be private.
     */
    AutoLinearLayout titleLeftlinear;
    TextView titleText;
    View titleLine;
    EditText keywordEt;
    TextView queryTv;
    RecyclerView listRecycler;
    TwinklingRefreshLayout refreshLayout;
    ImageView addIv;

    private BaseRecyclerAdapter<MonitoringExecuteListBean.MonitoringExecuteBean> adapter = null;
    /**
     * The adapter is built over this same list instance, so rows update by changing this list and
     * calling notifyDataSetChanged; item clicks also index into it by position.
     */
    private List<MonitoringExecuteListBean.MonitoringExecuteBean> dataList = new ArrayList<>();

    //类编码
    private String classCode = "MonitoringExecute";
    /**
     * This code names the paged list query, while classCode is what a detail screen receives.
     */
    private String queryClassCode = "MonitoringExecuteQuery";     //列表请求接口类编码
    /**
     * Stays null until initView creates it, and the query button edits it in place.
     */
    private JSONObject params = null;

    /**
     * Passed into every request and replaced by each successful reply.
     */
    private MonitoringExecuteListBean listBean = new MonitoringExecuteListBean();
    /**
     * Null until the first successful reply; load-more treats null as having no next page.
     */
    private PageBean page = null;
    @Override
    protected void afterInitView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_monitoring_execute_list;
    }

    private MessageHandler handler=new MessageHandler() {
        @Override
        public void onNetworkError(Message message) {
            // Both spinners are stopped so the user can pull again after a failed request.
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
        }

        @Override
        public void handleSuccess(Message message) {
            if (refreshLayout != null) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
            if (message.obj instanceof MonitoringExecuteListBean) {
                listBean = (MonitoringExecuteListBean) message.obj;
                page = listBean.getResult().getPage();
                // Example: a pull-to-refresh reply with currentPage 1 drops the old rows, while a
                // load-more reply with currentPage 2 appends to them.
                if (page.getCurrentPage() == 1) dataList.clear();
                // A reply with a null data list keeps the rows already shown but still triggers a
                // redraw.
                if (listBean.getResult().getDataList() != null)
                    dataList.addAll(listBean.getResult().getDataList());
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public Handler bindHandler() {
        return  handler;
    }

    @Override
    protected void initView() {
        titleText.setText("监察执行");
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter(){
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh always restarts from page 1 with the current params, so a new keyword
                // is applied from the top of the list.
                ServiceRequests.findDataListByCondPage(MobileMonitoringExecuteListActivity.this, queryClassCode, 1, params, listBean,handler);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Example: once a reply reports hasNext false on page 3, pulling up only shows the
                // end-of-list toast and stops the spinner without sending a request.
                if (!(page != null && page.isHasNext())) {
                    AppUiUtils.showToastRes(R.string.endpage, MobileMonitoringExecuteListActivity.this);
                    refreshLayout.finishLoadmore();
                } else
                    ServiceRequests.findDataListByCondPage(MobileMonitoringExecuteListActivity.this, queryClassCode, page.getCurrentPage() + 1, params, listBean, handler);
            }
        });
        listRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Each row reuses the layout_build_check_list layout and fills its four text views from
        // the record's unit, department, staff and date.
        adapter = new BaseRecyclerAdapter<MonitoringExecuteListBean.MonitoringExecuteBean>(this, R.layout.layout_build_check_list, dataList) {
            @Override
            protected void convert(CommonViewHolder commonViewHolder, MonitoringExecuteListBean.MonitoringExecuteBean monitoringExecuteBean, int position) {
                commonViewHolder.setText(R.id.voucherIdTv, monitoringExecuteBean.getMonitoringUnit());
                commonViewHolder.setText(R.id.projectTv, monitoringExecuteBean.getDutyDepart());
                commonViewHolder.setText(R.id.gesterTv, monitoringExecuteBean.getMonitoringStaff());
                commonViewHolder.setText(R.id.dateTv, monitoringExecuteBean.getMonitoringDate());
            }
        };
        adapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder vh, int position) {
                return false;
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder vh, int p) {
                // p can index dataList directly because the adapter renders exactly that list.
                MonitoringExecuteListBean.MonitoringExecuteBean oldBean = dataList.get(p);
                InitDataBean.ClassBean bean = new InitDataBean.ClassBean();
                // Sending classCode together with the record's oid lets SubscribeActivity open
                // that specific record.
                bean.setClassCode(classCode);
                bean.setClassName("监察执行");
                bean.setOid(oldBean.getOid());
                Intent intent = new Intent(MobileMonitoringExecuteListActivity.this, SubscribeActivity.class);
                intent.putExtra("classBean", bean);
                startActivity(intent);
            }
        });
        listRecycler.setAdapter(adapter);
        // params starts empty, so the first load carries no keyword.
        params=new JSONObject();
        // Starts the first page load through the refresh listener above, which is why no separate
        // initial request is made.
        refreshLayout.startRefresh();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
                case R.id.queryTv:
                        // Removing the key first means an empty box clears a previous filter; for
                        // example, searching "abc" and then searching with an empty box returns to
                        // the unfiltered list.
                        params.remove("keyword");// json 先移除已存在的key
                    if (!TextUtils.isEmpty(keywordEt.getText())) {
                        JsonHelper.putString(params, "keyword", keywordEt.getText().toString());
                    }
                    // The search restarts from page 1, so results from the old keyword are
                    // replaced, not appended.
                    refreshLayout.startRefresh();
                    break;
                    case R.id.addIv:
                            // Unlike an item click, this passes a ClassBean with no oid and opens
                            // the MonitoringExecuteActivity form.
                            Intent intent = new Intent(this, MonitoringExecuteActivity.class);
                            InitDataBean.ClassBean bean = new InitDataBean.ClassBean();
                            bean.setClassCode("MonitoringExecute");
                            bean.setClassName("监察执行");
                            intent.putExtra("classBean", bean);
                            startActivity(intent);
                break;
        }
    }
}
