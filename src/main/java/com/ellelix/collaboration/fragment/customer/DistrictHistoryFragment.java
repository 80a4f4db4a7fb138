/*
 * Shows a paged, pull-to-refresh list of distribution records for one sale opportunity and opens a
 * detail screen for a tapped row. onObjectReceived stores the opportunity's onlyOid as the query
 * parameters and starts a refresh. The refresh listener requests page 1 and the load-more listener
 * requests the next page, both through ServiceRequests with this fragment's handler. The handler
 * stops the refresh animations, replaces or extends the shared districts list depending on the
 * page number, and notifies the adapter, which renders that same list instance.
 */
package com.ellelix.collaboration.fragment.customer;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.activity.customer.DistrictDetailActivity;
import com.ellelix.collaboration.adapter.DistrictHistoryAdapter;
import com.ellelix.collaboration.bean.DistrictListBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DistrictHistoryFragment extends Base2Fragment implements AdapterView.OnItemClickListener {
    /**
     * Package-private so the view binder in the same package can assign these three views; they
     * are null until bound.
     */
    ListView districtLv;
    TwinklingRefreshLayout refreshLayout;
    TextView emptyView;
    private DistrictHistoryAdapter adapter;
    /**
     * Handed to each request alongside the handler and replaced by each successful response.
     */
    private DistrictListBean listBean = new DistrictListBean();
    private JSONObject params;
    /**
     * Null until the first response arrives; onLoadMore treats null the same as having no next
     * page.
     */
    private PageBean page;
    private List<DistrictListBean.DistrictBean> pageList;
    /**
     * This single list instance is shared with the adapter, so it is changed in place with clear
     * and addAll and never reassigned.
     */
    private List<DistrictListBean.DistrictBean> districts = new ArrayList<>();
    private SaleOppoBean saleOppo;
    private CusOppoDetailActivity activity;
    private MessageHandler handler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            // A failed request stops both the load-more and the refresh indicator, whichever one
            // was running, so the layout does not stay spinning.
            AppUiUtils.showToastRes(R.string.internet_error, activity);
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
        }

        @Override
        public void handleSuccess(Message message) {
            if (message.obj instanceof DistrictListBean) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                listBean = (DistrictListBean) message.obj;
                page = listBean.getResult().getPage();
                // Page 1 comes from a refresh and replaces the list; any later page is appended.
                // For example, with 10 rows shown, a page 2 with 10 rows gives 20, while a new
                // page 1 with 5 rows gives 5.
                if (1 == page.getCurrentPage()) {
                    districts.clear();
                }
                pageList = listBean.getResult().getDataList();
                // A page with no data list leaves the current rows as they are, but the adapter is
                // still notified.
                if (pageList != null) {
                    districts.addAll(pageList);
                }
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public View createView(LayoutInflater inflater) {
        activity = (CusOppoDetailActivity) getActivity();
        return inflater.inflate(R.layout.fragment_district_history, null);
    }

    @Override
    public void onObjectReceived(Object data) {
        saleOppo = (SaleOppoBean) data;
        // Skipped while the view is not bound yet, since startRefresh needs refreshLayout; the
        // params field is replaced only once the new object is filled.
        if (saleOppo != null && refreshLayout != null) {
            JSONObject params = new JSONObject();
            JsonHelper.putString(params, "saleOpporunity$$onlyOid", saleOppo.getOnlyOid());
            this.params = params;
            // startRefresh leads to the listener's onRefresh below, which loads page 1 with these
            // params.
            refreshLayout.startRefresh();
        }
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void initViews(View view) {
        refreshLayout.setEnableLoadmore(true);
        // The adapter is built over the districts list itself, and setEmptyView makes emptyView
        // show whenever that list is empty.
        adapter = new DistrictHistoryAdapter(activity, districts);
        districtLv.setEmptyView(emptyView);
        districtLv.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            // load more
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // No request is sent before the first page has loaded or after the last one. One
                // second later refreshLayout.finishLoadmore() runs and the end-of-list toast shows. Otherwise
                // the next page is currentPage + 1, e.g. 3 after page 2.
                if (page == null || !page.isHasNext()) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.finishLoadmore();
                            AppUiUtils.showToastRes(R.string.endpage, activity);
                        }
                    }, 1000);
                } else
                    ServiceRequests.findDataListByCondPage(activity, "SaleOpporunityDistributionQuery_app", page.getCurrentPage() + 1, params, listBean, handler);
            }

            // refresh from the first page
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Always page 1; the handler clears the list when that page arrives.
                ServiceRequests.findDataListByCondPage(activity, "SaleOpporunityDistributionQuery_app", 1, params, listBean, handler);
            }
        });
        districtLv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, DistrictDetailActivity.class);
        // The clicked row's id is cast to int and used as the index into districts, so the
        // adapter's ids must equal list positions.
        intent.putExtra("bean", districts.get((int) id));
        startActivity(intent);
    }
}
