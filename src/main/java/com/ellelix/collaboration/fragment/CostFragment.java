/*
 * Shows cost totals, a pie chart of subject rates and a clickable subject list for one project,
 * one date range and one type, and lets the user change these through a sliding filter panel.
 * createView fills the date and type options, then initViews builds the project options for the
 * stored company, picks the first project and type, creates the three tag adapters and sends the
 * first request. Every filter change ends in requestCostData, which reads selectedProject,
 * selectedSale and the start and end text fields into a JSON request. The handler then writes the
 * totals, refills subjectList in place and redraws the chart, while a company pick rebuilds the
 * project options and adapters and the search box narrows projectOptions from allProjectOptions.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.TextView;

import app.api.callback.DateWheelListener;
import app.api.ItemClickListener;
import app.api.ItemClickListener2;

import com.bigkoo.pickerview.lib.WheelView;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.cost.CostActivity;
import com.ellelix.collaboration.adapter.CostAdapter;
import com.ellelix.collaboration.adapter.TagAdapter2;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.CostHomeInfoBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.CalendarUtils;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.SlideAnimationUtils;
import com.ellelix.collaboration.weight.recycler.RecyclerItemListener;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also acts as the listener for pull-to-refresh, for the date wheel's cancel and confirm buttons,
 * and for text changes in the project search box.
 */
public class CostFragment extends Base2Fragment implements SwipeRefreshLayout.OnRefreshListener,DateWheelListener,TextWatcher {
    TextView titleLeft;
    AutoLinearLayout titleLeftlinear;
    TextView titleText;
    TextView titleRight;
    AutoLinearLayout titleRightlinear;
    View titleLine;
    TextView projecttv;
    ImageView projectiv;
    AutoLinearLayout projectlinear;
    TextView datetv;
    ImageView dateiv;
    AutoLinearLayout datelinear;
    TextView ywytv;
    ImageView ywyiv;
    AutoLinearLayout ywylinear;
    ImageView itemIcon;
    TextView itemName;
    PieChart pieChart;
    TextView costTv;
    TextView productTv;
    TextView applyTv;
    TextView paymentedTv;
    AppBarLayout appBarLayout;
    RecyclerView recyclerView;
    EditText searchProjectIv;
    RecyclerView projectTagRecycler;
    AutoLinearLayout popProjectLinear;
    TextView popStartDate;
    AutoRelativeLayout startLinear;
    TextView popEndDate;
    AutoRelativeLayout endLinear;
    TextView popDateSure;
    RecyclerView dateTagRecycler;
    WheelView year;
    WheelView month;
    WheelView day;
    TextView dateCancel;
    TextView dateSure;
    AutoLinearLayout popDateLinear;
    ListView ywzlist;
    RecyclerView saleTagRecycler;
    AutoLinearLayout popSalelinear;
    TextView filterCancel;
    TextView filterSure;
    AutoLinearLayout popFilterSure;
    AutoRelativeLayout filterLinear;
    View datePicker;
    LinearLayout timepicker;
    SwipeRefreshLayout swipeLayout;
    CollapsingToolbarLayout toolbarLayout;
    private Context context;
    /**
     * Each label becomes a date option whose key is its index as a string and whose value is the
     * label itself. dateRangeKey is matched against the value.
     */
    private String[] dateLabels = {"今天", "昨天", "本周", "上周", "本月", "上月", "本季度", "上季度", "本年", "上年", "全部"};
    /**
     * Each label is used as both key and value of its type option, so the key sent as "type" is
     * the label text.
     */
    private String[] saleTypeLabels = {"全部", "合同", "费用"};
    private List<KeyValueBean> dateOptions = new ArrayList<>();
    private List<KeyValueBean> saleOptions = new ArrayList<>();
    private List<CostHomeInfoBean.SubjectListBean> subjectList = new ArrayList<>();
    /**
     * Shared with projectAdapter and filtered in place by afterTextChanged. Reassigning it would
     * leave the adapter showing the old list.
     */
    private List<KeyValueBean> projectOptions = new ArrayList<>();
    /**
     * A separate copy, so clearing projectOptions while filtering does not lose the full list. It
     * is rebuilt whenever the project options are rebuilt.
     */
    private List<KeyValueBean> allProjectOptions = new ArrayList<>();
    /**
     * These three lists hold the selected positions for their adapters. Each click handler clears
     * its list before adding, so each list holds at most one position.
     */
    private List<Integer> projectSelections = new ArrayList<>();
    private List<Integer> dateSelections = new ArrayList<>();
    private List<Integer> saleSelections = new ArrayList<>();
    /**
     * Starts as the last date label, so createView preselects index 10. A date tag click sets it
     * to the chosen label, and confirming custom dates sets it to null.
     */
    private String dateRangeKey = "全部";
    private TagAdapter2 dateAdapter;
    private TagAdapter2 saleAdapter;
    private TagAdapter2 projectAdapter;
    /**
     * selectedSale and selectedProject must both be non-null before requestCostData, which reads
     * their keys. initViews sets both, and the company menu also sets selectedProject.
     */
    private KeyValueBean selectedSale;
    private KeyValueBean selectedProject;
    /**
     * The dates sent with the last request, passed on when opening CostActivity so the detail
     * screen gets the same range.
     */
    private String startDate;
    private String endDate;
    private CostHomeInfoBean costHomeInfo = new CostHomeInfoBean();
    private CostAdapter subjectAdapter;
    /**
     * The start or end text field that the date wheel's confirm button writes into. onClick sets
     * it before the wheel is shown.
     */
    private TextView selectedDateView;
    /**
     * The panel that slides in and out. initViews looks it up by id; it is not bound with the
     * other fields.
     */
    private View filterPanel;

