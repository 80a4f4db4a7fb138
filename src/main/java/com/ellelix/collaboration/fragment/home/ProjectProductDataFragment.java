/*
 * Shows project production-plan rows for one organisation over a period chosen by the "index"
 * argument. loadByIndex stores the year and month range in fields and then posts a single
 * findProjectProductionSchedule request. Those same fields are later passed to the adapter. When a
 * reply arrives, handler stamps each row with the organisation OID and builds a new
 * ProjectItemAdapter for the list. The period fields are shared between the request and the reply,
 * so the adapter receives the period most recently set by loadByIndex.
 */
package com.ellelix.collaboration.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.api.ServerConfig;

import com.ellelix.airport.R;
import com.ellelix.collaboration.adapter.ProjectItemAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.ProjectProductBean;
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
 * 项目生产计划信息
 */
public class ProjectProductDataFragment extends BaseFragment{

    private Bundle arguments;
    private Context context;
    private ListView listView;
    private View progressView;
    private JSONObject requestJson;
    private RequestParams requestParams;
    private JSONArray paramArray;
    private String companyOid,requestUrl;
    private List<ProjectProductBean.ResultBean> results;
    /**
     * Holds only the row being stamped inside the reply loop.
     */
    private ProjectProductBean.ResultBean currentResult;
    private ProjectProductBean bean = new ProjectProductBean();
    private List<ProjectProductBean.ResultBean> resultItems = new ArrayList<>();
    private ProjectItemAdapter adapter;
    /**
     * These are set by loadByIndex and read both for the request and by handleSuccess when it
     * builds the adapter.
     */
    private String periodStart,periodFrom,periodTo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        arguments = getArguments();
        // One invoke endpoint serves every call, built from the base URL, the stored server
        // address and a fixed path.
        requestUrl = ServerConfig.baseUrl + PrefUtils.getServerAddress(context) + "/ws/wadl/message/invoke";
        // The arguments must carry "companyOid" and "index".
        companyOid = arguments.getString("companyOid");
        // This reuses the project summary layout, so the progress and list ids are the summary
        // ones.
        View view = inflater.inflate(R.layout.fragment_project_hzdata, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        // The schedule is fetched again on each resume.
        loadByIndex(arguments.getInt("index"));
        super.onResume();
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    private void initViews(View view) {
        progressView = view.findViewById(R.id.projecthz_progress);
        // No adapter is set here. The list stays empty until the first successful reply creates
        // one.
        listView = (ListView)view.findViewById(R.id.projecthz_list);
    }

    private void loadByIndex(int index){
        // 今年，去年，本季度，上季度，本月，上月
        switch (index) {
            case 0:
                periodStart = "" + DateUtils.getYear(new Date());
                periodFrom  = "1";
                periodTo  = "12";
                break;
            case 1:
                periodStart = "" + (DateUtils.getYear(new Date()) - 1);
                periodFrom  = "1";
                periodTo  = "12";
                break;
            case 2:
                periodStart = DateUtils.getCurrentYear();
                periodFrom  = DateUtils.getQuarterStart(DateUtils.getCurrentMonth());
                periodTo  = DateUtils.getQuarterEnd(DateUtils.getCurrentMonth());
                break;
            case 3:
                // The quarter before Q1 is October to December of the previous year.
                if (DateUtils.getQuarter(new Date()) == 1) {
                    periodStart = "" + (DateUtils.getYear(new Date()) - 1);
                    periodFrom  = "10";
                    periodTo  = "12";
                } else {
                    periodStart = "" + DateUtils.getCurrentYear();
                    // For a later quarter, the month minus three lies in the previous quarter. For
                    // example, month 11 gives "8", so "8" is what the quarter lookups receive.
                    periodFrom  = DateUtils.getQuarterStart("" + (DateUtils.getMonth(new Date()) - 3));
                    periodTo  = DateUtils.getQuarterEnd("" + (DateUtils.getMonth(new Date()) - 3));
                }
                break;
            case 4:
                periodStart = DateUtils.getCurrentYear();
                periodFrom  = "" + DateUtils.getMonth(new Date());
                periodTo  = "" + DateUtils.getMonth(new Date());
                break;
            case 5:
                // In January, the previous month is December of the previous year.
                if (DateUtils.getMonth(new Date()) == 1) {
                    periodStart = "" + (DateUtils.getYear(new Date()) - 1);
                    periodFrom  = "12";
                    periodTo  = "12";
                } else {
                    periodStart = "" + DateUtils.getYear(new Date());
                    periodFrom  = DateUtils.getPreviousMonth(DateUtils.getCurrentMonth());
                    periodTo  = DateUtils.getPreviousMonth(DateUtils.getCurrentMonth());
                }
                break;
            // An unknown index leaves the three period fields as they were (null before any valid
            // index), and the request below is still sent with them.
            default:
                break;
        }
        // All cases send the request from this one point, using the fields just set.
        requestProductionSchedule(companyOid,periodStart,periodFrom,periodTo);
    }

    /**
     * 请求项目生产计划信息
     * @param companyOID 组织oid
     * @param startYear 查询项目的起始年度
     * @param periodFrom 查询的起始月份
     * @param periodTo 查询的结束月份
     */
    private void requestProductionSchedule(String companyOID,String startYear,String periodFrom,String periodTo){
        // Any exception while building the request is printed, and nothing is sent.
        try {
            requestParams = new RequestParams(requestUrl);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefUtils.getSessionId(context));
            requestJson.put("serviceCode", "findProjectProductionSchedule");//构造服务器参数
            paramArray = new JSONArray();
            paramArray.put(companyOID);//查询组织OID
            paramArray.put(startYear);//查询的起始年度
            paramArray.put(periodFrom);//查询的起始月份
            paramArray.put(periodTo);//查询的结束月份
            // The four parameters are positional: OID, year, first month and last month.
            requestJson.put("serviceParamList", paramArray);
            requestParams.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
            requestParams.setAsJsonContent(true);
            progressView.setVisibility(View.VISIBLE);
            LogUtil.logWarn(getClass() + "", paramArray.toString());
            BaseApplication.POST(requestParams, bean, null, handler);//提交请求
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private Handler handler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            progressView.setVisibility(View.GONE);
            int flag = msg.arg1;
            // arg1 of 2 carries data and 1 means a network failure. Any other value only hides the
            // progress view.
            if (flag==2) {
                if(msg.obj instanceof ProjectProductBean){
                    bean = (ProjectProductBean) msg.obj;
                    results = bean.getResult();
                    // A null result shows the empty-data toast and leaves the current adapter in
                    // place.
                    if (results!=null) {
                        // Each row from the reply is given this fragment's companyOid before it is
                        // added.
                        resultItems.clear();
                        for (int i = 0; i < results.size(); i++) {
                            currentResult = results.get(i);
                            currentResult.setComOid(companyOid);
                            resultItems.add(currentResult);
                        }
                        // A new adapter is built on every reply, with the period fields as they
                        // stand now, and it replaces the old one. An empty result therefore shows
                        // an empty list without a toast.
                        adapter = new ProjectItemAdapter(resultItems, context,periodStart,periodFrom,periodTo);
                        listView.setAdapter(adapter);
                    } else {
                        AppUiUtils.showToastRes(R.string.data_empty, context);
                    }
                }
            }else if (flag==1) { // 请求数据失败
                AppUiUtils.showToastRes(R.string.internet_error, context);
            }
        }
    };

}
