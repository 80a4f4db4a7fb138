/*
 * Lists one company's project rows from the findProjectMRIO service for a period picked by the
 * "index" argument. onCreateView stores the invoke URL and the "companyOid" argument, inflates the
 * layout and binds ProjectAdapter to projectList. Each onResume maps the index to a year and a
 * month range and calls requestMRIOInfo. That method posts a JSON request through
 * BaseApplication.POST. The shared handler hides the progress view and, on a ProjectTRCCBean
 * result, refills projectList in place and notifies the adapter.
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
import com.ellelix.collaboration.adapter.ProjectAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.ProjectTRCCBean;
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

public class ProjectTRCCDataFragment extends BaseFragment {

    private ListView listView;
    private View progressView;
    private Context context;
    private ProjectAdapter adapter;
    /**
     * The adapter reads this exact list instance, so updates must clear and refill it instead of
     * assigning a new list.
     */
    private List<ProjectTRCCBean.ResultBean> projectList = new ArrayList<>();
    private Bundle arguments;

    private String requestUrl;
    private String companyOid;

    private RequestParams requestParams;
    private JSONObject requestJson;
    private JSONArray paramArray;

    /**
     * Handed to each POST call and overwritten by the bean the handler receives; it begins
     * non-null, so the first call never gets null.
     */
    private ProjectTRCCBean bean = new ProjectTRCCBean();
    private List<com.ellelix.collaboration.bean.ProjectTRCCBean.ResultBean> resultList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        arguments = getArguments();
        // The server address is read once per view creation, so a changed address is used only
        // after the view is built again.
        requestUrl = ServerConfig.URL_PREFIX + PrefUtils.getServerAddress(context) + "/ws/wadl/message/invoke";
        // Precondition: the arguments bundle must exist and should hold "companyOid"; onResume
        // also reads "index" from it.
        companyOid = arguments.getString("companyOid");
        View rootView = inflater.inflate(R.layout.fragment_project_hzdata, container, false);
        initViews(rootView);

        return rootView;
    }

    @Override
    public void onResume() {
        // Fetches again on every resume. A missing "index" reads as 0, the current-year range, and
        // values outside 0 to 5 send nothing.
        loadDataForIndex(arguments.getInt("index"));
        super.onResume();
    }

    @Override
    public Handler getHandler() {
        // Supplies the same handler that requestMRIOInfo passes to BaseApplication.POST.
        return handler;
    }

    private void initViews(View rootView) {
        progressView = rootView.findViewById(R.id.projecthz_progress);
        listView = (ListView) rootView.findViewById(R.id.projecthz_list);
        //初始化适配器
        adapter = new ProjectAdapter(projectList, context);
        listView.setAdapter(adapter);
    }

    /**
     * Handles results by arg1: 2 means obj should be a ProjectTRCCBean, and 1 shows the
     * network-error toast. Other values only hide the progress view.
     */
    private Handler handler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            // Placed before the switch so the progress view is hidden whatever the outcome.
            progressView.setVisibility(View.GONE);
            switch (msg.arg1) {
                case 2:
                    Object object = msg.obj;
                    if (object instanceof ProjectTRCCBean) {
                        bean = (ProjectTRCCBean) object;
                        resultList = bean.getResult();
                        // If the result list is null, the old rows stay on screen and the
                        // empty-data toast appears. An empty non-null list just clears the rows
                        // silently.
                        if (resultList != null) {
                            projectList.clear();
                            projectList.addAll(resultList);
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
     * Turns the period index into year, start month and end month strings for requestMRIOInfo,
     * using the same mapping as the other period fragments.
     */
    private void loadDataForIndex(int index) {
        switch (index) {
            case 0:
                // Index 0 asks for months "1" to "12" of the current year; index 1 asks for the
                // same months of the previous year.
                requestMRIOInfo(companyOid, DateUtils.getYear(new Date()) + "", "1", "12");
                break;
            case 1:
                requestMRIOInfo(companyOid, (DateUtils.getYear(new Date()) - 1) + "", "1", "12");
                break;
            case 2://本季度
                requestMRIOInfo(companyOid, DateUtils.getCurrentYear(), DateUtils.getQuarterStart(DateUtils.getCurrentMonth()), DateUtils.getQuarterEnd(DateUtils.getCurrentMonth()));
                break;
            case 3://上季度
                // The quarter before quarter 1 is months 10 to 12 of last year, so the year is
                // reduced by one and the months are fixed.
                if (DateUtils.getQuarter(new Date()) == 1) {
                    requestMRIOInfo(companyOid, (DateUtils.getYear(new Date()) - 1) + "", "10", "12");
                } else {
                    // For quarters 2 to 4, the month three back is passed to the quarter helpers;
                    // for example month 11 passes "8", which falls in the previous quarter of the
                    // same year.
                    requestMRIOInfo(companyOid, DateUtils.getCurrentYear() + "", DateUtils.getQuarterStart((DateUtils.getMonth(new Date()) - 3) + ""), DateUtils.getQuarterEnd((DateUtils.getMonth(new Date()) - 3) + ""));
                }
                break;
            case 4://最近一月
                // One-month window: the current month is both the start and the end.
                requestMRIOInfo(companyOid, DateUtils.getCurrentYear(), (DateUtils.getMonth(new Date()) + ""), (DateUtils.getMonth(new Date()) + ""));
                break;
            case 5://上月
                // January falls back to December of the previous year. Later months keep the
                // current year and take their month from getPreviousMonth.
                if (DateUtils.getMonth(new Date()) == 1) {
                    requestMRIOInfo(companyOid, (DateUtils.getYear(new Date()) - 1) + "", "12", "12");
                } else {
                    requestMRIOInfo(companyOid, DateUtils.getYear(new Date()) + "", DateUtils.getPreviousMonth(DateUtils.getCurrentMonth()), DateUtils.getPreviousMonth(DateUtils.getCurrentMonth()));
                }
                break;
        }
    }

    private void requestMRIOInfo(String comOid, String year, String stMonth, String eNdMonth) {
        // A failure while building the request is only printed, so the screen shows no progress
        // and no error toast for it.
        try {
            requestParams = new RequestParams(requestUrl);
            requestJson = new JSONObject();
            // The JSON keys sessionID, serviceCode and serviceParamList frame the call, and the
            // parameter order oid, year, start month, end month is positional.
            requestJson.put("sessionID", PrefUtils.getSessionId(context));
            requestJson.put("serviceCode", "findProjectMRIO");
            paramArray = new JSONArray();
            paramArray.put(comOid);
            paramArray.put(year);
            paramArray.put(stMonth);
            paramArray.put(eNdMonth);
            requestJson.put("serviceParamList", paramArray);
            requestParams.setRequestBody(new StringBody(requestJson.toString(),"utf-8"));
            requestParams.setAsJsonContent(true);
            // Made visible only once the request is fully built, just before it is posted.
            progressView.setVisibility(View.VISIBLE);
            LogUtil.logWarn(getClass() + "", requestJson.toString());
            // Asynchronous: the response arrives through handler, which accepts only a
            // ProjectTRCCBean.
            BaseApplication.POST(requestParams, bean, null, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
