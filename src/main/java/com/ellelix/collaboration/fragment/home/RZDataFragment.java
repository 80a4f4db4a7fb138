/*
 * Shows a list of per-company rows for the logged-in company from the
 * findBranchCompanyFinancingInfo service, for a period chosen by the "index" argument, and opens a
 * project screen when a row is tapped. onCreateView reads the server address and the stored
 * "companyId" preference, inflates the layout and binds PieChartAdapter2 to companyList with this
 * fragment as the click listener. Every onResume maps the index to a year and month range and
 * calls requestBranchFinancing. That method posts a JSON request with handler as the callback. The
 * handler refills companyList, which onItemClick later indexes by the clicked position.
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
import com.ellelix.collaboration.activity.home.ProjectRZQKActivity;
import com.ellelix.collaboration.adapter.PieChartAdapter2;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CompanyListRzBean;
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

public class RZDataFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private ListView listView;
    private View progressView;
    private Context context;
    private PieChartAdapter2 adapter;
    /**
     * Shared by the adapter and onItemClick, so a row position refers to the same element in both.
     * It is only cleared and refilled, never replaced.
     */
    private List<CompanyListRzBean.ResultBean> companyList = new ArrayList<>();
    private Bundle arguments;
    private View rootView;

    private RequestParams requestParams;
    private JSONObject requestJson;
    private JSONArray paramArray;
    private String requestUrl;

    private String companyId;

    /**
     * Passed to each POST call and replaced by the bean that arrives in the handler; it is
     * non-null from the start.
     */
    private CompanyListRzBean bean = new CompanyListRzBean();
    private List<com.ellelix.collaboration.bean.CompanyListRzBean.ResultBean> resultList;

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        arguments = getArguments();
        requestUrl = ServerConfig.URL_PREFIX + PrefUtils.getServerAddress(context) + "/ws/wadl/message/invoke";
        // The company id comes from preferences rather than arguments and falls back to an empty
        // string when it is not stored.
        companyId = PrefUtils.getString(context, "companyId", "");
        rootView = inflater.inflate(R.layout.fragment_xsdata, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        // Fetches again on each resume; a missing "index" reads as 0 (the current year), and
        // values above 5 send no request.
        loadDataForIndex(arguments.getInt("index"));
        super.onResume();
    }

    private void initViews() {
        progressView = rootView.findViewById(R.id.homexs_progress);
        listView = (ListView) rootView.findViewById(R.id.homexs_list);
        adapter = new PieChartAdapter2(companyList, context);
        listView.setAdapter(adapter);
        // Row taps go to onItemClick below.
        listView.setOnItemClickListener(this);
    }

    /**
     * Dispatches on arg1: 2 carries a result in obj, and 1 shows the network-error toast. Other
     * values only hide the progress view.
     */
    private Handler handler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            // Done first so the progress view is hidden for every message, whatever its arg1.
            progressView.setVisibility(View.GONE);
            switch (msg.arg1) {
                case 2:
                    Object object = msg.obj;
                    if (object instanceof CompanyListRzBean) {
                        bean = (CompanyListRzBean) object;
                        // Cleared before the result is checked, so unlike the project fragments, a
                        // null or empty result empties the list on screen.
                        companyList.clear();
                        resultList = bean.getResult();
                        if (resultList != null && resultList.size() > 0) {
                            companyList.addAll(resultList);
                            adapter.notifyDataSetChanged();
                        }else {
                            adapter.notifyDataSetChanged();
                            AppUiUtils.showToastRes(R.string.data_empty,context);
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
     * Maps the period index to a year and a start and end month, all as strings, for
     * requestBranchFinancing.
     */
    private void loadDataForIndex(int index) {
        switch (index) {
            case 0:
                // Index 0 is months 1 to 12 of the current year; index 1 is the same span one year
                // earlier.
                requestBranchFinancing(companyId, DateUtils.getYear(new Date()) + "", "1", "12");
                break;
            case 1:
                requestBranchFinancing(companyId, (DateUtils.getYear(new Date()) - 1) + "", "1", "12");
                break;
            case 2://本季度
                requestBranchFinancing(companyId, DateUtils.getCurrentYear(), DateUtils.getQuarterStart(DateUtils.getCurrentMonth()), DateUtils.getQuarterEnd(DateUtils.getCurrentMonth()));
                break;
            case 3://上季度
                // In quarter 1 the previous quarter lies in the previous year, so year minus one
                // with months "10" to "12" is sent.
                if (DateUtils.getQuarter(new Date()) == 1) {
                    requestBranchFinancing(companyId, (DateUtils.getYear(new Date()) - 1) + "", "10", "12");
                } else {
                    // In later quarters, current month minus 3 is fed to the quarter helpers; for
                    // example month 4 passes "1", a month of the first quarter.
                    requestBranchFinancing(companyId, DateUtils.getCurrentYear() + "", DateUtils.getQuarterStart((DateUtils.getMonth(new Date()) - 3) + ""), DateUtils.getQuarterEnd((DateUtils.getMonth(new Date()) - 3) + ""));
                }
                break;
            case 4://最近一月
                // Both months equal the current month, giving a one-month window.
                requestBranchFinancing(companyId, DateUtils.getCurrentYear(), (DateUtils.getMonth(new Date()) + ""), (DateUtils.getMonth(new Date()) + ""));
                break;
            case 5://上月
                // January goes back to December of the previous year; any other month uses the
                // current year and getPreviousMonth.
                if (DateUtils.getMonth(new Date()) == 1) {
                    requestBranchFinancing(companyId, (DateUtils.getYear(new Date()) - 1) + "", "12", "12");
                } else {
                    requestBranchFinancing(companyId, DateUtils.getYear(new Date()) + "", DateUtils.getPreviousMonth(DateUtils.getCurrentMonth()), DateUtils.getPreviousMonth(DateUtils.getCurrentMonth()));
                }
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row opens the project screen unless its comOid is the "_DefaultCompanyOId" marker and
        // the "groupClick" preference is false (the default); the position must be within
        // companyList.
        if (!"_DefaultCompanyOId".equals(companyList.get(position).getComOid()) || PrefUtils.getBoolean(context, "groupClick", false)) {
            Intent intent = new Intent(context, ProjectRZQKActivity.class);
            // Uses the key "companyOid", the same key the project fragments read from their
            // arguments.
            intent.putExtra("companyOid", companyList.get(position).getComOid());
            startActivity(intent);
        }
    }

    private void requestBranchFinancing(String companyId, String year, String stMonth, String endMonth) {
        // Errors while building the request are printed only; no request is sent and no toast is
        // shown.
        try {
            requestParams = new RequestParams(requestUrl);
            requestJson = new JSONObject();
            // The body has the form {sessionID, serviceCode, serviceParamList}, with positional
            // parameters company id, year, start month, end month.
            requestJson.put("sessionID", PrefUtils.getSessionId(context));
            requestJson.put("serviceCode", "findBranchCompanyFinancingInfo");
            paramArray = new JSONArray();
            paramArray.put(companyId);
            paramArray.put(year);
            paramArray.put(stMonth);
            paramArray.put(endMonth);
            requestJson.put("serviceParamList", paramArray);
            requestParams.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
            requestParams.setAsJsonContent(true);
            // Shown once the request is built; the handler hides it when a message arrives.
            progressView.setVisibility(View.VISIBLE);
            LogUtil.logWarn(getClass() + "", requestJson.toString());
            // Non-blocking; the handler acts on the response only if obj is a CompanyListRzBean.
            BaseApplication.POST(requestParams, bean, null, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
