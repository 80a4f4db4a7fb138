/*
 * Shows a paged, pull-to-refresh list of mobile repair records for the menu entry passed in the
 * launching intent, with a filter drawer that narrows the query by date and progress ranges.
 * initView reads the menu, builds the base query, wires the refresh layout, list adapter and
 * filter adapter, then starts a refresh. Every load goes through
 * ServiceRequests.findDataListByCondPage and returns to the MessageHandler, which replaces
 * repairList on page 1 or appends to it, then redraws. queryParams, page, listBean and repairList
 * are shared by the refresh callbacks, the handler and the click handler, so confirming the filter
 * rebuilds queryParams before starting a new page-1 load.
 */
package com.ellelix.collaboration.washing.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.adapter.ExpandFilterAdapter;
import com.ellelix.collaboration.bean.FilterListBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.washing.bean.MobileRepairListBean;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.RecyclerItemListener;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements FilterAdapterProvider so the filter list can be asked for the current filter adapter,
 * which is replaced on each reset.
 */
public class MobileRepairListActivity extends Base2Activity implements ExpandFilterAdapter.FilterAdapterProvider {
    /**
     * View fields are package-private so the view binder in the same package can assign and null
     * them.
     */
    AutoLinearLayout titleRightlinear;
    RecyclerView listRecycler;
    TwinklingRefreshLayout refreshLayout;
    EditText filterKeywordEt;
    PinnedHeaderExpandableListView filterExLv;
    TextView filterReset;
    TextView filterSure;
    DrawerLayout drawerLayout;
    AutoLinearLayout titleLeftlinear;
    TextView titleText;
    TextView titleRight;
    View titleLine;
    MenuBean menu = null;
    /**
     * Query body sent with every page request; after initView it holds classCode and, once the
     * filter is confirmed, the chosen range bounds.
     */
    JSONObject queryParams = null;
    private BaseRecyclerAdapter<MobileRepairListBean.MobileRepairBean> listAdapter = null;
    /**
     * Paging state from the last successful response; while it is null, load-more shows the
     * end-of-pages toast instead of requesting.
     */
    private PageBean page = null;
    /**
     * Passed to each request and replaced by each response the handler receives.
     */
    private MobileRepairListBean listBean = new MobileRepairListBean();
    private List<FilterListBean.FilterBean> filterList = new ArrayList<>();
    private ExpandFilterAdapter filterAdapter = null;
    /**
     * The same list object is handed to listAdapter; the handler only clears and appends to it,
     * never reassigns it, then calls notifyDataSetChanged.
     */
    private List<MobileRepairListBean.MobileRepairBean> repairList = new ArrayList<>();

    @Override
    public Handler bindHandler() {
        return handler;
    }

