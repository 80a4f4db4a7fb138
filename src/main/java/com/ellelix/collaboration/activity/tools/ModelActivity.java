/*
 * Shows a grid of room models for the current project, loaded page by page from the
 * RoomModelQuery_app query with company and project as conditions. initView builds the condition
 * object and requests page 1. Each response reaches messageHandler, which clears the grid's
 * backing list when the response is page 1 and otherwise appends to it, then refreshes the
 * adapter. Pulling down reloads page 1 and pulling up asks for the page after the last one
 * received. Picking a project in the title popup swaps the project condition and reloads page 1.
 */
package com.ellelix.collaboration.activity.tools;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.OnCheckedListener;
import app.api.ServerConfig;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.adapter.CommonViewHolder;
import com.ellelix.collaboration.adapter.ListAdapterBase;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.ModelListBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.bean.RoomModelBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.CustomPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 模型列表界面
 */

public class ModelActivity extends Base2Activity implements CustomPullToRefreshView.OnFooterRefreshListener, CustomPullToRefreshView.OnHeaderRefreshListener, OnCheckedListener, AdapterView.OnItemClickListener {

    /**
     * Holds the models of the latest response only; imageList holds the accumulated entries shown
     * in the grid.
     */
    private List<RoomModelBean> roomModels;
    /**
     * Reused by every later page request, so paging stays on the same company and project.
     */
    private JSONObject requestParams;
    GridView modelGv;
    private ListAdapterBase modelAdapter;
    private RecyclerImageBean imageBean;
    /**
     * Shared with the adapter built in initAdapter, so it is changed in place rather than
     * replaced.
     */
    private ArrayList<RecyclerImageBean> imageList = new ArrayList<>();
    private ModelListBean modelListResponse = new ModelListBean();
    CustomPullToRefreshView modelPullToRefresh;
    /**
     * Null until the first response arrives; onFooterRefresh treats null as no further page.
     */
    private PageBean pageInfo;
    private String projectId;
    private List<CompanyBean> companies;
    View titleLine;
    LinearLayout right;
    TextView title;
    ImageView titleLeft;
    LinearLayout titleLeftlinear;
    LinearLayout titlelinear;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_model;
    }

    @Override
    public Handler bindHandler() {
        return messageHandler;
    }

    private MessageHandler messageHandler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            // Both indicators are reset on every reply, whichever pull started the request.
            if (modelPullToRefresh != null) {
                modelPullToRefresh.resetFooter();
                modelPullToRefresh.resetHeader();
            }
            if (msg.obj instanceof ModelListBean) {
                modelListResponse = (ModelListBean) msg.obj;
                pageInfo = modelListResponse.getResult().getPage();
                // Page 1 comes from the first load, a pull-down or a project change, so earlier
                // entries are dropped, while later pages append. For example, page 1 with 10
                // models leaves 10 entries, then page 2 with 10 more leaves 20.
                if (pageInfo.getCurrentPage() == 1) {
                    imageList.clear();
                }
                roomModels = modelListResponse.getResult().getDataList();
                if (roomModels != null) {
                    for (RoomModelBean roomModelBean : roomModels) {
                        imageBean = new RecyclerImageBean();
                        imageBean.setFile(false);
                        imageBean.setImgContent(roomModelBean.getName());
                        imageBean.setImgName(roomModelBean.getImage());
                        // A model without an image gets no full name.
                        if (!TextUtils.isEmpty(roomModelBean.getImage())) {
                            imageBean.setImgFullName(AppUiUtils.getFileName(roomModelBean.getImage()));
                        }
                        imageList.add(imageBean);
                    }
                }
                modelAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onNetworkError(Message msg) {
            // On failure only the indicators are reset; the grid keeps its entries and pageInfo is
            // unchanged.
            if (modelPullToRefresh != null) {
                modelPullToRefresh.resetFooter();
                modelPullToRefresh.resetHeader();
            }
        }
    };

    /**
     * 初始化adapter
     */
    public void initAdapter() {
        modelAdapter = new ListAdapterBase<RecyclerImageBean>(this, imageList, R.layout.layout_grid_image) {
            @Override
            public void convert(CommonViewHolder holder, RecyclerImageBean item) {
                // The image address joins the server base URL, the stored file path, a slash and
                // the file name taken from the entry's full name.
                BaseApplication.bind((ImageView) holder.findView(R.id.image), ServerConfig.baseUrl
                        + PrefUtils.getFilePath(ModelActivity.this) + "/"
                        + AppUiUtils.getFileName(item.getImgFullName()));
                holder.setText2(R.id.name, item.getImgContent());
            }
        };
        modelGv.setAdapter(modelAdapter);
        modelGv.setOnItemClickListener(this);
    }

    @Override
    protected void initView() {
        companies = BaseApplication.saleCompanys;
        titleLeftlinear.setVisibility(View.VISIBLE);
        // Project id and name come from preferences, empty when unset.
        projectId = PrefUtils.getString(this, "projectoid", "");
        title.setText(PrefUtils.getString(this, "projectName", ""));
        modelPullToRefresh.setOnFooterRefreshListener(this);
        modelPullToRefresh.setOnHeaderRefreshListener(this);
        initAdapter();
        JSONObject params = new JSONObject();
        JsonHelper.putString(params, "company", PrefUtils.getString(this, "companyId", ""));
        requestParams = params;
        JsonHelper.putString(requestParams, "project", projectId);
        // Requests the first page; the result is delivered to messageHandler.
        ServiceRequests.findDataListByCondPage(this, "RoomModelQuery_app", 1, requestParams, modelListResponse, messageHandler);
    }

    @Override
    protected void afterInitView() {

    }

    @Override
    public void onFooterRefresh(CustomPullToRefreshView view) {
        // With no page info yet or no next page, nothing is requested. After 500 ms a last-page
        // toast shows and the footer is reset here, since no response will arrive to reset it.
        if (pageInfo == null || !pageInfo.isHasNext()) {
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUiUtils.showToastRes(R.string.endpage, ModelActivity.this);
                    if (modelPullToRefresh != null) {
                        modelPullToRefresh.resetFooter();
                    }
                }
            }, 500);
        } else {
            // Asks for the page after the last one received, so a current page of 2 requests page
            // 3.
            ServiceRequests.findDataListByCondPage(this, "RoomModelQuery_app", pageInfo.getCurrentPage() + 1, requestParams, modelListResponse, messageHandler);
        }
    }

    @Override
    public void onHeaderRefresh(CustomPullToRefreshView view) {
        // Reloading page 1 makes handleSuccess clear the list before filling it again.
        ServiceRequests.findDataListByCondPage(this, "RoomModelQuery_app", 1, requestParams, modelListResponse, messageHandler);
    }

    @Override
    public void onChecked(Object obj) {
        if (obj instanceof KeyValueBean) {
            final KeyValueBean keyValue = (KeyValueBean) obj;
            title.setText(keyValue.getValue());
            // The chosen item's key becomes the project id and its value the shown title.
            projectId = keyValue.getKey();
            //重新获取数据覆盖老数据
            JSONObject params = new JSONObject();
            JsonHelper.putString(params, "company", PrefUtils.getString(this, "companyId", ""));
            // A fresh object replaces requestParams, so later footer pages also use the new
            // project.
            requestParams = params;
            JsonHelper.putString(requestParams, "project", projectId);
            ServiceRequests.findDataListByCondPage(this, "RoomModelQuery_app", 1, requestParams, modelListResponse, messageHandler);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.titlelinear:
                // This activity is passed as the listener, so a choice made in the popup anchored
                // at the title line can arrive in onChecked.
                AppUiUtils.showCompanyPopup(companies, this, titleLine, this);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid positions match imageList indexes because the adapter shows that list in order.
        AppUiUtils.openImageViewerIfNotEmpty(this, imageList, position);
    }
}
