/*
 * Shows a paged, pull-to-refresh list of material records and opens a record's detail screen or
 * the add screen. initViews configures the title, wires refresh and load-more to
 * ServiceRequests.findDataListByCond with a page size of 15, builds the adapter over the materials
 * list, and then calls startRefresh to trigger the first load. Responses come back through
 * handler. A successful response appends rows and stores the PageBean that load-more checks, while
 * a network error only stops the spinners. The materials list is shared by the adapter, the item
 * click listener and the handler.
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
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.washing.activity.MaterialCollarActivity;
import com.ellelix.collaboration.washing.bean.MaterialListInfoBean;
import com.ellelix.collaboration.washing.bean.MaterialListInfoBean.MaterialBean;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.RecyclerItemListener;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MaterielFragment extends Base2Fragment {
    AutoLinearLayout titleLeftlinear;
    TextView titleText;
    View titleLine;
    RecyclerView recycler;
    TwinklingRefreshLayout refreshLayout;
    ImageView addIv;
    /**
     * Assigned in initViews before startRefresh, because onRefresh calls notifyDataSetChanged on
     * it.
     */
    private BaseRecyclerAdapter adapter;
    /**
     * Created as an empty JSONObject in initViews and sent unchanged with every page request.
     */
    JSONObject queryParams = null;
    /**
     * Paging state from the latest successful response. While it is null, load-more shows the
     * last-page toast instead of requesting.
     */
    private PageBean page;
    private List<MaterialBean> materials = new ArrayList<>();
    /**
     * Passed to every request and replaced by the parsed response in handleSuccess.
     */
    private MaterialListInfoBean materialInfo = new MaterialListInfoBean();

    @Override
    public View createView(LayoutInflater inflater) {
        // Inflated with no parent view group.
        return inflater.inflate(R.layout.fragment_materiel, null);
    }

    @Override
    protected void initViews(View rootView) {
        // Outside MainActivity the left title area acts as a back button that finishes the host
        // activity. Inside MainActivity it is made INVISIBLE, so it still takes up its layout
        // space.
        if (!(getActivity() instanceof MainActivity)) {
            titleLeftlinear.setVisibility(View.VISIBLE);
            titleLeftlinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        } else {
            titleLeftlinear.setVisibility(View.INVISIBLE);
        }
        titleText.setText("物料");
        // 设置是否可以下拉刷新
        refreshLayout.setEnableRefresh(true);
        // 设置是否可以上拉加载
        refreshLayout.setEnableLoadmore(true);
        // 下拉刷新监听
        queryParams = new JSONObject();

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                //页面刷新时为第一页
                materials.clear();
                // The list is emptied and the adapter notified before the request, so
                // handleSuccess appends page 1 to an empty list.
                adapter.notifyDataSetChanged();
                // A refresh always asks for page 1 with 15 rows.
                ServiceRequests.findDataListByCond(getContext(), "MaterialCollarQuery", 1,
                        15, queryParams, materialInfo, handler);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // 上拉加载下一页
                if (page != null && page.isHasNext()) {
                    ServiceRequests.findDataListByCond(getContext(), "MaterialCollarQuery", page.getCurrentPage() + 1,
                            15, queryParams, materialInfo, handler);
                } else {
                    AppUiUtils.showToast("已到最后一页!", getContext());
                    refreshLayout.finishLoadmore();
                }
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL, false));
        // The adapter is given the same materials list that onRefresh clears and handleSuccess
        // fills, and both follow their change with notifyDataSetChanged.
        adapter = new BaseRecyclerAdapter<MaterialBean>(getContext(), R.layout.layout_material_collar_item, materials) {
            @Override
            protected void convert(CommonViewHolder holder, MaterialBean materialBean, int position) {
                holder.setText(R.id.toiletTv,materialBean.getToilet());
                holder.setText(R.id.productTv,materialBean.getMaterial());
                // Quantity and unit are joined with no separator, so a number of 5 with unit kg
                // displays as 5kg.
                holder.setText(R.id.numberTv,materialBean.getNumber()+materialBean.getMaterial$$unit());
                holder.setText(R.id.gestorTv,materialBean.getGestor());
                holder.setText(R.id.dateTv,materialBean.getVoucherDate());
            }
        };
        adapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes materials directly, which is the list the adapter displays.
                MaterialBean materialBean=materials.get(position);
                // Opens the shared detail screen for class code MaterialCollar, identified by the
                // tapped record's oid.
                InitDataBean.ClassBean classBean=new InitDataBean.ClassBean();
                classBean.setClassCode("MaterialCollar");
                classBean.setClassName("物料领用");
                classBean.setOid(materialBean.getOid());
                Intent intent=new Intent(getContext(), SubscribeActivity.class);
                intent.putExtra("classBean",classBean);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        recycler.setAdapter(adapter);
        // Starts the first load through the refresh listener. It runs last, so the adapter already
        // exists when onRefresh uses it.
        refreshLayout.startRefresh();
    }

    @Override
    public void loadData() {

    }

    private Handler handler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            // Both spinners are stopped because the failed request may have come from either a
            // refresh or a load-more.
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
        }

        @Override
        public void handleSuccess(Message msg) {
            // Only MaterialListInfoBean responses are handled here.
            if (msg.obj instanceof MaterialListInfoBean) {
                //加载完毕
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();

                materialInfo = (MaterialListInfoBean) msg.obj;
                // When the data list is null, the rows stay as they are, but the page is still
                // updated below.
                if(materialInfo.getResult().getDataList()!=null){
                    // Rows are appended, so load-more pages accumulate after earlier ones. A
                    // refresh starts from an empty list because onRefresh cleared it.
                    materials.addAll(materialInfo.getResult().getDataList());
                    adapter.notifyDataSetChanged();
                }
                //分页数据
                page = materialInfo.getResult().getPage();
            }
        }
    };

    @Override
    public Handler getHandler() {
        // This is the same handler passed to every findDataListByCond call.
        return handler;
    }

    /**
     * Called by the view binder when addIv is tapped.
     */
    public void onViewClicked() {
        startActivity(new Intent(getContext(), MaterialCollarActivity.class));
    }
}
