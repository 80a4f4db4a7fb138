/*
 * Shows withdrawing records in a paged pull-to-refresh list, and opens a detail screen for a
 * tapped row or an empty one from the add icon. A refresh empties the shared items list and
 * requests page 1. A load-more requests the next page only while the stored page info says one
 * exists. The handler appends each returned page to items, notifies the adapter and keeps the page
 * info for the next load-more. On resume, a set shared flag triggers one fresh reload.
 */
package com.ellelix.collaboration.washing.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.washing.activity.WithdrawingActivity;
import com.ellelix.collaboration.washing.bean.WithdrawingListInfoBean;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.RecyclerItemListener;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChargebacksFragment extends Base2Fragment {
    TextView titleText;
    RecyclerView recycler;
    TwinklingRefreshLayout refreshLayout;
    private BaseRecyclerAdapter adapter;
    AutoLinearLayout titleLeftlinear;
    ImageView addIv;
    /**
     * initViews leaves this as an empty object, and every request sends it unchanged as its query
     * conditions.
     */
    JSONObject queryParams = null;
    /**
     * The adapter is given this same list instance, so the screen is updated by clearing or
     * appending here and then calling notifyDataSetChanged.
     */
    private List<WithdrawingListInfoBean.WithdrawingBean> items = new ArrayList<>();
    /**
     * Holds the paging info from the latest response. It stays null until the first response
     * arrives, and until then load-more only shows the last-page toast.
     */
    private PageBean page;
    private WithdrawingListInfoBean infoBean = new WithdrawingListInfoBean();
    View titleLine;

    public ChargebacksFragment() {
    }


    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_chargebacks, null);
    }

    @Override
    protected void initViews(View view) {

        // Inside MainActivity the back area is hidden with INVISIBLE, which keeps its layout
        // space. In any other host it finishes the activity.
        if (getActivity() instanceof MainActivity) {
            titleLeftlinear.setVisibility(View.INVISIBLE);
        } else {
            titleLeftlinear.setVisibility(View.VISIBLE);
            titleLeftlinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
        titleText.setText("扣款");
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        queryParams = new JSONObject();
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Emptying the list before the request removes the old rows at once, so the new
                // first page is not appended after them.
                items.clear();
                adapter.notifyDataSetChanged();
                // Always restarts from page 1, with 15 rows per page.
                ServiceRequests.findDataListByCond(getContext(), "WithdrawingQuery", 1, 15, queryParams, infoBean, handler);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // For example, if the last response reported current page 2 with a next page, this
                // requests page 3, and its rows are appended to the 30 already shown.
                if (page != null && page.isHasNext()) {
                    ServiceRequests.findDataListByCond(getContext(), "WithdrawingQuery", page.getCurrentPage() + 1, 15, queryParams, infoBean, handler);
                } else {
                    AppUiUtils.showToast("已到最后一页!", getContext());
                    // The indicator is stopped here because no response will come back to stop it.
                    refreshLayout.finishLoadmore();
                }
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new BaseRecyclerAdapter<WithdrawingListInfoBean.WithdrawingBean>(getContext(), R.layout.layout_chargebacks_item, items) {
            @Override
            protected void convert(CommonViewHolder holder, WithdrawingListInfoBean.WithdrawingBean item, int position) {
                holder.setText(R.id.toiletTv, item.getToilet());
                holder.setText(R.id.gestorTv, item.getGestor());
                holder.setText(R.id.dateTv, item.getVoucherDate());
            }
        };
        adapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {

            @Override
            public void onItemClick(View childView, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getContext(), WithdrawingActivity.class);
                // position indexes the same list the adapter renders. The cast throws
                // ClassCastException at runtime unless WithdrawingBean is Serializable.
                intent.putExtra("item", (Serializable) items.get(position));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View childView, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recycler.setAdapter(adapter);
        // This runs last because onRefresh calls adapter.notifyDataSetChanged, so the adapter must
        // be assigned before the first refresh fires.
        refreshLayout.startRefresh();
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * Receives the results of both refresh and load-more requests. A network error only stops both
     * indicators and leaves the rows already loaded in place.
     */
    Handler handler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
        }

        @Override
        public void handleSuccess(Message msg) {
            // Only list responses are handled. finishLoadmore() and finishRefreshing() are called whichever of the two
            // requests produced the response.
            if (msg.obj instanceof WithdrawingListInfoBean) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                infoBean = (WithdrawingListInfoBean) msg.obj;
                if (infoBean.getResult().getDataList() != null) {
                    items.addAll(infoBean.getResult().getDataList());
                    adapter.notifyDataSetChanged();
                }
                // The page info is replaced even when no rows came back, so the next load-more
                // decision is based on this response.
                page = infoBean.getResult().getPage();
            }
        }
    };

    /**
     * Opens the same screen as an item click, but without an item extra.
     */
    public void onViewClicked() {
        startActivity(new Intent(getContext(), WithdrawingActivity.class));
    }


    @Override
    public void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // reload the list once when the shared flag has been set
        if (AppUiUtils.sharedFlag) {
            // The flag is cleared before the reload so a later resume does not reload again. The
            // null check skips the reload when the views are not bound.
            AppUiUtils.sharedFlag = false;
            if (refreshLayout != null) {
                refreshLayout.startRefresh();
            }
        }
    }
}