    /**
     * Both outcomes stop the refresh and load-more spinners so the layout can accept the next
     * pull.
     */
    public MessageHandler handler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
        }

        @Override
        public void handleSuccess(Message msg) {
            Object obj = msg.obj;
            if (obj instanceof MobileRepairListBean) {
                listBean = (MobileRepairListBean) obj;
                page = listBean.getResult().getPage();
                // Page 1 means a fresh load (pull to refresh or a new filter), so old rows are
                // dropped; a response with currentPage 2 instead adds its rows after page 1's.
                if (page != null && page.getCurrentPage() == 1) {
                    repairList.clear();
                }
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();

                if (listBean.getResult().getDataList() != null) {
                    repairList.addAll(listBean.getResult().getDataList());
                } else {
                    AppUiUtils.showToastRes(R.string.data_empty, MobileRepairListActivity.this);
                }
                // Runs on both branches so a cleared page-1 result with no data still empties the
                // list on screen.
                listAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_repair_list;
    }

    @Override
    protected void initView() {
        // The launching intent must carry a MenuBean under "menu"; its name titles the screen and
        // its code drives both the query and the row-tap destination.
        menu = (MenuBean) getIntent().getSerializableExtra("menu");
        titleText.setText(menu.getName());
        titleRight.setBackgroundResource(R.mipmap.topbtn_search);
        titleRightlinear.setVisibility(View.VISIBLE);
        JSONObject params = new JSONObject();
        JsonHelper.putString(params, "classCode", menu.getCode());
        // The initial query carries only classCode; range filters are added later in the
        // filterSure branch.
        queryParams = params;
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout1) {
                super.onLoadMore(refreshLayout1);
                // Requests the page after the last one received, so currentPage 3 with hasNext
                // loads page 4; otherwise the spinner is stopped here because no response will
                // come to stop it.
                if (page != null && page.isHasNext()) {
                    ServiceRequests.findDataListByCondPage(MobileRepairListActivity.this, "PresentationRepairRegisterQuery", page.getCurrentPage() + 1, queryParams, listBean, handler);
                } else {
                    AppUiUtils.showToastRes(R.string.endpage, MobileRepairListActivity.this);
                    refreshLayout1.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout1) {
                super.onRefresh(refreshLayout1);

                // Refresh always asks for page 1 with the current queryParams, which the handler
                // treats as a reset of the list.
                ServiceRequests.findDataListByCondPage(MobileRepairListActivity.this, "PresentationRepairRegisterQuery", 1, queryParams, listBean, handler);
            }
        });

        listAdapter = new BaseRecyclerAdapter<MobileRepairListBean.MobileRepairBean>(this, R.layout.layout_mobilerepair_item, repairList) {
            @Override
            protected void convert(CommonViewHolder holder, MobileRepairListBean.MobileRepairBean mobileRepairBean, int position) {
                holder.setText(R.id.reportTimeTv, mobileRepairBean.getRegisterDateTime());
                holder.setText(R.id.progressTv, "维修进度:" + mobileRepairBean.getProgress());
                holder.setText(R.id.contentTv, mobileRepairBean.getRegisterContent());
                holder.setText(R.id.reportPeopleTv, "报修人:" + mobileRepairBean.getRegisterMan());
                // An empty repair unit leaves the line blank instead of showing the label with
                // nothing after it.
                holder.setText(R.id.repairUnitTv, TextUtils.isEmpty(mobileRepairBean.getRepairUnit()) ? "" : "维保单位:" + mobileRepairBean.getRepairUnit());
            }
        };
        listRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listRecycler.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes repairList directly, which lines up with the rows because the
                // adapter was given this same list.
                MobileRepairListBean.MobileRepairBean item = repairList.get(position);
                Intent intent = new Intent(MobileRepairListActivity.this, MobileRepairActivity.class);
                intent.putExtra("title", menu.getName());
                intent.putExtra("item", item);
                // Dispatch and fix menus open MobileRepairActivity with a matching class code; any
                // other menu code replaces the intent with one for SubscribeActivity, carrying a
                // ClassBean built for the tapped record's oid.
                if ("CloudMobileRepairDispatch".equals(menu.getCode())) {
                    intent.putExtra("classCode", "PresentationRepairDispatch");
                } else if ("CloudMobileRepairFix".equals(menu.getCode())) {
                    intent.putExtra("classCode", "PresentationRepairHandle");
                } else {
                    //报故
                    InitDataBean.ClassBean bean = new InitDataBean.ClassBean();
                    bean.setClassCode("PresentationRepairRegister");
                    bean.setClassName(menu.getName());
                    bean.setOid(item.getOid());
                    intent = new Intent(MobileRepairListActivity.this, SubscribeActivity.class);
                    intent.putExtra("classBean", bean);
                }
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Triggers onRefresh, so the first page loads by the same path as a manual pull.
        refreshLayout.startRefresh();

        //初始化筛选视图
        FilterListBean.FilterBean reportDate = new FilterListBean.FilterBean();
        // The property strings set here must match the prefixes of the keys filterSure reads from
        // getFilterValues, such as "报修日期_LTE".
        reportDate.setType("日期");
        reportDate.setName("报修日期");
        reportDate.setProperty("报修日期");
        filterList.add(reportDate);
        FilterListBean.FilterBean progress = new FilterListBean.FilterBean();
        progress.setType("区间");
        progress.setName("维修进度");
        progress.setProperty("维修进度");
        filterList.add(progress);
        // Passes this activity both as the context and as the FilterAdapterProvider for the pinned
        // header.
        ExpandFilterAdapter.bindPinnedHeader(filterExLv, this, this);
        filterAdapter = new ExpandFilterAdapter(filterList, this);
        filterExLv.setAdapter(filterAdapter);
    }

    @Override
    protected void afterInitView() {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
                drawerLayout.openDrawer(Gravity.END);
                break;
            //重置筛选条件
            case R.id.filterReset:
                // Reset builds a fresh adapter over the same filterList, discarding the ranges
                // entered; queryParams stays as it was until filterSure is pressed.
                filterAdapter = new ExpandFilterAdapter(filterList, this);
                filterExLv.setAdapter(filterAdapter);
                break;
            //条件设置完成
            case R.id.filterSure:
                drawerLayout.closeDrawer(Gravity.END);

                // The query is rebuilt from classCode each time, so a bound cleared in the drawer
                // does not carry over from an earlier filter.
                JSONObject params = new JSONObject();
                JsonHelper.putString(params, "classCode", menu.getCode());
                queryParams = params;
                Map<String, String> filtermap = filterAdapter.getFilterValues();
                // Only non-empty bounds are sent; each filter key is mapped to the server field
                // names registerDateTime_LTE/GTE and progress_GTE/LTE.
                if (!TextUtils.isEmpty(filtermap.get("报修日期_LTE"))) {
                    JsonHelper.putString(queryParams, "registerDateTime_LTE", filtermap.get("报修日期_LTE"));
                }
                if (!TextUtils.isEmpty(filtermap.get("报修日期_GTE"))) {
                    JsonHelper.putString(queryParams, "registerDateTime_GTE", filtermap.get("报修日期_GTE"));
                }
                if (!TextUtils.isEmpty(filtermap.get("维修进度_GTE"))) {
                    JsonHelper.putString(queryParams, "progress_GTE", filtermap.get("维修进度_GTE"));
                }
                if (!TextUtils.isEmpty(filtermap.get("维修进度_LTE"))) {
                    JsonHelper.putString(queryParams, "progress_LTE", filtermap.get("维修进度_LTE"));
                }

                // Starting a refresh loads page 1 with the new query, which the handler then uses
                // to replace the list.
                refreshLayout.startRefresh();
                break;
        }
    }

    @Override
    public ExpandFilterAdapter getFilterAdapter() {
        return filterAdapter;
    }
}
