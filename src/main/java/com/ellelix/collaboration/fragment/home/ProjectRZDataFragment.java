/*
 * Shows one company's project rows for a time window chosen by the "index" argument, fetched from
 * the server with the service code findProjectFinancingInfo. onCreateView reads the server address
 * and the "companyOid" argument, inflates the layout and binds ProjectRzAdapter to projectList.
 * Every onResume turns the index into a year plus start and end month and calls
 * requestFinancingInfo. That method builds a JSON body, shows the progress view and posts it
 * through BaseApplication.POST with handler as the callback. The handler hides the progress view,
 * copies the rows of a ProjectRZListBean result into projectList and refreshes the adapter.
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

public class ProjectRZDataFragment extends BaseFragment {

    private View rootView;
    private Context context;
    private ListView listView;
    private View progressView;
    private BaseAdapter adapter;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place and never
     * reassigned; otherwise notifyDataSetChanged would not show the new rows.
     */
    private List<ProjectRZListBean.ResultBean> projectList = new ArrayList<>();
    private Bundle arguments;

    private String companyOid;

    private String requestUrl;
    private RequestParams requestParams;
    private JSONObject requestJson;
    private JSONArray paramArray;

    /**
     * Passed to every POST call and then replaced by whatever bean the handler receives; it starts
     * non-null, so the first request does not pass null.
     */
    private ProjectRZListBean rzBean = new ProjectRZListBean();
    private List<com.ellelix.collaboration.bean.ProjectRZListBean.ResultBean> resultList;

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        arguments = getArguments();
        // Built again on each view creation as URL_PREFIX, then the stored server address, then
        // the fixed invoke path, so a changed server address takes effect only at the next
        // onCreateView.
        requestUrl = ServerConfig.URL_PREFIX + PrefUtils.getServerAddress(context) + "/ws/wadl/message/invoke";
        // Precondition: the fragment must be created with arguments that hold a "companyOid"
        // string and an int "index", which onResume reads.
        companyOid = arguments.getString("companyOid");
        rootView = inflater.inflate(R.layout.fragment_project_qydata, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        // Runs on every resume, so coming back to the screen fetches again. Bundle.getInt gives 0
        // for a missing key, which selects the current-year range, and an index outside 0 to 5
        // sends no request.
        loadDataForIndex(arguments.getInt("index"));
        super.onResume();
    }

    private void initViews() {
        progressView = rootView.findViewById(R.id.projectqy_progress);
        listView = (ListView) rootView.findViewById(R.id.projectqyqk_list);
        adapter = new ProjectRzAdapter(context, projectList);
        listView.setAdapter(adapter);
    }

    /**
     * Receives the POST results: arg1 2 carries a result object in obj, and arg1 1 shows the
     * network-error toast. Any other arg1 only hides the progress view. It uses progressView,
     * which is set because requests start only from onResume, after onCreateView.
     */
    private Handler handler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            // Hidden before the switch, so it goes away for every message that arrives, including
            // ones that are ignored.
            progressView.setVisibility(View.GONE);
            switch (msg.arg1) {
                case 2:
                    Object object = msg.obj;
                    if (object instanceof ProjectRZListBean) {
                        rzBean = (ProjectRZListBean) object;
                        resultList = rzBean.getResult();
                        // A null result list keeps the rows already shown and only shows the
                        // empty-data toast. An empty but non-null list clears the rows without a
                        // toast.
                        if (resultList != null) {
                            projectList.clear();
                            projectList.addAll(resultList);
                            adapter.notifyDataSetChanged();
                        }else {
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
     * Maps the tab index to a year and a start and end month, all passed as strings, with months
     * written as plain numbers such as "1" and "12".
     */
    private void loadDataForIndex(int index) {
        switch (index) {
            case 0:
                // Index 0 covers the whole current year, months 1 to 12; index 1 uses the same
                // months for the year before.
                requestFinancingInfo(companyOid, DateUtils.getYear(new Date()) + "", "1", "12");
                break;
            case 1:
                requestFinancingInfo(companyOid, (DateUtils.getYear(new Date()) - 1) + "", "1", "12");
                break;
            case 2://本季度
                requestFinancingInfo(companyOid, DateUtils.getCurrentYear(), DateUtils.getQuarterStart(DateUtils.getCurrentMonth()), DateUtils.getQuarterEnd(DateUtils.getCurrentMonth()));
                break;
            case 3://上季度
                // In the first quarter, the previous quarter is months 10 to 12 of last year, so
                // the year is reduced by one and the months are fixed.
                if (DateUtils.getQuarter(new Date()) == 1) {
                    requestFinancingInfo(companyOid, (DateUtils.getYear(new Date()) - 1) + "", "10", "12");
                } else {
                    // Otherwise the current month minus 3 goes to the quarter helpers; for example
                    // month 8 passes "5". Quarter 1 was handled above, so the result stays in the
                    // current year.
                    requestFinancingInfo(companyOid, DateUtils.getCurrentYear() + "", DateUtils.getQuarterStart((DateUtils.getMonth(new Date()) - 3) + ""), DateUtils.getQuarterEnd((DateUtils.getMonth(new Date()) - 3) + ""));
                }
                break;
            case 4://最近一月
                // Start and end are both the current month, so the range is a single month.
                requestFinancingInfo(companyOid, DateUtils.getCurrentYear(), (DateUtils.getMonth(new Date()) + ""), (DateUtils.getMonth(new Date()) + ""));
                break;
            case 5://上月
                // In January the previous month is December of last year, so the year is reduced
                // by one and both months are "12". Other months use getPreviousMonth with the
                // current year.
                if (DateUtils.getMonth(new Date()) == 1) {
                    requestFinancingInfo(companyOid, (DateUtils.getYear(new Date()) - 1) + "", "12", "12");
                } else {
                    requestFinancingInfo(companyOid, DateUtils.getYear(new Date()) + "", DateUtils.getPreviousMonth(DateUtils.getCurrentMonth()), DateUtils.getPreviousMonth(DateUtils.getCurrentMonth()));
                }
                break;
        }

    }

    /**
     * 请求项目的融资情况
     */
    private void requestFinancingInfo(String comOid, String year, String stMonth, String eNdMonth) {
        // Any exception while building the body is printed and swallowed; no request is sent, and
        // the progress view stays hidden if the failure comes before it is shown.
        try {
            requestParams = new RequestParams(requestUrl);
            requestJson = new JSONObject();
            // The body has the form {sessionID, serviceCode, serviceParamList}, and the list is
            // positional: company oid, year, start month, end month.
            requestJson.put("sessionID", PrefUtils.getSessionId(context));
            requestJson.put("serviceCode", "findProjectFinancingInfo");
            paramArray = new JSONArray();
            paramArray.put(comOid);
            paramArray.put(year);
            paramArray.put(stMonth);
            paramArray.put(eNdMonth);
            requestJson.put("serviceParamList", paramArray);
            requestParams.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
            requestParams.setAsJsonContent(true);
            // Shown only after the body is complete; the handler hides it again when a message
            // arrives.
            progressView.setVisibility(View.VISIBLE);
            LogUtil.logWarn(getClass() + "", requestJson.toString());
            // Returns at once; the result comes later through handler, whose type check expects a
            // ProjectRZListBean.
            BaseApplication.POST(requestParams, rzBean, null, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
