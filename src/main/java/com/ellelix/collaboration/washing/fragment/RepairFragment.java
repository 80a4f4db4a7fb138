/*
 * Shows a paged list of repair records in a pull-to-refresh list, with a right-side drawer of
 * filter options that narrows the query. initViews sets up the views and installs refresh and
 * load-more callbacks. Both callbacks call ServiceRequests.findDataListByCond with page size 15
 * and the current filterParams. It then starts the first refresh and requests the filter options.
 * Both requests report to the same resultCallback, which tells the results apart by type: list
 * pages are appended to repairs and update pageInfo, while filter options replace filterList.
 * Confirming the filter rebuilds filterParams from the adapter's selected indexes and reloads from
 * page one.
 */
package com.ellelix.collaboration.washing.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.adapter.ExpandFilterAdapter;
import com.ellelix.collaboration.bean.FilterListBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.washing.WashingImageRenderer;
import com.ellelix.collaboration.washing.activity.RepairHistoryActivity;
import com.ellelix.collaboration.washing.bean.RepairListBean;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.RecyclerItemListener;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description: 设备维修
 */

public class RepairFragment extends Base2Fragment implements ExpandFilterAdapter.FilterAdapterProvider {


    AutoLinearLayout titleLeftlinear;
    TextView titleText;
    View titleLine;

    RecyclerView washRecycler;

    TwinklingRefreshLayout refreshLayout;
    TextView titleRight;
    AutoLinearLayout titleRightlinear;

    /**
     * Backing list shared with repairAdapter; the adapter is notified after each change so the
     * rows match this list.
     */
    List<RepairListBean.RepairBean> repairs =new ArrayList<>();


    private BaseRecyclerAdapter<RepairListBean.RepairBean> repairAdapter;

    PinnedHeaderExpandableListView filterExLv;
    TextView filterReset;
    TextView filterSure;

    DrawerLayout drawerLayout;

    private StringBuilder keyBuilder;

    /**
     * Maps each filter type to a comma-joined string of selected keys and is sent with every list
     * request; it stays empty until a filter is confirmed.
     */
    private JSONObject filterParams = null;
    private List<FilterListBean.FilterBean> filterList = new ArrayList<>();
    private ExpandFilterAdapter filterAdapter = null;

    public FilterListBean filterData = new FilterListBean();
    TextView titleLeft;
    private RepairListBean repairData = new RepairListBean();

    /**
     * Page info from the latest list response; while it is null, load-more shows the last-page
     * toast instead of requesting.
     */
    private PageBean pageInfo=null;

    @Override
    public void onResume() {
        super.onResume();
        // sharedFlag is a static one-shot signal: it is cleared before refreshing, so one set flag
        // causes exactly one reload on resume.
        if (AppUiUtils.sharedFlag) {
            AppUiUtils.sharedFlag = false;
            refreshLayout.startRefresh();
        }
    }

