/*
 * Shows the home "data" dashboard for one time range, filled from a single server query.
 * onCreateView loads the menu map, context, request URL, arguments and companyId, then initViews
 * binds every section and hides those the menu map lacks. Each onResume turns the "index" argument
 * into a year and month range, and postQuery posts it with the handler. The handler's success path
 * hides the progress view and, on arg1 2, passes the returned bean to showHomeInfo. showHomeInfo
 * fills the pie charts, progress bars, texts and the cost list from each non-null result section.
 */
package com.ellelix.collaboration.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.api.ServerConfig;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.home.CompanyHtChangeSignActivity;
import com.ellelix.collaboration.activity.home.HomeHZActivity;
import com.ellelix.collaboration.activity.home.HomeLRActivity;
import com.ellelix.collaboration.activity.home.HomeProductActivity;
import com.ellelix.collaboration.activity.home.HomeRZActivity;
import com.ellelix.collaboration.activity.home.HomeTRCCActivity;
import com.ellelix.collaboration.activity.home.HomeXSActivity;
import com.ellelix.collaboration.adapter.ContractChangeAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.HomeInfoBean;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.fragment.BaseFragment;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.DateUtils;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.MoneyUtil;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.ObjectStore;
import com.ellelix.collaboration.weight.HorizontalProgressBarWithNumber;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

/**
 * 首页--数据
 *
 */
public class DataFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener{
    /**
     * progressView is made visible by postQuery once a request body is built, and hidden by every
     * handleSuccess call, whatever its arg1.
     */
    private View rootView, progressView;
    private Context context;
    /**
     * Section containers. initViews sets their visibility from menuMap, and onClick maps each
     * clicked id to a detail screen. htChangeLayout gets no click listener; its rows are handled
     * by onItemClick.
     */
    private View lrLayout, rzLayout, xsLayout, hzLayout, trccLayout, scjdLayout,htChangeLayout;

    /**
     * Each chart is redrawn by setupPieChart with a two-slice buildPieData result; until then it
     * shows its no-data text.
     */
    private PieChart pieChart, salesPieChart, financingPieChart;

    private HorizontalProgressBarWithNumber cargoProgress;

    private HorizontalProgressBarWithNumber productProgress;
    private HorizontalProgressBarWithNumber trccTopProgress;
    private HorizontalProgressBarWithNumber trccBottomProgress;

    /**
     * Section beans from the latest result. showHomeInfo overwrites each one on every response,
     * even with null.
     */
    private HomeInfoBean.ProfitBean profit;
    private HomeInfoBean.FinancBean financing;
    private HomeInfoBean.SaleBean sale;
    private HomeInfoBean.CARGOVALUEBean cargoValue;
    private HomeInfoBean.MRIOBean mrio;
    private Bundle arguments;
    /**
     * url is built once in onCreateView, so a changed server address only takes effect when the
     * view is created again.
     */
    private String companyId, url;
    private RequestParams requestParams;
    private TextView salesAmount, salesPayment, blueLrProfit, blueLrCompletion, hzSign, trccSign;
    private TextView productContent;
    private TextView financingTitle, financingAmountName, financingAmount, salesRateName, financingRate;
    private HomeInfoBean.ResultBean result;

    /**
     * Request parts rebuilt by every postQuery call, so nothing carries over between queries.
     */
    private JSONArray serviceParams;
    private JSONObject requestBody;
    private HomeInfoBean.ProductionScheduleBean productionSchedule;

