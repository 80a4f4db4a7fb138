/*
 * A filter form for a mail query. It loads status options from the server when it opens. The user
 * can enter an activity name and subject, pick a status from a list dialog, and set a date range
 * with date pickers or the day, week and month shortcuts. Confirming turns the non-empty fields
 * into a JSON filter, stores it in the static `JsonUtils.jsonObject` for the caller, and closes
 * with result code 200. `initData` is filled by `resultHandler`, `statusList` and `statusKey` hold
 * the status choice, and `pendingDateView` routes a picked date to the start or end field.
 */
package com.ellelix.collaboration.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.api.ItemClickListener;
import app.api.ServerConfig;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.MailSearchInitBean;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.DateUtils;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.JsonUtils;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.ellelix.collaboration.weight.DatePickerDialog.DateSelectListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

public class WFQSearchActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ItemClickListener {

    private View progressView;
    private View titleLeftLayout;
    private View titleRightLayout;
    private TextView titleText;
    private TextView titleRightText;
    private View ywgzLayout;
    private EditText ywgzEdit;
    private View ztLayout;
    private EditText ztEdit;
    private View yjlxLayout;
    private TextView yjlxText;
    private View starLayout;
    private TextView starText;
    private View endLayout;
    private TextView endText;
    private RadioGroup dateRadioGroup;
    /**
     * Built in `onCreate` from `urlPrefix`, the stored server address and
     * "/ws/wadl/message/invoke".
     */
    private String requestUrl;
    private RequestParams requestParams;
    /**
     * Stays empty until the init response arrives; until then tapping the status row does nothing.
     */
    private MailSearchInitBean initData = new MailSearchInitBean();
    private JSONObject requestJson;
    private JSONArray paramArray;
    private SearchListDialog statusPicker;
    private List<String> statusNames = new ArrayList<String>();
    private List<MailSearchInitBean.ResultBean.QsInitDataBean.StatusStrBean> statusList;
    /**
     * Key of the chosen status as a string, set in `onMyItemClick`; it is what the filter sends,
     * not the shown text.
     */
    private String statusKey;
    /**
     * Target for the next date picked in the dialog, set by the start or end row click.
     */
    private TextView pendingDateView;

    /**
     * Writes the picked date, formatted by `DatePickerUtils`, into whichever field
     * `pendingDateView` points at.
     */
    private DateSelectListener dateSelectListener = new DateSelectListener() {
        @Override
        public void onDateSelected(Date date) {
            pendingDateView.setText(DatePickerUtils.formatDate(date));
        }
    };

