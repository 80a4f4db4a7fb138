/*
 * Lists the rows returned by the findBranchCompanyValue service for a period, and lets the user
 * open ProjectHZActivity for a company. On each resume, the period index from the arguments
 * becomes a year plus a start and end month. requestCompanyValue posts these with the stored
 * companyId through BaseApplication.POST, and the handler replaces dataItems with the returned
 * rows for the adapter. There is no paging: every non-empty reply replaces the whole list.
 */
package com.ellelix.collaboration.fragment.home;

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
import com.ellelix.collaboration.activity.home.HomeHZActivity;
import com.ellelix.collaboration.activity.home.ProjectHZActivity;
import com.ellelix.collaboration.adapter.CompanyValueAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CompanyValueBean;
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

public class HZDataFragment extends BaseFragment implements AdapterView.OnItemClickListener{
    private View rootView;
    private HomeHZActivity activity;
    private Bundle arguments;
    private ListView listView;
    private RequestParams requestParams;
    private JSONObject requestJson=null;
    private JSONArray paramArray = null;
    private String url;
    private List<CompanyValueBean.ResultBean> companyList;
    private CompanyValueAdapter adapter;
    private String companyId;
    private View progressView;
    private List<CompanyValueBean.ResultBean> dataItems = new ArrayList<>();
    private CompanyValueBean companyValue=new CompanyValueBean();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast ties this fragment to HomeHZActivity; hosting it in any other activity throws
        // ClassCastException.
        activity = (HomeHZActivity) getActivity();
        arguments = getArguments();
        url = ServerConfig.baseUrl + PrefUtils.getServerAddress(activity) + "/ws/wadl/message/invoke";
        // When no companyId has been stored, this falls back to an empty string, and that empty
        // value is still sent in requests.
        companyId = PrefUtils.getString(activity,"companyId","");
        rootView=inflater.inflate(R.layout.fragment_hzdata, container,false);
        initView();
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row whose comOid is _DefaultCompanyOId opens the project screen only when the
        // groupClick preference is true, while every other row always opens it. Here the list is
        // indexed by position.
        if(!"_DefaultCompanyOId".equals(dataItems.get(position).getComOid()) ||
                PrefUtils.getBoolean(activity,"groupClick",false) ) {
            Intent intent = new Intent(activity, ProjectHZActivity.class);
            intent.putExtra("companyOid", dataItems.get(position).getComOid());
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        // This reloads on every resume, so coming back from the project screen fetches the period
        // again.
        loadByPeriod(arguments.getInt("index"));
        super.onResume();
    }

    private void initView() {
        progressView = rootView.findViewById(R.id.hzdatafragment_progress);
        listView = (ListView) rootView.findViewById(R.id.homehz_list);
        adapter = new CompanyValueAdapter(dataItems, activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * A non-empty reply clears and refills dataItems in place, which keeps the adapter's list
     * reference. An empty or null result leaves the old rows on screen and shows a toast.
     */
    private Handler handler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            progressView.setVisibility(View.GONE);
            // An arg1 of 2 means a reply to parse and an arg1 of 1 shows the network-error toast;
            // the progress view is hidden in either case.
            if (msg.arg1 == 2) {
                if (msg.obj instanceof CompanyValueBean) {
                    companyValue = (CompanyValueBean) msg.obj;
                    companyList = companyValue.getResult();
                    if (companyList == null || companyList.size() <= 0) {
                        AppUiUtils.showToastRes(R.string.data_empty, activity);
                    } else {
                        dataItems.clear();
                        dataItems.addAll(companyList);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (msg.arg1 == 1) {
                AppUiUtils.showToastRes(R.string.internet_error, activity);
            }
        }
    };

    /**
     * Turns the period index into year, start month and end month strings: 0 is months 1 to 12 of
     * this year, 1 is the same for last year, 2 and 3 use the DateUtils quarter bounds of this
     * month and of three months back, 4 is this month alone, and 5 is the previous month alone.
     * Any other index sends no request.
     */
    private void loadByPeriod(int index){
        switch (index) {
            case 0:
                requestCompanyValue(companyId, DateUtils.getYear(new Date()) + "", "1", "12");
                break;
            case 1:
                requestCompanyValue(companyId, DateUtils.getYear(new Date()) - 1 + "", "1", "12");
                break;
            case 2:
                requestCompanyValue(companyId, DateUtils.getCurrentYear(), DateUtils.getQuarterStart(DateUtils.getCurrentMonth()), DateUtils.getQuarterEnd(DateUtils.getCurrentMonth()));
                break;
            case 3:
                // In the first quarter, three months back lands in last year, so months 10 to 12
                // of last year are used; in month 8, the quarter helpers get 5.
                if (DateUtils.getQuarter(new Date()) == 1) {
                    requestCompanyValue(companyId, DateUtils.getYear(new Date()) - 1 + "", "10", "12");
                } else {
                    requestCompanyValue(companyId, DateUtils.getCurrentYear(), DateUtils.getQuarterStart((DateUtils.getMonth(new Date()) - 3) + ""), DateUtils.getQuarterEnd((DateUtils.getMonth(new Date()) - 3) + ""));
                }
                break;
            case 4:
                requestCompanyValue(companyId, DateUtils.getCurrentYear(), DateUtils.getMonth(new Date()) + "", DateUtils.getMonth(new Date()) + "");
                break;
            case 5:
                //上个月
                if (DateUtils.getMonth(new Date()) == 1) {
                    // The month before January is December of the previous year, so the year is
                    // decremented here.
                    requestCompanyValue(companyId, DateUtils.getYear(new Date()) - 1 + "", "12", "12");
                } else {
                    requestCompanyValue(companyId, DateUtils.getYear(new Date()) + "", DateUtils.getPreviousMonth(DateUtils.getCurrentMonth()), DateUtils.getPreviousMonth(DateUtils.getCurrentMonth()));
                }
                break;
        }
    }
    private void requestCompanyValue(String companyId,String year,String startMonth, String endMonth){
        try {
            requestParams = new RequestParams(url);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefUtils.getSessionId(activity));
            requestJson.put("serviceCode", "findBranchCompanyValue");
            paramArray = new JSONArray();
            // The positional list is the company id, year, start month and end month, all as
            // strings.
            paramArray.put(companyId);
            paramArray.put(year);
            paramArray.put(startMonth);
            paramArray.put(endMonth);
            requestJson.put("serviceParamList", paramArray);
            requestParams.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
            requestParams.setAsJsonContent(true);
            // Unlike the cost list, the progress view is shown for every request here, not only
            // the first.
            progressView.setVisibility(View.VISIBLE);
            // the session id is left out of the log
            LogUtil.logWarn(String.valueOf(getClass()) + "", paramArray.toString());
            BaseApplication.POST(requestParams, companyValue, null, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
