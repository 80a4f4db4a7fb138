/*
 * Lists inspection records in a paged pull-to-refresh list, and opens an inspection screen for a
 * tapped row or a blank one from the add icon. A refresh clears the shared items list and asks for
 * page 1. A load-more asks for the following page only while the last page info reports one. The
 * handler appends each returned page to items, refreshes the adapter and stores that page info.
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
import com.ellelix.collaboration.washing.activity.InspectionActivity;
import com.ellelix.collaboration.washing.bean.InspectionListInfoBean;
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

public class InspectionFragment extends Base2Fragment {
    TextView titleText;
    RecyclerView recycler;
    TwinklingRefreshLayout refreshLayout;
    private BaseRecyclerAdapter adapter;
    AutoLinearLayout titleLeftlinear;
    ImageView addIv;
    /**
     * initViews sets this to an empty object, and every list request sends it unchanged as its
     * conditions.
     */
    JSONObject queryParams = null;
    /**
     * The adapter renders this same list instance, so appending or clearing it followed by
     * notifyDataSetChanged is how rows change on screen.
     */
    private List<InspectionListInfoBean.InspectionBean> items = new ArrayList<>();
    /**
     * Holds the paging info from the newest response. While it is still null, load-more shows only
     * the last-page toast.
     */
    private PageBean page;
    private InspectionListInfoBean infoBean = new InspectionListInfoBean();
    View titleLine;

    public InspectionFragment() {
    }


    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_inspection, null);
    }

    @Override
    protected void initViews(View view) {

        // Under MainActivity the back area is made INVISIBLE, keeping its space. In any other host
        // a tap finishes the activity.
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
        titleText.setText("巡检");
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        queryParams = new JSONObject();
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Clearing first removes stale rows immediately, so page 1 is not appended after
                // them.
                items.clear();
                adapter.notifyDataSetChanged();
                // A refresh always starts again from page 1, with 15 rows per page.
                ServiceRequests.findDataListByCond(getContext(), "InspectionManagerQuery", 1, 15, queryParams, infoBean, handler);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                if (page != null && page.isHasNext()) {
                    // For example, after a response for page 1 that reports a next page, this asks
                    // for page 2, whose rows are added after the first 15.
                    ServiceRequests.findDataListByCond(getContext(), "InspectionManagerQuery", page.getCurrentPage() + 1, 15, queryParams, infoBean, handler);
                } else {
                    AppUiUtils.showToast("已到最后一页!", getContext());
                    // No response will follow in this branch, so the indicator is stopped here.
                    refreshLayout.finishLoadmore();
                }
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new BaseRecyclerAdapter<InspectionListInfoBean.InspectionBean>(getContext(), R.layout.layout_repair_item, items) {
            @Override
            protected void convert(CommonViewHolder holder, InspectionListInfoBean.InspectionBean item, int position) {
                // Shows the voucher ID and the toilet separated by two tab characters, and puts
                // the voucher date in the status field.
                holder.setText(R.id.infoTv, item.getVoucherID() + "\t\t" + item.getToilet());
                holder.setText(R.id.statusTv, item.getVoucherDate());
            }
        };
        adapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {

            @Override
            public void onItemClick(View childView, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getContext(), InspectionActivity.class);
                // position indexes the list the adapter displays. The cast throws
                // ClassCastException at runtime unless InspectionBean is Serializable.
                intent.putExtra("item", (Serializable) items.get(position));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View childView, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recycler.setAdapter(adapter);
        // This must follow the adapter assignment because onRefresh calls
        // adapter.notifyDataSetChanged.
        refreshLayout.startRefresh();
    }

    @Override
    public Handler getHandler() {
        return null;
    }

    /**
     * Handles the results of both refresh and load-more requests. On a network error it only stops
     * both indicators and keeps the current rows.
     */
    Handler handler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
        }

        @Override
        public void handleSuccess(Message msg) {
            // Responses of any other type are ignored. finishLoadmore() and finishRefreshing() are both called regardless of
            // which request produced the response.
            if (msg.obj instanceof InspectionListInfoBean) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                infoBean = (InspectionListInfoBean) msg.obj;
                if (infoBean.getResult().getDataList() != null) {
                    items.addAll(infoBean.getResult().getDataList());
                    adapter.notifyDataSetChanged();
                }
                // Stored even when the data list is null, so the next load-more follows this
                // response's paging.
                page = infoBean.getResult().getPage();
            }
        }
    };

    public void onViewClicked() {
        // Opens the inspection screen without an item extra, unlike a row tap.
        startActivity(new Intent(getContext(), InspectionActivity.class));
    }


    @Override
    public void loadData() {

    }
}
