/*
 * Collects mail search filters on one Android screen and returns them to the screen that opened
 * it. On creation it posts a query-scheme request, and the handler stores the reply in initBean,
 * which later supplies the choices for the mail-type dialog. The three staff rows open
 * StaffQueryActivity for a result, and staffType records which row the returned person fills. The
 * two date rows share one picker listener that is pointed at a target text view, while the radio
 * buttons fill preset ranges. On confirm the filters are put into the static JsonUtils.jsonObject
 * rather than into the result Intent.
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
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.MailSearchInitBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.DateUtils;
import com.ellelix.collaboration.utils.JsonUtils;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.weight.DatePickerDialog.DateSelectListener;
import com.ellelix.collaboration.weight.SearchListDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

/**
 * 邮件查询筛选界面
 *
 */
public class YBLSearchActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,ItemClickListener {


    private View leftLinear;
    private View rightLinear;
    private View ywgzLinear;  //业务概述
    private View ztLinear;    //主题
    private View fqrLinear;    //发起人
    private View zfrLinear;    //转发人
    private View wtrLinear;    //委托人
    private View yjlxLinear;    //邮件类型
    private View startDateLinear;    //接收日期-开始
    private View endDateLinear;    //接收日期-结束

    private TextView titleText;   //标题
    private TextView rightText;    //右面文字
    private TextView fqrText;    //发起人值
    private TextView zfrText;    //转发人值
    private TextView wtrText;    //委托人值
    private TextView yjlxText;    //邮件类型值
    private TextView startDateText;    //接收日期-开始
    private TextView endDateText;    //接收日期-结束

    private View progressView;
    private RadioGroup radioGroup;

    private EditText ywgzEdit;  //业务概述
    private EditText subjectEdit;  //主题

    private TextView selectedDateText;  //日期

    private RequestParams request;
    private JSONObject requestJson;
    private JSONArray serviceParams;
    private Intent staffIntent;
    private String staffType, fqrOid, zfrOid, wtrOid, mailTypeKey;

    /**
     * Writes the picked date into whichever text view selectedDateText points at. onClick assigns
     * that target right after opening the picker, and the user's pick can only arrive after
     * onClick returns, so the start and end rows can share this single listener.
     */
    private DateSelectListener dateListener = new DateSelectListener() {
        @Override
        public void onDateSelected(Date date) {
            selectedDateText.setText(DatePickerUtils.formatDate(date));
        }
    };


    private SearchListDialog typeDialog;
    /**
     * Reloaded from initBean on each mail-type click. mailTypeNames is refilled in the same order,
     * so a list position in the dialog indexes this list directly.
     */
    private List<MailSearchInitBean.ResultBean.QsInitDataBean.MailTypeBean> mailTypes;
    private List<String> mailTypeNames = new ArrayList<>();


    /**
     * Starts as an empty bean, so a mail-type click before the server answers hits the null guard
     * and opens nothing. It is also passed to POST as the result object.
     */
    private MailSearchInitBean initBean = new MailSearchInitBean();

    /**
     * Every message hides the spinner first. arg1 2 replaces initBean only when obj really is a
     * MailSearchInitBean, arg1 1 shows the network-error toast, and any other value just hides the
     * spinner.
     */
    private Handler handler = new MessageHandler() {
        @Override
        public void handleSuccess(Message message) {
            progressView.setVisibility(View.GONE);

            // 2：返回数据，1：请求失败
            switch (message.arg1) {
                case 2:
                    if (message.obj instanceof MailSearchInitBean) {
                        initBean = (MailSearchInitBean)message.obj;
                    }
                    break;

                case 1:
                    AppUiUtils.showToastRes(R.string.internet_error, YBLSearchActivity.this);
                    break;
            }


        }
    };
    private String requestUrl;

    @Override
    public Handler bindHandler() {
        return handler;
    }