    private Handler resultHandler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            progressView.setVisibility(View.GONE);
            // An `arg1` of 2 stores the bean and 1 shows the network error toast; any other value
            // only hides the progress view.
            if (msg.arg1 == 2) {
                if (msg.obj instanceof MailSearchInitBean) {
                    initData = (MailSearchInitBean) msg.obj;
                }
            } else if (msg.arg1 == 1) {
                AppUiUtils.showToastRes(R.string.internet_error, WFQSearchActivity.this);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wfqsearch);
        BaseApplication.addActivity(this);
        this.requestUrl = ServerConfig.urlPrefix + PrefUtils.getServerAddress(this) + "/ws/wadl/message/invoke";
        initView();
        requestInitData();
    }

    private void initView() {
        this.statusPicker = new SearchListDialog(this);
        this.statusPicker.setListener(this);
        this.progressView = findViewById(R.id.wfqsearch_progress);
        this.titleLeftLayout = findViewById(R.id.title_leftlinear);
        this.titleRightLayout = findViewById(R.id.title_rightlinear);
        this.titleLeftLayout.setOnClickListener(this);
        this.titleRightLayout.setOnClickListener(this);
        this.titleRightText = (TextView) findViewById(R.id.title_right);
        this.titleText = (TextView) findViewById(R.id.title_Text);
        this.titleText.setText(R.string.search_filter);
        this.titleRightText.setText(R.string.sure);
        this.ywgzLayout = findViewById(R.id.wfqsearch_ywgzlinear);
        this.ywgzLayout.setOnClickListener(this);
        this.ywgzEdit = (EditText) findViewById(R.id.wfqsearch_ywgzTv);
        this.ztLayout = findViewById(R.id.wfqsearch_ztlinear);
        this.ztLayout.setOnClickListener(this);
        this.ztEdit = (EditText) findViewById(R.id.wfqsearch_ztTv);
        this.yjlxLayout = findViewById(R.id.wfqsearch_yjlxlinear);
        this.yjlxLayout.setOnClickListener(this);
        this.yjlxText = (TextView) findViewById(R.id.wfqsearch_yjlxTv);
        this.starLayout = findViewById(R.id.wfqsearch_starlinear);
        this.starLayout.setOnClickListener(this);
        this.starText = (TextView) findViewById(R.id.wfqsearch_starTv);
        this.endLayout = findViewById(R.id.wfqsearch_endlinear);
        this.endLayout.setOnClickListener(this);
        this.endText = (TextView) findViewById(R.id.wfqsearch_endTv);
        this.dateRadioGroup = (RadioGroup) findViewById(R.id.wfqsearch_rgdate);
        this.dateRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
                // the caller reads the filter from JsonUtils.jsonObject
                Intent intent = getIntent();
                // Only fields the user filled end up in the object, so an empty form yields an
                // empty filter.
                JSONObject jsonObject = buildSearchParams();
                JsonUtils.jsonObject = jsonObject;
                setResult(200, intent);
                finish();
                break;
            case R.id.wfqsearch_yjlxlinear:
                // The dialog opens only when the init response holds at least one status. Its
                // names are rebuilt in the same order as `statusList`, so a dialog position
                // indexes that list directly.
                if (this.initData.getResult() != null && this.initData.getResult().getQsInitData() != null) {
                    this.statusList = this.initData.getResult().getQsInitData().getStatusStr();
                    if (this.statusList != null && this.statusList.size() > 0) {
                        this.statusNames.clear();
                        for (MailSearchInitBean.ResultBean.QsInitDataBean.StatusStrBean s : this.statusList) {
                            this.statusNames.add(s.getValue());
                        }
                        this.statusPicker.show();
                        this.statusPicker.showStrings(this.statusNames);
                        break;
                    }
                }
                break;
            case R.id.wfqsearch_starlinear:
                // The target field is set right after the picker is shown; the listener reads it
                // only once the user picks a date.
                DatePickerUtils.showDatePicker(this, getSupportFragmentManager(), dateSelectListener);
                this.pendingDateView = this.starText;
                break;
            case R.id.wfqsearch_endlinear:
                DatePickerUtils.showDatePicker(this, getSupportFragmentManager(), dateSelectListener);
                this.pendingDateView = this.endText;
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each shortcut fills both ends of the range: today for both ends, or the week or month
        // bounds from `DateUtils`.
        switch (checkedId) {
            case R.id.wfqsearch_rbday:
                this.starText.setText(DatePickerUtils.formatDate(new Date()));
                this.endText.setText(DatePickerUtils.formatDate(new Date()));
                break;
            case R.id.wfqsearch_rbweek:
                this.starText.setText(DateUtils.getWeekStart());
                this.endText.setText(DateUtils.getWeekEnd());
                break;
            case R.id.wfqsearch_rbmonth:
                this.starText.setText(DateUtils.getMonthStart());
                this.endText.setText(DateUtils.getMonthEnd());
                break;
            default:
                break;
        }
    }

    /**
     * Posts a JSON body holding the session id, the service code and a two-item parameter list.
     * Any exception is only printed, and in that case the progress view may never be shown.
     */
    private void requestInitData() {
        try {
            this.requestParams = new RequestParams(this.requestUrl);
            this.requestJson = new JSONObject();
            this.requestJson.put("sessionID", PrefUtils.getSessionId(this));
            this.requestJson.put("serviceCode", "findQuerySchemeDataByCode");
            this.paramArray = new JSONArray();
            this.paramArray.put("WfBizMailQuery");
            this.paramArray.put("0082100510031001");
            this.requestJson.put("serviceParamList", this.paramArray);
            this.requestParams.setRequestBody(new StringBody(this.requestJson.toString(), "utf-8"));
            this.requestParams.setAsJsonContent(true);
            // the session id is a credential and stays out of the log
            JSONObject logJson = new JSONObject(this.requestJson.toString());
            logJson.remove("sessionID");
            LogUtil.logWarn("" + String.valueOf(getClass()), logJson.toString());
            this.progressView.setVisibility(View.VISIBLE);
            // The response is parsed into `initData` and delivered to `resultHandler`.
            BaseApplication.POST(this.requestParams, this.initData, null, this.resultHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Handler bindHandler() {
        return this.resultHandler;
    }

    /**
     * Maps each non-empty form field to one key. With only the subject filled, for example, the
     * result is {"subject": text}; the start and end dates go under the `_GTE` and `_LTE` keys as
     * shown in the fields.
     */
    private JSONObject buildSearchParams() {
        JSONObject jsonObject = new JSONObject();
        if (!TextUtils.isEmpty(this.ywgzEdit.getText())) {
            JsonUtils.putString(jsonObject, "activityName_LIKE", this.ywgzEdit.getText().toString());
        }
        if (!TextUtils.isEmpty(this.ztEdit.getText())) {
            JsonUtils.putString(jsonObject, "subject", this.ztEdit.getText().toString());
        }
        // The check uses the shown status text, but the value sent is `statusKey`.
        if (!TextUtils.isEmpty(this.yjlxText.getText())) {
            JsonUtils.putString(jsonObject, "statusStr", this.statusKey);
        }
        if (!TextUtils.isEmpty(this.starText.getText())) {
            JsonUtils.putString(jsonObject, "receiveTime_GTE", this.starText.getText().toString());
        }
        if (!TextUtils.isEmpty(this.endText.getText())) {
            JsonUtils.putString(jsonObject, "receiveTime_LTE", this.endText.getText().toString());
        }
        return jsonObject;
    }

    @Override
    public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes `statusList` because the dialog names were built from it in order.
        this.yjlxText.setText(this.statusList.get(position).getValue());
        this.statusKey = "" + this.statusList.get(position).getKey();
        this.statusPicker.dismiss();
    }
}
