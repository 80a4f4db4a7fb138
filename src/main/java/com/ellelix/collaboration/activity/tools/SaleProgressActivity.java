/*
 * Shows a sale-progress report for the chosen company and project, with a side drawer holding a
 * single yes/no filter. initView sets up the title bar and progress view, and afterInitView
 * rebuilds the filter adapter before sending the report request. The request's reply arrives in
 * resultHandler, which swaps in a new container fragment carrying the result. Choosing another
 * item from the company popup comes back through onChecked and reruns that rebuild-and-load path,
 * so filter choices reset on each switch. The adapter must exist before loadProgressReport reads
 * its selections.
 */
package com.ellelix.collaboration.activity.tools;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.OnCheckedListener;

import butterknife.ButterKnife;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.adapter.FilterExpandableAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.SaleProgressInfoBean;
import com.ellelix.collaboration.fragment.tools.SaleProgressContainerFragment;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SaleProgressActivity extends Base2Activity implements OnCheckedListener {

    private JSONArray requestList;
    private JSONObject requestParams;
    private View progressView;
    private ArrayList<CompanyBean> companies;
    private FragmentManager fragmentManager;
    ImageView titleLeft;
    AutoLinearLayout titleLeftlinear;

    TextView title;
    AutoLinearLayout titlelinear;

    ImageView rightIv;
    AutoLinearLayout right;

    PinnedHeaderExpandableListView filterExLv;

    TextView filterReset;
    TextView filterSure;
    DrawerLayout drawerLayout;


    private FilterExpandableAdapter adapter;

    /**
     * Receives the service reply; only a SaleProgressInfoBean result replaces the fragment, and
     * other success objects are ignored.
     */
    private MessageHandler resultHandler = new MessageHandler() {
        @Override
        public void handleSuccess(Message message) {
            Object object = message.obj;
            if (object instanceof SaleProgressInfoBean) {
                progressInfo = (SaleProgressInfoBean) object;
                SaleProgressContainerFragment fragment = new SaleProgressContainerFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", progressInfo);
                fragment.setArguments(bundle);
                // commitAllowingStateLoss keeps a reply that arrives after the activity saved its
                // state from throwing IllegalStateException.
                fragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commitAllowingStateLoss();
            }
        }

        @Override
        public void onNetworkError(Message message) {
            AppUiUtils.showToastRes(R.string.internet_error, SaleProgressActivity.this);
        }
    };
    private KeyValueBean selectedItem;
    /**
     * filterTitles and filterKeys are parallel: index i of each forms one title-to-key pair, so
     * both arrays need the same length.
     */
    private String[] filterTitles = {"是否含装修"};
    private String[] filterKeys = {"fitment"};

    private HashMap<String, String> filterKeyMap = new HashMap<>();

    /**
     * 筛选分组标题列表
     */
    private List<String> filterTitleList = new ArrayList<>();

    /**
     * 筛选组及组项目集合、
     */
    private Map<String, List<KeyValueBean>> filterItemsMap = new HashMap<>();

    /**
     * This single list is cleared and refilled on every filter rebuild and stays the value stored
     * under the group title in filterItemsMap.
     */
    private List<KeyValueBean> filterItems = new ArrayList<>();
    /**
     * Sent as the fitment parameter; "1" only when the first option of the 是否含装修 group is
     * selected.
     */
    private String fitment = "0";
    private SaleProgressInfoBean progressInfo = new SaleProgressInfoBean();

    @Override
    public Handler bindHandler() {
        return resultHandler;
    }

    @Override
    protected void initView() {
        fragmentManager = getSupportFragmentManager();
        titleLeftlinear.setVisibility(View.VISIBLE);
        right.setVisibility(View.VISIBLE);
        // Falls back to the literal default text when no projectName preference has been saved.
        title.setText(PrefUtils.getString(this, "projectName", "销售进展"));
        progressView = findViewById(R.id.progressLinear);
        // A null company list disables the title popup in onClick.
        companies = BaseApplication.saleCompanys;
        resultHandler.setProgressView(progressView);
    }

    @Override
    public void onChecked(Object pInfo) {
        selectedItem = (KeyValueBean) pInfo;
        LogUtil.logWarn("项目信息", selectedItem.getKey() + "--" + selectedItem.getValue());
        title.setText(selectedItem.getValue());
        // Reruns afterInitView, which rebuilds the filter adapter and reloads the report for the
        // new selection.
        afterInitView();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case com.ellelix.airport.R.id.right:
                drawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.titlelinear:
                // 获取组织弹出菜单
                if (companies != null) {
                    // Anchors the popup at the titleLine view and passes this activity as the
                    // listener, so the choice returns through onChecked.
                    AppUiUtils.showCompanyPopup(companies, this,
                            findViewById(R.id.titleLine), this);
                }
                break;
            case R.id.filterReset://重置
                // Reset works by building a new adapter, which drops every previous selection.
                initFilterAdapter();
                break;
            case R.id.filterSure://确定
                // Requests the report before closing the drawer; the request reads the adapter's
                // current selections.
                loadProgressReport();
                drawerLayout.closeDrawer(Gravity.END);
                break;
        }
    }

    private void loadProgressReport() {
        // Reset to "0" each time so a previous selection cannot carry over.
        fitment = "0";
        requestList = new JSONArray();
        requestParams = new JSONObject();
        // Read as group title to selected child indices within that group's item list.
        Map<String, List<Integer>> boxItems = adapter.getSelectedMap();
        JsonHelper.putString(requestParams, "company",
                PrefUtils.getString(this, "companyId", ""));
        JsonHelper.putString(requestParams, "project",
                PrefUtils.getString(this, "projectoid", ""));
        for (String title : filterTitleList) {
            List<Integer> mapItem = boxItems.get(title);
            // Example: picking 是 gives index 0, whose key is 是, so fitment becomes "1"; picking 否
            // gives index 1 and fitment stays "0"; no selection leaves mapItem null or empty.
            if ("是否含装修".equals(title) && mapItem != null && mapItem.size() > 0 && "是".equals(filterItemsMap.get("是否含装修").get(mapItem.get(0)).getKey())) {
                fitment = "1";
            }
        }
        JsonHelper.putString(requestParams, "fitment", fitment);
        // The service takes its parameters as a one-element JSON array holding the params object.
        requestList.put(requestParams);
        progressView.setVisibility(View.VISIBLE);
        // progressInfo is passed as the result object, and the handler receives the reply.
        ServiceRequests.invokeService(this, "saleProgressReport", requestList, progressInfo, resultHandler);
    }

    @Override
    protected void afterInitView() {
        // The adapter must be built first, because loadProgressReport calls
        // adapter.getSelectedMap.
        initFilterAdapter();
        loadProgressReport();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sale_progress;
    }

    static class FilterViewHolder {
        TextView shaiGroupTo;
        ImageView shaiGroupIcon;

        FilterViewHolder(View view) {
            // Scales the header view with the autolayout utilities before its children are bound.
            AutoUtils.auto(view);
            ButterKnife.bind(this, view);
        }
    }

    private void initPinnedHeader() {
        // 滚动时就一直会调用此方法以保证随时更改组头View
        filterExLv.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
            private FilterViewHolder holder;

            @Override
            public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
                // With no adapter or no groups there is nothing to show, so the header keeps
                // whatever it last displayed.
                if (adapter != null && adapter.getGroupCount() > 0) {
                    String firstVisibleGroup = adapter.getGroup(firstVisibleGroupPos);
                    // A new holder is bound on every call, which runs repeatedly while the list
                    // scrolls.
                    holder = new FilterViewHolder(headerView);
                    holder.shaiGroupTo.setText(firstVisibleGroup);
                    // The icon mirrors the group's state: btn_down when expanded, btn_right when
                    // collapsed.
                    if (filterExLv.isGroupExpanded(firstVisibleGroupPos)) {
                        holder.shaiGroupIcon.setImageResource(R.mipmap.btn_down);
                    } else {
                        holder.shaiGroupIcon.setImageResource(R.mipmap.btn_right);
                    }

                }
            }

            @Override
            public View getPinnedHeader() {
                // Inflated with no parent, so layout params are set explicitly: full width, height
                // wrapping the content.
                View headerView = LayoutInflater.from(SaleProgressActivity.this).inflate(
                        R.layout.shai_group, null);
                headerView
                        .setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                return headerView;
            }
        });
    }


    private void initFilterAdapter() {
        // Clearing first keeps repeated rebuilds, from reset or onChecked, from adding duplicate
        // titles.
        filterTitleList.clear();
        filterKeyMap.clear();

        for (int i = 0; i < filterTitles.length; i++) {
            filterTitleList.add(filterTitles[i]);
            filterKeyMap.put(filterTitles[i], filterKeys[i]);
        }
        filterItems.clear();
        filterItems.add(new KeyValueBean("是", "是"));
        filterItems.add(new KeyValueBean("否", "否"));
        filterItemsMap.put("是否含装修", filterItems);

        // The header listener is set again on every rebuild, replacing the previous one.
        initPinnedHeader();

        // A new adapter starts with no selections, and the list shows it immediately after
        // setAdapter.
        adapter = new FilterExpandableAdapter(filterTitleList, filterItemsMap, SaleProgressActivity.this);

        filterExLv.setAdapter(adapter);

    }
}
