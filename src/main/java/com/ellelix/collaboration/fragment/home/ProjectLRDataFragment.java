/*
 * Shows project profit rows for one organisation over a period chosen by the "index" argument. The
 * organisation OID and the endpoint are read once in onCreateView. Every onResume maps the index
 * to a year and a month range and posts a findProjectProfit request. The reply reaches handler,
 * which hides the progress view and refills the list given to the ProjectRzAdapter, or shows a
 * toast for missing data or a network failure. It shares its layout with ProjectQYDataFragment, so
 * the view ids are the same.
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
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.ProjectRZListBean;
import com.ellelix.collaboration.bean.ProjectRzAdapter;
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
 * 项目利润情况数据显示
 */
public class ProjectLRDataFragment extends BaseFragment{

    private Bundle arguments;
    private RequestParams requestParams;
    private JSONObject requestJson;
    private JSONArray paramArray;
    private ListView listView;
    private Context context;
    private List<ProjectRZListBean.ResultBean> results;
    private View  rootView,progressView;
    private BaseAdapter adapter;
    /**
     * This list object is given to the adapter once. Replies change its contents rather than
     * replacing it, so the adapter keeps seeing the current rows.
     */
    private List<ProjectRZListBean.ResultBean> resultItems = new ArrayList<>();
    private ProjectRZListBean bean = new ProjectRZListBean();
    private String companyOid,requestUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();
        arguments = getArguments();
        // All requests go to this single invoke URL, built from the configured base, the server
        // address in preferences and a fixed path.
        requestUrl = ServerConfig.baseUrl + PrefUtils.getServerAddress(context) + "/ws/wadl/message/invoke";
        // The arguments bundle must contain "companyOid" and "index".
        companyOid = arguments.getString("companyOid");
        rootView = inflater.inflate(R.layout.fragment_project_qydata, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        // The profit data is fetched again on each resume, so returning to this fragment replaces
        // the rows shown.
        loadByIndex(arguments.getInt("index"));
        super.onResume();
    }

    private void initViews() {
        progressView = rootView.findViewById(R.id.projectqy_progress);
        listView = (ListView)rootView.findViewById(R.id.projectqyqk_list);
        adapter = new ProjectRzAdapter(context,resultItems);
        listView.setAdapter(adapter);
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    private void loadByIndex(int index){
        // Only indexes 0 to 5 send a request. Each passes the year and the inclusive month range
        // as strings.
        switch (index){// 今年，去年，本季度，上季度，本月，上月
            case 0:
                requestProfit(companyOid, "" + DateUtils.getYear(new Date()), "1", "12");
                break;
            case 1:
                // Last year in full: for current year Y the parameters are Y-1, "1" and "12".
                requestProfit(companyOid, "" + (DateUtils.getYear(new Date()) - 1), "1", "12");
                break;
            case 2:
                requestProfit(companyOid, DateUtils.getCurrentYear(), DateUtils.getQuarterStart(DateUtils.getCurrentMonth()), DateUtils.getQuarterEnd(DateUtils.getCurrentMonth()));
                break;
            case 3:
                // The quarter before Q1 is months 10 to 12 of the previous year.
                if (DateUtils.getQuarter(new Date()) == 1) {
                    requestProfit(companyOid, "" + (DateUtils.getYear(new Date()) - 1), "10", "12");
                } else {
                    // For quarters 2 to 4, the current month minus three lands in the previous
                    // quarter. For example, month 8 gives "5", so the quarter lookups receive a
                    // month from that quarter.
                    requestProfit(companyOid, "" + DateUtils.getCurrentYear(), DateUtils.getQuarterStart("" + (DateUtils.getMonth(new Date()) - 3)), DateUtils.getQuarterEnd("" + (DateUtils.getMonth(new Date()) - 3)));
                }
                break;
            case 4:
                requestProfit(companyOid, DateUtils.getCurrentYear(), "" + DateUtils.getMonth(new Date()), "" + DateUtils.getMonth(new Date()));
                break;
            case 5:
                // Last month of January wraps to December of the previous year.
                if (DateUtils.getMonth(new Date()) == 1) {
                    requestProfit(companyOid, "" + (DateUtils.getYear(new Date()) - 1), "12", "12");
                } else {
                    requestProfit(companyOid, "" + DateUtils.getYear(new Date()), DateUtils.getPreviousMonth(DateUtils.getCurrentMonth()), DateUtils.getPreviousMonth(DateUtils.getCurrentMonth()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求项目利润情况
     * @param companyOID 组织oid
     * @param startYear 查询项目的起始年度
     * @param periodFrom 查询的起始月份
     * @param periodTo 查询的结束月份
     */
    private void requestProfit(String companyOID,String startYear,String periodFrom,String periodTo){
        // If building the request throws, the stack trace is printed and no request or toast
        // follows.
        try {
            requestParams = new RequestParams(requestUrl);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefUtils.getSessionId(context));
            requestJson.put("serviceCode", "findProjectProfit");//构造服务器参数
            paramArray = new JSONArray();
            paramArray.put(companyOID);//查询组织OID
            paramArray.put(startYear);//查询的起始年度
            paramArray.put(periodFrom);//查询的起始月份
            paramArray.put(periodTo);//查询的结束月份
            // The service takes the four values by position: organisation OID, year, first month
            // and last month.
            requestJson.put("serviceParamList", paramArray);
            requestParams.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
            requestParams.setAsJsonContent(true);
            // The progress view is shown before posting and hidden by handleSuccess on any reply.
            progressView.setVisibility(View.VISIBLE);
            LogUtil.logWarn(getClass() + "", paramArray.toString());
            // The request is posted asynchronously; results arrive later through handler.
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
            // A flag of 2 carries data and 1 signals a network failure. Other flags only hide the
            // progress view.
            if (flag==2) { // 请求数据成功
                // If obj is not a ProjectRZListBean, nothing changes.
                if(msg.obj instanceof ProjectRZListBean){
                    bean = (ProjectRZListBean) msg.obj;
                    results = bean.getResult();
                    // A null result keeps the current rows and shows the empty-data toast. An
                    // empty list clears them silently.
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
