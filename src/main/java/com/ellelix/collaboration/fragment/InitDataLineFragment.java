/*
 * Shows the records fetched for one line item as horizontally snapping cards, with a page counter.
 * createView reads the "item" argument. initViews then sets up the horizontal RecyclerView over
 * lineDataList, shows the progress view and requests the records into lineInfoList. When
 * handleDataMessage gets a LineInfomationListBean, it appends that bean's data list to
 * lineDataList, refreshes the adapter and hides the progress view. Each card binds a vertical
 * inner list of its own init data.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.adapter.InitDataReviewAdapter;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.InitListDataBean;
import com.ellelix.collaboration.bean.LineInfomationListBean;
import com.ellelix.collaboration.utils.FormTabBuilder;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Shows the line records of an item as horizontally snapping pages.
 */
public class InitDataLineFragment extends Base3Fragment {

    /**
     * These three fields are filled by the view binder before initViews uses them, and are set
     * back to null by its unbind.
     */
    TextView titleItem;
    RecyclerView recycler;
    TextView pageTv;

    /**
     * Set in createView from the "item" argument. initViews dereferences it without a check, so
     * the argument must be present and createView must run first.
     */
    private InitListDataBean.AddInfoBean.LinesBean lineItem = null;
    private LineInfomationListBean lineInfoList = new LineInfomationListBean();
    /**
     * This same list instance is handed to LineAdapter, so adding to it and then calling
     * notifyDataSetChanged is enough to update the cards.
     */
    private List<InitListDataBean.ResultBean> lineDataList = new ArrayList<>();

    private LineAdapter lineAdapter = null;
    private View progressView;

    public InitDataLineFragment() {
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // If the fragment has no arguments bundle, this line throws a NullPointerException.
        lineItem = (InitListDataBean.AddInfoBean.LinesBean) getArguments().getSerializable("item");
        return inflater.inflate(R.layout.fragment_init_data_line, null);
    }

    @Override
    protected void initViews(View view) {
        progressView = view.findViewById(R.id.progressLinear);
        titleItem.setText(lineItem.getmClassName());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setSmoothScrollbarEnabled(true);
        // The snap helper settles a fling on the card nearest the center, which makes the
        // horizontal list behave like pages.
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(recycler);
        recycler.setLayoutManager(layoutManager);
        recycler.setHasFixedSize(true);
        recycler.setNestedScrollingEnabled(false);
        // The scroll listener recomputes the page counter on each scroll callback.
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager1 = (LinearLayoutManager) recyclerView.getLayoutManager();
                LogUtil.logWarn("LinearLayoutManager height", layoutManager1.getHeight() + "---" + layoutManager1.getMinimumHeight() + " recycler:" + recyclerView.getHeight() + "--" + recyclerView.getMinimumHeight());
                // page indicator: first visible page / total pages
                int currentPosition = layoutManager1.findFirstVisibleItemPosition();
                // For example, a first visible position of 2 with five records shows "3/5". An
                // empty list shows "0/0", because findFirstVisibleItemPosition returns -1 when
                // nothing is visible.
                pageTv.setText((currentPosition + 1) + "/" + lineDataList.size());
            }
        });
        lineAdapter = new LineAdapter(getContext(), lineDataList);
        recycler.setAdapter(lineAdapter);

        // The progress view is shown before the request is sent.
        progressView.setVisibility(View.VISIBLE);
        Context context = getContext();
        String mClassCode = lineItem.getMClassCode();
        int totalCount = lineItem.getTotalCount();
        JSONObject object = new JSONObject();
        JsonHelper.putObject(object, "parent", lineItem.getParent());
        // The request passes 1 and the item's totalCount, together with a JSON object that holds
        // only the item's parent.
        ServiceRequests.findListByCond(context, mClassCode, 1, totalCount, object, lineInfoList, callback);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void handleDataMessage(Message message) {
        // Messages whose object is not a LineInfomationListBean are ignored and leave the progress
        // view as it is.
        if (message.obj instanceof LineInfomationListBean) {
            LineInfomationListBean bean = (LineInfomationListBean) message.obj;
            if (bean.getResult() != null && bean.getResult().getDataList() != null) {
                // Records are appended rather than replacing the old ones, so a second response
                // adds its records after the first set.
                lineDataList.addAll(bean.getResult().getDataList());
                lineAdapter.notifyDataSetChanged();
            }
            // The progress view is hidden once a response arrives, even with a null data list.
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleStatusMessage(Message message) {

    }

    /**
     * Each card inflates layout_line_reycler_item and shows one record's init data in a nested
     * vertical RecyclerView.
     */
    public static class LineAdapter extends BaseRecyclerAdapter<InitListDataBean.ResultBean> {


        public LineAdapter(Context context, List<InitListDataBean.ResultBean> datas) {
            super(context, R.layout.layout_line_reycler_item, datas);
        }

        /**
         * A single map and key list serve every card of this adapter; each convert call passes
         * them to groupByTab again.
         */
        private Map<String, List<InitDataBean>> dataByDate = new HashMap<>();
        private List<String> dateKeys = new LinkedList<>();

        @Override
        protected void convert(CommonViewHolder holder, InitListDataBean.ResultBean bean, int position) {
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
            // A record whose getAddInfo returns null throws a NullPointerException at this line.
            List<InitDataBean> data = bean.getAddInfo().getInitData();
            FormTabBuilder.groupByTab(data, dataByDate, dateKeys);
            final LinearLayoutManager layoutManager1 = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            layoutManager1.setAutoMeasureEnabled(true);
            //平滑滚动
            layoutManager1.setSmoothScrollbarEnabled(true);
            // A new inner adapter is built on each bind, so a recycled card always shows the data
            // of the record it is now bound to.
            InitDataReviewAdapter initDataAdapter = new InitDataReviewAdapter(data,context);
            recyclerView.setLayoutManager(layoutManager1);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(initDataAdapter);
            LogUtil.logWarn(position + "LinearLayoutManager height", layoutManager1.getHeight() + "---" + layoutManager1.getMinimumHeight() + " recycler2:" + recyclerView.getHeight() + "--" + recyclerView.getMinimumHeight());
        }
    }


}
