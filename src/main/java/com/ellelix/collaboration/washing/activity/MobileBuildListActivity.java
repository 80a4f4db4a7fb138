/*
 * Shows a paged list of ConstructionRegisterQuery results, filtered by a date-time range and by
 * optional filter groups chosen in a side drawer. initView sets default dates and builds
 * queryParams, then starts a refresh; pull-to-refresh sends page 1 and load-more sends the next
 * page, both reusing the current queryParams. A single MessageHandler receives both the list pages
 * and the filter definitions, and tells them apart by the type of msg.obj. The query button and
 * the drawer's confirm button rebuild queryParams from the date texts and the filter adapter's
 * selected indexes, then refresh again.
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

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.adapter.ExpandFilterAdapter;
import com.ellelix.collaboration.bean.FilterListBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.washing.bean.MobileBuildListBean;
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
 * @Description: 施工计划
 */
public class MobileBuildListActivity extends Base2Activity implements ExpandFilterAdapter.FilterAdapterProvider {

    @Override
    protected void afterInitView() {

    }

    /**
     * Every id bound below must be present in this layout, or binding fails.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_build_list;
    }


    /**
     * These fields are filled by the view binder before initView reads them, and set back to null
     * when the bindings are released.
     */
    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_rightlinear)
    AutoLinearLayout titleRightlinear;
    @BindView(R.id.listRecycler)
    RecyclerView listRecycler;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.startDateTv)
    TextView startDateTv;
    @BindView(R.id.endDateTv)
    TextView endDateTv;
    @BindView(R.id.queryTv)
    TextView queryTv;
    @BindView(R.id.filterExLv)
    PinnedHeaderExpandableListView filterExLv;
    @BindView(R.id.filterReset)
    TextView filterReset;
    @BindView(R.id.filterSure)
    TextView filterSure;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;

    /**
     * Renders buildList directly, so changing buildList and then calling notifyDataSetChanged is
     * how the list updates.
     */
    private BaseRecyclerAdapter adapter = null;
    private List<MobileBuildListBean.MobileBuildBean> buildList = new ArrayList<>();
    /**
     * Replaced wholesale only by initView, queryTv and filterSure. The refresh and load-more
     * callbacks read whatever object is current, so editing a date alone changes nothing until a
     * query runs.
     */
    private JSONObject queryParams = null; //查询参数


    /**
     * Shared by the drawer adapter and the query building, so it is filled in place and never
     * reassigned.
     */
    private List<FilterListBean.FilterBean> filterList = new ArrayList<>();
    private ExpandFilterAdapter filterAdapter = null;
    /**
     * Passed to invokeService as the response target, then overwritten with the object the handler
     * receives.
     */
    public FilterListBean filterListBean = new FilterListBean();


    /**
     * Returns the one handler that receives both service responses.
     */
    @Override
    public Handler bindHandler() {
        return handler;
    }

    /**
     * Paging state from the last list response. It stays null until a response arrives, which
     * makes load-more show the end-of-page toast instead of requesting.
     */
    private PageBean page = null;

    /**
     * Passed with each list request as the response target, then replaced by the received object.
     */
    private MobileBuildListBean buildListBean = new MobileBuildListBean();

    /**
     * Order matters here: the list views, the adapter and queryParams are all set up before
     * startRefresh. The refresh callback sends queryParams, and its response is written into
     * buildList for the adapter to show.
     */
    @Override
    protected void initView() {
        titleText.setText("施工计划");
        titleRight.setBackgroundResource(R.mipmap.topbtn_search);
        titleRightlinear.setVisibility(View.VISIBLE);

        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);


        // The defaults span today at 20:00 to tomorrow at 23:59. add(DATE, 1) rolls over month and
        // year ends through Calendar.
        Calendar curCa = Calendar.getInstance();
        curCa.setTime(new Date());
        String startStr = new SimpleDateFormat("yyyy-MM-dd").format(curCa.getTime());
        startDateTv.setText(startStr + " 20:00");

        curCa.add(Calendar.DATE, 1);
        String endStr = new SimpleDateFormat("yyyy-MM-dd").format(curCa.getTime());
        endDateTv.setText(endStr+" 23:59");


        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {


            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);

                // Paging continues only while the last page reports hasNext; the page requested is
                // the last received page plus one.
                if (page != null && page.isHasNext()) {
                    ServiceRequests.findDataListByCondPage(MobileBuildListActivity.this, "ConstructionRegisterQuery", page.getCurrentPage() + 1,queryParams, buildListBean, handler);
                } else {
                    AppUiUtils.showToastRes(R.string.endpage, MobileBuildListActivity.this);
                    // No request is sent on this path, so the handler would never stop the
                    // load-more spinner; it is finished here instead.
                    refreshLayout.finishLoadmore();
                }

            }


            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh always asks for page 1, which the handler treats as the signal to
                // clear buildList.
                ServiceRequests.findDataListByCondPage(MobileBuildListActivity.this, "ConstructionRegisterQuery", 1,queryParams, buildListBean, handler);

            }
        });


        listRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        adapter = new BaseRecyclerAdapter<MobileBuildListBean.MobileBuildBean>(this, R.layout.layout_build_item, buildList) {


            @Override
            protected void convert(CommonViewHolder holder, MobileBuildListBean.MobileBuildBean item, int position) {

                holder.setText(R.id.voucherIdTv, item.getVoucherID());

                // Only the exact string "true" shows an icon. null or any other value hides it
                // with GONE, so it takes no space.
                holder.getView(R.id.dianIv).setVisibility("true".equals(item.getNeedElectric())?View.VISIBLE:View.GONE);
                holder.getView(R.id.huoIv).setVisibility("true".equals(item.getNeedFire())?View.VISIBLE:View.GONE);

                holder.setText(R.id.projectTv,item.getConstructionApplyProjectName());
                holder.setText(R.id.dateInfoTv,"批准开工:"+item.getAuditTime()+"\t\t"+"批准结束:"+item.getFinishTime());


            }
        };


        adapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder vh, int position) {

                return false;
            }


            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder vh, int position) {
                // position indexes buildList, which is the same list the adapter draws from.
                MobileBuildListBean.MobileBuildBean item = buildList.get(position);
                Intent subActivity = new Intent(MobileBuildListActivity.this, SubscribeActivity.class);
                // The detail screen receives the class code, the class name and the item's oid
                // together, in one extra keyed "classBean".
                InitDataBean.ClassBean clazz = new InitDataBean.ClassBean();
                clazz.setClassCode("ConstructionRegister");
                clazz.setClassName("施工计划");
                clazz.setOid(item.getOid());
                subActivity.putExtra("classBean", clazz);
                startActivity(subActivity);
            }

        });

        listRecycler.setAdapter(adapter);

        // The dates are shown to the minute, so ":00" and ":59" extend them to seconds: "… 20:00"
        // becomes "… 20:00:00" and "… 23:59" becomes "… 23:59:59". The same range bounds both
        // auditTime and finishTime.
        queryParams = new JSONObject();
        JsonHelper.putString(queryParams, "auditTime_GTE", startDateTv.getText() + ":00");
        JsonHelper.putString(queryParams, "auditTime_LTE", endDateTv.getText() + ":59");
        JsonHelper.putString(queryParams, "finishTime_GTE", startDateTv.getText() + ":00");
        JsonHelper.putString(queryParams, "finishTime_LTE", endDateTv.getText() + ":59");

        // Starting a refresh runs onRefresh above, which sends the first page request.
        refreshLayout.startRefresh();


        // The filter definitions are requested once, with an empty condition object; the response
        // arrives in the same handler as a FilterListBean.
        JSONArray params = new JSONArray();
        params.put("ConstructionRegister");
        params.put(new JSONObject());

        ServiceRequests.invokeService(MobileBuildListActivity.this, "findQueryFilter", params, filterListBean, handler);


        // The adapter starts over the empty filterList and shows the groups once the filter
        // response fills it.
        ExpandFilterAdapter.bindPinnedHeader(filterExLv, this, this);
        filterAdapter = new ExpandFilterAdapter(filterList, this);
        filterExLv.setAdapter(filterAdapter);


    }

    /**
     * Both kinds of response pass through here and are told apart by the type of msg.obj.
     */
    private MessageHandler handler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {

            // A null refreshLayout means the views are already unbound, so a late response is
            // dropped.
            if (refreshLayout != null) {
                // Both finish calls run whichever request returned, so a filter response also
                // stops any running spinner.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                if (msg.obj instanceof MobileBuildListBean) {

                    buildListBean = (MobileBuildListBean) msg.obj;
                    page = buildListBean.getResult().getPage();
                    // Page 1 replaces the list and later pages append to it. For example, after
                    // pages 1 and 2 of ten items each, buildList holds 20; a refresh that returns
                    // page 1 brings it back to 10.
                    if (page.getCurrentPage() == 1) buildList.clear();
                    if (buildListBean.getResult().getDataList() != null)
                        buildList.addAll(buildListBean.getResult().getDataList());

                    adapter.notifyDataSetChanged();

                } else if (msg.obj instanceof FilterListBean) {
                    filterListBean = (FilterListBean) msg.obj;
                    // A null result leaves the previous filter groups in place.
                    if (filterListBean.getResult() != null) {
                        filterList.clear();
                        filterList.addAll(filterListBean.getResult());
                        filterAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void onNetworkError(Message message) {
            // Stops both spinners; buildList and page keep their earlier contents.
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
        }
    };

    /**
     * Supplies the adapter to the pinned-header logic. It returns null until initView creates the
     * adapter, and after a reset it returns the newer adapter.
     */
    @Override
    public ExpandFilterAdapter getFilterAdapter() {
        return filterAdapter;
    }

    /**
     * One dispatcher for all seven click-bound views, switched on the view id.
     */
    @OnClick({R.id.title_leftlinear, R.id.title_rightlinear, R.id.startDateTv, R.id.endDateTv, R.id.queryTv, R.id.filterReset, R.id.filterSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
                // The filter drawer opens from the END edge.
                drawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.startDateTv:
                DatePickerUtils.showDateTimePicker(MobileBuildListActivity.this, null, new DateSelectListener() {
                    @Override
                    public void onDateSelected(Date date) {
                        // Only the text changes. queryParams keeps the old range until queryTv or
                        // filterSure rebuilds it.
                        startDateTv.setText(DatePickerUtils.dateMinuteFormat.format(date));
                    }
                });

                break;
            case R.id.endDateTv:
                DatePickerUtils.showDateTimePicker(MobileBuildListActivity.this, null, new DateSelectListener() {
                    @Override
                    public void onDateSelected(Date date) {
                        endDateTv.setText(DatePickerUtils.dateMinuteFormat.format(date));
                    }
                });

                break;
            case R.id.queryTv:
                // The selected indexes for each filter type are positions in that type's
                // getDatas(), so the datas are mapped by type to turn those indexes back into
                // keys.
                Map<String, List<Integer>> selectedMaps = filterAdapter.getSelectedIndexes();
                Map<String, List<KeyValueBean>> filterSelectedMaps = new HashMap<>();
                for (FilterListBean.FilterBean filter : filterList) {
                    filterSelectedMaps.put(filter.getType(), filter.getDatas());
                }


                Set<String> selectedNames = selectedMaps.keySet();

                queryParams = new JSONObject();
                JsonHelper.putString(queryParams, "auditTime_GTE", startDateTv.getText() + ":00");
                JsonHelper.putString(queryParams, "auditTime_LTE", endDateTv.getText() + ":59");
                JsonHelper.putString(queryParams, "finishTime_GTE", startDateTv.getText() + ":00");
                JsonHelper.putString(queryParams, "finishTime_LTE", endDateTv.getText() + ":59");
                // The selected keys are joined with commas. Picking indexes 0 and 2 from datas
                // with keys A, B and C gives "A,C,", and the trailing comma is cut below. A type
                // with no data or no selection is left out of queryParams.
                for (String filterName : selectedNames) {
                    List<KeyValueBean> datas = filterSelectedMaps.get(filterName);
                    List<Integer> selected = selectedMaps.get(filterName);
                    StringBuilder readyStr = new StringBuilder();
                    if (datas != null && !datas.isEmpty() && selected != null && !selected.isEmpty()) {
                        for (int i = 0; i < selected.size(); i++) {
                            int selectIndex = selected.get(i);
                            readyStr.append(datas.get(selectIndex).getKey()).append(",");
                        }

                        // This line runs only after at least one key was appended, so readyStr
                        // always ends in the comma being dropped.
                        JsonHelper.putString(queryParams, filterName, readyStr.substring(0, readyStr.length() - 1));
                    }
                }

                // Sends page 1 again under the new queryParams.
                refreshLayout.startRefresh();

                break;
            case R.id.filterReset:
                // The selection is cleared by swapping in a fresh adapter rather than resetting
                // the old one's state. queryParams stays as it was until the next query or
                // confirm.
                filterAdapter = new ExpandFilterAdapter(filterList, this);
                filterExLv.setAdapter(filterAdapter);

                break;
            case R.id.filterSure:
                // Closes the drawer, then builds queryParams the same way queryTv does and
                // refreshes.
                drawerLayout.closeDrawer(Gravity.END);


                Map<String, List<Integer>> selectedMap = filterAdapter.getSelectedIndexes();
                Map<String, List<KeyValueBean>> filterSelectedMap = new HashMap<>();
                for (FilterListBean.FilterBean filter : filterList) {
                    filterSelectedMap.put(filter.getType(), filter.getDatas());
                }

                Set<String> selectedName = selectedMap.keySet();

                queryParams = new JSONObject();
                JsonHelper.putString(queryParams, "auditTime_GTE", startDateTv.getText() + ":00");
                JsonHelper.putString(queryParams, "auditTime_LTE", endDateTv.getText() + ":59");
                JsonHelper.putString(queryParams, "finishTime_GTE", startDateTv.getText() + ":00");
                JsonHelper.putString(queryParams, "finishTime_LTE", endDateTv.getText() + ":59");
                for (String filterName : selectedName) {
                    List<KeyValueBean> datas = filterSelectedMap.get(filterName);
                    List<Integer> selected = selectedMap.get(filterName);
                    StringBuilder readyStr = new StringBuilder();
                    if (datas != null && !datas.isEmpty() && selected != null && !selected.isEmpty()) {
                        for (int i = 0; i < selected.size(); i++) {
                            int selectIndex = selected.get(i);
                            readyStr.append(datas.get(selectIndex).getKey()).append(",");
                        }

                        // Same comma joining as for queryTv: the keys at the selected positions.
                        JsonHelper.putString(queryParams, filterName, readyStr.substring(0, readyStr.length() - 1));
                    }
                }

                // Reloads from page 1 under the confirmed filters.
                refreshLayout.startRefresh();

                break;
        }
    }
}
