/*
 * Lists feedback entries for one monthly-plan task, ten rows per request. A tap opens the details,
 * and a long press opens a menu to delete or reply. onObjectReceived takes a DepartmentPlanBean,
 * builds params from its taskSingleOid and starts a refresh; initViews also starts one when params
 * is already set. Page loads and deletes both pass responseCallback, which updates the shared
 * feedBacks list the adapter shows. A delete goes through these steps in order: long press, menu,
 * confirm dialog, ownership check, request, then removal of pendingDelete on success.
 */
package com.ellelix.collaboration.fragment.monthplan;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import app.api.OnCheckedListener;
import app.api.OnMyClickListener;
import app.api.PopupItemClickListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.monthplan.FeedBackDetailActivity;
import com.ellelix.collaboration.activity.monthplan.MonthPlanActivity;
import com.ellelix.collaboration.adapter.FeedBackAdapter;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.DepartmentPlanBean;
import com.ellelix.collaboration.bean.FeedBackListInfoBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PopupUtils;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.weight.ClearCacheDialog;
import com.ellelix.collaboration.weight.recycler.RecyclerItemListener;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MonthPlanFeedBackFragment extends Base2Fragment {
    private Context context;
    RecyclerView recyclerView;
    TwinklingRefreshLayout refreshLayout;
    private DelImageResultBean delImageResult = new DelImageResultBean();
    private FeedBackListInfoBean feedBackInfo = new FeedBackListInfoBean();
    private PageBean page;
    private FeedBackAdapter adapter;
    private List<FeedBackListInfoBean.FeedBackBean> feedBacks = new ArrayList<>();
    /**
     * The entry last long-pressed. The menu and the confirm dialog act on it.
     */
    private FeedBackListInfoBean.FeedBackBean selectedFeedBack;
    /**
     * The entry whose delete request was sent. It is kept apart from selectedFeedBack, so another
     * long press before the reply arrives does not change which entry is removed.
     */
    private FeedBackListInfoBean.FeedBackBean pendingDelete;
    /**
     * The taskSingleOid condition sent with every page request. It stays null until a plan is
     * received.
     */
    JSONObject params;
    private ClearCacheDialog confirmDialog;
    /**
     * initViews hands this to the adapter, and it is also called with the entry when reply is
     * chosen. A listener set after initViews reaches only the reply path, not the adapter.
     */
    private OnCheckedListener checkListener;

    /**
     * Serves both page loads and deletes, and tells them apart by the type of msg.obj.
     */
    private MessageHandler responseCallback = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            AppUiUtils.showToastRes(R.string.internet_error, context);
            if (refreshLayout != null) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }
        }
        @Override
        public void handleSuccess(Message msg) {
            // When refreshLayout is null, nothing happens here, not even the list update.
            if (refreshLayout != null) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                Object obj = msg.obj;
                if (obj instanceof FeedBackListInfoBean) {
                    feedBackInfo = (FeedBackListInfoBean) obj;
                    page = feedBackInfo.getResult().getPage();
                    // A page-1 result replaces the list. For example, after pages 1 and 2 a
                    // refresh clears 20 rows and adds the new 10, instead of growing to 30.
                    if (page.getCurrentPage() == 1) {
                        feedBacks.clear();
                    }
                    if (feedBackInfo.getResult().getDataList() != null) {
                        feedBacks.addAll(feedBackInfo.getResult().getDataList());
                    }
                    adapter.notifyDataSetChanged();
                } else if (obj instanceof DelImageResultBean) {
                    delImageResult = (DelImageResultBean) obj;
                    // Removes the item whose delete was confirmed, and only when the server
                    // reports success.
                    if (delImageResult.getResult().isSuccess()) {
                        feedBacks.remove(pendingDelete);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    @Override
    public View createView(LayoutInflater inflater) {
        context = getActivity();
        return inflater.inflate(R.layout.fragment_month_plan_feed_back, null);
    }

    @Override
    public Handler getHandler() {
        return null;
    }


    @Override
    public void loadData() {

    }
    DepartmentPlanBean planBean = null;
    private String taskOid;
    /**
     * Any exception is printed and dropped. A non-DepartmentPlanBean object fails before params is
     * set. A refresh attempted before the views exist fails after params is set, so initViews can
     * still use it.
     */
    @Override
    public void onObjectReceived(Object object) {
        try {
            super.onObjectReceived(object);
            planBean = (DepartmentPlanBean)object;
            taskOid = planBean.getTaskSingleOid();
            JSONObject condVal = new JSONObject();
            JsonHelper.putString(condVal, "taskSingleOid", taskOid);
            params = condVal;
            refreshLayout.startRefresh();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews(View drawerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new FeedBackAdapter(context, feedBacks);
        // Item change animations get zero duration, so changed rows redraw at once.
        recyclerView.getItemAnimator().setChangeDuration(0);
        adapter.setCheckedListener(checkListener);
        confirmDialog = new ClearCacheDialog(context, "你确定要删除此条目!", "确定", "取消");
        confirmDialog.setClickListener(new OnMyClickListener() {
            @Override
            public void onMyClick(View view) {
                // Only a matching owner may delete: the entry's staff oid must equal the staffOid
                // stored in preferences. Otherwise a no-permission toast is shown and no request
                // is sent.
                if (selectedFeedBack.getStaff$$oid().equals(PrefUtils.get(context, "staffOid", ""))) {
                    pendingDelete = selectedFeedBack;
                    // delImageResult is the bean the reply fills, and responseCallback removes
                    // pendingDelete when it reports success.
                    ServiceRequests.removeValueObject("ProjectPlanExecuteFeedBack", selectedFeedBack.getOid(), delImageResult, context, responseCallback);
                } else {
                    AppUiUtils.showToast("你没有权限删除该条目信息！", context);
                }
            }
        });
        adapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public void onItemClick(View childView, RecyclerView.ViewHolder vh, int position) {//跳转到反馈详情
                Intent feedDetailIntent = new Intent(context, FeedBackDetailActivity.class);
                // position indexes feedBacks directly, so the adapter's rows must follow this
                // list's order.
                feedDetailIntent.putExtra("feedBackOid", feedBacks.get(position).getOid());
                startActivity(feedDetailIntent);
            }

            @Override
            public boolean onItemLongClick(View childView, RecyclerView.ViewHolder vh, int position) {//显示popup
                selectedFeedBack = feedBacks.get(position);
                // The popup is placed at the activity's x and y, so it appears only under
                // MonthPlanActivity. The long press is consumed either way.
                if (getActivity() instanceof MonthPlanActivity) {
                    MonthPlanActivity activity = (MonthPlanActivity)getActivity();
                    PopupUtils.showThreeItemMenu(childView, activity.x, activity.y, context, new PopupItemClickListener() {
                        @Override
                        public void onPopupItemClick(View view) {
                            // The tapped item's tag text picks the action: the delete tag opens
                            // the confirm dialog, and the reply tag passes the entry to
                            // checkListener if one is set. Any other tag does nothing.
                            if ("删除".equals(view.getTag().toString())) {
                                confirmDialog.show();
                            } else if ("回复".equals(view.getTag().toString())) {
                                if (checkListener != null) {
                                    checkListener.onChecked(selectedFeedBack);
                                }
                            }
                        }
                    });
                }
                return true;
            }
        });
        adapter.setFeedType("反馈");
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            // Refresh always asks the FeedBack query for page 1 with 10 rows under the current
            // params.
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                //加载首页
                ServiceRequests.findListBySQLCond(context ,"FeedBack", 1, 10, params, feedBackInfo, responseCallback);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Asks for current page plus one, so after page 2 with hasNext it loads page 3.
                // Otherwise no request is made, so the spinner is stopped here.
                if (page != null && page.isHasNext()) {
                    ServiceRequests.findListBySQLCond(context ,"FeedBack", page.getCurrentPage() + 1, 10, params, feedBackInfo, responseCallback);
                } else {
                    AppUiUtils.showToastRes(R.string.endpage, context);
                    refreshLayout.finishLoadmore();
                }
            }
        });
        // A plan handed over before this view existed (MonthPlanActivity's onCreate) loads now.
        if (params != null) refreshLayout.startRefresh();
    }

    /**
     * Call before initViews if the adapter should also get this listener.
     */
    public void setOnCheckListener(OnCheckedListener listener) {
        this.checkListener = listener;
    }

    /**
     * Sets the open flag on every entry loaded so far and redraws. adapter must exist, so call
     * only after initViews. Entries loaded later keep the value they arrive with.
     */
    public void setAllOpen(boolean isAllOpen) {
        for (FeedBackListInfoBean.FeedBackBean bean : feedBacks) {
            bean.setOpen(isAllOpen);
        }
        adapter.notifyDataSetChanged();
    }
}
