/*
 * Lists monitoring plans page by page for a date range and optional filter choices, and opens a
 * detail screen when a row is tapped. initView fills the date fields with today and the last day
 * of the current month, builds queryParams from them, starts a refresh and separately requests the
 * filter definitions. Every server reply returns through the shared handler, which either merges a
 * page of plans into monitoringPlans or replaces filterList. Both lists back their adapters, so a
 * notify call is enough to update the screen. The query button and the drawer's confirm button
 * rebuild queryParams and start a new refresh.
 */
package com.ellelix.collaboration.washing.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.adapter.ExpandFilterAdapter;
import com.ellelix.collaboration.bean.FilterListBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.washing.bean.MonitoringPlanListBean;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.DatePickerDialog.DateSelectListener;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.RecyclerItemListener;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 监察计划
 * */
public class MobileMonitorActivity extends Base2Activity implements ExpandFilterAdapter.FilterAdapterProvider {

    /**
     * These fields are assigned by the view binder and set back to null by its unbinder, so they
     * are package-private and must keep these exact names and types.
     */
    AutoLinearLayout titleLeftlinear;
    TextView titleText;
    RecyclerView listRecycler;
    TwinklingRefreshLayout refreshLayout;
    TextView startDateTv;
    TextView endDateTv;
    TextView queryTv;
    PinnedHeaderExpandableListView filterExLv;
    TextView filterReset;
    TextView filterSure;
    DrawerLayout drawerLayout;
    TextView titleRight;
    AutoLinearLayout titleRightlinear;


    /**
     * The adapter is created in initView over monitoringPlans. It must stay pointed at that same
     * list instance, because the handler only mutates the list and then calls notify.
     */
    private BaseRecyclerAdapter adapter = null;
    private List<MonitoringPlanListBean.MonitoringPlanBean> monitoringPlans = new ArrayList<>();
    /**
     * queryParams holds the current query conditions. The refresh request and the load-more
     * request both read it, so changing the dates on screen has no effect until it is rebuilt.
     */
    private JSONObject queryParams = null;

    /**
     * filterList is the list the filter adapter reads from. Replies replace its contents in place
     * instead of assigning a new list.
     */
    private List<FilterListBean.FilterBean> filterList = new ArrayList<FilterListBean.FilterBean>();
    private ExpandFilterAdapter filterAdapter = null;
    /**
     * filterListBean starts empty and is passed to the filter request. The filter reply then
     * replaces it.
     */
    public FilterListBean filterListBean = new FilterListBean();

    /**
     * page holds the paging state of the last plan reply. It stays null until the first reply
     * arrives, and load-more checks it first.
     */
    private PageBean page = null;
    private MonitoringPlanListBean monitoringPlanList = new MonitoringPlanListBean();

