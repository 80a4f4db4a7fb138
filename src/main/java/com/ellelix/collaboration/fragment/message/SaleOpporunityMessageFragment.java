/*
 * Shows one paged list, either signing reminders or sales opportunities, picked by the "type"
 * argument: "signReminder" selects reminders and any other value selects opportunities. createView
 * stores the context and type and builds the query params. initViews then picks the matching
 * adapter over one of two backing lists, installs the refresh listener and starts a refresh.
 * Refresh asks for page 1 and load-more asks for the next page. handleDataMessage stops both
 * spinners, resets the list when page 1 arrives and appends each page's rows. The shared page
 * field keeps the last page received so load-more knows where to continue.
 */
package com.ellelix.collaboration.fragment.message;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.adapter.ListAdapterBase;
import com.ellelix.collaboration.adapter.SaleOppoAdapter;
import com.ellelix.collaboration.adapter.SubscribeAdapter;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.bean.SaleOppoListBean;
import com.ellelix.collaboration.bean.SubscribeInfoBean;
import com.ellelix.collaboration.fragment.Base3Fragment;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 销售机会消息
 */

public class SaleOpporunityMessageFragment extends Base3Fragment {
    private Context context;

    /**
     * This is a SubscribeAdapter over subscribes or a SaleOppoAdapter over saleOppos, chosen once
     * in initViews. The lists are cleared and appended in place, so the adapter keeps the same
     * list objects.
     */
    private ListAdapterBase adapter;
    private List<SaleOppoBean> saleOppos = new ArrayList<SaleOppoBean>();
    private List<SubscribeInfoBean.SubscribeBean> subscribes = new ArrayList<SubscribeInfoBean.SubscribeBean>();
    private List<SaleOppoBean> saleOppoPage;
    /**
     * Page info from the most recent result of either kind. onLoadMore reads its current page
     * number and hasNext flag.
     */
    private PageBean page;
    private List<SubscribeInfoBean.SubscribeBean> subscribeList;
    private String type;
    private JSONObject params = null;
    private SubscribeInfoBean subscribeInfo = new SubscribeInfoBean();//获取签约提醒列表信息
    private SaleOppoListBean saleOppoListInfo = new SaleOppoListBean();//获取销售机会列表信息

    @Override
    public View createView(LayoutInflater inflater) {
        context = getActivity();
        // getArguments() must not be null. If the "type" key is absent, type stays null and
        // behaves like any value other than "signReminder".
        type = getArguments().getString("type");
        JSONObject condVal = new JSONObject();//类别
        JsonHelper.putString(condVal, "type", type);
        // params carries only the type. The page number travels separately with each request, so
        // the same params object serves every page.
        params = condVal;
        return inflater.inflate(R.layout.fragment_sale_opporunity_message, null);
    }

    @Override
    public void handleDataMessage(Message msg) {
        // Both spinners stop before the message is inspected, so a result of either kind, or of
        // neither, ends the refresh or load-more.
        if (refreshLayout != null) {
            refreshLayout.finishRefreshing();
            refreshLayout.finishLoadmore();
        }
        Object obj = msg.obj;
        if (obj instanceof SaleOppoListBean) {
            saleOppoListInfo = (SaleOppoListBean) obj;
            page = saleOppoListInfo.getResult().getPage();
            // Page 1 means a fresh load. For example, with pages 1 and 2 shown (say 10 rows each),
            // a pull to refresh returns page 1, the 20 rows are cleared and 10 are added, so the
            // list does not grow to 30.
            if (page.getCurrentPage() == 1) {
                saleOppos.clear();
            }
            saleOppoPage = saleOppoListInfo.getResult().getDataList();
            // A null data list still updates page and notifies the adapter, and the existing rows
            // stay.
            if (saleOppoPage != null) {
                saleOppos.addAll(saleOppoPage);
            }
            adapter.notifyDataSetChanged();
        } else if (obj instanceof SubscribeInfoBean) {
            subscribeInfo = (SubscribeInfoBean) obj;
            page = subscribeInfo.getResult().getPage();
            if (page.getCurrentPage() == 1) {
                subscribes.clear();
            }
            subscribeList = subscribeInfo.getResult().getDataList();
            if (subscribeList != null) {
                subscribes.addAll(subscribeList);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadData() {

    }

    ListView msgLv;
    TwinklingRefreshLayout refreshLayout;

    @Override
    protected void initViews(View drawerView) {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // The query name and the bean to fill both follow type: reminders use
                // SubscribeVoucherQuery with subscribeInfo, others use SaleOpporunityQuery_app
                // with saleOppoListInfo, always at page 1.
                super.onRefresh(refreshLayout);
                //加载首页
                ServiceRequests.findDataListByCondPage(context,
                        "signReminder".equals(type) ? "SubscribeVoucherQuery" : "SaleOpporunityQuery_app", 1, params, "signReminder".equals(type) ? subscribeInfo : saleOppoListInfo, callback);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The next page is current plus one, so after page 3 with hasNext true it asks for
                // page 4. Before any page has arrived, or on the last page, no request goes out,
                // so the load-more spinner is stopped here.
                if (page != null && page.isHasNext()) {
                    if ("signReminder".equals(type)) {
                        ServiceRequests.findDataListByCondPage(context, "SubscribeVoucherQuery", page.getCurrentPage() + 1, params, subscribeInfo, callback);
                    } else {
                        ServiceRequests.findDataListByCondPage(context, "SaleOpporunityQuery_app", page.getCurrentPage() + 1, params, saleOppoListInfo, callback);
                    }

                } else {
                    AppUiUtils.showToastRes(R.string.endpage, context);
                    refreshLayout.finishLoadmore();
                }
            }
        });
        if ("signReminder".equals(type)) {//待签约
            adapter = new SubscribeAdapter(getActivity(), subscribes);
        } else {
            adapter = new SaleOppoAdapter(getActivity(), saleOppos);
        }
        msgLv.setAdapter(adapter);
        // Begins a refresh right away through the listener above, so page 1 loads without a pull.
        refreshLayout.startRefresh();
    }

    @Override
    public void handleStatusMessage(Message msg) {
        // A status message only stops the spinners and leaves the list unchanged.
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
    }
}
