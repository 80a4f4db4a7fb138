/*
 * Shows one paged list of messages for a single type: subscribe vouchers for "signReminder", sale
 * opportunities for any other type. createView reads the type from the arguments, and initViews
 * uses it to choose the adapter. onObjectReceived, called by the container when a tab is selected
 * and by initViews for "newCustomer", builds queryParams and fetches page 1. resultHandler takes
 * each page: page 1 clears the matching list, later pages append, and page is kept so onLoadMore
 * can ask for currentPage + 1.
 */
package com.ellelix.collaboration.fragment.message;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.ellelix.airport.R;
import com.ellelix.collaboration.adapter.SubscribeAdapter;
import com.ellelix.collaboration.adapter.SaleOppoAdapter;
import com.ellelix.collaboration.adapter.ListAdapterBase;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.bean.SaleOppoListBean;
import com.ellelix.collaboration.bean.SubscribeInfoBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MsgFragment extends Base2Fragment implements RefreshSwipeMenuListView.OnRefreshListener {
    private Context context;
    RefreshSwipeMenuListView msgLv;
    private PageBean page;
    private List<SaleOppoBean> saleOppoPageData;
    private List<SaleOppoBean> saleOppos = new ArrayList<>();
    private List<SubscribeInfoBean.SubscribeBean> subscribePageData;
    private List<SubscribeInfoBean.SubscribeBean> subscribes = new ArrayList<>();
    private String type;
    /**
     * Set true only in onObjectReceived and cleared by both handler callbacks, so onObjectReceived
     * starts no second request while one is pending.
     */
    private boolean loading = false;
    private ListAdapterBase listAdapter;
    private SubscribeInfoBean subscribeInfo = new SubscribeInfoBean();
    /**
     * Built in onObjectReceived and reused unchanged by onRefresh and onLoadMore.
     */
    private JSONObject queryParams;
    private String projectId;

    @Override
    public void loadData() {
    }

    private MessageHandler resultHandler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            AppUiUtils.showToastRes(R.string.internet_error, context);
            loading = false;
            if (msgLv != null) {
                msgLv.stopRefresh();
            }
        }

        @Override
        public void handleSuccess(Message msg) {
            loading = false;
            if (msgLv != null) {
                msgLv.stopRefresh();
            }
            // The two instanceof checks are independent; only the one matching the reply type
            // runs.
            if (msg.obj instanceof SaleOppoListBean) {
                saleOppoInfo = (SaleOppoListBean) msg.obj;
                page = saleOppoInfo.getResult().getPage();
                // Page 1 replaces the rows and later pages append. For example, after page 2
                // arrives the list holds pages 1 and 2.
                if (page.getCurrentPage() == 1) {
                    saleOppos.clear();
                }
                saleOppoPageData = saleOppoInfo.getResult().getDataList();
                // A null data list leaves the rows as they are, but the adapter is still notified.
                if (saleOppoPageData != null) {
                    saleOppos.addAll(saleOppoPageData);
                }

                listAdapter.notifyDataSetChanged();
            }
             if (msg.obj instanceof SubscribeInfoBean) {
                subscribeInfo = (SubscribeInfoBean) msg.obj;
                page = subscribeInfo.getResult().getPage();
                if (page.getCurrentPage() == 1) {
                    subscribes.clear();
                }
                subscribePageData = subscribeInfo.getResult().getDataList();
                if (subscribePageData != null) {
                    subscribes.addAll(subscribePageData);
                }

                listAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public Handler getHandler() {
        return resultHandler;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        context = getActivity();
        type = getArguments().getString("type");
        return inflater.inflate(R.layout.fragment_msg, null);
    }

    @Override
    protected void initViews(View mView) {
        msgLv.setListViewMode(2);
        msgLv.setDivider(new ColorDrawable(getResources().getColor(R.color.white)));
        msgLv.setOnRefreshListener(this);
       // The adapter is chosen once here, from the type given in the arguments.
       if ("signReminder".equals(type)){
           listAdapter = new SubscribeAdapter(getActivity(), subscribes);
       }else {
           listAdapter = new SaleOppoAdapter(getActivity(), saleOppos);
       }
        msgLv.setAdapter(listAdapter);
        // Only the "newCustomer" tab loads itself; the other tabs wait for the container's
        // onTabSelect.
        if ("newCustomer".equals(type)) {
            onObjectReceived(type);
        }


    }

    /**
     * Field initializers run at construction, before any handler callback, so declaring this field
     * below its first use is harmless.
     */
    private SaleOppoListBean saleOppoInfo = new SaleOppoListBean();

    @Override
    public void onObjectReceived(Object obj) {
        // obj must be a String, or this cast throws.
        type = (String) obj;
        // The null check lets this run before the views are bound.
        if (msgLv != null) {
            msgLv.startRefresh();
        }
        queryParams = new JSONObject();
        JsonHelper.putString(queryParams, "company", PrefUtils.getString(context, "companyId", ""));
        projectId = PrefUtils.getString(context, "projectoid", "");
        if (!TextUtils.isEmpty(projectId) && !"全部".equals(projectId)) {
            JsonHelper.putString(queryParams, "project", projectId);
        }
        JsonHelper.putString(queryParams, "type", type);
        if (!loading) {
            loading = true;
            // The type picks both the query name and the reply holder: "signReminder" uses
            // "SubscribeVoucherQuery" with subscribeInfo, and anything else uses
            // "SaleOpporunityQuery_app" with saleOppoInfo.
            ServiceRequests.findDataListByCondPage(context, "signReminder".equals(type)?"SubscribeVoucherQuery":"SaleOpporunityQuery_app", 1, queryParams, "signReminder".equals(type)?subscribeInfo:saleOppoInfo, resultHandler);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh asks for page 1 again with the last queryParams; the loading flag is not
        // checked here.
        ServiceRequests.findDataListByCondPage(context, "signReminder".equals(type)?"SubscribeVoucherQuery":"SaleOpporunityQuery_app", 1, queryParams, "signReminder".equals(type)?subscribeInfo:saleOppoInfo, resultHandler);

    }

    @Override
    public void onLoadMore() {
        // page stays null until the first reply arrives, so load-more before then takes the else
        // branch.
        if (page != null && page.isHasNext()) {
            ServiceRequests.findDataListByCondPage(context, "signReminder".equals(type)?"SubscribeVoucherQuery":"SaleOpporunityQuery_app",
                    page.getCurrentPage() + 1,
                    queryParams,
                    "signReminder".equals(type)?subscribeInfo:saleOppoInfo,
                    resultHandler);
        } else {
            // On the last page, for example one with hasNext false, this waits 1000 ms on
            // resultHandler's thread, then shows a toast and stops the refresh indicator.
            resultHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUiUtils.showToast("已经加载到最后一页!", context);
                    if (msgLv != null) {
                        msgLv.stopRefresh();
                    }
                }
            }, 1000);
        }
    }

}