    /**
     * The handler receives every reply, both plan pages and filter definitions. It tells them
     * apart by the runtime type of message.obj.
     */
    private MessageHandler handler = new MessageHandler() {
        @Override
        public void onNetworkError(Message message) {
            // Both loading indicators are stopped on a failure, so a failed request does not leave
            // a spinner running.
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
        }

        @Override
        public void handleSuccess(Message message) {
            // The unbinder nulls the bound views, so a reply that arrives after that point is
            // ignored here.
            if (refreshLayout != null) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                if (message.obj instanceof MonitoringPlanListBean) {
                    monitoringPlanList = (MonitoringPlanListBean) message.obj;
                    page = monitoringPlanList.getResult().getPage();
                    // A reply for page 1 replaces the list, and any later page is appended. For
                    // example, a refresh requests page 1 and the list is cleared and refilled. If
                    // that reply reports a next page, load-more then requests page 2, and its rows
                    // are added after the first ones.
                    if (page.getCurrentPage() == 1) {
                        monitoringPlans.clear();
                    }
                    // A reply whose data list is null leaves the current rows in place, although
                    // the adapter is still notified.
                    if (monitoringPlanList.getResult().getDataList() != null) {
                        monitoringPlans.addAll(monitoringPlanList.getResult().getDataList());
                    }
                    adapter.notifyDataSetChanged();
                } else if (message.obj instanceof FilterListBean) {
                    filterListBean = (FilterListBean) message.obj;
                    // A filter reply with a null result keeps the previous filter list unchanged.
                    if (filterListBean.getResult() != null) {
                        filterList.clear();
                        filterList.addAll(filterListBean.getResult());
                        filterAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    @Override
    public Handler bindHandler() {
        return handler;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_monitor;
    }

    @Override
    protected void initView() {
        // The right-hand title button is shown with a search icon; tapping it opens the filter
        // drawer.
        titleText.setText("监察计划");
        titleRight.setBackgroundResource(R.mipmap.topbtn_search);
        titleRightlinear.setVisibility(View.VISIBLE);

        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        // The default range runs from today to the last day of the current month. For a month of
        // 30 days, getActualMaximum returns 30, so the end date becomes the 30th of this month and
        // the year and month are kept.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        String start = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        startDateTv.setText(start);
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        String end = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        endDateTv.setText(end);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // With no page yet, or no next page, this shows the end-of-pages message and calls
                // finishLoadmore() instead of sending a request.
                if (page == null || !page.isHasNext()) {
                    AppUiUtils.showToastRes(R.string.endpage, MobileMonitorActivity.this);
                    refreshLayout.finishLoadmore();
                } else {
                    // The next page number is derived from the last reply, so page 3 is requested
                    // only after the reply for page 2 has set page.
                    ServiceRequests.findDataListByCondPage(MobileMonitorActivity.this, "MonitoringPlanLineQuery", page.getCurrentPage()
                        + 1, queryParams, monitoringPlanList, handler);
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh always asks for page 1 with the current queryParams, which makes the
                // handler clear the list before adding rows.
                ServiceRequests.findDataListByCondPage(MobileMonitorActivity.this, "MonitoringPlanLineQuery", 1, queryParams,
                    monitoringPlanList, handler);
            }
        });

        listRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Each row shows the plan's index, date, content, class and shift, each with a fixed label
        // prefix.
        adapter = new BaseRecyclerAdapter<MonitoringPlanListBean.MonitoringPlanBean>(this, R.layout.layout_monitor_item,
            monitoringPlans) {
            @Override
            protected void convert(CommonViewHolder holder, MonitoringPlanListBean.MonitoringPlanBean bean, int p) {
                holder.setText(R.id.indexTv, "序号:" + bean.getIndex());
                holder.setText(R.id.dateTv, "日期:" + bean.getDate());
                holder.setText(R.id.contentTv, "内容:" + bean.getContent());
                holder.setText(R.id.typeTv, "分类:" + bean.getMonitoringClass());
                holder.setText(R.id.shiftTv, "班次:" + bean.getMonitoringShift());
            }
        };
        adapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The tapped position indexes monitoringPlans directly, because that list is the
                // adapter's backing list.
                MonitoringPlanListBean.MonitoringPlanBean bean = monitoringPlans.get(position);
                // The detail screen receives only a class code, a display name and the plan's oid,
                // all packed into one class bean.
                InitDataBean.ClassBean classBean = new InitDataBean.ClassBean();
                classBean.setClassCode("MonitoringPlanLine");
                classBean.setClassName("监察计划");
                classBean.setOid(bean.getOid());
                Intent intent = new Intent(MobileMonitorActivity.this, SubscribeActivity.class);
                intent.putExtra("classBean", classBean);
                startActivity(intent);
            }
        });
        listRecycler.setAdapter(adapter);

        // queryParams is filled before startRefresh() is called, so the first query uses the default dates.
        queryParams = new JSONObject();
        // The values are the CharSequence shown in the date fields, not parsed dates, so the dates
        // are sent in the format the fields display.
        JsonHelper.putObject(queryParams, "date_GTE", startDateTv.getText());
        JsonHelper.putObject(queryParams, "date_LTE", endDateTv.getText());
        refreshLayout.startRefresh();

