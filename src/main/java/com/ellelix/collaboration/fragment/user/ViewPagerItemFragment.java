/*
 * Shows one page of a pager as a list of form fields, in one of two modes chosen by position. With
 * a position of zero or more, it fetches the page's records through ServiceRequests or reuses the
 * copy cached in FormTabBuilder's tag map, and the handler renders the chosen record's fields
 * read-only with InitDataReviewAdapter. With position -1, set by the item-list constructors, it
 * shows caller-supplied items in an editable CustomerAddAdapter2, links each item back to this
 * fragment and its parent line, and shows a delete control that reports to OnLineActionListener.
 * The same handler also receives option lists for single fields and writes them into the matching
 * InitDataBean. loadData runs from onCreateView and again on each visibility change.
 */
package com.ellelix.collaboration.fragment.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.ItemClickListener2;

import com.ellelix.airport.R;
import com.ellelix.collaboration.adapter.CustomerAddAdapter2;
import com.ellelix.collaboration.adapter.InitDataReviewAdapter;
import com.ellelix.collaboration.bean.BaseDataInfoBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.InitListDataBean;
import com.ellelix.collaboration.bean.LineInfomationListBean;
import com.ellelix.collaboration.fragment.ViewPagerFragment;
import com.ellelix.collaboration.utils.FormTabBuilder;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ServiceRequests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Constructors take arguments directly instead of through a Bundle, so the fields they set are
 * lost if the system recreates the fragment with the no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class ViewPagerItemFragment extends ViewPagerFragment {

    /**
     * Passed to the editable adapter when loadData builds it, so assigning this field afterwards
     * does not reach an adapter that already exists.
     */
    public CustomerAddAdapter2.OnItemChangeListener itemChangeListener = null;
    private View rootView;
    private TextView emptyView;
    private RecyclerView recyclerView;
    private CustomerAddAdapter2 adapter;
    private List<InitDataBean> items;
    private Context context;
    private ItemClickListener2 itemClickListener;
    /**
     * Replaced by each fetched result; the initial empty instance is the one passed to the
     * request.
     */
    private LineInfomationListBean lineInfo = new LineInfomationListBean();
    private List<InitListDataBean.ResultBean> resultList;

    private List<BaseDataInfoBean.DataListBean> dataList;
    private String category;
    private String parentId;
    private TextView deleteView;
    private InitListDataBean.AddInfoBean.LinesBean lineParent;
    private OnLineActionListener lineActionListener;

    private View progressView;

    /**
     * Receives actions on the line this page edits; the delete control sends action id 2 with the
     * parent line and this fragment.
     */
    public interface OnLineActionListener {
        void onAction(int actionId, InitListDataBean.AddInfoBean.LinesBean lineParent, ViewPagerItemFragment fragment);
    }

    /**
     * Key into FormTabBuilder's tag map, built by loadData as category-parentId-position, so
     * category "A", parent "7" and position 2 give "A-7-2".
     */
    String cacheKey = null;
    /**
     * Receives both fetched page lists (LineInfomationListBean) and option lists for single fields
     * (BaseDataInfoBean); network errors are ignored.
     */
    private MessageHandler handler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {

        }

        @Override
        public void handleSuccess(Message msg) {
            // A result that arrives before onCreateView has bound the views is dropped.
            if (recyclerView == null) {
                return;
            }
            Object object = msg.obj;
            if (object instanceof LineInfomationListBean) {
                lineInfo = (LineInfomationListBean) object;
                // Caching the result before rendering it lets later loads of the same page skip
                // the request.
                FormTabBuilder.getTagMap().put(cacheKey, lineInfo);
                resultList = lineInfo.getResult().getDataList();
                if (resultList != null && resultList.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    // A single record serves every position; otherwise position is 1-based, so
                    // position 2 picks index 1.
                    if (resultList.size() == 1) {
                        items = resultList.get(0).getAddInfo().getInitData();
                    } else {
                        items = resultList.get(position - 1).getAddInfo().getInitData();
                    }
                    if (items == null) {
                        return;
                    }
                    // Fills groupedData and groupKeys from the items; no keys means the fields are
                    // not tabbed and are shown in their given order.
                    FormTabBuilder.groupByTab(items, groupedData, groupKeys);
                    if (groupKeys.size() == 0) {
                        LinearLayoutManager manager = new LinearLayoutManager(context, OrientationHelper.VERTICAL, false);
                        manager.setAutoMeasureEnabled(true);
                        manager.setSmoothScrollbarEnabled(true);
                        InitDataReviewAdapter p = new InitDataReviewAdapter(items, context);
                        recyclerView.setLayoutManager(manager);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setNestedScrollingEnabled(false);
                        recyclerView.setAdapter(p);
                    } else {
                        // Each pass appends one group and installs a fresh adapter over the
                        // growing list, so the last adapter shows every group in key order; keys
                        // [a, b] with 2 and 3 fields end as 5 rows, a's fields first.
                        List<InitDataBean> grouped = new ArrayList<>();
                        for (int i = 0; i < groupKeys.size(); i++) {
                            LinearLayoutManager manager = new LinearLayoutManager(context, OrientationHelper.VERTICAL, false);
                            manager.setAutoMeasureEnabled(true);
                            manager.setSmoothScrollbarEnabled(true);
                            grouped.addAll(groupedData.get(groupKeys.get(i)));
                            InitDataReviewAdapter p = new InitDataReviewAdapter(grouped, context);
                            recyclerView.setLayoutManager(manager);
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setNestedScrollingEnabled(false);
                            recyclerView.setAdapter(p);
                        }
                    }
                } else {
                    // With no records, the empty message takes the list's place.
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else if (object instanceof BaseDataInfoBean) {
                BaseDataInfoBean dataInfoBean = (BaseDataInfoBean) object;
                // The field that requested this option list travels in the result's object.
                Object targetObj = dataInfoBean.object;
                if (targetObj instanceof InitDataBean) {
                    InitDataBean initData = (InitDataBean) targetObj;

                    initData.setValue(dataInfoBean);
                    // For a field that may be left empty, a blank option is put at the head of the
                    // list and radio preselection is skipped.
                    if (initData.getMproperty().isNullity()) {
                        dataInfoBean.getResult().getDataList().add(0, new BaseDataInfoBean.DataListBean());
                        return;
                    }
                    if ("RadioButton".equals(initData.getUiType())) {
                        dataList = dataInfoBean.getResult().getDataList();
                        if (dataList != null && dataList.size() > 0) {
                            // preselect the first option when nothing is chosen yet
                            if (TextUtils.isEmpty(initData.getAddInfo().getValue())) {
                                initData.getAddInfo().setValueString(dataList.get(0).getName());
                                initData.getAddInfo().setValue(dataList.get(0).getOid());
                                // The field's row is found by its place in items and redrawn so
                                // the preselected option appears.
                                int index = items.indexOf(initData);
                                adapter.notifyItemChanged(index);
                            }
                        }
                    }


                }
            }

        }
    };
    /**
     * Filled by FormTabBuilder's grouping calls; groupKeys holds the tab keys in order, and
     * groupedData holds the fields under each key.
     */
    private Map<String, List<InitDataBean>> groupedData = new HashMap<>();
    private List<String> groupKeys = new LinkedList<>();
    /**
     * -1 selects edit mode; 0 or more selects a fetched page, read as 1-based when the result
     * holds several records.
     */
    private int position;

    @SuppressLint("ValidFragment")
    public ViewPagerItemFragment(ViewPager viewPager, String category, String parentId, int position) {
        super();
        this.category = category;
        this.parentId = parentId;
        this.position = position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views and context are bound here, before loadData, because both modes write to them.
        this.context = getActivity();
        rootView = inflater.inflate(R.layout.fragment_view_pager_item, container, false);
        emptyView = (TextView) rootView.findViewById(R.id.emptyView);
        deleteView = (TextView) rootView.findViewById(R.id.deleteTv);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(context, OrientationHelper.VERTICAL, false);
        manager.setAutoMeasureEnabled(true);
        manager.setSmoothScrollbarEnabled(true);
        // An empty review adapter fills the list until data arrives.
        InitDataReviewAdapter p = new InitDataReviewAdapter(new ArrayList<InitDataBean>(), context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(p);
        progressView = rootView.findViewById(R.id.progressLinear);
        loadData();
        return rootView;
    }

    private void loadData() {
        if (position > -1) {
            cacheKey = category + "-" + parentId + "-" + position;
            // A cached page is posted through the handler so it renders by the same path as a
            // fresh fetch.
            Object ob = FormTabBuilder.getTagMap().get(cacheKey);
            if (ob == null) {
                progressView.setVisibility(View.VISIBLE);
                handler.setProgressView(progressView);
                // Records are filtered by the parent id.
                JSONObject condition = new JSONObject();
                JsonHelper.put(condition, "parent", parentId);
                ServiceRequests.findListByCondPage(context, category, position, condition, lineInfo, handler);
            } else {
                Message message = handler.obtainMessage();
                message.obj = ob;
                message.arg1 = 2;
                handler.sendMessage(message);
            }
        } else {
            // Each item gets this fragment and the parent line, so an action on an item can reach
            // both.
            for (InitDataBean bean : items) {
                bean.setFragment(this);
                bean.setLineParent(lineParent);
            }
            deleteView.setVisibility(View.VISIBLE);
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lineActionListener.onAction(2,lineParent,ViewPagerItemFragment.this);
                }
            });
            // Grouping here also receives the handler and activity, so fields can request their
            // option lists and have them delivered to handleSuccess.
            FormTabBuilder.groupByTabWithUi(items, groupedData, groupKeys, getActivity(), handler, true);
            LinearLayoutManager manager = new LinearLayoutManager(context, OrientationHelper.VERTICAL, false);
            manager.setAutoMeasureEnabled(true);
            manager.setSmoothScrollbarEnabled(true);
            // A new editable adapter is built on every call, so the field listeners must be set
            // before this point.
            adapter = new CustomerAddAdapter2(items, context);
            adapter.setItemChangeListener(itemChangeListener);
            adapter.setItemClickListener(itemClickListener);
            recyclerView.setLayoutManager(manager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(adapter);
        }


    }

    /**
     * Redraws the editable adapter, which only edit mode creates.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void setUserVisible(boolean isVisibleToUser) {
        super.setUserVisible(isVisibleToUser);
        loadData();
    }


    @SuppressLint("ValidFragment")
    public ViewPagerItemFragment(List<InitDataBean> items, ItemClickListener2 itemClickListener, InitListDataBean.AddInfoBean.LinesBean lineParent, OnLineActionListener lineActionListener) {
        this(items, itemClickListener, null, lineParent, lineActionListener);
    }

    @SuppressLint("ValidFragment")
    public ViewPagerItemFragment(List<InitDataBean> items, ItemClickListener2 itemClickListener, CustomerAddAdapter2.OnItemChangeListener itemChangeListener, InitListDataBean.AddInfoBean.LinesBean lineParent, OnLineActionListener lineActionListener) {
        // -1 makes loadData take the edit path.
        this.position = -1;
        this.items = items;
        this.itemClickListener = itemClickListener;
        this.itemChangeListener = itemChangeListener;
        this.lineParent = lineParent;
        this.lineActionListener = lineActionListener;
    }

    /**
     * Leaves category and parentId null and position 0, so loadData would take the fetch path with
     * the key "null-null-0".
     */
    public ViewPagerItemFragment() {
        super();
    }
}
