/*
 * Sales dashboard fragment: two arc gauges show sales and payment completion, and a list shows
 * unit counts fetched by the "getSaleHome" service call. A drop-down panel offers three filter
 * tabs: project, date range, and salesman chosen within a sales group. loadData reads context and
 * companies set in createView and the list adapter set in initViews. It builds the date presets,
 * the project list, the adapters and the group map, then calls requestSaleData. That method turns
 * the selected index lists into a JSON filter and sends it. Replies come back through the base
 * class's callback handler to handleDataMessage or handleStatusMessage. Selections are held only
 * as index lists into filteredProjects, groupItems and salesmanItems, so those lists must be
 * rebuilt with care. applyFilter lets the home fragment push selections back in.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.callback.DateWheelListener;
import app.api.ItemClickListener2;
import app.api.OnCheckedListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.sale.ContactListActivity;
import com.ellelix.collaboration.adapter.ListAdapterBase;
import com.ellelix.collaboration.adapter.FilterExpandableAdapter;
import com.ellelix.collaboration.adapter.KeyValueAdapter2;
import com.ellelix.collaboration.adapter.TagAdapter2;
import com.ellelix.collaboration.adapter.CommonViewHolder;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.SaleHomeDataBean;
import com.ellelix.collaboration.bean.SalesBean;
import com.ellelix.collaboration.bean.SalesListBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.CalendarUtils;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.SlideAnimationUtils;
import com.ellelix.collaboration.weight.ColorArcProgressBar;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SaleFragment extends Base3Fragment implements AdapterView.OnItemClickListener, DateWheelListener, TextWatcher, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Preset range names. Their positions are the indices stored in selectedDates, and the text
     * itself goes to CalendarUtils; the default "本月" is index 4.
     */
    private final String[] dateLabels = {"今天","昨天","本周","上周","本月","上月","本季度","上季度","本年","上年","全部"};
    @BindView(R.id.projecttv) TextView projecttv;
    @BindView(R.id.projectiv) ImageView projectiv;
    @BindView(R.id.projectlinear) LinearLayout projectlinear;
    @BindView(R.id.datetv) TextView datetv;
    @BindView(R.id.dateiv) ImageView dateiv;
    @BindView(R.id.datelinear) LinearLayout datelinear;
    @BindView(R.id.ywytv) TextView ywytv;
    @BindView(R.id.ywyiv) ImageView ywyiv;
    @BindView(R.id.ywylinear) LinearLayout ywylinear;
    @BindView(R.id.saleProgressBar) ColorArcProgressBar saleProgressBar;
    @BindView(R.id.paymentProgressBar) ColorArcProgressBar paymentProgressBar;
    @BindView(R.id.salePlanTv) TextView salePlanTv;
    @BindView(R.id.saleFinishTv) TextView saleFinishTv;
    @BindView(R.id.paymentPlanTv) TextView paymentPlanTv;
    @BindView(R.id.paymentFinishTv) TextView paymentFinishTv;
    @BindView(R.id.saleRecycler) RecyclerView saleRecycler;
    @BindView(R.id.searchProjectIv) EditText searchProjectIv;
    @BindView(R.id.projectTagRecycler) RecyclerView projectTagRecycler;
    @BindView(R.id.popProjectLinear) LinearLayout popProjectLinear;
    @BindView(R.id.popStartDate) TextView popStartDate;
    @BindView(R.id.popEndDate) TextView popEndDate;
    @BindView(R.id.startLinear) RelativeLayout startLinear;
    @BindView(R.id.endLinear) RelativeLayout endLinear;
    @BindView(R.id.dateTagRecycler) RecyclerView dateTagRecycler;
    @BindView(R.id.popDateSure) TextView popDateSure;
    @BindView(R.id.popDateLinear) LinearLayout popDateLinear;
    @BindView(R.id.ywzlist) ListView ywzlist;
    @BindView(R.id.saleTagRecycler) RecyclerView saleTagRecycler;
    @BindView(R.id.popSalelinear) LinearLayout popSalelinear;
    @BindView(R.id.filterSure) TextView filterSure;
    @BindView(R.id.filterCancel) TextView filterCancel;
    @BindView(R.id.filterLinear) RelativeLayout filterLinear;
    @BindView(R.id.datePicker) View datePicker;
    @BindView(R.id.timepicker) LinearLayout timepicker;
    @BindView(R.id.swipeLayout) SwipeRefreshLayout swipeLayout;
    @BindView(R.id.appBarLayout) AppBarLayout appBarLayout;
    @BindView(R.id.toolbarLayout) CollapsingToolbarLayout toolbarLayout;

    /**
     * Looked up by id in initViews instead of being bound. Hidden when the first reply or error
     * arrives.
     */
    private View progressLinear;
    /**
     * The sliding part of the filter panel that the slide-in and slide-out animations run on.
     */
    private View popLinear;

    //数据
    SalesListBean salesListBean=new SalesListBean();
    /**
     * Passed to the service call as the bean to fill, then replaced by the reply object in
     * handleDataMessage.
     */
    private SaleHomeDataBean homeData=new SaleHomeDataBean();
    /**
     * Projects of the default company, filled in loadData. The search box filters this list into
     * filteredProjects.
     */
    private List<KeyValueBean> allProjects=new ArrayList<>();
    /**
     * Projects shown in the project tag grid. selectedProjects holds positions in this list, not
     * in allProjects.
     */
    private List<KeyValueBean> filteredProjects=new ArrayList<>();
    /**
     * The open filter tab ("项目", "时间" or "业务员"). It decides what the filterCancel button acts on.
     */
    private String filterType=null;
    /**
     * Name of the chosen preset range. popDateSure sets it to null; the dates sent always come
     * from the two text views.
     */
    private String dateType="本月";
    /**
     * Read from the fragment arguments and sent as "format" in every request.
     */
    private String formats;
    /**
     * Scratch variables overwritten on each pass of the buildSaleGroups loop.
     */
    private KeyValueBean salesmanBean;
    private KeyValueBean groupBean;
    /**
     * Maps each sales group to its salesmen. A new key bean is built for every salesman, so
     * salesmen are grouped under one key only if KeyValueBean compares by content.
     */
    private Map<KeyValueBean,List<KeyValueBean>> saleGroupMap=new HashMap<>();
    /**
     * Rows of the group list. Index 0 is always the synthetic "全部" entry, which maps to all
     * salesmen.
     */
    private List<KeyValueBean> groupItems=new ArrayList<>();
    /**
     * The group whose salesmen fill the salesman grid. The group row adapter compares it by
     * reference.
     */
    private KeyValueBean selectedGroup;
    /**
     * Salesmen shown in the tag grid. selectedSalesmen holds positions in this list.
     */
    private List<KeyValueBean> salesmanItems=new ArrayList<>();
    private BaseVO parentVo;
    /**
     * Every salesman entry from every group, duplicates included, rebuilt in buildSaleGroups.
     */
    private List<KeyValueBean> allSalesmen=new ArrayList<>();
    private List<KeyValueBean> projectSelectedItems=new ArrayList<>();
    private List<SalesBean.SalesVO> salesList=new ArrayList<>();
    private List<CompanyBean> companies;
    private List<KeyValueBean> companyProjects;
    /**
     * These index lists are handed to the tag adapters and to the home fragment's map as the same
     * objects. The code here only clears and refills them, never replaces them.
     */
    private List<Integer> selectedProjects=new ArrayList<>();
    private List<Integer> selectedDates=new ArrayList<>();
    private List<Integer> selectedSalesmen=new ArrayList<>();
    private List<Integer> selectedGroups=new ArrayList<>();

    //周期
    private List<KeyValueBean> dateItems = new ArrayList<>();
    /**
     * Backs saleListAdapter. It is refilled in place so the adapter keeps pointing at the same
     * list.
     */
    private List<KeyValueBean> saleDateList=new ArrayList<>();
    //适配器
    private TagAdapter2 projectAdapter;
    private TagAdapter2 dateAdapter;
    private TagAdapter2 salesAdapter;
    private ListAdapterBase groupAdapter;
    private KeyValueAdapter2 saleListAdapter;

    /**
     * The start or end date text view that the next wheel confirmation writes into.
     */
    private TextView pendingDateView;
    private Context context;
    private JSONArray requestArray;
    /**
     * Filter of the last requestSaleData call, also attached to the intent opened from a list
     * item. applyFilter builds its own local filter and does not update this one.
     */
    private JSONObject filterJson;
    /**
     * Set through setHomeFragment; receives the selection map on every requestSaleData.
     */
    private Home2Fragment homeFragment;
    /**
     * Month start offset handed to every CalendarUtils range call. The default 25 is replaced from
     * BaseApplication in initViews.
     */
    private int monthStartDay=25;

    @Override
    public View createView(LayoutInflater inflater) {
        context = getActivity();
        companies= BaseApplication.saleCompanys;
        return inflater.inflate(R.layout.fragment_sale,null);
    }

    @Override
    protected void initViews(View v) {
        monthStartDay= BaseApplication.saleReportMonthStartDay;
        AutoUtils.auto(toolbarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // A zero offset means the app bar is fully expanded. Pull-to-refresh is allowed
                // only then, so scrolling the collapsed bar does not start a refresh.
                if (offset >= 0) {
                    // 当appbar完全展开的时候，可启用SwipeRefreshLayout刷新
                    swipeLayout.setEnabled(true);
                } else {
                    // 当appbar部分展开的时候，禁用SwipeRefreshLayout刷新
                    swipeLayout.setEnabled(false);
                }
            }
        });
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setEnabled(true);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.blue,
                R.color.blue, R.color.blue);

        // Each edit of the search box runs afterTextChanged, which re-filters the projects and
        // resets the project selection.
        searchProjectIv.addTextChangedListener(this);
        // All three tag grids use three columns.
        projectTagRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        dateTagRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        saleTagRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        progressLinear = v.findViewById(R.id.progressLinear);
        popLinear = v.findViewById(R.id.popLinear);
        // Both gauges start at 0 until the first reply sets real rates.
        saleProgressBar.setCurrentValues(0);
        saleProgressBar.setTextSize(24f);
        saleProgressBar.setHintSize(13f);
        paymentProgressBar.setCurrentValues(0);
        paymentProgressBar.setTextSize(24f);
        paymentProgressBar.setHintSize(13f);

        saleRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        saleListAdapter=new KeyValueAdapter2(context, saleDateList);
        saleListAdapter.setItemClickListener(new ItemClickListener2() {
            @Override
            public void onClick(View v, int position) {
                LogUtil.logWarn("onClick","sale");
                // Each list row carries its KeyValueBean as the view tag. Its key picks which
                // detail list to open.
                KeyValueBean bean = (KeyValueBean) v.getTag();
                Intent intent = new Intent(context, ContactListActivity.class);
                // The last request's filter is passed on, so the detail list covers the same
                // projects, salesmen and dates.
                intent.putExtra("filter", filterJson.toString());

                // Only these three keys open a screen. A row with any other key, or no tag, does
                // nothing.
                if (bean != null && "认购套数".equals(bean.getKey())) {
                    intent.putExtra("title", "房屋认购");
                    intent.putExtra("classCode", "subscribeV");
                    startActivity(intent);
                } else if (bean != null && "签约套数".equals(bean.getKey())) {
                    intent.putExtra("classCode", "saleContract");
                    intent.putExtra("title", "房屋签约");
                    startActivity(intent);
                } else if (bean != null && "小订套数".equals(bean.getKey())) {
                    intent.putExtra("classCode", "bookingVoucher");
                    intent.putExtra("title", "诚意认购");
                    startActivity(intent);
                }
            }
        });
        saleRecycler.setAdapter(saleListAdapter);
    }

    public void setHomeFragment(Home2Fragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void loadData() {
        // Clears the selections so that a reload starts from the saved defaults.
        selectedProjects.clear();
        selectedSalesmen.clear();
        selectedDates.clear();
        dateItems.clear();
        // Needs an arguments bundle; "defaultFormats" is sent unchanged as the request's format.
        formats=getArguments().getString("defaultFormats");
        dateType=PrefUtils.getString(context, "defaultDate","本月");

        // Builds the preset items and marks the one matching the saved label. For example, a saved
        // "上月" selects index 5; an unknown label leaves no date selected.
        for (int i=0;i<dateLabels.length;i++){
            if (dateLabels[i].equals(dateType)){
                selectedDates.add(i);
            }
            dateItems.add(new KeyValueBean(dateLabels[i],dateLabels[i]));
        }
        //默认选中第一个业务组
        selectedGroups.add(0);
        //找到默认公司自己的项目
        String companyId = PrefUtils.getString(context, "companyId", "");
        // With no saved companyId the first company is used. Otherwise only the matching company
        // is used. The break stops after one company, and no match leaves allProjects empty.
        allProjects.clear();
        if (companies!=null){
            for (CompanyBean companyBean:companies){
                if (!TextUtils.isEmpty(companyId)){
                    if (!companyId.equals(companyBean.getOid()))
                        continue;
                }
                companyProjects=companyBean.getProject();
                if (companyProjects!=null){
                    allProjects.addAll(companyProjects);
                }
                break;
            }
        }
        // Must run before buildSaleGroups, which uses groupAdapter and saleTagRecycler.
        setupAdapters();
        // Fills both date fields from the preset, because the request reads its dates from these
        // text views.
        popStartDate.setText(CalendarUtils.getRangeStartWithOffset(dateType,monthStartDay));
        popEndDate.setText(CalendarUtils.getRangeEndWithOffset(dateType,monthStartDay));

        // Wheel confirm and cancel events come back through onDateSelected.
        DatePickerUtils.setupDateWheels(datePicker,context,this);

        // Groups are built only when projects exist. Otherwise the group list stays empty.
        if (allProjects.size()>0) {
            buildSaleGroups();
        }
        requestSaleData();
    }

    @Override
    public Handler getHandler() {
        // Hands the base class's callback to whatever needs this fragment's handler; the service
        // call below also replies to it.
        return callback;
    }

    public void requestSaleData(){
        // Pushes the current selections to the home fragment, keyed by tab label. When no salesman
        // is picked, the group selection is emptied first so no group is reported.
        if (homeFragment!=null){
            Map<String,List<Integer>> filterMap=new HashMap<>();
            filterMap.put("项目",selectedProjects);
            if(selectedSalesmen.size()==0){
                selectedGroups.clear();
            }
            filterMap.put("业务组",selectedGroups);
            filterMap.put("业务员",selectedSalesmen);
            filterMap.put("日期",selectedDates);
            homeFragment.applyFilter(filterMap);
        }

        // Shows the spinner now; it is turned off by either reply handler.
        swipeLayout.setRefreshing(true);
        swipeLayout.isRefreshing();
        requestArray= new JSONArray();
        filterJson=new JSONObject();
        StringBuilder idsBuilder=new StringBuilder();
        // Joins the keys of the checked projects with commas and skips blank keys. For example,
        // keys a and b give "a,b,", and the substring drops the trailing comma to leave "a,b".
        if (selectedProjects.size()>0){
            for (Integer projectPosition:selectedProjects){
                KeyValueBean bean=filteredProjects.get(projectPosition);
                if (!TextUtils.isEmpty(bean.getKey())){
                    idsBuilder.append(bean.getKey()).append(",");
                }
            }
            if (!TextUtils.isEmpty(idsBuilder)){
                JsonHelper.putString(filterJson,"project",idsBuilder.substring(0,idsBuilder.length()-1));
            }
        }

        idsBuilder=new StringBuilder();
        // Makes sure the salesman positions below are read against the selected group's current
        // list.
        if (saleGroupMap.get(selectedGroup)!=null){
            salesmanItems=saleGroupMap.get(selectedGroup);
        }

        // The group and salesman fields are sent only when at least one salesman is checked.
        if (selectedSalesmen.size()>0) {
            if (!"全部".equals(selectedGroup!=null?selectedGroup.getKey():""))
                JsonHelper.putString(filterJson,"saleGroup",selectedGroup!=null?selectedGroup.getKey():"");

            // When every salesman of a real group is checked, only "saleGroup" is sent. For
            // example, a group of 3 with 3 checked sends its key and no "sales".
            if ((saleGroupMap.get(selectedGroup).size()==selectedSalesmen.size())&& !"全部".equals(selectedGroup.getKey())){
                //如果组下面都选中了全选组
                JsonHelper.putString(filterJson,"saleGroup",selectedGroup!=null?selectedGroup.getKey():"");
            }else{
                // Partial selection: the group key is added unless it is "全部", then the checked
                // salesmen's keys are comma-joined as "sales".
                if (selectedGroup!=null && !"全部".equals(selectedGroup.getKey())){
                    JsonHelper.putString(filterJson,"saleGroup",selectedGroup!=null?selectedGroup.getKey():"");
                }
                //如果组下面没全选。选几个ID传几个
                for (Integer groupPosition:selectedSalesmen){
                    KeyValueBean bean=salesmanItems.get(groupPosition);
                    if (!TextUtils.isEmpty(bean.getKey())){
                        idsBuilder.append(bean.getKey()).append(",");
                    }
                }
                if (!TextUtils.isEmpty(idsBuilder)){
                    JsonHelper.putString(filterJson,"sales",idsBuilder.substring(0,idsBuilder.length()-1));
                }
            }
        }

        // Dates are read from the displayed text, so a preset choice and a manual wheel choice
        // reach the request the same way.
        JsonHelper.putString(filterJson,"format",formats);
        JsonHelper.putString(filterJson,"startDate",popStartDate.getText().toString());
        JsonHelper.putString(filterJson,"endDate",popEndDate.getText().toString());
        requestArray.put(filterJson);

        // The reply is delivered later through callback to handleDataMessage or
        // handleStatusMessage.
        ServiceRequests.invokeService(context, "getSaleHome", requestArray, homeData, callback);
    }

    @Override
    public void handleDataMessage(Message msg) {
        // swipeLayout is null once the bindings are cleared, so a reply that arrives after
        // teardown is ignored.
        if (swipeLayout!=null) {
            swipeLayout.setRefreshing(false);
            if (msg.obj instanceof SaleHomeDataBean){
                progressLinear.setVisibility(View.GONE);
                homeData = (SaleHomeDataBean) msg.obj;
                // Rates arrive as fractions. They are scaled to percent and rounded to two
                // decimals with Locale.US so the text uses a dot that Float.valueOf accepts; for
                // example, 0.8567 gives "85.67", which gives 85.67f.
                float saleRate = Float.valueOf(String.format(Locale.US, "%.2f", homeData.getResult().getCompletionRate() * 100.0));
                float paymentRate = Float.valueOf(String.format(Locale.US, "%.2f", homeData.getResult().getPaymentRate() * 100.0));
                LogUtil.logWarn("rent",saleRate+"--"+paymentRate);
                saleProgressBar.setCurrentValues(saleRate);
                paymentProgressBar.setCurrentValues(paymentRate);
                // Amounts are shown as received, labelled in 万 and separated by a tab.
                saleFinishTv.setText("销售完成\t"+homeData.getResult().getSaleFinish()+"万");
                salePlanTv.setText("销售计划\t"+homeData.getResult().getSalePlan()+"万");
                paymentFinishTv.setText("回款完成\t"+homeData.getResult().getPaymentFinish()+"万");
                paymentPlanTv.setText("回款计划\t"+homeData.getResult().getPaymentPlan()+"万");

                // Replaced in place, then the adapter is told the data changed.
                saleDateList.clear();
                saleDateList.addAll(homeData.getResult().getSaleDate());
                saleListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void handleStatusMessage(Message msg) {
        // On failure the spinner stops, the loading view hides and a network error toast is shown.
        if (swipeLayout!=null) {
            swipeLayout.setRefreshing(false);
        }
        progressLinear.setVisibility(View.GONE);
        AppUiUtils.showToastRes(R.string.internet_error,context);
    }

    @OnClick({R.id.datelinear, R.id.filterCancel, R.id.filterLinear,
            R.id.popDateSure, R.id.popEndDate, R.id.popStartDate, R.id.projectlinear,
            R.id.ywylinear, R.id.filterSure
    })
    public void onClick(View view) {
        // Any tap on a filter control closes the soft keyboard first, for example the one opened
        // by the project search box.
        AppUiUtils.hideKeyboard(view, context);
        switch (view.getId()){
            case R.id.filterLinear:
                // Tapping the panel's outer container closes the filter without sending a request.
                hideFilterPanel();
                break;
            case R.id.datelinear:
                // Highlights the date tab and shows only the date pane. The panel is animated in
                // only if it was hidden; otherwise the visible content just switches.
                filterType="时间";
                projectiv.setImageResource(R.mipmap.home_icon_xiala);
                dateiv.setImageResource(R.mipmap.ico_arr_up);
                ywyiv.setImageResource(R.mipmap.home_icon_xiala);
                projecttv.setTextColor(getResources().getColor(R.color.bluebg));
                datetv.setTextColor(getResources().getColor(R.color.white));
                ywytv.setTextColor(getResources().getColor(R.color.bluebg));
                popProjectLinear.setVisibility(View.GONE);
                popDateLinear.setVisibility(View.VISIBLE);
                popSalelinear.setVisibility(View.GONE);
                // the date panel has its own 确定; 全选/确定 serve the project and salesman panels
                ((View) filterSure.getParent()).setVisibility(View.GONE);
                if (filterLinear.getVisibility()==View.GONE)
                    showFilterPanel();
                break;
            case R.id.projectlinear:
                // The button reads "清空" (clear) when projects are checked and "全选" (select all)
                // when none are. filterCancel later uses this label as its state.
                filterType="项目";
                if (selectedProjects.size()>0){
                    filterCancel.setText("清空");
                }else{
                    filterCancel.setText("全选");
                }
                projecttv.setTextColor(getResources().getColor(R.color.white));
                datetv.setTextColor(getResources().getColor(R.color.bluebg));
                ywytv.setTextColor(getResources().getColor(R.color.bluebg));
                projectiv.setImageResource(R.mipmap.ico_arr_up);
                dateiv.setImageResource(R.mipmap.home_icon_xiala);
                ywyiv.setImageResource(R.mipmap.home_icon_xiala);
                popProjectLinear.setVisibility(View.VISIBLE);
                popDateLinear.setVisibility(View.GONE);
                popSalelinear.setVisibility(View.GONE);
                ((View) filterSure.getParent()).setVisibility(View.VISIBLE);
                if (filterLinear.getVisibility()==View.GONE)
                    showFilterPanel();
                break;
            case R.id.ywylinear:
                filterType="业务员";
                if (selectedSalesmen!=null && selectedSalesmen.size()>0){
                    filterCancel.setText("清空");
                }else{
                    filterCancel.setText("全选");
                }
                projectiv.setImageResource(R.mipmap.home_icon_xiala);
                dateiv.setImageResource(R.mipmap.home_icon_xiala);
                ywyiv.setImageResource(R.mipmap.ico_arr_up);
                projecttv.setTextColor(getResources().getColor(R.color.bluebg));
                datetv.setTextColor(getResources().getColor(R.color.bluebg));
                ywytv.setTextColor(getResources().getColor(R.color.white));
                popProjectLinear.setVisibility(View.GONE);
                popDateLinear.setVisibility(View.GONE);
                popSalelinear.setVisibility(View.VISIBLE);
                ((View) filterSure.getParent()).setVisibility(View.VISIBLE);
                if (filterLinear.getVisibility()==View.GONE)
                    showFilterPanel();
                break;
            // Toggles select-all or clear for the open tab, going by the button's current label.
            // On the date tab it does nothing.
            case R.id.filterCancel:
                if ("项目".equals(filterType)){
                    if ("清空".equals(filterCancel.getText())) {
                        projectAdapter.clearSelection();
                        filterCancel.setText("全选");
                    }else{
                        projectAdapter.selectAll();
                        filterCancel.setText("清空");
                    }
                }else if ("业务员".equals(filterType)){
                    if ("清空".equals(filterCancel.getText())) {
                        salesAdapter.clearSelection();
                        filterCancel.setText("全选");

                    }else{
                        salesAdapter.selectAll();
                        filterCancel.setText("清空");
                    }
                }
                break;
            case R.id.popDateSure:
                // Marks the range as custom, then falls through to the shared confirm path below.
                dateType=null;
            case R.id.filterSure:
                // Closes the panel and requests data with the current selections.
                swipeLayout.setEnabled(true);
                hideFilterPanel();
                requestSaleData();
                break;
            case R.id.popStartDate:
                // Highlights the start box, replaces the preset grid with the wheels and remembers
                // this view as the one the wheels write into. Refresh is disabled while the wheels
                // are shown so wheel drags do not start a refresh.
                startLinear.setBackgroundResource(R.drawable.shape_blue);
                endLinear.setBackgroundResource(R.drawable.shape_edit);
                dateTagRecycler.setVisibility(View.GONE);
                datePicker.setVisibility(View.VISIBLE);
                pendingDateView=(TextView) view;

                swipeLayout.setEnabled(false);
                break;
            case R.id.popEndDate:
                startLinear.setBackgroundResource(R.drawable.shape_edit);
                endLinear.setBackgroundResource(R.drawable.shape_blue);
                dateTagRecycler.setVisibility(View.GONE);
                datePicker.setVisibility(View.VISIBLE);
                pendingDateView=(TextView) view;

                swipeLayout.setEnabled(false);

                break;

        }
    }

    /**
     * Makes the overlay visible before starting the slide-in from the top, and disables refresh
     * while the panel is open.
     */
    public void showFilterPanel() {
        filterLinear.setVisibility(View.VISIBLE);
        popLinear.setVisibility(View.VISIBLE);
        Animation amin = SlideAnimationUtils.loadSlideIn(context,Gravity.TOP);
        popLinear.startAnimation(amin);
        swipeLayout.setEnabled(false);
        amin.start();
    }

    /**
     * The overlay is hidden and the tab styles are reset only when the slide-out ends, so the
     * panel stays visible during the animation.
     */
    public void hideFilterPanel() {
        Animation amin = SlideAnimationUtils.loadSlideOut(context,Gravity.TOP);
        amin.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                filterLinear.setVisibility(View.GONE);
                startLinear.setBackgroundResource(R.drawable.shape_edit);
                endLinear.setBackgroundResource(R.drawable.shape_edit);
                dateTagRecycler.setVisibility(View.VISIBLE);
                datePicker.setVisibility(View.GONE);
                projecttv.setTextColor(getResources().getColor(R.color.bluebg));
                datetv.setTextColor(getResources().getColor(R.color.bluebg));
                ywytv.setTextColor(getResources().getColor(R.color.bluebg));
                projectiv.setImageResource(R.mipmap.home_icon_xiala);
                dateiv.setImageResource(R.mipmap.home_icon_xiala);
                ywyiv.setImageResource(R.mipmap.home_icon_xiala);
                swipeLayout.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        popLinear.startAnimation(amin);
        amin.start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Choosing a group clears the salesman selection, because old positions would point at the
        // wrong entries in the new group's list.
        selectedSalesmen.clear();
        salesmanItems=new ArrayList<>();
        selectedGroup=groupItems.get(position);
        selectedGroups.clear();
        selectedGroups.add(position);
        // Copies the group's list into a fresh one, so changes to salesmanItems never alter
        // saleGroupMap.
        salesmanItems.addAll(saleGroupMap.get(selectedGroup));
        for (KeyValueBean temp:saleGroupMap.keySet()){
        }

        // selectedSalesmen was just cleared, so this branch always sets "全选".
        if (selectedSalesmen.size()>0){
            filterCancel.setText("清空");
        }else{
            filterCancel.setText("全选");
        }
        groupAdapter.notifyDataSetChanged();
        // A new adapter is created because salesmanItems is now a different list object.
        salesAdapter =new TagAdapter2(salesmanItems, selectedSalesmen,context,R.layout.tag_recycler_item3) ;
        saleTagRecycler.setAdapter(salesAdapter);
    }


    @Override
    public void afterTextChanged(Editable s) {
        // Positions in the old filtered list would be stale, so the project selection is dropped
        // before re-filtering.
        selectedProjects.clear();
        filteredProjects.clear();
        if (s==null) {
            filteredProjects.addAll(allProjects);
        }else{
            for (KeyValueBean kv : allProjects) {
                // Plain substring match on the display value. An empty box matches every project,
                // because every string contains "".
                if (kv.getValue().contains(s.toString())){
                    filteredProjects.add(kv);
                }
            }
        }

        projectAdapter.refresh();
        // With no project checked, groups are rebuilt from every project.
        buildSaleGroups();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onRefresh() {
        // Any error while building the request stops the spinner, so the pull gesture does not
        // stay stuck.
        try {
            requestSaleData();
        }catch (Exception e){
            e.printStackTrace();
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDateSelected(View anchor,String str) {
        // The confirm event writes the picked text into whichever date field was tapped last.
        // Cancel goes back to the preset grid and resets both highlights.
        switch (anchor.getId()){
            case R.id.dateSure:
                pendingDateView.setText(str);
                break;
            case R.id.dateCancel:
                dateTagRecycler.setVisibility(View.VISIBLE);
                datePicker.setVisibility(View.GONE);
                startLinear.setBackgroundResource(R.drawable.shape_edit);
                endLinear.setBackgroundResource(R.drawable.shape_edit);
                break;
        }
    }

    private void setupAdapters() {
        // The grid starts with every project; afterTextChanged narrows it later.
        filteredProjects.clear();
        filteredProjects.addAll(allProjects);

        projectAdapter=new TagAdapter2(filteredProjects,selectedProjects,context,R.layout.tag_recycler_item2);
        // A project tap clears the salesman picks, updates the button label and rebuilds the
        // groups from the checked projects.
        projectAdapter.setOnCheckedListener(new OnCheckedListener() {
            @Override
            public void onChecked(Object arg) {
                selectedSalesmen.clear();
                if (selectedProjects.size()>0){
                    filterCancel.setText("清空");
                }else{
                    filterCancel.setText("全选");
                }
                buildSaleGroups();
            }
        });
        projectTagRecycler.setAdapter(projectAdapter);

        dateAdapter=new TagAdapter2(dateItems,selectedDates,context,R.layout.tag_recycler_item2);
        dateAdapter.setSelectMode(1);
        // The click handler itself keeps exactly one preset selected by clearing the list before
        // adding the tapped position.
        dateAdapter.setOnItemClickListener(new ItemClickListener2() {
            @Override
            public void onClick(View v, int position) {
                selectedDates.clear();
                selectedDates.add(position);
                // Only the date text is updated here; no request is sent until the confirm button
                // is tapped.
                dateType=dateItems.get(position).getValue();
                popStartDate.setText(CalendarUtils.getRangeStartWithOffset(dateType,monthStartDay));
                popEndDate.setText(CalendarUtils.getRangeEndWithOffset(dateType,monthStartDay));
            }
        });
        dateTagRecycler.setAdapter(dateAdapter);

        groupAdapter=new ListAdapterBase<KeyValueBean>(context,groupItems,R.layout.stringlinear) {
            @Override
            public void convert(CommonViewHolder viewHolder, KeyValueBean item) {
                // The selected row is drawn in blue on white and the others in gray. While no
                // group is selected the colors are left unchanged.
                if (selectedGroup!=null){
                    if (selectedGroup==item){
                        viewHolder.setTextColor2(R.id.itemTv,context.getResources().getColor(R.color.blue));
                        viewHolder.findView(R.id.itemTv).setBackgroundResource(R.color.white);
                    }else{
                        viewHolder.setTextColor2(R.id.itemTv,context.getResources().getColor(R.color.blacktv3));
                        viewHolder.findView(R.id.itemTv).setBackgroundResource(R.color.bg);
                    }
                }
                viewHolder.setText2(R.id.itemTv,item.getValue());
            }
        };
        ywzlist.setAdapter(groupAdapter);
        ywzlist.setOnItemClickListener(this);
    }

    /**
     * 构建销售组
     */
    private void buildSaleGroups() {
        // Salesmen come from the checked projects, or from all projects when none are checked.
        salesList=new ArrayList<>();
        if (selectedProjects!=null && selectedProjects.size()>0){
            for (Integer projectPosition:selectedProjects){
                KeyValueBean bean=filteredProjects.get(projectPosition);
                if (bean.getSales()!=null){
                    salesList.addAll(bean.getSales());
                }
            }
        }else{
            for (KeyValueBean kv:allProjects){
                if (kv.getSales()!=null){
                    salesList.addAll(kv.getSales());
                }
            }
        }
        // Clears all derived lists, and the salesman selection with them, because positions into
        // the old lists are no longer valid.
        selectedSalesmen.clear();
        allSalesmen.clear();
        saleGroupMap.clear();
        salesmanItems.clear();
        groupItems.clear();
        // Salesmen without duplicates across all groups; this list becomes the "全部" group.
        List<KeyValueBean> templist=new ArrayList<>();

        for (SalesBean.SalesVO vo:salesList){
            parentVo=vo.getParent();
            // A salesman is keyed by the staff oid and labelled with the sales record's name. The
            // group comes from the record's parent.
            salesmanBean=new KeyValueBean(vo.getProjectStaff().getOid(),vo.getName());
            if (!templist.contains(salesmanBean))
                templist.add(salesmanBean);
            allSalesmen.add(salesmanBean);
            groupBean=new KeyValueBean(parentVo.getOid(),parentVo.getName());
            if (saleGroupMap.get(groupBean)==null){
                saleGroupMap.put(groupBean,new ArrayList<KeyValueBean>());
            }

            if (!saleGroupMap.get(groupBean).contains(salesmanBean))
                saleGroupMap.get(groupBean).add(salesmanBean);

            if (groupItems.contains(groupBean)==false)
                groupItems.add(groupBean);
        }
        // "全部" is always put at position 0, so groupItems is never empty after this and the first
        // group selected is "全部".
        KeyValueBean allGroup=new KeyValueBean("全部","全部");
        groupItems.add(0,allGroup);
        saleGroupMap.put(allGroup,templist);
        if (groupItems.size()>0) {
            selectedGroup = groupItems.get(0);
            salesmanItems.addAll(saleGroupMap.get(selectedGroup));
        }
        groupAdapter.notifyDataSetChanged();
        // A new adapter is bound to the rebuilt salesman list.
        salesAdapter = new TagAdapter2(salesmanItems,selectedSalesmen,context,R.layout.tag_recycler_item3) ;
        saleTagRecycler.setAdapter(salesAdapter);
    }

    /**
     * Applies selections made in another filter UI, processing titles in the order given by
     * segments. It copies each index list into the matching local selection and refreshes that
     * adapter, then builds its own JSON. Each field name comes from jsonIdMap, "全部" keys are left
     * out, and the current month is used when no full date range is given. The result is sent to
     * the same service.
     */
    public void applyFilter(FilterExpandableAdapter filterExpandableAdapter, Map<String, String> jsonIdMap, List<String> segments, Map<String, List<KeyValueBean>> itemMap) {

        hideFilterPanel();
        swipeLayout.setRefreshing(true);
        swipeLayout.isRefreshing();

        StringBuilder buffer;
        JSONObject filterJson=new JSONObject();
        List<Integer> indexList;

        Map<String,List<Integer>> selectedMap = filterExpandableAdapter.getSelectedMap();
        for (String title:segments){
            indexList=selectedMap.get(title);
            if (indexList==null)
                continue;
            //根据选中的回调数据刷新选中UI和成员变量
            if ("项目".equals(title)){
                selectedProjects.clear();
                selectedProjects.addAll(indexList);
                projectAdapter.notifyDataSetChanged();
            }else if ("业务组".equals(title)){
                selectedGroups.clear();
                selectedGroups.addAll(indexList);
                salesmanItems=new ArrayList<>();
                // Only the first selected group is used; with none selected it falls back to
                // position 0, the "全部" entry.
                int groupPosition=0;
                if (selectedGroups.size()>0){
                    groupPosition=selectedGroups.get(0);
                }
                selectedGroup=groupItems.get(groupPosition);
                salesmanItems.addAll(saleGroupMap.get(selectedGroup));

                // Debug log of the chosen group and the salesman count of each group.
                LogUtil.logWarn("选中销售组"+selectedGroup.getValue(),"销售员个数:"+salesmanItems.size()+"---Map:"+saleGroupMap.size());
                for (KeyValueBean temp:saleGroupMap.keySet()){
                    List<KeyValueBean> temp2=saleGroupMap.get(temp);
                    LogUtil.logWarn("销售组"+temp.getValue(),"销售员个数:"+temp2.size());
                }

                if (selectedSalesmen.size()>0){
                    filterCancel.setText("清空");
                }else{
                    filterCancel.setText("全选");
                }
                groupAdapter.notifyDataSetChanged();
                salesAdapter =new TagAdapter2(salesmanItems, selectedSalesmen,context,R.layout.tag_recycler_item3) ;
                saleTagRecycler.setAdapter(salesAdapter);
                groupAdapter.notifyDataSetChanged();
            }else if ("业务员".equals(title)){
                selectedSalesmen.clear();
                selectedSalesmen.addAll(indexList);
                salesAdapter.notifyDataSetChanged();
            }else if ("日期".equals(title)){
                selectedDates.clear();
                selectedDates.addAll(indexList);
                dateAdapter.notifyDataSetChanged();
            }
            //拼装服务器选中的JSON数据
            if ("日期".equals(title)){
                // A date range is added only when both ends are non-empty; otherwise the check
                // below substitutes the current month.
                if (!TextUtils.isEmpty(filterExpandableAdapter.getStartDate()) && !TextUtils.isEmpty(filterExpandableAdapter.getEndDate())) {
                    JsonHelper.putString(filterJson, "startDate", filterExpandableAdapter.getStartDate());
                    JsonHelper.putString(filterJson, "endDate", filterExpandableAdapter.getEndDate());
                }
            }else if (indexList!=null && indexList.size()>0){
                List<KeyValueBean> items = itemMap.get(title);
                buffer=new StringBuilder();
                for (Integer groupPosition:indexList){
                    // The position indexes the list that itemMap gives for this title. "全部"
                    // entries are skipped and the other keys are comma-joined.
                    if (!"全部".equals(items.get(groupPosition).getKey())){
                        buffer.append(items.get(groupPosition).getKey()).append(",");
                    }
                }
                if (!TextUtils.isEmpty(buffer)){
                    JsonHelper.putString(filterJson,jsonIdMap.get(title),buffer.substring(0,buffer.length()-1));
                }
            }
        }
        String startDate= (String) JsonHelper.getValue(filterJson,"startDate");
        String endDate= (String) JsonHelper.getValue(filterJson,"endDate");
        // With either date missing, the whole range falls back to the current month shifted by
        // monthStartDay.
        if (TextUtils.isEmpty(startDate)||TextUtils.isEmpty(endDate)){
            startDate= CalendarUtils.getRangeStartWithOffset("本月",monthStartDay);
            endDate=CalendarUtils.getRangeEndWithOffset("本月",monthStartDay);
        }
        JsonHelper.putString(filterJson,"startDate",startDate);
        JsonHelper.putString(filterJson,"endDate",endDate);
        requestArray=new JSONArray();
        requestArray.put(filterJson);
        ServiceRequests.invokeService(context, "getSaleHome", requestArray, homeData, callback);
    }
}