    /**
     * Only result code 200 is handled, and requestCode is not checked. staffType, set before the
     * picker was launched, decides which row gets the returned name and oid. The shown name
     * matters later, because buildSearchParams sends an oid only when its label is non-empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (200 == resultCode) {
            if (null != data && null != data.getExtras()) {
                BaseVO staffBean = (BaseVO)data.getSerializableExtra("staff");
                if ("FQR".equals(staffType)) {
                    fqrText.setText(staffBean.getName());
                    fqrOid = staffBean.getOid();
                } else if ("ZFR".equals(staffType)) {
                    zfrText.setText(staffBean.getName());
                    zfrOid = staffBean.getOid();
                } else if ("WTR".equals(staffType)) {
                    wtrText.setText(staffBean.getName());
                    wtrOid = staffBean.getOid();
                }
            }
        }
    }


    /**
     * Preset ranges overwrite both date labels: day puts today's date in both, and week or month
     * use the DateUtils bounds. buildSearchParams reads these labels as they stand, so a later
     * manual pick on one end replaces only that end.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch(checkedId){
            case R.id.yblsearch_rbday:
                startDateText.setText(DatePickerUtils.formatDate(new Date()));
                endDateText.setText(DatePickerUtils.formatDate(new Date()));
                break;
            case R.id.yblsearch_rbweek:
                startDateText.setText(DateUtils.getWeekStart());
                endDateText.setText(DateUtils.getWeekEnd());
                break;
            case R.id.yblsearch_rbmonth:
                startDateText.setText(DateUtils.getMonthStart());
                endDateText.setText(DateUtils.getMonthEnd());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // A new staff Intent is built on every click but used only by the three staff rows. Each
        // row sends the same struId, type "mail" and request code 100, and only staffType tells
        // their results apart.
        staffIntent = new Intent(YBLSearchActivity.this, StaffQueryActivity.class);
        staffIntent.putExtra("struId", "008210051003");
        switch(v.getId()){
            case R.id.title_leftlinear:
                finish();
                break;
            // The filters travel through the static JsonUtils.jsonObject. The result carries the
            // activity's own launching Intent with no extras added, plus code 200.
            case R.id.title_rightlinear:
                Intent data = getIntent();
                JsonUtils.jsonObject = buildSearchParams();
                setResult(200, data);
                finish();
                break;
            case R.id.yblsearch_fqrlinear:
                staffIntent.putExtra("type", "mail");
                staffType = "FQR";
                startActivityForResult(staffIntent, 100);
                break;
            case R.id.yblsearch_zfrlinear:
                staffIntent.putExtra("type", "mail");
                staffType = "ZFR";
                startActivityForResult(staffIntent, 100);
                break;
            case R.id.yblsearch_wtrlinear:
                staffIntent.putExtra("type", "mail");
                staffType = "WTR";
                startActivityForResult(staffIntent, 100);
                break;
            // The picker is opened before selectedDateText is reassigned. This is fine because the
            // pick is delivered later on the main thread, after the target has been set.
            case R.id.yblsearch_jsrqstartlinear:
                DatePickerUtils.showDatePicker(this, getSupportFragmentManager(), dateListener);
                selectedDateText = startDateText;
                break;
            case R.id.yblsearch_jsrqendlinear:
                DatePickerUtils.showDatePicker(this, getSupportFragmentManager(), dateListener);
                selectedDateText = endDateText;
                break;
            case R.id.yblsearch_yjlxlinear:
                // Assigning inside the condition refreshes mailTypes from the latest initBean. A
                // missing result, missing init data, a null list or an empty list all leave the
                // dialog closed.
                if(null == initBean.getResult() || null == initBean.getResult().getQsInitData()
                        || null == (mailTypes = initBean.getResult().getQsInitData().getMailType())
                        || mailTypes.size() <= 0){
                    break;
                }
                mailTypeNames.clear();
                for(MailSearchInitBean.ResultBean.QsInitDataBean.MailTypeBean type : mailTypes){
                    mailTypeNames.add(type.getValue());
                }
                // The dialog is shown before its strings are set, and its item clicks come back to
                // onMyItemClick because initView registered this activity as its listener.
                typeDialog.show();
                typeDialog.showStrings(mailTypeNames);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before loadInitData, because loadInitData makes progressView visible
        // and that field stays null until initView assigns it.
        setContentView(R.layout.activity_yblsearch);
        BaseApplication.addActivity(this);
        requestUrl = ServerConfig.urlPrefix + PrefUtils.getServerAddress(this) + "/ws/wadl/message/invoke";
        initView();
        loadInitData();
    }

    @Override
    public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the same position for the label and the key, which relies on mailTypeNames being
        // built in mailTypes order. Appending "" turns the key into the string form that
        // buildSearchParams sends.
        yjlxText.setText(mailTypes.get(position).getValue());
        mailTypeKey = mailTypes.get(position).getKey() + "";
        typeDialog.dismiss();
    }

    private void loadInitData() {
        // Builds a JSON body with the stored session ID, the service code and a two-element
        // parameter list, then sends it asynchronously. The reply reaches the handler. Any
        // exception is only printed, and if it is thrown before the spinner is shown, no spinner
        // appears.
        try {
            request = new RequestParams(requestUrl);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefUtils.getSessionId(this));
            requestJson.put("serviceCode", "findQuerySchemeDataByCode");
            serviceParams = new JSONArray();
            serviceParams.put("WfBizMailQuery");
            serviceParams.put("0082100510031001");
            requestJson.put("serviceParamList", serviceParams);
            request.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
            request.setAsJsonContent(true);
            // 日志中不输出会话ID
            JSONObject logJson = new JSONObject(requestJson.toString());
            logJson.remove("sessionID");
            LogUtil.logWarn(getClass() + "", logJson.toString());
            progressView.setVisibility(View.VISIBLE);
            BaseApplication.POST(request, initBean, null, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {

        // The dialog is created here with this activity as its item listener, so it exists before
        // any mail-type click can reach typeDialog.show().
        typeDialog = new SearchListDialog(this);
        typeDialog.setListener(this);
        progressView = findViewById(R.id.yblsearch_progress);
        leftLinear = findViewById(R.id.title_leftlinear);
        rightLinear = findViewById(R.id.title_rightlinear);
        leftLinear.setOnClickListener(this);
        rightLinear.setOnClickListener(this);
        rightText = (TextView)findViewById(R.id.title_right);
        titleText = (TextView) findViewById(R.id.title_Text);
        titleText.setText(R.string.search_filter);
        rightText.setText(R.string.sure);

        ywgzLinear = findViewById(R.id.yblsearch_ywgzlinear);
        // The summary and subject rows get the click listener, but onClick has no case for them.
        // Their edit texts are read directly by buildSearchParams.
        ywgzLinear.setOnClickListener(this);
        ywgzEdit = (EditText) findViewById(R.id.yblsearch_ywgzTv);

        ztLinear = findViewById(R.id.yblsearch_ztlinear);
        ztLinear.setOnClickListener(this);
        subjectEdit = (EditText) findViewById(R.id.yblsearch_ztTv);

        fqrLinear = findViewById(R.id.yblsearch_fqrlinear);
        fqrLinear.setOnClickListener(this);
        fqrText = (TextView)findViewById(R.id.yblsearch_fqrTv);

        zfrLinear = findViewById(R.id.yblsearch_zfrlinear);
        zfrLinear.setOnClickListener(this);
        zfrText = (TextView)findViewById(R.id.yblsearch_zfrTv);

        wtrLinear = findViewById(R.id.yblsearch_wtrlinear);
        wtrLinear.setOnClickListener(this);
        wtrText = (TextView)findViewById(R.id.yblsearch_wtrTv);

        yjlxLinear = findViewById(R.id.yblsearch_yjlxlinear);
        yjlxLinear.setOnClickListener(this);
        yjlxText = (TextView)findViewById(R.id.yblsearch_yjlxTv);

        startDateLinear = findViewById(R.id.yblsearch_jsrqstartlinear);
        startDateLinear.setOnClickListener(this);
        startDateText = (TextView)findViewById(R.id.yblsearch_jsrqstartTv);

        endDateLinear = findViewById(R.id.yblsearch_jsrqendlinear);
        endDateLinear.setOnClickListener(this);
        endDateText = (TextView)findViewById(R.id.yblsearch_jsrqendTv);

        radioGroup = (RadioGroup)findViewById(R.id.yblsearch_rglinear);
        // Checking a preset range fires onCheckedChanged, which fills both date labels.
        radioGroup.setOnCheckedChangeListener(this);

    }

    //拼出json参数
    private JSONObject buildSearchParams(){
        JSONObject params = new JSONObject();
        if(!TextUtils.isEmpty(ywgzEdit.getText())){       //业务概述
            JsonUtils.putString(params, "activityName_LIKE",ywgzEdit.getText().toString());
        }
        if(!TextUtils.isEmpty(subjectEdit.getText())){       //主题
            JsonUtils.putString(params, "subject",subjectEdit.getText().toString());
        }
        if(!TextUtils.isEmpty(fqrText.getText())){       //发起人
            JsonUtils.putString(params, "startMan",fqrOid);
        }
        if(!TextUtils.isEmpty(zfrText.getText())){       //转发人
            JsonUtils.putString(params, "encyclicMan",zfrOid);
        }
        if(!TextUtils.isEmpty(wtrText.getText())){       //委托人
            JsonUtils.putString(params, "transmitMan",wtrOid);
        }
        if(!TextUtils.isEmpty(yjlxText.getText())){       //邮件类型
            JsonUtils.putString(params, "mailType",mailTypeKey);
        }
        if(!TextUtils.isEmpty(startDateText.getText())){       //接收日期-开始
            JsonUtils.putString(params, "receiveTime_GTE",startDateText.getText().toString());
        }
        if(!TextUtils.isEmpty(endDateText.getText())){       //接收日期-结束
            JsonUtils.putString(params, "receiveTime_LTE",endDateText.getText().toString());
        }
        return params;
    }

}