    /**
     * Taken from BaseApplication.companyInfos in createView. When it is null, no project options
     * are built.
     */
    private List<CompanyBean> companies;

    /**
     * Handles success or network failure of the cost request. A null swipeLayout means the views
     * were unbound, so a late response is ignored.
     */
    private MessageHandler handler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            if(swipeLayout==null){
                return;
            }
            swipeLayout.setRefreshing(false);
            Object result = msg.obj;
            // Any other result type only stops the spinner.
            if (result instanceof CostHomeInfoBean) {
                costHomeInfo = (CostHomeInfoBean) result;
                costTv.setText("已发生成本\t\t" + costHomeInfo.getResult().getCbAmount());
                productTv.setText("产值\t\t" + costHomeInfo.getResult().getCzAmount());
                applyTv.setText("付款申请\t\t" + costHomeInfo.getResult().getPlanAmount());
                paymentedTv.setText("已付款\t\t" + costHomeInfo.getResult().getPayAmount());
                // Cleared and refilled rather than replaced, because subjectAdapter holds this
                // same list instance. A null subject list leaves both the chart and the list
                // empty.
                subjectList.clear();
                if (costHomeInfo.getResult().getSubjectList() != null) {
                    subjectList.addAll(costHomeInfo.getResult().getSubjectList());
                }
                // The chart is reconfigured from scratch with the new slices, including a new
                // selection listener.
                setupPieChart(pieChart, buildPieData(subjectList));
                subjectAdapter.notifyDataSetChanged();
            }
        }

        // Stops the spinner if the views still exist, then shows the internet error toast.
        @Override
        public void onNetworkError(Message msg) {
            if (swipeLayout != null) {
                swipeLayout.setRefreshing(false);
            }
            AppUiUtils.showToastRes(R.string.internet_error, context);
        }

    };

    public CostFragment() {
        String[] colors = {"#0000ff", "#33aaff", "#aa88ff", "#ff44aa", "#ff0000", "#ffaa33", "#ff8866", "#4488aa",
                "#88ff66", "#aaaa33"};
    }

    /**
     * Left empty, because loading starts from initViews and from onRefresh.
     */
    @Override
    public void loadData() {
    }

    /**
     * Pull-to-refresh sends the request again with the current filters.
     */
    @Override
    public void onRefresh() {
        requestCostData();
    }


    /**
     * Builds a new adapter for each of the three tag grids over the shared option and selection
     * lists. It is called from initViews and again after a company change, which replaces the
     * earlier adapters. A project or type tag click selects that tag, closes the panel and sends a
     * request at once. A date tag click only fills the start and end fields, and the request waits
     * for a confirm.
     */
    private void initTagAdapters() {
            LogUtil.logWarn("data", "p:" + projectOptions.size()+"t:"+dateOptions.size()+"ty:"+saleOptions.size());
            projectAdapter = new TagAdapter2(projectOptions, projectSelections, context, R.layout.tag_recycler_item2);
            projectAdapter.setSelectMode(1);
            projectTagRecycler.setAdapter(projectAdapter);
            projectAdapter.setOnItemClickListener(new ItemClickListener2() {

                        @Override
                        public void onClick(View itemView, int position) {
                            projectSelections.clear();
                            projectSelections.add(position);
                            // The position indexes projectOptions as currently filtered by the
                            // search box.
                            selectedProject = projectOptions.get(position);
                            hideFilterPanel();
                            requestCostData();
                        }
                    }
            );
            dateAdapter = new TagAdapter2(dateOptions, dateSelections, context, R.layout.tag_recycler_item2);
            dateAdapter.setSelectMode(1);

            dateAdapter.setOnItemClickListener(new ItemClickListener2() {

                        @Override
                        public void onClick(View itemView, int position) {
                            dateSelections.clear();
                            dateSelections.add(position);
                            // dateRangeKey becomes the label, and CalendarUtils turns it into the
                            // dates shown in the two fields, which requestCostData reads later.
                            dateRangeKey = dateOptions.get(position).getValue();
                            popStartDate.setText(CalendarUtils.getRangeStart(dateRangeKey));
                            popEndDate.setText(CalendarUtils.getRangeEnd(dateRangeKey));
                        }
                    }
            );

            dateTagRecycler.setAdapter(dateAdapter);

            // The ListView is hidden, and the type choices use saleTagRecycler instead.
            ywzlist.setVisibility(View.GONE);
            saleAdapter = new TagAdapter2(saleOptions, saleSelections, context, R.layout.tag_recycler_item3);
            saleAdapter.setSelectMode(1);

            saleTagRecycler.setAdapter(saleAdapter);
            saleAdapter.setOnItemClickListener(new ItemClickListener2() {

                        @Override
                        public void onClick(View itemView, int position) {
                            saleSelections.clear();
                            saleSelections.add(position);
                            selectedSale = saleOptions.get(position);
                            hideFilterPanel();
                            requestCostData();
                        }
                    }
            );
    }


    /**
     * Exposes the same handler that requestCostData passes to ServiceRequests.
     */
    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * Starts the spinner and builds a one-element JSON array with project, type, startDate and
     * endDate. It sends this as getProjectCostData, and the reply arrives through handler. It
     * throws NullPointerException if selectedProject or selectedSale is null, so it must run only
     * after initViews has set both.
     */
    public void requestCostData() {
        swipeLayout.setRefreshing(true);
        swipeLayout.isRefreshing();
        JSONArray array = new JSONArray();
        JSONObject json = new JSONObject();
        // Whether the start field is empty decides where both dates come from. If it is empty,
        // both come from dateRangeKey through CalendarUtils; otherwise both come from the two text
        // fields. For example, with the start field empty and dateRangeKey still at its initial
        // last label, both dates are derived from that label.
        String startDateTmp =popStartDate.getText().toString();
        JsonHelper.putString(json, "project", selectedProject.getKey());
        JsonHelper.putString(json, "type", selectedSale.getKey());
        JsonHelper.putString(json, "startDate",TextUtils.isEmpty(startDateTmp)?CalendarUtils.getRangeStart(dateRangeKey):startDateTmp);
        JsonHelper.putString(json, "endDate", TextUtils.isEmpty(startDateTmp)?CalendarUtils.getRangeEnd(dateRangeKey):popEndDate.getText().toString());
        // Read back from the JSON, so the stored dates are exactly the ones sent.
        startDate=JsonHelper.getString(json,"startDate");
        endDate=JsonHelper.getString(json,"endDate");
        array.put(json);
        ServiceRequests.invokeService(context, "getProjectCostData", array, costHomeInfo, handler);
    }

    /**
     * Shared click handler for all bound clickable views. It hides the keyboard first, then
     * dispatches on the view id.
     */
    public void onClick(final View v) {
        AppUiUtils.hideKeyboard(v,context);
        switch (v.getId()) {
            // The three tab cases follow one pattern. The chosen tab gets white text and an up
            // arrow, the others get blue text and a down arrow, and only the matching popup is
            // shown. The panel slides in only if it is closed, so switching tabs does not replay
            // the animation.
            case R.id.datelinear:
                projectiv.setImageResource(R.mipmap.home_icon_xiala);
                dateiv.setImageResource(R.mipmap.ico_arr_up);
                ywyiv.setImageResource(R.mipmap.home_icon_xiala);
                projecttv.setTextColor(getResources().getColor(R.color.bluebg));
                datetv.setTextColor(getResources().getColor(R.color.white));
                ywytv.setTextColor(getResources().getColor(R.color.bluebg));
                popProjectLinear.setVisibility(View.GONE);
                popDateLinear.setVisibility(View.VISIBLE);
                popSalelinear.setVisibility(View.GONE);
                if (filterLinear.getVisibility() == View.GONE) {
                    showFilterPanel();
                }
                break;
            // Confirming the date popup clears dateRangeKey, which marks the dates as custom, then
            // falls through to the filterSure path.
            case R.id.popDateSure:
                dateRangeKey = null;
                // falls through
            case R.id.filterSure:
                // Enabled again here because opening the date wheel disabled it.
                swipeLayout.setEnabled(true);
                hideFilterPanel();
                requestCostData();
                break;
            // Tapping filterLinear closes the panel without sending a new request.
            case R.id.filterLinear:
                hideFilterPanel();
                break;
            // Highlights the end field and swaps the tag grid for the date wheel. It records the
            // field so onDateSelected writes into it, and pull-to-refresh stays off while the
            // wheel is open.
            case R.id.popEndDate:
                startLinear.setBackgroundResource(R.drawable.shape_edit);
                endLinear.setBackgroundResource(R.drawable.shape_blue);
                dateTagRecycler.setVisibility(View.GONE);
                datePicker.setVisibility(View.VISIBLE);
                selectedDateView = (TextView) v;
                swipeLayout.setEnabled(false);
                break;
            // Same as the end-date case, but with the highlight on the start field.
            case R.id.popStartDate:
                startLinear.setBackgroundResource(R.drawable.shape_blue);
                endLinear.setBackgroundResource(R.drawable.shape_edit);
                dateTagRecycler.setVisibility(View.GONE);
                datePicker.setVisibility(View.VISIBLE);
                selectedDateView = (TextView) v;
                swipeLayout.setEnabled(false);
                break;
            // Opens the company menu anchored at titleLine. A pick stores the company id and name,
            // rebuilds the project options the same way initViews does and selects the first
            // project. It then sends a request and recreates the tag adapters.
            case R.id.title_leftlinear:
                    AppUiUtils.showCompanyMenu(context, titleLine, new ItemClickListener() {
                        @Override
                        public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The picked row's view carries its CompanyBean in its tag.
                            CompanyBean tag = (CompanyBean) view.getTag();
                            PrefUtils.putString(context, "companyId", tag.getOid());
                            PrefUtils.putString(context,"companyName",tag.getName());
                            String id2 = tag.getOid();
                            projectOptions.clear();
                            if (companies != null) {
                                for (CompanyBean bean : companies) {
                                    // An empty id matches the first company, and the break means
                                    // only the first matching company is used.
                                    if (TextUtils.isEmpty(id2)||id2.equals(bean.getOid())) {
                                        List<KeyValueBean> projects = bean.getAllProject();
                                        if (projects != null) {
                                            for (KeyValueBean bean2 : projects) {
                                                // When a company has an all-project list, only the
                                                // projects for which moduleCon("6") is true are
                                                // offered. Otherwise its project list is taken
                                                // whole.
                                                if(bean2.moduleCon("6")){
                                                    projectOptions.add(bean2);
                                                }
                                            }
                                        } else {
                                            if(bean.getProject()!=null){
                                                projectOptions.addAll(bean.getProject());
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                            // The copy is reset so that search works on the new company's
                            // projects.
                            allProjectOptions = new ArrayList<>(projectOptions);
                            // With no projects, a blank KeyValueBean replaces the previous selectedProject.
                            projectSelections.clear();
                            if (projectOptions.size() > 0) {
                                projectSelections.add(0);
                                selectedProject=projectOptions.get(0);
                            }else{
                                selectedProject=new KeyValueBean("","");
                            }
                            // The request runs before initTagAdapters because it only needs
                            // selectedProject, which is already set.
                            requestCostData();
                            initTagAdapters();
                        }
                    }, companies, false);
                    break;
            // Opening the project tab or the type tab hides popFilterSure, while the date tab
            // leaves it as it is.
            case R.id.projectlinear:
                popFilterSure.setVisibility(View.GONE);
                projecttv.setTextColor(getResources().getColor(R.color.white));
                datetv.setTextColor(getResources().getColor(R.color.bluebg));
                ywytv.setTextColor(getResources().getColor(R.color.bluebg));
                projectiv.setImageResource(R.mipmap.ico_arr_up);
                dateiv.setImageResource(R.mipmap.home_icon_xiala);
                ywyiv.setImageResource(R.mipmap.home_icon_xiala);
                popProjectLinear.setVisibility(View.VISIBLE);
                popDateLinear.setVisibility(View.GONE);
                popSalelinear.setVisibility(View.GONE);
                if (filterLinear.getVisibility() == View.GONE) {
                    showFilterPanel();
                }
                break;
            case R.id.ywylinear:
                popFilterSure.setVisibility(View.GONE);
                projectiv.setImageResource(R.mipmap.home_icon_xiala);
                dateiv.setImageResource(R.mipmap.home_icon_xiala);
                ywyiv.setImageResource(R.mipmap.ico_arr_up);
                projecttv.setTextColor(getResources().getColor(R.color.bluebg));
                datetv.setTextColor(getResources().getColor(R.color.bluebg));
                ywytv.setTextColor(getResources().getColor(R.color.white));
                popProjectLinear.setVisibility(View.GONE);
                popDateLinear.setVisibility(View.GONE);
                popSalelinear.setVisibility(View.VISIBLE);
                if (filterLinear.getVisibility() == View.GONE) {
                    showFilterPanel();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Slides the panel out. Only when the animation ends does it hide filterLinear and reset the
     * tab colours, arrows, date highlights and wheel, so the panel stays visible during the slide.
     */
    public void hideFilterPanel() {
        Animation am = SlideAnimationUtils.loadSlideOut(context, Gravity.TOP);
        am.setAnimationListener(new Animation.AnimationListener() {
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
                // Pull-to-refresh is enabled once the panel is gone, though appBarLayout's offset
                // listener can disable it again.
                swipeLayout.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        filterPanel.startAnimation(am);
        am.start();
    }

    /**
     * filterLinear is made visible before the animation starts so the slide-in can be seen.
     * Pull-to-refresh stays off while the panel is open.
     */
    public void showFilterPanel() {

        filterLinear.setVisibility(View.VISIBLE);
        filterPanel.setVisibility(View.VISIBLE);
        final Animation am = SlideAnimationUtils.loadSlideIn(context, Gravity.TOP);
        filterPanel.startAnimation(am);
        swipeLayout.setEnabled(false);
        am.start();
    }

    /**
     * Runs before initViews. It captures the activity as context and fills the date and type
     * options, which initViews needs because it calls saleOptions.get(0) and builds adapters over
     * these lists.
     */
    @Override
    public View createView(LayoutInflater inflater) {
        context = getActivity();
            companies = BaseApplication.companyInfos;
            for (int i = 0; i < dateLabels.length; i++) {
                dateOptions.add(new KeyValueBean("" + i, dateLabels[i]));
                // With dateRangeKey at its initial label, index 10 is preselected.
                if (dateLabels[i].equals(dateRangeKey)) {
                    dateSelections.add(i);
                }
            }
            for (int i = 0; i < saleTypeLabels.length; i++) {
                saleOptions.add(new KeyValueBean(saleTypeLabels[i], saleTypeLabels[i]));
            }
        return inflater.inflate(R.layout.fragment_cost, null);
    }


    /**
     * Configures the header, pull-to-refresh and lists, then builds the project options from the
     * company id saved in preferences. It makes the first selections and sends the first request.
     */
    @SuppressWarnings("ResourceType")
    @Override
    protected void initViews(View decorView) {
        AutoUtils.auto(toolbarLayout);
        filterPanel = decorView.findViewById(R.id.popLinear);
        titleLeft.setBackgroundResource(R.mipmap.topbtn_menu);
        titleText.setText("成本");
        // Pull-to-refresh works only while the app bar is fully expanded at offset 0. Any collapse
        // gives a negative offset and disables it.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset >= 0) {
                    swipeLayout.setEnabled(true);
                } else {
                    swipeLayout.setEnabled(false);
                }
            }
        });
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setEnabled(true);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.blue, R.color.blue,R.color.blue);
        searchProjectIv.addTextChangedListener(this);
        // All three tag grids use three columns.
        projectTagRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        dateTagRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        saleTagRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        // Drawn once with the still-empty subjectList, so the chart has no slices until the first
        // reply.
        setupPieChart(pieChart, buildPieData(subjectList));
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        subjectAdapter = new CostAdapter(context, subjectList);
        subjectAdapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder vh, int pos) {

                // A subject with no typename shows a toast and opens nothing. Otherwise
                // CostActivity gets the project key, the last sent dates, the subject's struId as
                // code and its typename as type.
                CostHomeInfoBean.SubjectListBean bean = subjectList.get(pos);
                if (TextUtils.isEmpty(bean.getTypename())) {
                    AppUiUtils.showToast("该科目没有详细数据！", context);
                    return;
                }
                Intent intent = new Intent(context, CostActivity.class);
                intent.putExtra("project", selectedProject.getKey());
                intent.putExtra("startDate", startDate);
                intent.putExtra("endDate", endDate);
                intent.putExtra("code", bean.getStruId());
                intent.putExtra("type", bean.getTypename());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder vh, int pos) {
                return false;
            }
        });
        recyclerView.setAdapter(subjectAdapter);
        // Empty when no company id has been saved, in which case the loop below takes the first
        // company.
        String id2 = PrefUtils.getString(context, "companyId","");
            projectOptions.clear();
            LogUtil.logWarn("costFragment",""+companies);
            if (companies != null) {
                for (CompanyBean bean : companies) {
                    if (TextUtils.isEmpty(id2)||id2.equals(bean.getOid())) {
                        List<KeyValueBean> projects = bean.getAllProject();
                        if (projects != null) {
                            for (KeyValueBean bean2 : projects) {
                                if(bean2.moduleCon("6")){
                                    projectOptions.add(bean2);
                                }
                            }
                        } else {
                            if(bean.getProject()!=null){
                                projectOptions.addAll(bean.getProject());
                            }
                        }
                        break;
                    }
                }
            }
            allProjectOptions = new ArrayList<>(projectOptions);

        //选项资源填充
        selectedSale = saleOptions.get(0);
        // The default type is the first option, which is the first label of saleTypeLabels.
        saleSelections.add(0);
        // When the company has no projects, the request sends an empty project key.
        if (projectOptions.size() > 0) {
            projectSelections.add(0);
            selectedProject = projectOptions.get(0);
        }else{
            selectedProject=new KeyValueBean("","");
        }
        initTagAdapters();
        // Sets up the wheels inside datePicker, passing this fragment as the DateWheelListener.
        // onDateSelected below handles the dateCancel and dateSure ids.
        DatePickerUtils.setupDateWheels(datePicker, context,this);
        // Must come after the selections above, because requestCostData reads selectedProject and
        // selectedSale.
        requestCostData();
    }

    /**
     * Cancel returns to the tag grid and clears the field highlights. Confirm writes the date into
     * the field chosen in onClick and leaves the wheel open. Other ids are ignored.
     */
    @Override
    public void onDateSelected(View view, String date) {
        switch (view.getId()) {
            case R.id.dateCancel:
                dateTagRecycler.setVisibility(View.VISIBLE);
                datePicker.setVisibility(View.GONE);
                startLinear.setBackgroundResource(R.drawable.shape_edit);
                endLinear.setBackgroundResource(R.drawable.shape_edit);
                break;
            case R.id.dateSure:
                selectedDateView.setText(date);
                break;
        }
    }

    /**
     * Reapplies every chart setting and the data on each call, which happens from initViews and
     * after every successful reply.
     */
    private void setupPieChart(PieChart pieChart, PieData pieData) {
        pieChart.setHoleRadius(50f);  //半径
        pieChart.setCenterText("");  //饼状图中间的文字
        pieChart.getDescription().setEnabled(false);
        pieChart.setDrawCenterText(false);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(getResources().getColor(R.color.blue));
        // -90 degrees is the same as 270, so the first slice starts at the top.
        pieChart.setRotationAngle(-90);
        pieChart.setRotationEnabled(false);
        // Slice values are shown as shares of the total, so rates 1 and 3 are labelled 25 % and 75
        // %.
        pieChart.setUsePercentValues(true);
        pieChart.setData(pieData);
        Legend legend = pieChart.getLegend();

        legend.setEnabled(false);
        pieChart.setEnabled(false);
        pieChart.animateXY(0, 0);
        pieChart.setNoDataText("暂无数据");
        // Selecting a slice and clearing the selection both open CostActivity with the current
        // project and the last sent dates, without a subject code or type.
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Intent intent = new Intent(context, CostActivity.class);
                intent.putExtra("project", selectedProject.getKey());
                intent.putExtra("startDate", startDate);
                intent.putExtra("endDate", endDate);
                startActivity(intent);
            }

            @Override
            public void onNothingSelected() {
                Intent intent = new Intent(context, CostActivity.class);
                intent.putExtra("project", selectedProject.getKey());
                intent.putExtra("startDate", startDate);
                intent.putExtra("endDate", endDate);
                startActivity(intent);
            }
        });

    }

    /**
     * Turns each subject into one slice, with its rate as the value, its index as the data and its
     * own color string as the colour. A null rate counts as 0. A rate that is not a number makes
     * Float.valueOf throw, and a missing or malformed color makes Color.parseColor throw.
     */
    private PieData buildPieData(List<CostHomeInfoBean.SubjectListBean> infoBeans) {
        ArrayList<PieEntry> entries1 = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0; i < infoBeans.size(); i++) {
            CostHomeInfoBean.SubjectListBean infoBean = infoBeans.get(i);
            entries1.add(new PieEntry(Float.valueOf(infoBean.getRate() != null ? infoBean.getRate() : "0"), i));
            colors.add(Color.parseColor(infoBean.getColor()));
        }
        PieDataSet set = new PieDataSet(entries1, "");
        set.setSliceSpace(0f);
        // Adds a percent sign to the values, which setUsePercentValues in setupPieChart has
        // already scaled.
        set.setValueFormatter(new PercentFormatter(pieChart));
        set.setValueTextSize(8f);
        set.setColors(colors);
        // No selection shift, so a selected slice is not pulled out.
        set.setSelectionShift(0f);
        return new PieData(set);
    }

    /**
     * Only afterTextChanged filters; this method and onTextChanged are required by TextWatcher and
     * do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    /**
     * Keeps only projects whose value contains the typed text, using case-sensitive
     * String.contains, out of the full list of the last rebuild. The selection is cleared because
     * positions shift.
     */
    @Override
    public void afterTextChanged(Editable s) {
        projectSelections.clear();
        // Reads from the full copy, because projectOptions is cleared on the next line. Empty text
        // matches every project because contains("") is true, so the whole list comes back.
        List<KeyValueBean> allProjects = allProjectOptions;
        projectOptions.clear();
        if (s == null) {
            projectOptions.addAll(allProjects);
        } else {
            for (KeyValueBean projectBean : allProjects) {
                // selectedProject is left unchanged, so the request still uses the last picked
                // project even when the filter hides it.
                if (projectBean.getValue().contains(s.toString())) {
                    projectOptions.add(projectBean);
                }
            }
        }
        // Refreshes the existing adapter, which still holds projectOptions and the now-empty
        // projectSelections.
        projectAdapter.refresh();
    }
}