        //加载查询条件
        JSONArray jsons = new JSONArray();
        // The filter request takes a two-element array: the class code first, then an empty
        // condition object.
        jsons.put("MonitoringPlanLine");
        jsons.put(new JSONObject());
        ServiceRequests.invokeService(this, "findQueryFilter", jsons, filterListBean, handler);

        //配置查询数据
        ExpandFilterAdapter.bindPinnedHeader(filterExLv, this, this);
        filterAdapter = new ExpandFilterAdapter(filterList, this);
        filterExLv.setAdapter(filterAdapter);
    }

    @Override
    protected void afterInitView() {

    }

    /**
     * All seven clickable views share this handler, which branches on the id of the clicked view.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
                drawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.startDateTv:
                // Choosing a date only updates the text field. The new date reaches the server
                // only after the query button or the filter confirm button rebuilds queryParams.
                DatePickerUtils.showDatePicker(this, null, new DateSelectListener() {
                    @Override
                    public void onDateSelected(Date date) {
                        startDateTv.setText(DatePickerUtils.dateFormat.format(date));
                    }
                });
                break;
            case R.id.endDateTv:
                DatePickerUtils.showDatePicker(this, null, new DateSelectListener() {
                    @Override
                    public void onDateSelected(Date date) {
                        endDateTv.setText(DatePickerUtils.dateFormat.format(date));
                    }
                });
                break;
            case R.id.queryTv:
                //查询
                queryParams = new JSONObject();
                JsonHelper.putObject(queryParams, "date_GTE", startDateTv.getText());
                JsonHelper.putObject(queryParams, "date_LTE", endDateTv.getText());
                refreshLayout.startRefresh();
                break;
            case R.id.filterReset:
                //重置
                filterAdapter = new ExpandFilterAdapter(filterList, this);
                filterExLv.setAdapter(filterAdapter);
                break;
            case R.id.filterSure:
                //确定
                drawerLayout.closeDrawer(Gravity.END);
                // The selection map's keys are filter types, and its values are positions within
                // that type's data list.
                Map<String, List<Integer>> map = filterAdapter.getSelectedIndexes();
                // Each filter type is mapped to its option list so that each selected position can
                // be turned back into that option's key.
                Map<String, List<KeyValueBean>> itemMap = new HashMap<String, List<KeyValueBean>>();
                for (FilterListBean.FilterBean fil : filterList) {
                    itemMap.put(fil.getType(), fil.getDatas());
                }

                Set<String> set = map.keySet();
                queryParams = new JSONObject();
                JsonHelper.putObject(queryParams, "date_GTE", startDateTv.getText());
                JsonHelper.putObject(queryParams, "date_LTE", endDateTv.getText());
                for (String str : set) {
                    List<KeyValueBean> list = itemMap.get(str);
                    List<Integer> in = map.get(str);
                    StringBuilder sb = new StringBuilder();
                    // A type with no options or no selected positions is skipped and adds no
                    // condition to queryParams.
                    if (list == null || list.isEmpty() || in == null || in.isEmpty()) {
                        continue;
                    }
                    // The keys are joined with commas, and the final comma is cut off below. For
                    // example, if positions 0 and 2 are selected among options with keys A, B and
                    // C, the value sent is "A,C".
                    for (int i : in) {
                        sb.append(list.get(i).getKey()).append(",");

                    }
                    JsonHelper.putString(queryParams, str, sb.substring(0, sb.length() - 1));
                }
                // The refresh sends the dates together with the filter conditions built above and
                // reloads from page 1.
                refreshLayout.startRefresh();

                break;

        }
    }

    @Override
    public ExpandFilterAdapter getFilterAdapter() {
        return filterAdapter;
    }
}
