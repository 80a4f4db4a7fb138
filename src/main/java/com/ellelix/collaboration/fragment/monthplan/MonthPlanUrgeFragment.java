/*
 * Shows the feedback rows of one task as a pull-to-refresh list and lets each row's author delete
 * it. onObjectReceived takes a DepartmentPlanBean, stores its taskSingleOid in requestParams and
 * starts a refresh. onRefresh and onLoadMore then ask ServiceRequests for pages of ten
 * TaskDivision records, and every reply comes back through messageHandler, which updates
 * feedBacks, the list the adapter shows. A long press stores the row and a popup opens the confirm
 * dialog; confirming sends a remove request, and its result drops pendingDelete from feedBacks.
 */
package com.ellelix.collaboration.fragment.monthplan;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import app.api.OnMyClickListener;
import app.api.PopupItemClickListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.monthplan.MonthPlanActivity;
import com.ellelix.collaboration.adapter.FeedBackAdapter;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.DepartmentPlanBean;
import com.ellelix.collaboration.bean.FeedBackListInfoBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PopupUtils;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.ClearCacheDialog;
import com.ellelix.collaboration.weight.recycler.RecyclerItemListener;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MonthPlanUrgeFragment extends Base2Fragment {
    /**
     * Filled by MonthPlanUrgeFragment$$ViewBinder and set back to null when its releaser unbinds.
     */
    RecyclerView recyclerView;
    TwinklingRefreshLayout refreshLayout;

    /**
     * Holds only taskSingleOid; it is built in onObjectReceived and sent with every page request.
     */
    JSONObject requestParams;


    /**
     * Paging state of the last list reply. It is null until the first reply arrives, and while
     * null, onLoadMore shows the end-page toast.
     */
    private PageBean page;
    private String taskSingleOid;


    private FeedBackAdapter adapter;

    private ClearCacheDialog confirmDialog;

    /**
     * Captured on long press, then read when the delete is confirmed. The confirmed row is kept in
     * pendingDelete so the delete result removes that row.
     */
    private FeedBackListInfoBean.FeedBackBean selectedFeedBack;
    private FeedBackListInfoBean.FeedBackBean pendingDelete;


    private Context contextHolder;


    private DelImageResultBean delResult = new DelImageResultBean();
    private FeedBackListInfoBean feedBackResult = new FeedBackListInfoBean();
    /**
     * The adapter was built with this list, which is changed in place and never replaced, so the
     * adapter always sees the current rows.
     */
    private List<FeedBackListInfoBean.FeedBackBean> feedBacks = new ArrayList<>();


    private MessageHandler messageHandler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            // The views can already be null here if the releaser cleared them before the reply
            // arrived. Both indicators are finished, whichever one was running.
            if (refreshLayout != null) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }

            if (msg.obj instanceof FeedBackListInfoBean) {        // 反馈询问回复信息

                feedBackResult = (FeedBackListInfoBean) msg.obj;
                page = feedBackResult.getResult().getPage();
                // Page 1 means a refresh, so the old rows are dropped and later pages append. For
                // example, after page 1 is shown, a page 2 reply adds its rows after it.
                if (page.getCurrentPage() == 1)
                    feedBacks.clear();
                if (feedBackResult.getResult().getDataList() != null)
                    feedBacks.addAll(feedBackResult.getResult().getDataList());
                adapter.notifyDataSetChanged();

            } else if (msg.obj instanceof DelImageResultBean) {
                delResult = (DelImageResultBean) msg.obj;
                if (delResult.getResult().isSuccess()) {
                    // Removes the first row equal to pendingDelete; if no row matches, the list
                    // stays as it is. A failed result leaves the row in place.
                    feedBacks.remove(pendingDelete);
                    adapter.notifyDataSetChanged();

                }
            }


        }

        @Override
        public void onNetworkError(Message msg) {
            // The refresh indicators are finished, a toast is shown, and the list keeps its current rows.
            if (refreshLayout != null) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }
            AppUiUtils.showToastRes(R.string.internet_error, contextHolder);
        }
    };


    @Override
    public Handler getHandler() {
        return messageHandler;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        contextHolder = getActivity();
        return inflater.inflate(R.layout.fragment_month_plan_urge, null);
    }

    @Override
    protected void initViews(View v) {

        recyclerView.setLayoutManager(new LinearLayoutManager(contextHolder, LinearLayoutManager.VERTICAL, false));
        adapter = new FeedBackAdapter(contextHolder, feedBacks);
        adapter.setFeedType("督办");

        // Change animations run with zero duration.
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Asks for the page after the last one received. With currentPage 2 and hasNext
                // true, page 3 of size 10 is requested.
                if (page != null && page.isHasNext()) {
                    ServiceRequests.findListBySQLCond(contextHolder, "TaskDivision", page.getCurrentPage() + 1, 10, requestParams, feedBackResult, messageHandler);

                } else {
                    AppUiUtils.showToastRes(R.string.endpage, contextHolder);
                    refreshLayout.finishLoadmore();
                }

            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Always restarts at page 1, which handleSuccess treats as a reset of the list.
                ServiceRequests.findListBySQLCond(contextHolder, "TaskDivision", 1, 10, requestParams, feedBackResult, messageHandler);

            }

        });

        confirmDialog = new ClearCacheDialog(contextHolder, "你确定要删除此条目!", "确定", "取消");
        confirmDialog.setClickListener(new OnMyClickListener() {
            @Override
            public void onMyClick(View v) {
                // Only the row's own staff may delete it: the row's staff oid must equal the
                // staffOid stored in preferences.
                if (selectedFeedBack.getStaff$$oid().equals(PrefUtils.getPref(contextHolder, "staffOid", ""))) {
                    // Copied before the request goes out, so a later long press that overwrites
                    // selectedFeedBack cannot change which row the result removes.
                    pendingDelete = selectedFeedBack;
                    ServiceRequests.removeValueObject("TaskDivision", selectedFeedBack.getOid(), delResult, contextHolder, messageHandler);
                } else {
                    AppUiUtils.showToast("你没有权限删除该条目信息！", contextHolder);
                }
            }
        });


        adapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder viewHolder, int position) {

                // position indexes feedBacks directly, the same list the adapter shows.
                selectedFeedBack = feedBacks.get(position);
                // The popup is placed at coordinates held by MonthPlanActivity. Inside any other
                // activity, a long press only records the row.
                if (getActivity() instanceof MonthPlanActivity) {
                    MonthPlanActivity monthPlanActivity = (MonthPlanActivity) getActivity();
                    PopupUtils.showEditMenuNoDelete(v, monthPlanActivity.x, monthPlanActivity.y, contextHolder, new PopupItemClickListener() {
                        @Override
                        public void onPopupItemClick(View v) {
                            confirmDialog.show();
                        }
                    });
                }
                // Returning true consumes the long press.
                return true;
            }

            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder viewHolder, int position) {
            }
        });

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onObjectReceived(Object o) {
        try {
            super.onObjectReceived(o);

            // If o is not a DepartmentPlanBean, the cast throws, the catch prints it, and no
            // refresh starts.
            DepartmentPlanBean plan = (DepartmentPlanBean) o;
            taskSingleOid = plan.getTaskSingleOid();

            JSONObject request = new JSONObject();
            JsonHelper.putString(request, "taskSingleOid", taskSingleOid);
            requestParams = request;

            // Starts the refresh; the page-1 request itself goes out from onRefresh, now carrying
            // the new parameters.
            refreshLayout.startRefresh();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