    /**
     * Handles clicks from the back, filter, reset and confirm views, which the binder routes here,
     * and picks the action by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                getActivity().finish();
                break;
            case R.id.title_rightlinear:

                drawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.filterReset:
                // Reset builds a fresh adapter over the same filterList, which drops all
                // selections but keeps the loaded options.
                filterAdapter = new ExpandFilterAdapter(filterList, getContext());
                filterExLv.setAdapter(filterAdapter);
                break;
            case R.id.filterSure:
                drawerLayout.closeDrawer(Gravity.END);
                // Selected positions per filter type; each index points into that type's datas
                // list, which is collected just below.
                Map<String, List<Integer>> indexMap = filterAdapter.getSelectedIndexes();
                Map<String, List<KeyValueBean>> dataMap = new HashMap<>();
                //按类型获取可选项
                for (FilterListBean.FilterBean filterBean : filterList) {
                    dataMap.put(filterBean.getType(), filterBean.getDatas());
                }
                Set<String> set = indexMap.keySet();
                //获取过滤参数
                filterParams = new JSONObject();
                for (String key : set) {
                    List<KeyValueBean> values = dataMap.get(key);
                    List<Integer> value = indexMap.get(key);
                    keyBuilder = new StringBuilder();
                    // Types with no options or no selection are left out of filterParams, so they
                    // do not restrict the query.
                    if (values != null && !values.isEmpty() && value != null && !value.isEmpty()) {
                        for (Integer k : value) {
                            KeyValueBean keyValueBean = values.get(k);
                            // Example: options with keys "A", "B", "C" and selected indexes [0, 2]
                            // build "A,C,", and the substring below drops the trailing comma to
                            // give "A,C".
                            keyBuilder.append(keyValueBean.getKey()).append(",");
                        }
                        JsonHelper.putString(filterParams, key, keyBuilder.substring(0, keyBuilder.length() - 1));
                    }
                }
                // startRefresh runs onRefresh, which clears the list and loads page one with the
                // new filterParams.
                refreshLayout.startRefresh();
                break;
            default:
        }
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.fragment_repair, null);
    }

    @Override
    protected void initViews(View view) {
        // The back button is hidden inside MainActivity, where getActivity().finish() would close
        // MainActivity itself.
        if(getActivity()  instanceof MainActivity){
            titleLeftlinear.setVisibility(View.INVISIBLE);
        }else{
            titleLeftlinear.setVisibility(View.VISIBLE);
        }
        titleText.setText("维修");
        titleRight.setBackgroundResource(R.mipmap.topbtn_search);
        titleRightlinear.setVisibility(View.VISIBLE);


        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        // Starts with no filters, so the first refresh loads unfiltered data.
        filterParams = new JSONObject();
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The next page is requested only when the last response reported one; otherwise
                // no callback will arrive, so the load-more spinner is stopped here.
                if (pageInfo != null && pageInfo.isHasNext()) {
                    ServiceRequests.findDataListByCond(getContext(), "ToiletRepairQuery", pageInfo.getCurrentPage() + 1, 15, filterParams,
                            repairData, resultCallback);
                } else {
                    AppUiUtils.showToast("已到最后一页!", getContext());
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Clearing before the request makes the page-one response replace the list instead
                // of adding to the old rows.
                repairs.clear();
                repairAdapter.notifyDataSetChanged();
                ServiceRequests.findDataListByCond(getContext(), "ToiletRepairQuery", 1, 15, filterParams,
                        repairData, resultCallback);
            }
        });
        washRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // Each row shows one RepairBean's report time, toilet, failure and status.
        repairAdapter=new BaseRecyclerAdapter<RepairListBean.RepairBean>(getContext(), R.layout.layout_toilet_repair_item, repairs) {
            @Override
            protected void convert(CommonViewHolder holder, RepairListBean.RepairBean repairBean, int i) {
                holder.setText(R.id.dateTv,repairBean.getReportTime());
                holder.setText(R.id.toiletTv,repairBean.getToilet());
                holder.setText(R.id.defaultTv,repairBean.getRepairFailure());
                holder.setText(R.id.statusTv,repairBean.getRepairStatus());
            }
        };

        repairAdapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                Intent intent = new Intent(getContext(), RepairHistoryActivity.class);
                // Position i indexes repairs directly, because that is the list the adapter draws.
                RepairListBean.RepairBean item = repairs.get(i);

                // Status ids "1" and "2" set WashingImageRenderer's state from the item and open
                // the history screen. Any other status opens SubscribeActivity with a
                // "ToiletRepair" ClassBean that carries the item's oid.
                if ("1".equals(item.getStatusId())||"2".equals(item.getStatusId())) {
                    WashingImageRenderer.getInstance().onImageSaved(item.getToiletOid());
                    WashingImageRenderer.getInstance().setBasePath(item.getRepairAreaOid());
                    WashingImageRenderer.getInstance().setLabel(item.getRepairDeviceOid());
                    intent.putExtra("item",item);
                    startActivity(intent);
                }else{
                    InitDataBean.ClassBean classBean=new InitDataBean.ClassBean();
                    classBean.setClassCode("ToiletRepair");
                    classBean.setClassName("设备维修");
                     classBean.setOid(item.getOid());
                    Intent toilet = new Intent(getContext(), SubscribeActivity.class);
                    toilet.putExtra("classBean",classBean);
                    startActivity(toilet);

                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                return false;
            }
        });

        washRecycler.setAdapter(repairAdapter);

        // Triggers the first load the same way a manual pull does, through onRefresh.
        refreshLayout.startRefresh();

        //获取过滤条件
        JSONArray filterParams = new JSONArray();
        filterParams.put("ToiletRepair");
        filterParams.put(new JSONObject());
        ServiceRequests.invokeService(getContext(), "findQueryFilter", filterParams, filterData, resultCallback);
        // The adapter is created over the still-empty filterList; the filter response later fills
        // that list in place and notifies this adapter.
        ExpandFilterAdapter.bindPinnedHeader(filterExLv, getContext(), this);
        filterAdapter = new ExpandFilterAdapter(filterList, getContext());
        filterExLv.setAdapter(filterAdapter);
    }

    @Override
    public void loadData() {

    }

    /**
     * Shared by the list and filter requests; results are told apart by their type. A network
     * failure stops the list spinners.
     */
    MessageHandler resultCallback = new MessageHandler() {


        // Stops both spinners so a failed refresh or page load does not leave the list loading.
        @Override
        public void onNetworkError(Message message) {
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
        }

        @Override
        public void handleSuccess(Message message) {

            Object result=message.obj;
            // List pages are appended, so load-more keeps extending the list; onRefresh clears it
            // before page one.
            if (result instanceof RepairListBean) {
                repairData = (RepairListBean) result;
                if(repairData.getResult().getDataList() != null) {
                    repairs.addAll(repairData.getResult().getDataList());
                    repairAdapter.notifyDataSetChanged();
                }
                // pageInfo is updated even when dataList is null, so the next load-more follows
                // the latest response.
                pageInfo= repairData.getResult().getPage();
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }else if (result instanceof FilterListBean){
                filterData = (FilterListBean) result;
                // The options are replaced inside the existing list because filterAdapter was
                // built on that list object.
                if (filterData.getResult() != null) {
                    filterList.clear();
                    filterList.addAll(filterData.getResult());
                    filterAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public Handler getHandler() {
        // Returns the handler that receives both the list and the filter results.
        return resultCallback;
    }

    @Override
    public ExpandFilterAdapter getFilterAdapter() {
        // Returns the current filter adapter, which changes whenever the filter is reset.
        return filterAdapter;
    }
}
