/*
 * Shows a paged list of daily project reports from "ProjectDailyPaper" with pull-to-refresh and
 * load-more. The view binder fills the view fields before initViews runs. initViews wires the
 * refresh listener and adapter, then starts a refresh. Each request sends its reply to
 * callbackHandler. A reply for page 1 replaces the attachments list, and any later page is added
 * to its end. That list is shared with the adapter, and tapping an item opens its attachment.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.adapter.AttachmentAdapter4;
import com.ellelix.collaboration.bean.AttaListBean;
import com.ellelix.collaboration.bean.AttachmentBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.FileUtils;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.recycler.RecyclerItemListener;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/*
日报
 */
public class DailypaperFragment extends Base2Fragment {

    /**
     * Filled by the generated view binder, which needs them to be non-private, and set back to
     * null when it unbinds.
     */
    AutoLinearLayout titleLeftlinear;
    TextView titleText;
    RecyclerView recyclerView;
    TwinklingRefreshLayout refreshLayout;
    private AttachmentAdapter4 adapter;
    private List<AttachmentBean> attachments = new ArrayList<>();
    private AttaListBean attachmentListBean = new AttaListBean();
    private Context context;
    /**
     * The paging state from the last reply; it stays null until the first reply arrives, so
     * load-more before that only shows the end-of-pages toast.
     */
    private PageBean page;

    @Override
    public Handler getHandler() {
        // Returns null; the requests use callbackHandler directly.
        return null;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        context = getActivity();
        // Inflated without a parent, so the root layout's parameters come from whatever container
        // later adds it.
        return inflater.inflate(R.layout.fragment_dailypaper, null);


    }

    @Override
    protected void initViews(View rootView) {
        titleLeftlinear.setVisibility(View.GONE);
        titleText.setText(getResources().getString(R.string.project_report_title));
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Asks for the page after the last one received, 10 rows at a time; after page 2
                // with hasNext true, it requests page 3.
                if (page != null && page.isHasNext()) {
                    ServiceRequests.findListBySQLCond(context, "ProjectDailyPaper", page.getCurrentPage() + 1, 10, new JSONObject(), attachmentListBean, callbackHandler);
                } else {
                    // Without a next page there is no request and so no reply, so the load-more
                    // spinner has to be stopped here.
                    AppUiUtils.showToastRes(R.string.endpage, context);
                    refreshLayout.finishLoadmore();
                }

            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Refresh always starts again from page 1, and the handler clears the list when it
                // sees that page.
                ServiceRequests.findListBySQLCond(context, "ProjectDailyPaper", 1, 10, new JSONObject(), attachmentListBean, callbackHandler);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // A zero change duration stops notifyDataSetChanged from animating the rows.
        recyclerView.getItemAnimator().setChangeDuration(0);
        adapter = new AttachmentAdapter4(context, attachments);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                // The position indexes attachments, the same list the adapter shows.
                FileUtils.openAttachment(attachments.get(position), context);

            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Starting a refresh here runs onRefresh, which loads page 1 when the view opens.
        refreshLayout.startRefresh();
    }

    @Override
    public void loadData() {

    }

    private MessageHandler callbackHandler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            if (refreshLayout == null)//加载太慢，退出界面的时候还没数据
            {
                return;
            }
            // Both spinners are stopped, since the reply does not say whether a refresh or a
            // load-more sent the request.
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
            Object object = msg.obj;
            if (object instanceof AttaListBean) {
                attachmentListBean = (AttaListBean) object;
                page = attachmentListBean.getResult().getPage();
                // Page 1 means a fresh load, so rows from earlier pages are cleared before the new
                // rows are added.
                if (page.getCurrentPage() == 1) {
                    attachments.clear();
                }
                if (attachmentListBean.getResult().getDataList() != null) {
                    attachments.addAll(attachmentListBean.getResult().getDataList());
                }
                // The adapter is refreshed even when the data list is null, so a refresh with no
                // rows shows an empty list.
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onNetworkError(Message msg) {
            // The null check guards against a reply that arrives after the views have been
            // unbound.
            AppUiUtils.showToastRes(R.string.internet_error, context);
            if (refreshLayout != null) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }
        }
    };

}
