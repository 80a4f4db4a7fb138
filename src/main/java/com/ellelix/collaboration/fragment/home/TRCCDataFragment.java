/*
 * Lists per-company rows for the logged-in company from the findBranchCompanyMRIO service over a
 * period set by the "index" argument, and opens ProjectTRCCActivity for a tapped row. onCreateView
 * keeps the invoke URL and the "companyId" preference, inflates the layout and binds TrccAdapter
 * to companyList, with this fragment handling clicks. Each onResume turns the index into a year
 * and month range and calls requestBranchMRIO. That method posts through BaseApplication.POST. The
 * handler then replaces the contents of companyList, which is the list onItemClick reads by
 * position.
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
import com.ellelix.collaboration.activity.home.ProjectTRCCActivity;
import com.ellelix.collaboration.adapter.TrccAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CompanyTRCCBean;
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

public class TRCCDataFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private ListView listView;
    private View progressView;
    private Context context;
    private TrccAdapter adapter;
    /**
     * One list instance shared by the adapter and onItemClick; the handler empties and refills it
     * in place so that positions match the rows shown.
     */
    private List<CompanyTRCCBean.ResultBean> companyList = new ArrayList<>();
    private Bundle arguments;
    private View rootView;

    private String requestUrl;
    private String companyId;

    private RequestParams requestParams;
    private JSONObject requestJson;
    private JSONArray paramArray;

    /**
     * Given to each POST call and swapped for the bean the handler receives; it is never null
     * before the first request.
     */
    private CompanyTRCCBean bean = new CompanyTRCCBean();
    private List<com.ellelix.collaboration.bean.CompanyTRCCBean.ResultBean> resultList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        arguments = getArguments();
        requestUrl = ServerConfig.URL_PREFIX + PrefUtils.getServerAddress(context) + "/ws/wadl/message/invoke";
        // Read from preferences with an empty-string default, not from the fragment arguments.
        companyId = PrefUtils.getString(context, "companyId", "");
        rootView = inflater.inflate(R.layout.fragment_trccdata, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Navigation is skipped only when the row's comOid equals "_DefaultCompanyOId" and the
        // "groupClick" preference is false; every other row opens the project screen.
        if (!"_DefaultCompanyOId".equals(companyList.get(position).getComOid()) || PrefUtils.getBoolean(context, "groupClick", false)) {
            Intent intent = new Intent(context, ProjectTRCCActivity.class);
            // The extra key "companyOid" matches the argument key that the project fragments read.
            intent.putExtra("companyOid", companyList.get(position).getComOid());
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        // Called on every resume, so each return to this screen queries again. A missing "index"
        // reads as 0, and indexes above 5 request nothing.
        loadDataForIndex(arguments.getInt("index"));
        super.onResume();
    }

    private void initViews() {
        progressView = rootView.findViewById(R.id.hometrcc_progress);
        listView = (ListView) rootView.findViewById(R.id.hometrcc_list);
        adapter = new TrccAdapter(companyList, context);
        listView.setAdapter(adapter);
        // Taps are routed to onItemClick above.
        listView.setOnItemClickListener(this);
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * On arg1 2, obj should hold a CompanyTRCCBean; on arg1 1, the network-error toast appears.
     * Any other value only hides the progress view.
     */
    private Handler handler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            // Hidden before the switch, so it is hidden for every message.
            progressView.setVisibility(View.GONE);
            switch (msg.arg1) {
                case 2:
                    Object object = msg.obj;
                    if (object instanceof CompanyTRCCBean) {
                        bean = (CompanyTRCCBean) object;
                        // The list is emptied before the result is checked, so an empty or null
                        // result leaves the list blank rather than showing stale rows.
                        companyList.clear();
                        resultList = bean.getResult();
                        if (resultList != null && resultList.size() > 0) {
                            companyList.addAll(resultList);
                            adapter.notifyDataSetChanged();
                        } else {
                            // Notifying here makes the now-empty list redraw before the empty-data
                            // toast.
                            adapter.notifyDataSetChanged();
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
     * Converts the period index to year, start month and end month strings and passes them to
     * requestBranchMRIO.
     */
    private void loadDataForIndex(int index) {
        switch (index) {
            case 0:
                // Index 0: current year, months 1 to 12. Index 1: previous year, the same months.
                requestBranchMRIO(companyId, DateUtils.getYear(new Date()) + "", "1", "12");
                break;
            case 1:
                requestBranchMRIO(companyId, (DateUtils.getYear(new Date()) - 1) + "", "1", "12");
                break;
            case 2://本季度
                requestBranchMRIO(companyId, DateUtils.getCurrentYear(), DateUtils.getQuarterStart(DateUtils.getCurrentMonth()), DateUtils.getQuarterEnd(DateUtils.getCurrentMonth()));
                break;
            case 3://上季度
                // Quarter 1 has no earlier quarter in the same year, so months 10 to 12 of the
                // previous year are requested.
                if (DateUtils.getQuarter(new Date()) == 1) {
                    requestBranchMRIO(companyId, (DateUtils.getYear(new Date()) - 1) + "", "10", "12");
                } else {
                    // Otherwise the month three back goes to the quarter helpers; for example
                    // month 6 passes "3", which belongs to quarter 1.
                    requestBranchMRIO(companyId, DateUtils.getCurrentYear() + "", DateUtils.getQuarterStart((DateUtils.getMonth(new Date()) - 3) + ""), DateUtils.getQuarterEnd((DateUtils.getMonth(new Date()) - 3) + ""));
                }
                break;
            case 4://最近一月
                // Start and end month are the same, so only the current month is covered.
                requestBranchMRIO(companyId, DateUtils.getCurrentYear(), (DateUtils.getMonth(new Date()) + ""), (DateUtils.getMonth(new Date()) + ""));
                break;
            case 5://上月
                // Month 1 wraps to month 12 of the previous year; later months stay in the current
                // year and use getPreviousMonth.
                if (DateUtils.getMonth(new Date()) == 1) {
                    requestBranchMRIO(companyId, (DateUtils.getYear(new Date()) - 1) + "", "12", "12");
                } else {
                    requestBranchMRIO(companyId, DateUtils.getYear(new Date()) + "", DateUtils.getPreviousMonth(DateUtils.getCurrentMonth()), DateUtils.getPreviousMonth(DateUtils.getCurrentMonth()));
                }
                break;
        }

    }

    private void requestBranchMRIO(String companyId, String year, String stMonth, String endMonth) {
        // Exceptions during building are printed and dropped, so a failed build shows neither
        // progress nor a toast.
        try {
            requestParams = new RequestParams(requestUrl);
            requestJson = new JSONObject();
            // The parameter order in serviceParamList is positional: company id, year, start
            // month, end month.
            requestJson.put("sessionID", PrefUtils.getSessionId(context));
            requestJson.put("serviceCode", "findBranchCompanyMRIO");
            paramArray = new JSONArray();
            paramArray.put(companyId);
            paramArray.put(year);
            paramArray.put(stMonth);
            paramArray.put(endMonth);
            requestJson.put("serviceParamList", paramArray);
            requestParams.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
            requestParams.setAsJsonContent(true);
            // Made visible only after the request is fully built, just before it is posted.
            progressView.setVisibility(View.VISIBLE);
            LogUtil.logWarn(getClass() + "", requestJson.toString());
            // The call returns at once, and handler applies the reply only when it is a
            // CompanyTRCCBean.
            BaseApplication.POST(requestParams, bean, null, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
