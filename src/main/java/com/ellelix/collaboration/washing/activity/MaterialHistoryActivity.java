/*
 * Paged list of material records for one toilet, opened from MaterialCollarActivity with the
 * "toilet" and "toiletName" extras. initView builds fixed request params, installs the refresh
 * listener and adapter, and then starts a refresh, which loads page 1. Pull-to-refresh clears
 * materialList and requests page 1 again with 15 rows. Load-more requests the next page only when
 * the last response reported a further page. The handler appends each page to materialList,
 * records its page info and ends both loading indicators.
 */
package com.ellelix.collaboration.washing.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.washing.bean.MaterialListInfoBean;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MaterialHistoryActivity extends Base2Activity {
    AutoLinearLayout titleLeftlinear;
    TextView titleText;
    View titleLine;
    TwinklingRefreshLayout refreshLayout;
    RecyclerView recycler;
    TextView titleRight;
    AutoLinearLayout titleRightlinear;


    /**
     * materialList is the adapter's backing list. It grows page by page and is emptied only by
     * onRefresh.
     */
    private List<MaterialListInfoBean.MaterialBean> materialList = new ArrayList<>();
    private BaseRecyclerAdapter listAdapter;
    private MaterialListInfoBean materialInfo = new MaterialListInfoBean();

    /**
     * pageInfo is null until the first response, so load-more before then only shows the last-page
     * toast.
     */
    private PageBean pageInfo;

    /**
     * The same params object is reused for every page request; only the page number changes.
     */
    private JSONObject requestParams = null;

    private Handler handler = new MessageHandler() {
        @Override
        public void handleSuccess(Message message) {
            if (message.obj instanceof MaterialListInfoBean) {
                // Both indicators are ended on every response, because the handler cannot tell a
                // refresh from a load-more.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                materialInfo = (MaterialListInfoBean) message.obj;
                if (materialInfo.getResult().getDataList() != null) {
                    // Pages are appended, so a refresh depends on onRefresh having cleared the
                    // list before its request.
                    materialList.addAll(materialInfo.getResult().getDataList());
                    listAdapter.notifyDataSetChanged();
                }
                // Page info is taken even when dataList is null, so hasNext still governs the next
                // load-more.
                pageInfo = materialInfo.getResult().getPage();
            }
        }

        @Override
        public void onNetworkError(Message message) {
            // On error pageInfo is unchanged, so the next load-more asks for the same page again.
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_material_history;
    }

    @Override
    protected void initView() {
        // The "toilet" extra carries the toilet oid set by MaterialCollarActivity, even though the
        // local variable is called materialId.
        String materialId = getIntent().getStringExtra("toilet");
        String toiletName = getIntent().getStringExtra("toiletName");
        titleRightlinear.setVisibility(View.INVISIBLE);
        titleText.setText(toiletName + "物料领用记录");
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);

        requestParams = new JSONObject();
        // The company value is a fixed string and is sent with every page request.
        JsonHelper.putString(requestParams, "company", "_DefaultCompanyOId");
        JsonHelper.putString(requestParams, "toilet", materialId);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // For example, if currentPage is 2 and hasNext is true, page 3 is requested with
                // 15 rows.
                if (pageInfo != null && pageInfo.isHasNext()) {
                    ServiceRequests.findDataListByCond(MaterialHistoryActivity.this, "MaterialCollarQuery", pageInfo.getCurrentPage() + 1, 15, requestParams, materialInfo, handler);
                } else {
                    AppUiUtils.showToast("已到最后一页!", MaterialHistoryActivity.this);
                    // No request is sent here, so the indicator must be ended by hand or it keeps
                    // spinning.
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // The old rows are cleared and shown as gone before page 1 is requested, so the
                // handler's append starts from empty.
                materialList.clear();
                listAdapter.notifyDataSetChanged();
                ServiceRequests.findDataListByCond(MaterialHistoryActivity.this, "MaterialCollarQuery", 1, 15, requestParams, materialInfo, handler);
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        listAdapter = new BaseRecyclerAdapter<MaterialListInfoBean.MaterialBean>(this, R.layout.layout_repair_item, materialList) {
            @Override
            protected void convert(CommonViewHolder holder, MaterialListInfoBean.MaterialBean dataBean, int position) {
                // Each row joins toilet, material, and number with unit, separated by tab pairs;
                // the voucher date goes in the status field.
                holder.setText(R.id.infoTv, dataBean.getToilet() + "\t\t" + dataBean.getMaterial() + "\t\t" + dataBean.getNumber() + dataBean.getMaterial$$unit());
                holder.setText(R.id.statusTv, dataBean.getVoucherDate());
            }
        };
        recycler.setAdapter(listAdapter);

        // This comes after the adapter is created because onRefresh calls
        // listAdapter.notifyDataSetChanged.
        refreshLayout.startRefresh();
    }

    @Override
    protected void afterInitView() {

    }

    @Override
    public Handler bindHandler() {
        return handler;
    }

    /**
     * Called by the binder's listener on the title back area.
     */
    public void onViewClicked() {
        finish();
    }
}
