/*
 * Lists branch-company profit figures for one period, chosen by the "index" argument. Each
 * onResume passes that index to loadByIndex, which derives a year and a month range and calls
 * loadProfitData with the company id saved in preferences. The success handler replaces all items
 * with any non-empty reply and refreshes PieChartAdapter. Tapping a row opens ProjectLRQKActivity
 * for that company; the default-company entry opens only when the groupClick preference is true.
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

import app.api.ServerConfig;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.home.ProjectLRQKActivity;
import com.ellelix.collaboration.adapter.PieChartAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CompanyProfitBean;
import com.ellelix.collaboration.fragment.BaseFragment;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.DateUtils;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

public class LRDataFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private View rootView;
    private Context context;

    private Bundle arguments;
    private ListView listView;
    private PieChartAdapter adapter;



    // 网络请求相关
    private String companyId;
    private String url;
    private RequestParams requestParams;
    private JSONObject requestJson;
    private JSONArray serviceParams;
    //进度条
    private View progressView;
    /**
     * Passed to BaseApplication.POST with each request, and replaced by the bean carried in a
     * success message.
     */
    private CompanyProfitBean response = new CompanyProfitBean();
    private List<CompanyProfitBean.ResultBean> result;
    /**
     * Shared with PieChartAdapter, so it is changed in place and then notifyDataSetChanged is
     * called, rather than being reassigned.
     */
    private List<CompanyProfitBean.ResultBean> items = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        arguments = getArguments();
        url = ServerConfig.URL_PREFIX + PrefUtils.getServerAddress(context) + "/ws/wadl/message/invoke";
        // Read once per view creation; if nothing is stored, the empty-string default is sent as
        // the company id.
        companyId = PrefUtils.getString(context, "companyId", "");
        rootView = inflater.inflate(R.layout.fragment_lrdata, container, false);
        initView();
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the row when its company is not the default entry, or when groupClick is on; the
        // default entry with groupClick off does nothing.
        if (!"_DefaultCompanyOId".equals(items.get(position).getComOid()) || PrefUtils.getBoolean(context, "groupClick", false)){
            Intent intent = new Intent(context, ProjectLRQKActivity.class);
            intent.putExtra("companyOid", items.get(position).getComOid());
            startActivity(intent);
        }

    }

    @Override
    public void onResume() {
        // Reloads on every resume, for example after coming back from ProjectLRQKActivity. The
        // arguments must be set; a missing "index" reads as 0, which loads the current year.
        loadByIndex(arguments.getInt("index"));
        super.onResume();
    }

    private void initView() {
        progressView = rootView.findViewById(R.id.lrfragment_progress);
        listView = (ListView) rootView.findViewById(R.id.lrfragment_list);
        adapter = new PieChartAdapter(items, context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public Handler getHandler() {
        return handler;
    }
    private Handler handler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            // Hidden on every success message; on an empty reply the old rows stay and a toast is
            // shown instead.
            progressView.setVisibility(View.GONE);
            switch (msg.arg1) {
                case 2:
                    if (msg.obj instanceof CompanyProfitBean) {
                        response = (CompanyProfitBean) msg.obj;
                        result = response.getResult();
                        if (result != null && result.size() > 0) {
                            // A non-empty reply replaces all rows rather than appending, because
                            // each request covers the whole period.
                            items.clear();
                            items.addAll(result);
                            adapter.notifyDataSetChanged();
                        } else {

                            AppUiUtils.showToastRes(R.string.data_empty, context);
                        }
                    }
                    break;
                case 1:
                    AppUiUtils.showToastRes(R.string.internet_error, context);
                    break;
            }
        }
    };


    /**
     * 根据index加载当前界面
     */
    private void loadByIndex(int index) {
        // Values 0 to 5 each pick a period; any other index sends no request and leaves the list
        // as it is.
        switch (index) {
            case 0:
                // Case 0 is the current year, months 1 to 12; case 1 is the same range for the
                // year before.
                loadProfitData(companyId, "" + (DateUtils.getYear(new Date())), "1", "12");
                break;
            case 1:
                loadProfitData(companyId, "" + (DateUtils.getYear(new Date()) - 1), "1", "12");
                break;
            case 2:
                // The current-quarter bounds come from DateUtils, given the current month.
                loadProfitData(companyId, DateUtils.getCurrentYear(), DateUtils.getQuarterStart(DateUtils.getCurrentMonth()), DateUtils.getQuarterEnd(DateUtils.getCurrentMonth()));
                break;
            case 3:
                // In the first quarter, the previous quarter is months 10 to 12 of the prior year.
                // Otherwise the month three back is passed to the quarter helpers; for example, in
                // month 8, "5" is passed to getQuarterStart and getQuarterEnd, in the current
                // year.
                if (DateUtils.getQuarter(new Date()) == 1) {
                    loadProfitData(companyId, "" + (DateUtils.getYear(new Date()) - 1), "10", "12");
                } else
                    loadProfitData(companyId, "" + DateUtils.getCurrentYear(), DateUtils.getQuarterStart("" + (DateUtils.getMonth(new Date()) - 3)), DateUtils.getQuarterEnd("" + (DateUtils.getMonth(new Date()) - 3)));
                break;
            case 4:
                // A single month is both start and end; for example, in month 7 both values are
                // "7".
                loadProfitData(companyId, DateUtils.getCurrentYear(), "" + (DateUtils.getMonth(new Date())), "" + (DateUtils.getMonth(new Date())));
                break;
            case 5:
                // 上月的情况
                if (DateUtils.getMonth(new Date()) == 1) {
                    // In January there is no month 0, so December of the previous year is used.
                    loadProfitData(companyId, "" + (DateUtils.getYear(new Date()) - 1), "12", "12");
                } else
                    loadProfitData(companyId, "" + (DateUtils.getYear(new Date())), DateUtils.getPreviousMonth(DateUtils.getCurrentMonth()), DateUtils.getPreviousMonth(DateUtils.getCurrentMonth()));
                break;
            default:
                break;
        }

    }

    /**
     * 通过网络请求公司信息
     *
     * @param companyId       分公司id
     * @param yearNumber      年
     * @param beginMothNumber 月
     * @param endMonthNumber  月
     */
    private void loadProfitData(String companyId, String yearNumber, String beginMothNumber, String endMonthNumber) {
        try {
            requestParams = new RequestParams(url);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefUtils.getSessionId(context));
            requestJson.put("serviceCode", "findBranchCompanyProfit");
            serviceParams = new JSONArray();
            // The values are positional strings: company id, year, start month, end month.
            serviceParams.put(companyId);
            serviceParams.put(yearNumber);
            serviceParams.put(beginMothNumber);
            serviceParams.put(endMonthNumber);
            requestJson.put("serviceParamList", serviceParams);
            requestParams.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
            requestParams.setAsJsonContent(true);
            progressView.setVisibility(View.VISIBLE);
            // 只记录查询参数，不记录会话ID
            LogUtil.logWarn("" + String.valueOf(getClass()), serviceParams.toString());
            BaseApplication.POST(requestParams, response, null, handler);
        } catch (Exception e) {
            // Failures while building the JSON are only printed; no request goes out and the
            // current rows are kept.
            e.printStackTrace();
        }
    }

}
