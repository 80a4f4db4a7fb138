/*
 * Shows a sales report for the stored company and project as a vertical list, with a right-side
 * drawer of filters that refine the request. initView sets up the title bar, the list and the
 * filter adapter. afterInitView sends a default request for the current month with the fitment
 * flag "0". Confirming the drawer rebuilds the request from the adapter's selections in
 * requestSaleReport. Both requests go to the "saleReport" service with messageHandler, whose
 * success callback turns five result items into a SaleReportAdapter, and picking a company in the
 * title popup re-sends the default request through onChecked.
 */
package com.ellelix.collaboration.activity.tools;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.ellelix.collaboration.adapter.SaleReportAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.SaleReportInfoBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.CalendarUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SaleReportActivity extends Base2Activity implements OnCheckedListener {
    /**
     * Passed to every saleReport call and replaced by the bean that arrives in handleSuccess.
     */
    private SaleReportInfoBean reportInfo = new SaleReportInfoBean();
    private ArrayList<CompanyBean> saleCompanies;
    private JSONObject requestJson;

    ImageView titleLeft;
    AutoLinearLayout titleLeftlinear;
    TextView title;
    AutoLinearLayout titlelinear;
    ImageView rightIv;
    AutoLinearLayout right;
    TextView titleRightSure;
    AutoLinearLayout mapLinear;
    View titleLine;
    RecyclerView containerLinear;
    DrawerLayout drawerLayout;
    PinnedHeaderExpandableListView filterExLv;
    TextView filterReset;
    TextView filterSure;

    private String companyId;
    private String projectId;
    private View progressView;
    private FilterExpandableAdapter filterAdapter;

    /**
     * filterLabels and filterFieldNames are parallel arrays: label i is sent under request key i.
     * The date label has an empty key because its values go out as startDate and endDate instead.
     */
    private String[] filterLabels = {"是否含装修", "日期"};
    private String[] filterFieldNames = {"isFitment", ""};
    /**
     * A label's index here becomes its option key, so the first entry has key "0" and the last has
     * key "7".
     */
    private String[] timeRangeLabels = {"本天", "昨天", "本周", "上周", "本月", "上月", "本年", "上年"};
    private HashMap<String, String> filterFieldMap = new HashMap<>();
    private List<String> filterOrder = new ArrayList<>();
    /**
     * Maps a group label to its option list, and the adapter's selected indexes point into these
     * lists.
     */
    private Map<String, List<KeyValueBean>> filterItemMap = new HashMap<>();
    private List<KeyValueBean> dateOptions = new ArrayList<>();
    private List<KeyValueBean> fitmentOptions = new ArrayList<>();

    private MessageHandler messageHandler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            // Only a SaleReportInfoBean payload refreshes the list, and any other object is
            // ignored.
            Object o = msg.obj;
            if (o instanceof SaleReportInfoBean) {
                reportInfo = (SaleReportInfoBean) o;
                SaleReportInfoBean.SaleReportBean dataBean = reportInfo.getResult();
                // The adapter receives the five items in a fixed order: sign, subscribe, book,
                // row, then choose.
                List<SaleReportInfoBean.ItemBean> dataList = new ArrayList<>();
                dataList.add(dataBean.getSign());
                dataList.add(dataBean.getSubscribe());
                dataList.add(dataBean.getBook());
                dataList.add(dataBean.getRow());
                dataList.add(dataBean.getChoose());
                containerLinear.setAdapter(new SaleReportAdapter(dataList, SaleReportActivity.this));
            }
        }

        @Override
        public void onNetworkError(Message msg) {
        }
    };

    /**
     * Builds the request body from the filter drawer. Groups are walked in filterOrder: the date
     * group adds startDate and endDate from the adapter, and every other group adds the keys of
     * its selected options, joined by commas, under its mapped request field.
     */
    private void requestSaleReport() {
        requestJson = new JSONObject();
        // Keyed by group label, and each value lists option indexes within that group's list in
        // filterItemMap.
        Map<String, List<Integer>> selectedMaps = filterAdapter.getSelectedMap();
        JsonHelper.putString(requestJson, "company", PrefUtils.getPref(this, "companyId", ""));
        JsonHelper.putString(requestJson, "project", PrefUtils.getPref(this, "projectoid", ""));
        for (String orderItem : filterOrder) {
            List<Integer> list = selectedMaps.get(orderItem);
            if ("日期".equals(orderItem)) {
                // Dates are taken only when both ends are set, so a half-filled range falls
                // through to the default below.
                if (!TextUtils.isEmpty(filterAdapter.getStartDate()) && !TextUtils.isEmpty(filterAdapter.getEndDate())) {
                    JsonHelper.putString(requestJson, "startDate", filterAdapter.getStartDate());
                    JsonHelper.putString(requestJson, "endDate", filterAdapter.getEndDate());
                }
            } else {
                if (list != null && list.size() > 0) {
                    List<KeyValueBean> beanList = filterItemMap.get(orderItem);
                    StringBuilder sb = new StringBuilder();
                    // Example: selecting both fitment options, indexes 0 and 1, gives "1,0,", and
                    // the trailing comma is cut to "1,0".
                    for (Integer idx : list) {
                        sb.append(beanList.get(idx).getKey());
                        sb.append(",");
                    }
                    if (!TextUtils.isEmpty(sb)) {
                        String value = sb.substring(0, sb.length() - 1);
                        JsonHelper.putString(requestJson, filterFieldMap.get(orderItem), value);
                    }
                }
            }
        }
        // These keys hold either the dates written by the date group above or nothing.
        String startDate = (String) JsonHelper.getValue(requestJson, "startDate");
        String endDate = (String) JsonHelper.getValue(requestJson, "endDate");
        // Falls back to the current month when no complete date range was selected
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            startDate = CalendarUtils.getRangeStart("本月");
            endDate = CalendarUtils.getRangeEnd("本月");
        }
        // Written unconditionally, so every report request carries a date range.
        JsonHelper.putString(requestJson, "startDate", startDate);
        JsonHelper.putString(requestJson, "endDate", endDate);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(requestJson);
        // The progress view is passed to messageHandler in initView.
        progressView.setVisibility(View.VISIBLE);
        ServiceRequests.invokeService(this, "saleReport", jsonArray, reportInfo, messageHandler);
    }

    @Override
    public Handler bindHandler() {
        return messageHandler;
    }

    /**
     * Rebuilds the group order, the label-to-field map and both option lists, then attaches a
     * fresh adapter with the first group expanded.
     */
    public void initFilterAdapter() {
        filterOrder.clear();
        filterFieldMap.clear();
        for (int i = 0; i < filterLabels.length; i++) {
            filterOrder.add(filterLabels[i]);
            filterFieldMap.put(filterLabels[i], filterFieldNames[i]);
        }

        // The lists are registered before they are refilled, which works because the map holds the
        // same list objects that are cleared and filled below.
        filterItemMap.put("日期", dateOptions);
        filterItemMap.put("是否含装修", fitmentOptions);

        dateOptions.clear();
        for (int i = 0; i < timeRangeLabels.length; i++) {
            dateOptions.add(new KeyValueBean("" + i, timeRangeLabels[i]));
        }

        fitmentOptions.clear();
        // Fitment options send key "1" or key "0".
        fitmentOptions.add(new KeyValueBean("1", "是"));
        fitmentOptions.add(new KeyValueBean("0", "否"));
        setupPinnedHeader();
        filterAdapter = new FilterExpandableAdapter(filterOrder, filterItemMap, this);
        filterExLv.setAdapter(filterAdapter);
        // Group 0 is the fitment group, because filterOrder follows the order of filterLabels.
        filterExLv.expandGroup(0);
    }

    // The pinned header mirrors the title and expand state of the first visible group
    private void setupPinnedHeader() {
        filterExLv.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
            // Rebound to whatever header view is passed in on each update.
            private FilterViewHolder filterHolder;

            @Override
            public View getPinnedHeader() {
                View headerView = LayoutInflater.from(SaleReportActivity.this).inflate(R.layout.shai_group, null);
                headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return headerView;
            }

            @Override
            public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
                // Returns early while the adapter is missing or empty, so getGroup is never asked
                // for a position that does not exist.
                if (null == filterAdapter || filterAdapter.getGroupCount() <= 0) {
                    return;
                }

                String titleItem = filterAdapter.getGroup(firstVisibleGroupPos);
                filterHolder = new FilterViewHolder(headerView);

                filterHolder.shaiGroupTo.setText(titleItem);
                // The icon follows the real expand state of the group under the header, so it
                // stays correct while the list scrolls.
                if (filterExLv.isGroupExpanded(firstVisibleGroupPos)) {
                    filterHolder.shaiGroupIcon.setImageResource(R.mipmap.btn_down);
                } else {
                    filterHolder.shaiGroupIcon.setImageResource(R.mipmap.btn_right);
                }
            }
        });
    }

    @Override
    protected void initView() {
        // Company list for the title popup opened in onClick.
        saleCompanies = BaseApplication.saleCompanys;
        progressView = findViewById(R.id.progressLinear);
        titleLeftlinear.setVisibility(View.VISIBLE);
        right.setVisibility(View.VISIBLE);
        messageHandler.setProgressView(progressView);
        // Shows the stored project name, or the given fallback label when none is stored.
        title.setText(PrefUtils.getPref(this, "projectName", "销售统计"));
        containerLinear.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Must run after the bound views exist, because it sets adapters and listeners on
        // filterExLv.
        initFilterAdapter();
    }

    @Override
    public void onChecked(Object data) {
        // The checked data is not read. The default request is simply re-sent with whatever
        // company and project values are now stored in preferences.
        afterInitView();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.titlelinear:
                // The popup is anchored under the title divider, and this activity receives its
                // result as the OnCheckedListener.
                AppUiUtils.showCompanyPopup(saleCompanies, SaleReportActivity.this, findViewById(R.id.titleLine), this);
                break;
            case R.id.right:
                drawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.filterSure:
                requestSaleReport();
                // The request is sent before the drawer closes, so the progress view is already
                // visible when the report list is uncovered.
                drawerLayout.closeDrawer(Gravity.END);
                break;
            case R.id.filterReset:
                // The reset creates a new adapter over the same groups and options, dropping the
                // selections held by the old one; the option lists themselves stay unchanged.
                filterAdapter = new FilterExpandableAdapter(filterOrder, filterItemMap, this);
                filterExLv.setAdapter(filterAdapter);
                break;
        }
    }

    @Override
    protected void afterInitView() {
        // The same preference keys that requestSaleReport reads for company and project.
        companyId = PrefUtils.getPref(this, "companyId", "");
        projectId = PrefUtils.getPref(this, "projectoid", "");
        progressView.setVisibility(View.VISIBLE);
        requestJson = new JSONObject();
        JsonHelper.putString(requestJson, "company", companyId);
        JsonHelper.putString(requestJson, "project", projectId);
        // The default request always uses fitment key "0" and the current month, whatever is
        // selected in the drawer.
        JsonHelper.putString(requestJson, "isFitment", "0");
        JsonHelper.putString(requestJson, "startDate", CalendarUtils.getRangeStart("本月"));
        JsonHelper.putString(requestJson, "endDate", CalendarUtils.getRangeEnd("本月"));
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(requestJson);
        ServiceRequests.invokeService(this, "saleReport", jsonArray, reportInfo, messageHandler);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sale_report;
    }


    /**
     * AutoUtils.auto runs on the view before ButterKnife binds the two header fields.
     */
    static class FilterViewHolder {
        TextView shaiGroupTo;
        ImageView shaiGroupIcon;

        FilterViewHolder(View view) {
            AutoUtils.auto(view);
            ButterKnife.bind(this, view);
        }
    }
}
