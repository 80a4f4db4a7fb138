/*
 * Shows a per-company sales list for one of six time ranges chosen by the "index" argument. Each
 * time the fragment resumes, loadForTab turns that index into a year plus a first and last month.
 * requestSalesInfo then posts a findBranchCompanySalesInfo call with those values, and the handler
 * refills companyList, which the adapter displays. Tapping a row opens ProjectQYQKActivity for
 * that company's oid. The request fields are overwritten on each call, and companyList is the one
 * list shared by the adapter, the handler and the click listener.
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
import com.ellelix.collaboration.activity.home.ProjectQYQKActivity;
import com.ellelix.collaboration.adapter.SalesChartAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.SalezCompanyBean;
import com.ellelix.collaboration.fragment.BaseFragment;
import com.ellelix.collaboration.utils.DateUtils;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.AppUiUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

/**
 * 销售数据
 */
public class XSDataFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private View rootView;
    private Context context;
    private Bundle arguments;
    private String companyId;
    private String requestUrl;
    private SalesChartAdapter adapter;
    private SalezCompanyBean companyBean = new SalezCompanyBean();
    private List<SalezCompanyBean.ResultBean> resultList;
    private List<SalezCompanyBean.ResultBean> companyList = new ArrayList<>();
    private RequestParams requestParams;
    private JSONObject requestJson;
    private JSONArray paramArray;
    private View progressView;

    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        arguments = getArguments();
        // The endpoint is built from the stored server address only here, so a changed address
        // takes effect the next time the view is created.
        requestUrl = ServerConfig.URL_PREFIX + PrefUtils.getServerAddress(context) + "/ws/wadl/message/invoke";
        companyId = PrefUtils.getString(context, "companyId", "");
        rootView = inflater.inflate(R.layout.fragment_xsdata, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row whose oid is "_DefaultCompanyOId" is ignored unless the "groupClick" preference
        // is true. position indexes companyList, the same list the adapter shows.
        if ("_DefaultCompanyOId".equals(companyList.get(position).getComOid()) && !PrefUtils.getBoolean(context, "groupClick", false)) return;
        Intent intent = new Intent(context,ProjectQYQKActivity.class);
        intent.putExtra("companyOid",companyList.get(position).getComOid());
        startActivity(intent);
    }

    @Override
    public void onResume() {
        // Reloads on every resume, not only the first. getInt returns 0 for a missing "index",
        // which selects the current year.
        loadForTab(arguments.getInt("index"));
        super.onResume();
    }

    private void initViews() {
        progressView = rootView.findViewById(R.id.homexs_progress);
        listView = (ListView) rootView.findViewById(R.id.homexs_list);

        adapter = new SalesChartAdapter(companyList,context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    //本年度、上年度、本季度、上季度、本月、上月
    private void loadForTab(int index) {
        // Each case passes the year, first month and last month as strings. An index outside 0 to
        // 5 matches no case and sends no request.
        switch (index){
            case 0: //本年度
                requestSalesInfo(companyId,DateUtils.getYear(new Date())+"","1","12");
                break;
            case 1: //上年度
                requestSalesInfo(companyId,(DateUtils.getYear(new Date())-1)+"","1","12");
                break;
            case 2: //本季度
                requestSalesInfo(companyId,DateUtils.getCurrentYear(),
                        DateUtils.getQuarterStart(DateUtils.getCurrentMonth()),
                        DateUtils.getQuarterEnd(DateUtils.getCurrentMonth()));
                break;
            case 3: //上季度
                // In the first quarter, the previous quarter is October to December of last year.
                // Otherwise the current month minus three is passed, so May (5) gives "2", and the
                // quarter bounds are derived from that month within the current year.
                if(DateUtils.getQuarter(new Date())==1){
                    requestSalesInfo(companyId,(DateUtils.getYear(new Date())-1)+"","10","12");
                }else {
                    requestSalesInfo(companyId, "" + DateUtils.getCurrentYear(),
                            DateUtils.getQuarterStart(DateUtils.getMonth(new Date())-3+""),
                            DateUtils.getQuarterEnd(DateUtils.getMonth(new Date())-3+""));
                }
                break;
            case 4: //本月
                requestSalesInfo(companyId,DateUtils.getCurrentYear(),DateUtils.getMonth(new Date())+"",DateUtils.getMonth(new Date())+"");
                break;
            case 5: //上月
                // January rolls back to December of the previous year, so the request uses last
                // year with months "12" to "12". Other months stay in the current year.
                if(DateUtils.getMonth(new Date())==1){
                    requestSalesInfo(companyId,(DateUtils.getYear(new Date())-1)+"","12","12");
                }else {
                    requestSalesInfo(companyId, DateUtils.getYear(new Date())+"",
                            DateUtils.getPreviousMonth(DateUtils.getCurrentMonth()),
                            DateUtils.getPreviousMonth(DateUtils.getCurrentMonth()));
                }
                break;
        }
    }

    /**
     * Builds a JSON body of sessionID, serviceCode and serviceParamList, where the list holds
     * companyId, year, monthStart and monthEnd in that order. It shows the progress view and posts
     * the body, with handler receiving the reply. Any exception is printed and not rethrown.
     */
    private void requestSalesInfo(String companyId, String year, String monthStart, String monthEnd) {
        //findBranchCompanySalesInfo
        try {
            requestParams = new RequestParams(requestUrl);
            requestJson = new JSONObject();
            requestJson.put("sessionID",PrefUtils.getSessionId(context));
            requestJson.put("serviceCode","findBranchCompanySalesInfo");
            paramArray = new JSONArray();
            paramArray.put(companyId);
            paramArray.put(year);
            paramArray.put(monthStart);
            paramArray.put(monthEnd);

            requestJson.put("serviceParamList",paramArray);
            requestParams.setRequestBody(new StringBody(requestJson.toString(),"utf-8"));
            requestParams.setAsJsonContent(true);
            progressView.setVisibility(View.VISIBLE);
            // the session id is kept out of the log
            LogUtil.logWarn(String.valueOf(getClass()),paramArray.toString());
            BaseApplication.POST(requestParams,companyBean,null, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created with the fragment instance, so it exists before the first request. An arg1 of 2
     * carries the parsed bean and an arg1 of 1 shows the network error toast. Both callbacks hide
     * the progress view whatever the outcome.
     */
    private Handler handler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            progressView.setVisibility(View.GONE);
            if(msg.arg1 == 2 ){
                if(msg.obj instanceof SalezCompanyBean){
                    companyBean = (SalezCompanyBean) msg.obj;
                    // The list is cleared before the result is checked, so an empty or null result
                    // removes the previous rows. notifyDataSetChanged runs in both branches so the
                    // view matches the list.
                    companyList.clear();
                    resultList = companyBean.getResult();
                    if(resultList!=null&&resultList.size()>0){
                        companyList.addAll(resultList);
                        adapter.notifyDataSetChanged();
                    }else {
                        adapter.notifyDataSetChanged();
                        AppUiUtils.showToastRes(R.string.data_empty,context);
                    }

                }
            }else if(msg.arg1 == 1){
                AppUiUtils.showToastRes(R.string.internet_error,context);
            }
        }

        @Override
        public void onNetworkError(Message msg) {
            progressView.setVisibility(View.GONE);
        }
    };
}