    /**
     * Starts as an empty bean passed to the first POST; the handler replaces it with each
     * HomeInfoBean it receives, and that bean goes to the next POST.
     */
    private HomeInfoBean homeInfo = new HomeInfoBean();
    private ListView htChangeList;
    private ContractChangeAdapter costAdapter;
    /**
     * The same list object given to costAdapter in initViews is cleared and refilled in place by
     * showHomeInfo, never reassigned, then the adapter is notified.
     */
    private List<HomeInfoBean.CostListBean> costList = new ArrayList<>();
    private Intent intent;
    /**
     * Keyed by menu codes; a present key shows the matching section. When the map is null,
     * initViews leaves every section's visibility as the layout sets it.
     */
    private HashMap<String, MenuBean> menuMap;
    /**
     * Needs rootView, context and menuMap, so it runs only from onCreateView after those are set.
     * The financing and sales sections reuse one chart-item layout with the same child ids, so
     * their children are found inside rzLayout or xsLayout, not rootView, which would return the
     * first match.
     */
    private void initViews() {
        progressView = rootView.findViewById(R.id.data_progress);

        //利润
        lrLayout = rootView.findViewById(R.id.data_lrlinear);
        lrLayout.setOnClickListener(this);
        pieChart = (PieChart) rootView.findViewById(R.id.chartitem_piechart);
        pieChart.setNoDataText("暂无数据");

        //融资
        rzLayout = rootView.findViewById(R.id.data_rzlinear);
        rzLayout.setOnClickListener(this);

        // The financing section relabels the shared item's title and name fields, while the sales
        // section keeps the layout's own labels.
        financingTitle = (TextView) rzLayout.findViewById(R.id.chartitem_white_title);
        financingTitle.setText("融资");

        financingAmountName = (TextView) rzLayout.findViewById(R.id.white_xsje_name);
        financingAmountName.setText("融资金额");
        financingAmount = (TextView) rzLayout.findViewById(R.id.white_xsje);
        salesRateName = (TextView) rzLayout.findViewById(R.id.white_xsmj_name);
        salesRateName.setText("融资完成率");
        financingRate = (TextView) rzLayout.findViewById(R.id.white_xsmj);
        financingPieChart = (PieChart) rzLayout.findViewById(R.id.chartitem_white_piechart);
        financingPieChart.setNoDataText("暂无数据");

        //销售
        xsLayout = rootView.findViewById(R.id.data_xslinear);
        xsLayout.setOnClickListener(this);
        salesPieChart = (PieChart) xsLayout.findViewById(R.id.chartitem_white_piechart);
        salesPieChart.setNoDataText("暂无数据");

        //合同变更
        htChangeLayout = rootView.findViewById(R.id.data_htChangelinear);
        htChangeList = (ListView) rootView.findViewById(R.id.htChangeList);
        // context is already set here, because onCreateView assigns it before calling initViews.
        costAdapter = new ContractChangeAdapter(costList, context);
        htChangeList.setAdapter(costAdapter);
        htChangeList.setOnItemClickListener(this);

        //货值
        hzLayout = rootView.findViewById(R.id.data_hzlinear);
        hzLayout.setOnClickListener(this);

        //投融资
        trccLayout = rootView.findViewById(R.id.data_trcclinear);
        trccLayout.setOnClickListener(this);

        //生产进度
        scjdLayout = rootView.findViewById(R.id.data_scjdlinear);
        scjdLayout.setOnClickListener(this);

        cargoProgress = (HorizontalProgressBarWithNumber) rootView.findViewById(R.id.data_hzProgress);

        productProgress = (HorizontalProgressBarWithNumber) rootView.findViewById(R.id.productitem_progress);

        trccBottomProgress = (HorizontalProgressBarWithNumber) rootView.findViewById(R.id.data_trcc_bottomProgress);
        trccTopProgress = (HorizontalProgressBarWithNumber) rootView.findViewById(R.id.data_trcc_topProgress);

        // Only the production bar hides its text from the start; showHomeInfo turns text off on
        // the cargo and production bars again on each response.
        productProgress.setmIfDrawText(false);

        blueLrProfit = (TextView) rootView.findViewById(R.id.blue_lrsx);
        blueLrCompletion = (TextView) rootView.findViewById(R.id.blue_lrwcl);

        // These use the same ids as financingAmount and financingRate, but are looked up in
        // xsLayout, so they are the sales section's fields.
        salesAmount = (TextView) xsLayout.findViewById(R.id.white_xsje);
        salesPayment = (TextView) xsLayout.findViewById(R.id.white_xsmj);


        hzSign = (TextView) rootView.findViewById(R.id.data_hzSign);
        trccSign = (TextView) rootView.findViewById(R.id.data_trccSign);

        productContent = (TextView) rootView.findViewById(R.id.productitem_content);

        // Each check pairs one menu code with one section: VISIBLE if the map holds a value for
        // it, GONE otherwise.
        if(menuMap != null){

            if (menuMap.get("008210061001") != null) {
                lrLayout.setVisibility(View.VISIBLE);
            }else{
                lrLayout.setVisibility(View.GONE);
            }
            if (menuMap.get("008210061006") != null) {
                rzLayout.setVisibility(View.VISIBLE);
            }else{
                rzLayout.setVisibility(View.GONE);
            }
            if (menuMap.get("008210061002") != null) {
                xsLayout.setVisibility(View.VISIBLE);
            }else{
                xsLayout.setVisibility(View.GONE);
            }
            if (menuMap.get("008210061004") != null) {
                trccLayout.setVisibility(View.VISIBLE);
            }else{
                trccLayout.setVisibility(View.GONE);
            }
            if (menuMap.get("008210061003") != null) {
                hzLayout.setVisibility(View.VISIBLE);
            }else{
                hzLayout.setVisibility(View.GONE);
            }
            if (menuMap.get("008210061005") != null) {
                scjdLayout.setVisibility(View.VISIBLE);
            }else{
                scjdLayout.setVisibility(View.GONE);
            }
            if (menuMap.get("008210061007") != null) {
                htChangeLayout.setVisibility(View.VISIBLE);
            }else{
                htChangeLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Returns the same handler instance that postQuery passes to BaseApplication.POST.
     */
    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * Each section container opens its own detail activity; any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.data_lrlinear:
                startActivity(new Intent(context, HomeLRActivity.class));
                break;
            case R.id.data_rzlinear:
                startActivity(new Intent(context, HomeRZActivity.class));
                break;
            case R.id.data_xslinear:
                startActivity(new Intent(context, HomeXSActivity.class));
                break;
            case R.id.data_hzlinear:
                startActivity(new Intent(context, HomeHZActivity.class));
                break;
            case R.id.data_trcclinear:
                startActivity(new Intent(context, HomeTRCCActivity.class));
                break;
            case R.id.data_scjdlinear:
                startActivity(new Intent(context, HomeProductActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Order matters: menuMap must be loaded before initViews reads it, and context must be set
     * before the URL, the companyId lookup and the adapter need it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        menuMap = (HashMap<String, MenuBean>) ObjectStore.loadObject("i.rim");
        context = getActivity();
        // The endpoint is ServerConfig.URL_PREFIX, then the stored server address, then the fixed
        // invoke path.
        url = ServerConfig.URL_PREFIX + PrefUtils.getServerAddress(context) + "/ws/wadl/message/invoke";
        rootView = inflater.inflate(R.layout.fragment_data, container, false);
        arguments = getArguments();
        // companyId is read once here and reused by every later query from this view.
        companyId = PrefUtils.getString(context, "companyId", "");

        initViews();
        return rootView;
    }

    /**
     * A row whose comOid equals "_DefaultCompanyOId" opens nothing unless the "groupClick"
     * preference is true. Every other row opens CompanyHtChangeSignActivity with that row as the
     * "item" extra.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if("_DefaultCompanyOId".equals(costList.get(position).getComOid()) && !PrefUtils.getBoolean(context, "groupClick", false)){
            //如果是集团合计的条目
        }else{
            intent = new Intent(context, CompanyHtChangeSignActivity.class);
            intent.putExtra("item", costList.get(position));
            startActivity(intent);
        }
    }

    /**
     * Queries again on every resume, so coming back from a detail screen refreshes the data.
     * Bundle.getInt returns 0 for a missing "index", which picks the current full year. arguments
     * must not be null here.
     */
    @Override
    public void onResume() {
        int index = arguments.getInt("index");
        loadByIndex(index);
        super.onResume();
    }

    /**
     * Picks the year (postQuery's type) and the first and last month. Case 0 is this year, months
     * 1 to 12; case 1 is last year. Case 2 passes the current month to the quarter helpers; case 4
     * uses the current month as both ends. Case 3 takes months 10 to 12 of last year in quarter 1;
     * otherwise it shifts the month back three, so in May it passes "2" to both quarter helpers.
     * Case 5 rolls January back to December of last year. Any other index sends no query.
     */
    private void loadByIndex(int index) {
        switch (index) {
            case 0:
                postQuery(companyId,  "" + DateUtils.getYear(new Date()), "1","12");
                break;
            case 1:
                postQuery(companyId, "" + (DateUtils.getYear(new Date()) - 1), "1", "12");
                break;
            case 2:
                postQuery(companyId,  DateUtils.getCurrentYear(), DateUtils.getQuarterStart(DateUtils.getCurrentMonth()), DateUtils.getQuarterEnd(DateUtils.getCurrentMonth()));
                break;
            case 3:
                if (DateUtils.getQuarter(new Date()) == 1) {
                    postQuery(companyId, "" + (DateUtils.getYear(new Date()) - 1), "10","12");
                } else {
                    postQuery(companyId,  "" + DateUtils.getCurrentYear(), DateUtils.getQuarterStart("" + (DateUtils.getMonth(new Date()) - 3)), DateUtils.getQuarterEnd("" + (DateUtils.getMonth(new Date()) - 3)));
                }
                break;
            case 4:
                postQuery(companyId, DateUtils.getCurrentYear(), "" + DateUtils.getMonth(new Date()), "" + DateUtils.getMonth(new Date()));
                break;
            case 5:
                if (DateUtils.getMonth(new Date()) == 1) {
                    postQuery(companyId,   "" + (DateUtils.getYear(new Date()) - 1), "12", "12");
                } else {
                    postQuery(companyId,   "" + DateUtils.getYear(new Date()),
                            DateUtils.getPreviousMonth(DateUtils.getCurrentMonth()), DateUtils.getPreviousMonth(DateUtils.getCurrentMonth()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * handleSuccess first hides the progress view for every message. arg1 1 shows the
     * network-error toast. arg1 2 renders the data only when obj is a HomeInfoBean; any other obj
     * or arg1 changes nothing else.
     */
    @SuppressWarnings("unchecked")
    private Handler handler = new MessageHandler() {
        @SuppressWarnings("deprecation")
        @Override
        public void handleSuccess(Message msg) {
            progressView.setVisibility(View.GONE);

            switch (msg.arg1) {
                case 1:
                    AppUiUtils.showToastRes(R.string.internet_error, context);
                    break;
                case 2:
                    if(msg.obj instanceof HomeInfoBean){
                        homeInfo = (HomeInfoBean) msg.obj;
                        showHomeInfo(homeInfo);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 首页查询
     *
     * @param companyId
     * @param type
     * @param period
     * @param period1
     */
    private void postQuery(String companyId, String type, String period, String period1) {
        // The body is {sessionID, serviceCode "findOperationInformation", serviceParamList
        // [companyId, year, first month, last month]}. Any exception is printed and swallowed, and
        // if it comes before the progress view is shown, no request is sent and the spinner stays
        // hidden.
        try {

            requestParams = new RequestParams(url);
            requestBody = new JSONObject();
            requestBody.put("sessionID", PrefUtils.getSessionId(context));
            requestBody.put("serviceCode", "findOperationInformation");

            serviceParams = new JSONArray();
            serviceParams.put(companyId);
            serviceParams.put(type);
            serviceParams.put(period);
            serviceParams.put(period1);
            requestBody.put("serviceParamList", serviceParams);
            requestParams.setRequestBody(new StringBody(requestBody.toString(), "utf-8"));
            requestParams.setAsJsonContent(true);
            // Shown only after the body is built, so a failure while building never leaves the
            // spinner stuck on.
            progressView.setVisibility(View.VISIBLE);
            LogUtil.logWarn("" + String.valueOf(getClass()), requestBody.toString());
            // The current homeInfo bean and the handler go with the request; the result comes back
            // through handler.handleSuccess.
            BaseApplication.POST(requestParams, homeInfo, null, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示首页信息
     */
    private void showHomeInfo(HomeInfoBean homeInfo) {
        // Each section is null-checked on its own, so a missing section leaves its views with
        // whatever the last response showed. "0万元" and "0" stand in for null amounts and counts.
        result = homeInfo.getResult();
        if (result != null) {
            profit = result.getProfit();
            if (profit != null) {

                blueLrProfit.setText((profit.getRealizedProfit() != null ? profit.getRealizedProfit() : "0万元"));

                if (profit.getCompletionRate() == null) {
                    setupPieChart(pieChart, buildPieData(0, 100));
                    blueLrCompletion.setText("0%");
                } else {
                    // The rate must be numeric once "%" is removed, or Double.valueOf throws
                    // NumberFormatException. The pie is clamped: above 100 gives slices 100 and 0;
                    // 1 to 100 gives percentInt and the rest, e.g. 37 gives 37 and 63; 0 or below
                    // gives 0 and 100. The label shows the unclamped value, so 120 prints "120%"
                    // over a full pie.
                    int percentInt = MoneyUtil.toPercentInt(Double.valueOf(profit.getCompletionRate().toString().replace("%", "")));
                    if (percentInt > 100) {
                        setupPieChart(pieChart, buildPieData(100, 0));
                    } else {
                        if (percentInt > 0) {
                            setupPieChart(pieChart, buildPieData(percentInt, (100 - percentInt)));
                        } else {
                            setupPieChart(pieChart, buildPieData(0, 100));
                        }
                    }
                    blueLrCompletion.setText(percentInt + "%");
                }

            }
            // max starts at 0 and keeps the largest MoneyUtil.max(dynamicCost, cost) over all
            // rows. If two rows give 120 and 150, max ends at 150. An empty list, or all values at
            // 0 or below, leaves max at 0. The adapter gets max before it is notified.
            if (result.getCost() != null) {
                costList.clear();
                costList.addAll(result.getCost());
                float max = 0;
                for (HomeInfoBean.CostListBean costListBean : costList) {
                    if(MoneyUtil.max(costListBean.getDynamicCost(),costListBean.getCost()) > max){
                        max = MoneyUtil.max(costListBean.getDynamicCost(),costListBean.getCost());
                        LogUtil.logWarn("最大值是", "" + max);
                    }
                }
                costAdapter.setMaxValue(max);
                costAdapter.notifyDataSetChanged();
            }

            financing = result.getFinancing();
            if (financing != null) {
                financingAmount.setText((financing.getAmount() != null ? financing.getAmount() : "0万元"));
                if (financing.getRate() == null) {
                    setupPieChart(financingPieChart, buildPieData(0, 100));
                    financingRate.setText("0%");
                } else {
                    // Same parsing and clamping as the profit rate, drawn on the financing pie.
                    int percentInt = MoneyUtil.toPercentInt(Double.valueOf(financing.getRate().toString().replace("%", "")));
                    if (percentInt > 100) {
                        setupPieChart(financingPieChart, buildPieData(100, 0));
                    } else if (percentInt > 0) {
                        setupPieChart(financingPieChart, buildPieData(percentInt, (100 - percentInt)));
                    } else {
                        setupPieChart(financingPieChart, buildPieData(0, 100));
                    }
                    financingRate.setText(percentInt + "%");
                }

            }

            sale = result.getSale();
            if (sale != null) {
                // Both sales texts first get the amount, "\r" and the padded rate. When the
                // completion rate is null, salesAmount is then overwritten with the amount, or
                // "0万元", plus "0%". The payment text keeps the first form either way.
                salesAmount.setText(sale.getSalesAmount() + ",\r" + MoneyUtil.formatPercentPadded(sale.getAmountCompletionRate()));
                salesPayment.setText(sale.getPaymentAmount() + ",\r" + MoneyUtil.formatPercentPadded(sale.getPaymentRate()));

                if (sale.getAmountCompletionRate() == null) {
                    setupPieChart(salesPieChart, buildPieData(0, 100));
                    salesAmount.setText((sale.getSalesAmount() != null ? sale.getSalesAmount() : "0万元") + "  " + "0%");
                } else {
                    // The sales pie is clamped as the profit pie is, but the text set above is
                    // left unchanged in this branch.
                    int percentInt = MoneyUtil.toPercentInt(Double.valueOf(sale.getAmountCompletionRate().toString().replace("%", "")));
                    if (percentInt > 100) {
                        setupPieChart(salesPieChart, buildPieData(100, 0));
                    } else if (percentInt > 0) {
                        setupPieChart(salesPieChart, buildPieData(percentInt, (100 - percentInt)));
                    } else {
                        setupPieChart(salesPieChart, buildPieData(0, 100));
                    }


                }

            }

            // Unlike the rates above, addValuePercentage is parsed without removing "%", so it
            // must already be a plain number.
            cargoValue = result.getCARGOVALUE();
            if (cargoValue != null) {

                hzSign.setText("新增货值" + (cargoValue.getAddValue() != null ? cargoValue.getAddValue() : "0万元")
                        + ",累计货值" + (cargoValue.getCumulativeValue() != null ? cargoValue.getCumulativeValue() : "0万元")
                );
                if (cargoValue.getAddValuePercentage() != null) {
                    double aDouble = Double.valueOf(cargoValue.getAddValuePercentage());
                    int progress = MoneyUtil.toPercentInt(aDouble);
                    LogUtil.logWarn("getAddValuePercentage", aDouble + "");
                    cargoProgress.setmIfDrawText(false);
                    cargoProgress.setUpValue(progress);
                } else {
                    cargoProgress.setmIfDrawText(false);
                    cargoProgress.setUpValue(0);
                }

            }

            mrio = result.getMRIO();
            if (mrio != null) {

                // The top bar's second word is the literal text "null". availability is parsed as
                // given, with "0" when missing.
                trccTopProgress.setWord(mrio.getProjectInvestment() != null ? mrio.getProjectInvestment() : "0万元",
                        "null",true);

                int progress1 = MoneyUtil.toPercentInt(Double.valueOf(mrio.getAvailability() != null ? mrio.getAvailability() : "0"));
                trccTopProgress.setUpValue(progress1);

                if (mrio.getRetainedRate() != null) {
                    // The bottom bar shows the remainder, 1 minus retainedRate with "%" removed. A
                    // positive remainder that toPercentInt turns into less than 5 is raised to 5
                    // so it stays visible; a retainedRate of 0.98 leaves about 0.02. A remainder
                    // of 0 or below gets no floor.
                    double subtract = 1 - Double.valueOf(mrio.getRetainedRate().replace("%", ""));
                    int progress = MoneyUtil.toPercentInt(subtract);
                    LogUtil.logWarn("getRetainedRate", subtract + "");
                    progress = ((0 < subtract) && (progress < 5)) ? 5 : progress;
                    trccBottomProgress.setWord(mrio.getSignMoney(), mrio.getRetained(),true);
                    trccBottomProgress.setUpValue(progress);
                } else {
                    trccBottomProgress.setWord(mrio.getSignMoney(), mrio.getRetained(),true);
                    trccBottomProgress.setUpValue(0);
                }
                trccSign.setText("所得税后利润" + (mrio.getAfterTaxProfit() != null ? mrio.getAfterTaxProfit() : "0万元"));
            }

            productionSchedule = result.getProductionSchedule();
            if (productionSchedule != null) {
                // complete stays 0 when the completion rate is null, and that 0 is used for both
                // the bar and the text.
                int complete = 0;
                productProgress.setmIfDrawText(false);
                if (productionSchedule.getCompletionRate() != null) {
                    complete = MoneyUtil.toPercentInt(Double.valueOf("" + productionSchedule.getCompletionRate()));
                    productProgress.setUpValue(complete);
                } else {
                    productProgress.setUpValue(0);
                }
                productContent.setText("计划节点数 " + (productionSchedule.getPlannedNode() != null ? productionSchedule.getPlannedNode() : "0") +
                        " 个,完成节点数 " + (productionSchedule.getSctualNode() != null ? productionSchedule.getSctualNode() : "0") +
                        " 个,完成率 " + complete + "%");
            }
        }

    }


    /**
     * Draws a solid pie with no hole, center text, description or legend. A rotation of -90, the
     * same as 270 degrees, starts the first slice at the top. Percent mode is on, but
     * buildPieData's formatter blanks every label. The chart view is disabled, and every call
     * replays the one-second animation on both axes.
     */
    private void setupPieChart(PieChart pieChart, PieData pieData) {

        pieChart.setHoleRadius(0);
        pieChart.setCenterText("");
        pieChart.getDescription().setEnabled(false);
        pieChart.setDrawCenterText(false);
        pieChart.setDrawHoleEnabled(false);
        pieChart.setRotationAngle(-90);
        pieChart.setRotationEnabled(false);
        pieChart.setUsePercentValues(true);
        pieChart.setData(pieData);
        pieChart.getLegend().setEnabled(false);
        pieChart.setEnabled(false);

        pieChart.animateXY(1000, 1000);
        pieChart.setNoDataText("暂无数据");
    }

    /**
     * Always two entries: value1 first, colored R.color.bg, then value2, colored R.color.blue2.
     * Callers keep the two summing to 100. The second PieEntry argument is attached as the entry's
     * data object.
     */
    private PieData buildPieData(float value1, float value2) {
        ArrayList<PieEntry> yVals1 = new ArrayList<PieEntry>();
        yVals1.add(new PieEntry(value1, 0));
        yVals1.add(new PieEntry(value2, 1));

        PieDataSet pieDataSet = new PieDataSet(yVals1, "");

        pieDataSet.setSliceSpace(0);//pi间隔

        // Returning an empty string for every value means no text is drawn on the slices.
        pieDataSet.setValueFormatter(new ValueFormatter() {//pi上的文字
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return "";
            }
        });


        ArrayList<Integer> colors = new ArrayList<Integer>();

        colors.add(context.getResources().getColor(R.color.bg));
        colors.add(context.getResources().getColor(R.color.blue2));
        pieDataSet.setColors(colors);
        // A selection shift of 0 keeps a selected slice from moving out of the pie.
        pieDataSet.setSelectionShift(0f);
        return new PieData(pieDataSet);
    }

}
