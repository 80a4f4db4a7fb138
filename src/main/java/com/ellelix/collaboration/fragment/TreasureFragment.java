/*
 * Shows a business dashboard made of two pie charts with matching lists and count texts, a ranking
 * list that switches between department and staff, and a side drawer of filters. initViews sets up
 * the three lists, requests the filter groups, and requests the board data for the initial date
 * range. handleDataMessage handles the results and dispatches on the type of message.obj.
 * Confirming the filter drawer rebuilds filterParams and requests the board data again. The same
 * filterParams go to the share request and to the detail screens opened from the charts and the
 * rank list.
 */
package com.ellelix.collaboration.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.monthplan.EmptyFragmentActivity;
import com.ellelix.collaboration.adapter.ExpandFilterAdapter;
import com.ellelix.collaboration.adapter.TreasureChartAdapter;
import com.ellelix.collaboration.adapter.TreasureRankAdapter;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.FilterListBean;
import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.ShareInfoBean;
import com.ellelix.collaboration.bean.TreasureInfoBean;
import com.ellelix.collaboration.utils.CalendarUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.WeChatShareHelper;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.recycler.RecyclerItemListener;
import com.zhy.autolayout.AutoLinearLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TreasureFragment extends Base3Fragment {

    /**
     * These view fields are assigned by the ViewBinder. They are package-private so it can set
     * them, and they are null again after unbind.
     */
    PieChart projectPieChart;
    TextView projectCountTv;
    TextView traceCountTv;
    RecyclerView projectRecycler;
    PieChart numberPieChart;
    TextView signAreaTv;
    TextView signNumberTv;
    RecyclerView numberRecycler;
    RecyclerView rankRecycler;
    CollapsingToolbarLayout toolbarLayout;
    AppBarLayout appBarLayout;
    RadioButton departmentRb;
    RadioButton personRb;
    RadioGroup radioGroup;
    TextView titleLeft;
    AutoLinearLayout titleLeftlinear;
    TextView titleText;
    AutoLinearLayout titleRightlinear;
    View titleLine;
    EditText filterKeywordEt;
    PinnedHeaderExpandableListView filterExLv;
    TextView filterReset;
    TextView filterSure;
    DrawerLayout drawerLayout;
    View numberChartLinear;
    View projectChartLinear;

    /**
     * Passed as the result holder to each board request; handleDataMessage replaces it with the
     * delivered object.
     */
    private TreasureInfoBean treasureInfo = new TreasureInfoBean();
    private TreasureRankAdapter rankAdapter = null;
    /**
     * Bounds of the date range. initViews sets them, and they are overwritten from the filter JSON
     * when filters are confirmed.
     */
    private String startDate = null;
    private String endDate = null;
    /**
     * The current query conditions, built in initViews and replaced on filterSure. Sharing and
     * openCodeActivity reuse them, and openCodeActivity calls toString on them, so they must be
     * set before either runs.
     */
    private JSONObject filterParams = null;

    private FilterListBean filterList = new FilterListBean();
    private ExpandFilterAdapter filterAdapter = null;
    /**
     * Cleared and refilled in place rather than reassigned, and filterAdapter is notified after
     * each refill.
     */
    private List<FilterListBean.FilterBean> filterGroups = new ArrayList<>();

    /**
     * The chart and rank lists below are handed to their adapters in initViews and are only ever
     * cleared and refilled, each time followed by notifyDataSetChanged.
     */
    private TreasureChartAdapter projectAdapter;
    private List<BaseVO> projectItems = new ArrayList<>();

    private TreasureChartAdapter numberAdapter;
    private List<BaseVO> numberItems = new ArrayList<>();

    private List<TreasureInfoBean.RankBean> rankItems = new ArrayList<>();
    /**
     * The board result most recently received; null until the first response arrives.
     */
    private TreasureInfoBean.TreasureBean treasureBean = null;

    private ShareInfoBean shareInfo = new ShareInfoBean();

    @Override
    public View createView(LayoutInflater inflater) {
        // Inflated with no parent view.
        return inflater.inflate(R.layout.fragment_treasure,null);
    }

    @Override
    protected void initViews(View baseView) {
        // Both bounds come from the same range label, so they describe one range. They become the
        // filter adapter's defaults and the conditions of the first request.
        startDate = CalendarUtils.getRangeStart("本月");
        endDate = CalendarUtils.getRangeEnd("本月");
        projectRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));
        projectAdapter = new TreasureChartAdapter(getContext(),projectItems);
        projectRecycler.setAdapter(projectAdapter);
        numberRecycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        numberAdapter = new TreasureChartAdapter(getContext(),numberItems);
        numberRecycler.setAdapter(numberAdapter);
        rankRecycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        rankAdapter = new TreasureRankAdapter(getContext(),rankItems);
        rankRecycler.setAdapter(rankAdapter);
        // On every selection change, rankItems is rebuilt from treasureBean: the department button
        // selects the department ranking, and any other checked id selects the staff ranking.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Before any board data has arrived, treasureBean is null. The resulting exception
                // is caught and printed, and rankItems stays empty.
                try{
                    rankItems.clear();
                    if(R.id.departmentRb == checkedId){
                        rankItems.addAll(treasureBean.getDepartmentRank());
                    }else{
                        rankItems.addAll(treasureBean.getStaffRank());
                    }
                    rankAdapter.notifyDataSetChanged();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        filterAdapter = new ExpandFilterAdapter(filterGroups,getContext());
        // The adapter starts with the initial range as its date bounds.
        filterAdapter.setGteValue(startDate);
        filterAdapter.setLteValue(endDate);
        filterExLv.setAdapter(filterAdapter);

        filterList.tag = "filter";
        // Requests the filter groups; handleDataMessage recognises the result by its
        // FilterListBean type.
        ServiceRequests.findQueryFilter(getContext(),"TreasureReport",(JSONObject)null,(MyTag)filterList,(Handler)callback);

        // The provider returns the filterAdapter field each time it is asked, so after a reset the
        // pinned header reads the newly created adapter.
        ExpandFilterAdapter.bindPinnedHeader(filterExLv,getContext(), new ExpandFilterAdapter.FilterAdapterProvider() {
            @Override
            public BaseExpandableListAdapter getFilterAdapter() {
                return filterAdapter;
            }
        });
        // Every rank row opens the same detail screen; the position is ignored.
        rankAdapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int pos) {
                openCodeActivity("TreasureReprotWorkContactBillFragment");
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int pos) { return false; }
        });
        // The first board query holds the company id from preferences (an empty string if unset)
        // and the date range, wrapped as the single element of a JSON array.
        JSONArray jsonArray = new JSONArray();
        filterParams = new JSONObject();
        JsonHelper.putString(filterParams,"company", PrefUtils.getString(getContext(),"companyId",""));
        JsonHelper.putString(filterParams,"date_GTE",startDate);
        JsonHelper.putString(filterParams,"date_LTE",endDate);
        jsonArray.put(filterParams);
        ServiceRequests.invokeServiceWithFlag(getContext(),"getBusinessBoardInfo",jsonArray,treasureInfo, callback,true);
    }

    @Override
    public void handleDataMessage(Message message) {
        // A message whose obj matches none of the three types is ignored.
        Object obj = message.obj;
        if(obj instanceof TreasureInfoBean){
            treasureInfo = (TreasureInfoBean) obj;
            // treasureBean is kept for the radio listener, which reads the rankings from it.
            treasureBean = treasureInfo.getResult();

            List<BaseVO> catergoryList = treasureBean.getCatergoryList();
            PieData backgroundData = buildPieData(catergoryList);
            // Each chart is restyled together with its new data on every response.
            styleChart(projectPieChart,backgroundData);
            // The counts go through Html.fromHtml, so markup in these strings is rendered rather
            // than shown as text.
            projectCountTv.setText(Html.fromHtml(treasureBean.getCustomerTotalCount()));
            traceCountTv.setText(Html.fromHtml(treasureBean.getTraceCount()));
            projectItems.clear();
            projectItems.addAll(catergoryList);
            projectAdapter.notifyDataSetChanged();

            List<BaseVO> contractTypeList = treasureBean.getContractTypeList();
            PieData dataObj = buildPieData(contractTypeList);
            styleChart(numberPieChart,dataObj);
            signAreaTv.setText(Html.fromHtml(treasureBean.getRentAreaSum()));
            signNumberTv.setText(Html.fromHtml(treasureBean.getContractCount()));
            numberItems.clear();
            numberItems.addAll(contractTypeList);
            numberAdapter.notifyDataSetChanged();

            // 已选中部门时先切到个人，保证再次选中部门时刷新排行
            if(R.id.departmentRb == radioGroup.getCheckedRadioButtonId()){
                // RadioGroup.check with the id that is already checked does not notify the
                // listener. The detour through personRb briefly builds the staff list before the
                // department list replaces it.
                radioGroup.check(R.id.personRb);
            }
            // After every board response the ranking therefore ends on the department view.
            radioGroup.check(R.id.departmentRb);

        }else if(obj instanceof FilterListBean) {
            filterList = (FilterListBean) obj;
            // A null result leaves the current groups as they are.
            if(filterList.getResult() != null){
                filterGroups.clear();
                filterGroups.addAll(filterList.getResult());
                filterAdapter.notifyDataSetChanged();
                // 展开所有分组
                for(int i = 0;i < filterGroups.size();i++){ filterExLv.expandGroup(i); }
            }
        }else if(obj instanceof ShareInfoBean){
            shareInfo = (ShareInfoBean) obj;
            WeChatShareHelper.shareWebpageToWeChat(getContext(), 0,null,shareInfo.getResult());
        }
    }

    @Override
    public void handleStatusMessage(Message message) {

    }

    /**
     * A single handler for every click the ViewBinder wires up; ids not listed here do nothing.
     */
    public void onViewClicked(View view) {
        JSONArray jsonArray = null;
        switch (view.getId()) {
            case R.id.filterIv:
                drawerLayout.openDrawer(GravityCompat.END);
                break;
            case R.id.filterReset:
                // Reset replaces the adapter with a fresh one over the same groups, rather than
                // clearing selections in the old one, and then expands every group again, as
                // handleDataMessage does.
                filterAdapter = new ExpandFilterAdapter(filterGroups,getContext());
                filterExLv.setAdapter(filterAdapter);
                for(int i = 0;i < filterGroups.size();i++){
                    filterExLv.expandGroup(i);
                }
                break;
            case R.id.filterSure:
                drawerLayout.closeDrawer(GravityCompat.END);
                // The new filter JSON replaces the previous conditions as a whole.
                filterParams = filterAdapter.buildFilterJson();
                //时间不参与过滤条件
                filterParams.remove("日期");
                // The range is read back from the filter JSON, so startDate and endDate follow
                // what was chosen in the drawer.
                startDate = JsonHelper.getString(filterParams,"date_GTE");
                endDate = JsonHelper.getString(filterParams,"date_LTE");
                jsonArray = new JSONArray();
                jsonArray.put(filterParams);
                // treasureInfo is passed again as the result holder, and the response is handled
                // in handleDataMessage like the first load.
                ServiceRequests.invokeServiceWithFlag(getContext(),"getBusinessBoardInfo",jsonArray,treasureInfo, callback,true);
                break;
            case R.id.shareIv:
                jsonArray = new JSONArray();
                // The share request carries the current conditions; its ShareInfoBean result
                // triggers the share in handleDataMessage.
                jsonArray.put(filterParams);
                ServiceRequests.invokeServiceWithFlag(getContext(),"getShareInfo",jsonArray,shareInfo, callback,true);
                break;
            case R.id.numberChartLinear:
                openCodeActivity("TreasureReprotWorkContactBillFragment");
                break;
            case R.id.projectChartLinear:
                openCodeActivity("TreasureReprotCustomerFragment");
                break;
        }
    }

    /**
     * Opens the container activity with a screen code and the current conditions as a JSON string,
     * so the detail screen applies the same filters as this dashboard.
     */
    public void openCodeActivity(String code){
        Intent intent = new Intent(getContext(), EmptyFragmentActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("conds", filterParams.toString());
        startActivity(intent);
    }

    /**
     * Gives either chart the same fixed look and sets its data. The hole is drawn, while the
     * center text, description and legend are hidden. Drawing starts at -90 degrees, and both
     * rotation and the view itself are disabled.
     */
    private void styleChart(PieChart mAnimatedPieView,PieData data){
        mAnimatedPieView.setHoleRadius(50);
        mAnimatedPieView.setCenterText("");
        mAnimatedPieView.getDescription().setEnabled(false);
        mAnimatedPieView.setDrawCenterText(false);
        mAnimatedPieView.setDrawHoleEnabled(true);
        mAnimatedPieView.setHoleColor(getResources().getColor(R.color.blue));
        mAnimatedPieView.setRotationAngle(-90);
        mAnimatedPieView.setRotationEnabled(false);
        mAnimatedPieView.setUsePercentValues(true); //设置内容显示为百分比.
        mAnimatedPieView.setData(data);
        mAnimatedPieView.getLegend().setEnabled(false);
        mAnimatedPieView.setEnabled(false);
        mAnimatedPieView.animateXY(0,0);
        mAnimatedPieView.setNoDataText("暂无数据");
    }

    /**
     * 创建饼图数据集，各项按数量占总数的百分比计算
     */
    private PieData buildPieData(List list) {
        // D holds the count string of the current item; a null or empty count is read as 0, while
        // a non-numeric one makes new BigDecimal throw NumberFormatException.
        String D = "0";
        ArrayList<PieEntry> barEntries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<Integer>();
        BaseVO vo = null;
        // The first pass sums all the counts so that each slice can be expressed as a share of the
        // total.
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < list.size(); i++) {
            vo = (BaseVO) list.get(i) ;
            D = !TextUtils.isEmpty(vo.getCount()) ? vo.getCount() : "0";
            total = total.add(new BigDecimal(D));
        }
        BigDecimal total2 = new BigDecimal(100);
        for (int i = 0; i < list.size(); i++) {
            vo = (BaseVO) list.get(i) ;
            D = !TextUtils.isEmpty(vo.getCount()) ? vo.getCount() : "0";
            BigDecimal currents = new BigDecimal(D);
            float d = 0;
            // With a zero total (an empty list, or all counts zero) every slice stays 0 instead of
            // dividing by zero.
            if (total.compareTo(BigDecimal.ZERO) != 0) {
                // Example: counts 1, 2 and 1 give a total of 4, so the slices are 25.00, 50.00 and
                // 25.00. Counts 1 and 2 give 33.33 and 66.67 after rounding half up to two places.
                d = currents.multiply(total2).divide(total, 2, BigDecimal.ROUND_HALF_UP).floatValue();
            }
            // i is boxed and stored as the entry's data object, not as a label.
            barEntries.add(new PieEntry(d, i));
            // Color.parseColor throws IllegalArgumentException for a color string it cannot parse,
            // so every item needs a valid color. Colors line up with the entries by index.
            int color = Color.parseColor(vo.getColor());
            colors.add(color);
        }

        PieDataSet pieDataSet = new PieDataSet(barEntries, "");
        pieDataSet.setSliceSpace(0);//设置饼状Item之间的间隙
        pieDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                //设置饼状Item显示为百分比，如25%、35%等
                if (value > 0 && value <= 100) {
                    // Zero and out-of-range values get an empty label, so slices with no share
                    // show no text; for example 33.33 is shown as 33.33%.
                    BigDecimal b = new BigDecimal(value);
                    return b.setScale(2, BigDecimal.ROUND_HALF_UP) + "%";
                } else {
                    return "";
                }
            }
        });
        pieDataSet.setValueTextSize(8f);
        // Colors are applied by entry index, in the order they were built above.
        pieDataSet.setColors(colors);
        pieDataSet.setSelectionShift(0);// 饼块点击后变化比例
        return new PieData(pieDataSet);
    }

    @Override
    public void loadData() {

    }
}
