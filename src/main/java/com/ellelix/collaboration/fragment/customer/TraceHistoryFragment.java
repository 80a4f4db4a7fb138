/*
 * Lists the follow-up traces of a sales opportunity with pull-to-refresh and paging, and lets a
 * trace's author delete it or open it for reply. onObjectReceived builds the saleOpporunityOid
 * query and starts a refresh. onRefresh asks for page 1 and onLoadMore asks for the next page;
 * resultHandler replaces or appends to traces depending on the page number returned. A long press
 * by the author opens a popup menu, and a confirmed delete sends a remove request whose successful
 * reply drops that trace from the list. onResume restarts the refresh whenever the fragment
 * returns to the front.
 */
package com.ellelix.collaboration.fragment.customer;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.api.OnMyClickListener;
import app.api.PopupItemClickListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.activity.customer.NewTraceActivity;
import com.ellelix.collaboration.activity.customer.TraceDetailActivity;
import com.ellelix.collaboration.adapter.TraceAdapter;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.bean.TraceBean;
import com.ellelix.collaboration.bean.TraceListBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.DensityUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PopupUtils;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.weight.ClearCacheDialog;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TraceHistoryFragment extends Base2Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, PopupItemClickListener {

    ListView traceLv;
    TwinklingRefreshLayout refreshLayout;
    TextView empty;
    LinearLayout createNewTrace;
    /**
     * Reply template passed to every page request, and replaced by each successful list reply.
     */
    private TraceListBean traceListBean = new TraceListBean();
    /**
     * The adapter's backing list. It is only changed in place, so the adapter keeps seeing the
     * same object.
     */
    private List<TraceBean> traces = new ArrayList<>();
    private CusOppoDetailActivity activity;
    private SaleOppoBean saleOppo;
    private SaleOppoBean.SaleOpporunityVO opportunityVO;
    private TraceAdapter traceAdapter;
    /**
     * Set by onObjectReceived and reused unchanged by every page request, both refresh and
     * load-more.
     */
    private JSONObject requestParams;
    /**
     * Paging state of the latest list reply. onLoadMore reads hasNext and currentPage from it.
     */
    private PageBean page;
    private List<TraceBean> dataList;
    private TraceBean selectedTrace;
    /**
     * selectedTrace changes with each long press. The trace to remove is therefore copied here
     * when the delete is confirmed, and the reply handler removes this one.
     */
    private TraceBean deletingTrace;
    private Intent intent;
    private ClearCacheDialog confirmDialog;

    @Override
    public Handler getHandler() {
        return resultHandler;
    }

    private MessageHandler resultHandler = new MessageHandler() {

        @Override
        public void handleSuccess(Message msg) {
            // Both spinners are stopped on any reply, because the handler cannot tell which
            // gesture started the request.
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
            Object object = msg.obj;
            if (object instanceof TraceListBean) {
                traceListBean = (TraceListBean) object;
                page = traceListBean.getResult().getPage();
                // Page 1 means a refresh, so the old rows are dropped; later pages are appended.
                // Example: with 10 rows shown, a page-2 reply of 10 rows gives 20, while a page-1
                // reply of 10 gives 10.
                if (page.getCurrentPage() == 1) {
                    traces.clear();
                }
                dataList = traceListBean.getResult().getDataList();
                if (dataList != null && dataList.size() > 0) {
                    traces.addAll(dataList);
                }
                traceAdapter.notifyDataSetChanged();
            }
            // Delete results arrive on the same handler and are told apart from list replies by
            // their type.
            Object object1 = msg.obj;
            if (object1 instanceof DelImageResultBean) {
                delImageResult = (DelImageResultBean) object1;
                if (delImageResult.getResult().isSuccess()) {
                    // Removes the trace whose delete was confirmed, kept in deletingTrace when
                    // the request was sent.
                    traces.remove(deletingTrace);
                    traceAdapter.notifyDataSetChanged();
                } else {
                    // On a failed delete the list stays unchanged and a toast reports the failure.
                    AppUiUtils.showToast("删除操作失败!", activity);
                }
            }
        }

        @Override
        public void onNetworkError(Message msg) {
            // Only the refresh and load-more indicators are closed, so the user can retry the
            // gesture.
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
        }
    };
    /**
     * Template for delete replies, passed to removeValueObject and reassigned by the handler with
     * each result.
     */
    private DelImageResultBean delImageResult = new DelImageResultBean();

    /**
     * Bound to clicks on the create-new-trace layout; hands the current opportunity to
     * NewTraceActivity. Coming back runs onResume's refresh, so the new trace appears in the list.
     */
    public void onClick() {
        Intent intent = new Intent(activity, NewTraceActivity.class);
        intent.putExtra("saleOpporunity", saleOppo);
        this.startActivity(intent);
    }

    @Override
    public void loadData() {
        LogUtil.logWarn("saleOppo", TraceHistoryFragment.class + "--" + saleOppo.toString() + "--" + saleOppo.getName() + "--" + saleOppo.getOid());
    }

    @Override
    public View createView(LayoutInflater inflater) {
        activity = (CusOppoDetailActivity) getActivity();
        // saleOppo is taken from the activity here, so onClick and loadData have it before
        // onObjectReceived runs.
        saleOppo = activity.saleOppoBean;
        return inflater.inflate(R.layout.fragment_trace_history, null);
    }

    @Override
    protected void initViews(View view) {
        // The permission flag defaults to true, and only the stored string false hides the create
        // button.
        if ("false".equals(PrefUtils.getString(getContext(), "canTraceSaleOpporunity", "true"))) {
            createNewTrace.setVisibility(View.GONE);
        }
        traceLv.setOnItemClickListener(this);
        traceLv.setBackgroundResource(R.color.bg);
        traceLv.setSelector(R.color.bg);
        traceLv.setDivider(new ColorDrawable(getResources().getColor(R.color.bg)));
        traceLv.setDividerHeight(DensityUtils.dip2px(activity, 1.0F));
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The next page is requested only while the last reply reported more pages; for
                // example, after page 2 with hasNext true it asks for page 3. Otherwise it waits
                // one second on the handler, shows an end-of-list toast and closes the load-more
                // spinner.
                if (page != null && page.isHasNext()) {
                    // 加载更多的请求
                    ServiceRequests
                            .findDataListByCondPage(activity, "SaleOpporunityTraceQuery_app", page.getCurrentPage() + 1,
                                    requestParams, traceListBean, resultHandler);
                } else {
                    // 没有更多数据
                    resultHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppUiUtils.showToast("已经加载到最后!", activity);
                            refreshLayout.finishLoadmore();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh always asks for page 1, which the handler treats as replacing the
                // whole list.
                ServiceRequests
                        .findDataListByCondPage(activity, "SaleOpporunityTraceQuery_app", 1,
                                requestParams, traceListBean, resultHandler);
            }
        });
        traceLv.setOnItemLongClickListener(this);
        // The adapter wraps traces directly, so the handler's in-place changes appear after
        // notifyDataSetChanged.
        traceAdapter = new TraceAdapter(activity, traces);
        traceLv.setAdapter(traceAdapter);
    }

    @Override
    public void onObjectReceived(Object object) {
        try {
            saleOppo = (SaleOppoBean) object;
            // The addInfo check guards getValueObject. Any exception in this block is caught and
            // printed, and then no refresh is started.
            if (saleOppo != null && saleOppo.getAddInfo() != null) {
                opportunityVO = saleOppo.getAddInfo().getValueObject();
                opportunityVO.getSales();
            }
            JSONObject params = new JSONObject();
            JsonHelper.putString(params, "saleOpporunityOid", opportunityVO.getOid());
            requestParams = params;
            // startRefresh puts the layout into its refreshing state, and its listener sends the
            // page-1 request with the params just stored.
            refreshLayout.startRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.logWarn("position:" + position, "id:" + id);
        try {
            // The row id is used as the index into traces. Any failure here is caught and printed,
            // and the detail screen is not opened.
            selectedTrace = traces.get((int) id);
            intent = new Intent(activity, TraceDetailActivity.class);
            intent.putExtra("item", selectedTrace);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        selectedTrace = traces.get((int) id);
        // The menu opens only when the stored staffOid equals the trace's tracePeopleOid.
        // activity.x and activity.y give the popup position. Returning true consumes the long
        // press either way.
        if (PrefUtils.getString(this.activity, "staffOid", "").equals(selectedTrace.getTracePeopleOid())) {
            PopupUtils.showThreeItemMenu(view, activity.x, activity.y, activity, this);
        }
        return true;
    }

    @Override
    public void onPopupItemClick(View v) {
        // Menu items are told apart by their tag text. The delete tag opens a confirmation dialog,
        // and the reply tag opens the detail screen as a plain click does.
        if ("删除".equals(v.getTag().toString())) {
            confirmDialog = new ClearCacheDialog(activity, "你确定要删除此条目!", "确定", "取消");
            confirmDialog.setClickListener(new OnMyClickListener() {

                @Override
                public void onMyClick(View v) {
                    // The selection is copied when the user confirms, so a later long press that
                    // changes selectedTrace does not change which row the reply removes.
                    deletingTrace = selectedTrace;
                    ServiceRequests.removeValueObject("SaleOpporunityTrace", selectedTrace.getOid(), delImageResult, activity,
                            resultHandler);
                }
            });
            confirmDialog.show();
        } else if ("回复".equals(v.getTag().toString())) {
            intent = new Intent(activity, TraceDetailActivity.class);
            intent.putExtra("item", selectedTrace);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshLayout is null before binding, and the check skips the refresh in that case.
        // After binding, every resume reloads page 1 and picks up traces added in
        // NewTraceActivity.
        if (refreshLayout != null) {
            refreshLayout.startRefresh();
        }
    }

}
