/*
 * Shows project contract rows for one organisation over a period chosen by the "index" argument.
 * The organisation OID and endpoint are read once when the view is created. On every resume,
 * loadByIndex turns the index into a year and month range and posts a findProjectContractStatus
 * request. When the reply comes back, handler hides the progress view and refills the list the
 * ProjectSaleAdapter was built on, or shows a toast for missing data or a network failure. It uses
 * the same layout as ProjectLRDataFragment.
 */
package com.ellelix.collaboration.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import app.api.ServerConfig;

import com.ellelix.airport.R;
import com.ellelix.collaboration.adapter.ProjectSaleAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.ProjectXSQKBean;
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
 * 项目签约情况数据显示
 */
public class ProjectQYDataFragment extends BaseFragment{

    private Bundle arguments;
    private ListView listView;
    private Context context;
    private View rootView,progressView;
    private BaseAdapter adapter;
    private RequestParams requestParams;
    private JSONObject requestJson;
    private JSONArray paramArray;
    private String companyOid,requestUrl;
    private List<ProjectXSQKBean.ResultBean> results;
    /**
     * This list object is handed to the adapter once and refilled in place, while results keeps
     * only the latest reply's rows.
     */
    private List<ProjectXSQKBean.ResultBean> resultItems = new ArrayList<>();
    private ProjectXSQKBean bean = new ProjectXSQKBean();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        arguments = getArguments();
        // This is the single invoke URL for all calls: the configured base, the server address
        // from preferences and a fixed path.
        requestUrl = ServerConfig.baseUrl + PrefUtils.getServerAddress(context) + "/ws/wadl/message/invoke";
        // The "companyOid" and "index" arguments must both be present.
        companyOid = arguments.getString("companyOid");
        rootView = inflater.inflate(R.layout.fragment_project_qydata, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        // Contract data is requested again each time the fragment resumes.
        loadByIndex(arguments.getInt("index"));
        super.onResume();
    }

    private void initViews() {
        progressView = rootView.findViewById(R.id.projectqy_progress);
        listView = (ListView)rootView.findViewById(R.id.projectqyqk_list);
        adapter = new ProjectSaleAdapter(context,resultItems);
        listView.setAdapter(adapter);
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    private void loadByIndex(int index){
        // Cases 0 to 5 each send one request with the year and an inclusive month range. Any other
        // index sends nothing.
        switch (index){// 今年，去年，本季度，上季度，本月，上月
            case 0:
                requestContractStatus(companyOid, "" + DateUtils.getYear(new Date()), "1", "12");
                break;
            case 1:
                requestContractStatus(companyOid, "" + (DateUtils.getYear(new Date()) - 1), "1", "12");
                break;
            case 2:
                // This quarter: the current month is given to the quarter start and end lookups to
                // get the range.
                requestContractStatus(companyOid, DateUtils.getCurrentYear(), DateUtils.getQuarterStart(DateUtils.getCurrentMonth()), DateUtils.getQuarterEnd(DateUtils.getCurrentMonth()));
                break;
            case 3:
                // Before Q1 comes October to December of the previous year.
                if (DateUtils.getQuarter(new Date()) == 1) {
                    requestContractStatus(companyOid, "" + (DateUtils.getYear(new Date()) - 1), "10", "12");
                } else {
                    // In quarters 2 to 4, subtracting three months stays in the same year and
                    // lands in the previous quarter. For example, month 6 gives "3".
                    requestContractStatus(companyOid, "" + DateUtils.getCurrentYear(), DateUtils.getQuarterStart("" + (DateUtils.getMonth(new Date()) - 3)), DateUtils.getQuarterEnd("" + (DateUtils.getMonth(new Date()) - 3)));
                }
                break;
            case 4:
                // This month only: the first and last month are the same.
                requestContractStatus(companyOid, DateUtils.getCurrentYear(), "" + DateUtils.getMonth(new Date()), "" + DateUtils.getMonth(new Date()));
                break;
            case 5:
                // In January the previous month is December of the previous year.
                if (DateUtils.getMonth(new Date()) == 1) {
                    requestContractStatus(companyOid, "" + (DateUtils.getYear(new Date()) - 1), "12", "12");
                } else {
                    requestContractStatus(companyOid, "" + DateUtils.getYear(new Date()), DateUtils.getPreviousMonth(DateUtils.getCurrentMonth()), DateUtils.getPreviousMonth(DateUtils.getCurrentMonth()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求项目签约情况
     * @param companyOID 组织oid
     * @param startYear 查询项目的起始年度
     * @param periodFrom 查询的起始月份
     * @param periodTo 查询的结束月份
     */
    private void requestContractStatus(String companyOID,String startYear,String periodFrom,String periodTo){
        // If the request cannot be built, the exception is printed and nothing is sent.
        try {
            requestParams = new RequestParams(requestUrl);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefUtils.getSessionId(context));
            requestJson.put("serviceCode", "findProjectContractStatus");//构造服务器参数
            paramArray = new JSONArray();
            paramArray.put(companyOID);//查询组织OID
            paramArray.put(startYear);//查询的起始年度
            paramArray.put(periodFrom);//查询的起始月份
            paramArray.put(periodTo);//查询的结束月份
            // The service reads the parameters by position in this order: OID, year, first month
            // and last month.
            requestJson.put("serviceParamList", paramArray);
            requestParams.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
            requestParams.setAsJsonContent(true);
            progressView.setVisibility(View.VISIBLE);
            LogUtil.logWarn(getClass() + "", paramArray.toString());
            // The post is asynchronous, and the result is delivered to handler.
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
            // arg1 of 2 carries data and 1 means a network failure. Other values only hide the
            // progress view.
            if (flag==2) { // 请求数据成功
                if(msg.obj instanceof ProjectXSQKBean){
                    bean = (ProjectXSQKBean) msg.obj;
                    results = bean.getResult();
                    // A null result keeps the previous rows and shows the empty-data toast. An
                    // empty list clears the rows with no toast.
                    if (results!=null) {
                        resultItems.clear();
                        resultItems.addAll(results);
                        adapter.notifyDataSetChanged();
                    }else {
                        AppUiUtils.showToastRes(R.string.data_empty, context);
                    }
                }
            }else if (flag==1) { // 请求数据失败
                AppUiUtils.showToastRes(R.string.internet_error, context);
            }
        }
    };
}
