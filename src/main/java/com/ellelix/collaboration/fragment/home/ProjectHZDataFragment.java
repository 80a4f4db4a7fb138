/*
 * Shows project output figures for one organisation over a period picked by the "index" argument.
 * onCreateView reads the organisation OID and builds the service URL. Each onResume turns the
 * index into a year and a month range and posts a findProjectValue request. The handler then hides
 * the progress view and copies the returned rows into the list behind the HomeProjectAdapter, or
 * shows a toast when the data is missing or the network failed.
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
import com.ellelix.collaboration.adapter.HomeProjectAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.ProjectHZBean;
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
 * 项目汇总数据
 */
public class ProjectHZDataFragment extends BaseFragment{

    private Bundle arguments;
    private Context context;
    private View progressView;
    private ListView listView;
    private JSONObject requestJson;
    private RequestParams requestParams;
    private JSONArray paramArray;
    private HomeProjectAdapter adapter;
    private String companyOid,requestUrl;
    private List<ProjectHZBean.ResultBean> results;
    private ProjectHZBean bean = new ProjectHZBean();
    /**
     * This is the list passed to the adapter in initViews. It is refilled in place on every reply,
     * while results only holds the latest reply's rows.
     */
    private List<ProjectHZBean.ResultBean> resultItems = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        arguments = getArguments();
        // The endpoint is ServerConfig.baseUrl, then the server address saved in preferences, then
        // the invoke path. The service to run is named inside the JSON body, not in the URL.
        requestUrl = ServerConfig.baseUrl + PrefUtils.getServerAddress(context) + "/ws/wadl/message/invoke";
        // getArguments must supply "companyOid" and "index"; neither is checked for null.
        companyOid = arguments.getString("companyOid");
        View view = inflater.inflate(R.layout.fragment_project_hzdata, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        // This runs on every resume, not only the first, so coming back to the page fetches the
        // data again and replaces the list.
        loadByIndex(arguments.getInt("index"));
        super.onResume();
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    private void initViews(View view) {
        progressView = view.findViewById(R.id.projecthz_progress);
        listView = (ListView)view.findViewById(R.id.projecthz_list);
        adapter = new HomeProjectAdapter(resultItems,context);
        listView.setAdapter(adapter);
    }

    /**
     * Index 0 to 5 means this year, last year, this quarter, last quarter, this month and last
     * month. Each case sends one request with the year and the first and last month as strings.
     */
    private void loadByIndex(int index){
        // 今年，去年，本季度，上季度，本月，上月
        switch (index){
            case 0:
                // For year Y the parameters are Y, "1" and "12".
                requestProjectValue(companyOid, "" + DateUtils.getYear(new Date()), "1", "12");
                break;
            case 1:
                requestProjectValue(companyOid, "" + (DateUtils.getYear(new Date()) - 1), "1", "12");
                break;
            case 2:
                requestProjectValue(companyOid, DateUtils.getCurrentYear(), DateUtils.getQuarterStart(DateUtils.getCurrentMonth()), DateUtils.getQuarterEnd(DateUtils.getCurrentMonth()));
                break;
            case 3:
                // In the first quarter, the quarter before lies in the previous year, so months 10
                // to 12 of that year are requested.
                if (DateUtils.getQuarter(new Date()) == 1) {
                    requestProjectValue(companyOid, "" + (DateUtils.getYear(new Date()) - 1), "10", "12");
                } else {
                    // Otherwise the month minus three falls in the previous quarter of the same
                    // year. For example, month 5 gives "2", and that month is what the quarter
                    // start and end lookups receive.
                    requestProjectValue(companyOid, "" + DateUtils.getCurrentYear(), DateUtils.getQuarterStart("" + (DateUtils.getMonth(new Date()) - 3)), DateUtils.getQuarterEnd("" + (DateUtils.getMonth(new Date()) - 3)));
                }
                break;
            case 4:
                requestProjectValue(companyOid, DateUtils.getCurrentYear(), "" + DateUtils.getMonth(new Date()), "" + DateUtils.getMonth(new Date()));
                break;
            case 5:
                // January has no earlier month in the same year, so December of the previous year
                // is sent.
                if (DateUtils.getMonth(new Date()) == 1) {
                    requestProjectValue(companyOid, "" + (DateUtils.getYear(new Date()) - 1), "12", "12");
                } else {
                    requestProjectValue(companyOid, "" + DateUtils.getYear(new Date()), DateUtils.getPreviousMonth(DateUtils.getCurrentMonth()), DateUtils.getPreviousMonth(DateUtils.getCurrentMonth()));
                }
                break;
            // Any other index sends nothing and leaves the list unchanged.
            default:
                break;
        }
    }

    /**
     * 请求项目产值情况
     * @param companyOID 组织oid
     * @param startYear 查询项目的起始年度
     * @param periodFrom 查询的起始月份
     * @param periodTo 查询的结束月份
     */
    private void requestProjectValue(String companyOID,String startYear,String periodFrom,String periodTo){
        // An exception while building the request is only printed, so nothing is sent and no toast
        // appears.
        try {
            requestParams = new RequestParams(requestUrl);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefUtils.getSessionId(context));
            requestJson.put("serviceCode", "findProjectValue");//构造服务器参数
            paramArray = new JSONArray();
            paramArray.put(companyOID);//查询组织OID
            paramArray.put(startYear);//查询的起始年度
            paramArray.put(periodFrom);//查询的起始月份
            paramArray.put(periodTo);//查询的结束月份
            // The body becomes {"sessionID", "serviceCode":"findProjectValue",
            // "serviceParamList":[oid, year, from, to]}. The list is positional, so the order of
            // the four puts is the order the service receives.
            requestJson.put("serviceParamList", paramArray);
            requestParams.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
            requestParams.setAsJsonContent(true);
            progressView.setVisibility(View.VISIBLE);
            LogUtil.logWarn(getClass() + "", paramArray.toString());
            // The call is asynchronous. Its outcome comes back later as a Message on handler.
            BaseApplication.POST(requestParams, bean, null, handler);//提交请求
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private Handler handler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            // The progress view is hidden for every reply, whatever its flag.
            progressView.setVisibility(View.GONE);
            int flag = msg.arg1;
            // arg1 of 2 means data arrived and 1 means a network failure. Any other value only
            // hides the progress view.
            if (flag==2) { // 请求数据完成
                if(msg.obj instanceof ProjectHZBean){
                    bean = (ProjectHZBean) msg.obj;
                    results = bean.getResult();
                    // A null result shows the empty-data toast and keeps the old rows. An empty
                    // list instead clears the rows with no toast.
                    if (results!=null) {
                        resultItems.clear();
                        resultItems.addAll(results);
                        adapter.notifyDataSetChanged();
                    }else {
                        AppUiUtils.showToastRes(R.string.data_empty, context);
                    }
                }
            }else if (flag==1) { // 请求失败，网络问题
                AppUiUtils.showToastRes(R.string.internet_error, context);
            }
        }
    };

}
