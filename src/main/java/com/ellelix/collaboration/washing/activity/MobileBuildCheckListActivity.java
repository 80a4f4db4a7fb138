/*
 * Shows a paged, searchable list of construction check records for the menu entry passed in the
 * starting intent, and opens MobileBuildCheckActivity for a chosen item or for a new record.
 * initView picks the query API from the menu code, wires the pull-to-refresh layout and the
 * recycler adapter, then starts a refresh. Every request goes through ServiceRequests with
 * responseCallback, which merges the returned page into the beans list the adapter displays. The
 * page from the last response decides whether load-more fetches another page, and queryParams
 * carries the optional keyword into every request.
 */
package com.ellelix.collaboration.washing.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.washing.bean.MobileBuildCheckListBean;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.RecyclerItemListener;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MobileBuildCheckListActivity extends Base2Activity {

    AutoLinearLayout titleLeftlinear;
    TextView titleText;
    View titleLine;
    EditText keywordEt;
    TextView queryTv;
    RecyclerView listRecycler;
    TwinklingRefreshLayout refreshLayout;
    ImageView addIv;

    /**
     * Created in initView; responseCallback calls notifyDataSetChanged on it, so initView must
     * have run before any response arrives.
     */
    private BaseRecyclerAdapter adapter = null;
    /**
     * Handed to the adapter by reference, so it is changed in place and never replaced.
     */
    private List<MobileBuildCheckListBean.MobileBuildCheckBean> beans = new ArrayList<>();
    /**
     * Default API name; initView switches it to ConstructionSiteQuery for the CloudBuildCheckPhone
     * menu.
     */
    private String queryApiName = "ConstructionCheckQuery";
    private MenuBean menu = null;
    private JSONObject queryParams = null;
    /**
     * Passed into each request and replaced by the object from the last successful response.
     */
    private MobileBuildCheckListBean listBean = new MobileBuildCheckListBean();
    /**
     * Null until the first successful response, so until then load-more shows the end-of-list
     * toast instead of sending a request.
     */
    private PageBean page = null;
    private MessageHandler responseCallback = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            // The indicators are stopped before the type check, so a response carrying an
            // unexpected object still ends the spinner.
            if (refreshLayout != null) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
            if (msg.obj instanceof MobileBuildCheckListBean) {
                listBean = (MobileBuildCheckListBean) msg.obj;
                // For example, a response with currentPage 1 clears and refills the list, while
                // currentPage 2 appends its rows after those of page 1.
                page = listBean.getResult().getPage();
                // The first page replaces the current list
                if (page.getCurrentPage() == 1) {
                    beans.clear();
                }
                // A null data list leaves beans unchanged, so after a page-1 response the list
                // stays empty.
                if (listBean.getResult().getDataList() != null) {
                    beans.addAll(listBean.getResult().getDataList());
                }
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onNetworkError(Message msg) {
            // Only the indicators are reset, so the rows already shown stay on screen after a
            // failed request.
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
        }
    };

    @Override
    public Handler bindHandler() {
        return responseCallback;
    }

    @Override
    protected void afterInitView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_build_check_list;
    }

    @Override
    protected void initView() {
        // The menu extra is required, because menu.getCode() is called right away with no null
        // check.
        menu = (MenuBean) getIntent().getSerializableExtra("menu");
        LogUtil.logWarn("menu", menu.getCode());
        if ("CloudBuildCheckPhone".equals(menu.getCode())) {
            queryApiName = "ConstructionSiteQuery";
        }
        titleText.setText(menu.getName());

        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // For example, if the last response had currentPage 2 and hasNext true, page 3 is
                // requested with the same API and parameters.
                if (page != null && page.isHasNext()) {
                    ServiceRequests.findDataListByCondPage(MobileBuildCheckListActivity.this, queryApiName,
                            page.getCurrentPage() + 1, queryParams, listBean, responseCallback);
                } else {
                    AppUiUtils.showToastRes(R.string.endpage, MobileBuildCheckListActivity.this);
                    // No request is made on this branch, so the load-more indicator has to be
                    // closed here.
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Refresh always asks for page 1, which makes handleSuccess clear the list before
                // adding rows.
                ServiceRequests.findDataListByCondPage(MobileBuildCheckListActivity.this, queryApiName,
                        1, queryParams, listBean, responseCallback);
            }
        });
        listRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        adapter = new BaseRecyclerAdapter<MobileBuildCheckListBean.MobileBuildCheckBean>(this, R.layout.layout_build_check_list, beans) {
            @Override
            protected void convert(CommonViewHolder holder, MobileBuildCheckListBean.MobileBuildCheckBean item, int position) {
                holder.setText(R.id.voucherIdTv, item.getConstructionApply());
                holder.setText(R.id.projectTv, item.getConstructionApply$$projectName());
                holder.setText(R.id.gesterTv, item.getGestor());
                holder.setText(R.id.dateTv, item.getVoucherDate());
            }
        };
        adapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                // position indexes beans directly, because the adapter renders that same list.
                MobileBuildCheckListBean.MobileBuildCheckBean item = beans.get(position);
                Intent intent = new Intent(MobileBuildCheckListActivity.this, MobileBuildCheckActivity.class);
                intent.putExtra("menu", menu);
                intent.putExtra("item", item);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        listRecycler.setAdapter(adapter);


        // Created before startRefresh, because the refresh it triggers passes queryParams into the
        // request.
        queryParams = new JSONObject();
        // Runs the onRefresh listener above, which loads the first page.
        refreshLayout.startRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reload once when the shared flag has been raised elsewhere
        if (AppUiUtils.sharedFlag) {
            // The flag is cleared before the refresh starts, so each raise leads to exactly one
            // reload.
            AppUiUtils.sharedFlag = false;
            refreshLayout.startRefresh();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.queryTv:
                // The old keyword is removed first, so an empty box sends the query with no
                // keyword filter at all.
                queryParams.remove("keyword");
                if (!TextUtils.isEmpty(keywordEt.getText())) {
                    JsonHelper.putString(queryParams, "keyword", keywordEt.getText().toString());
                }
                // Reloads from page 1, so the filtered result replaces the list instead of being
                // appended to it.
                refreshLayout.startRefresh();
                break;
            case R.id.addIv:
                // Unlike the item-click path, no item extra is sent, so the opened screen receives
                // only the menu.
                Intent intent = new Intent(this, MobileBuildCheckActivity.class);
                intent.putExtra("menu", menu);
                startActivity(intent);
                break;
        }
    }
}
