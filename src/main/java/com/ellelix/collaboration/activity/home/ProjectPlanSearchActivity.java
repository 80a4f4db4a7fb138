/*
 * Lets the user pick plan filters and hands them back to ProjectPlanActivity. On creation,
 * initFilter posts a request for the query scheme; the handler stores the response, and
 * applyFilterData splits it into project, plan-status and control-level option lists. Tapping a
 * row loads that list's labels into a multi-select dialog and records in selectType which list is
 * open. Confirming the dialog writes the joined labels to the row and the joined keys to a field.
 * The title's confirm button turns all the choices into a JSON filter in JsonUtils.jsonObject and
 * finishes with result code 200.
 */
package com.ellelix.collaboration.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.api.OnMyClickListener;
import app.api.ServerConfig;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.PlanSearchBean;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.JsonUtils;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.weight.MoreListDialog;
import com.ellelix.collaboration.weight.DatePickerDialog.DateSelectListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

/**
 * Handles its own view clicks in onClick, and handles the dialog's confirm and cancel buttons in
 * onMyClick.
 */
public class ProjectPlanSearchActivity extends BaseActivity implements OnMyClickListener, View.OnClickListener{
    private View backLayout;
    private View sureLayout;
    private View progressView;
    private TextView titleTv;
    private TextView sureTv;
    private View projectLayout;
    private View jobLayout;
    private View controlLevelLayout;
    private View planDateLayout1;
    private View planDateLayout2;
    private View realDateLayout1;
    private View realDateLayout2;
    private TextView projectTv;
    private TextView jobTv;//作业状态
    private TextView controlLevelTv; //管控等级
    private TextView planDateTv1;
    private TextView planDateTv2;
    private TextView realDateTv1;
    private TextView realDateTv2;
    /**
     * The date field that the next picker result goes to. Each date row sets it just before
     * opening the picker, so the single shared listener writes into the field that was tapped
     * last.
     */
    private TextView currentDateTv;

    private MoreListDialog moreListDialog;
    /**
     * Which option list the open dialog shows: 3 for projects, 5 for plan status, 6 for control
     * level. onClick sets it and onMyClick reads it.
     */
    private int selectType;
    private String url;
    private RequestParams requestParams;
    /**
     * Dialog labels, rebuilt on each row tap in the same order as the matching option list;
     * onMyClick treats each selected key as an index into that option list, so the orders must
     * stay aligned.
     */
    private List<String> itemNames = new ArrayList<>();
    private DateSelectListener dateSelectListener = new DateSelectListener() {
        @Override
        public void onDateSelected(Date date) {
            currentDateTv.setText(DatePickerUtils.formatDate(date));
        }
    };
    /**
     * Starts empty; it is passed to POST and replaced by the parsed response in the handler.
     */
    private PlanSearchBean planSearchBean = new PlanSearchBean();
    private Handler handler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            progressView.setVisibility(View.GONE);
            int netResultCode = msg.arg1;
            // Code 2 with a PlanSearchBean fills the option lists. Until that happens the option
            // rows open no dialog, because their lists are null or empty.
            if (netResultCode == 2) {
                Object obj = msg.obj;
                if (obj instanceof PlanSearchBean) {
                    planSearchBean = (PlanSearchBean) obj;
                    applyFilterData();
                }
            } else if (netResultCode == 1) {
                AppUiUtils.showToastRes(R.string.internet_error, ProjectPlanSearchActivity.this);
            }
        }
    };
    /**
     * Comma-joined keys of the last confirmed selection for each row; each stays null until the
     * user confirms a non-empty selection, and buildFilterParams sends them.
     */
    private String projectKeys;
    private String planStatusKeys;
    private String controlLevelKeys;
    private List<PlanSearchBean.ResultBean.QsInitDataBean.CompanyBean> companyList;
    /**
     * Projects of all companies flattened into one list, so a dialog index counts positions across
     * companies in company order.
     */
    private List<PlanSearchBean.ResultBean.QsInitDataBean.CompanyBean.ProjectBean> projectList = new ArrayList<>();
    private List<PlanSearchBean.ResultBean.QsInitDataBean.PlanStatusBean> planStatusList;
    private List<PlanSearchBean.ResultBean.QsInitDataBean.ControlLevelBean> controlLevelList;

    private void initFilter(){
        // Requests the query scheme with only sessionID and serviceCode, and no serviceParamList;
        // handleSuccess hides the progress overlay again.
        try {
            this.requestParams = new RequestParams(url);

            JSONObject params = new JSONObject();
            params.put("sessionID", PrefUtils.getSessionId(ProjectPlanSearchActivity.this));
            params.put("serviceCode", "findProjectPlanTaskQueryScheme");

            StringBody body = new StringBody(params.toString(), "utf-8");
            requestParams.setRequestBody(body);
            requestParams.setAsJsonContent(true);
            progressView.setVisibility(View.VISIBLE);

            //网络请求
            BaseApplication.POST(requestParams, planSearchBean, null, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        moreListDialog = new MoreListDialog(this);
        moreListDialog.setClickListener(this);
        progressView = findViewById(R.id.projectplansearch_progress);
        // Taps on the overlay reach onClick, which has no case for its id, so they do nothing.
        progressView.setOnClickListener(this);
        backLayout = findViewById(R.id.title_leftlinear);
        backLayout.setOnClickListener(this);
        sureLayout = findViewById(R.id.title_rightlinear);
        sureLayout.setOnClickListener(this);
        sureTv = (TextView) findViewById(R.id.title_right);
        sureTv.setText(R.string.sure);
        titleTv = (TextView) findViewById(R.id.title_Text);
        titleTv.setText(R.string.search_filter);

        projectLayout = findViewById(R.id.projectplansearch_projectlinear);
        projectLayout.setOnClickListener(this);
        // The project row starts hidden, so its dialog (selectType 3) can only be reached if this
        // visibility changes.
        projectLayout.setVisibility(View.GONE);
        projectTv = (TextView) findViewById(R.id.projectplansearch_projectTv);
        jobLayout = findViewById(R.id.projectplansearch_joblinear);
        jobLayout.setOnClickListener(this);
        jobTv = (TextView) findViewById(R.id.projectplansearch_jobTv);
        controlLevelLayout = findViewById(R.id.projectplansearch_gklinear);
        controlLevelLayout.setOnClickListener(this);
        controlLevelTv = (TextView) findViewById(R.id.projectplansearch_gkTv);

        planDateLayout1 = findViewById(R.id.projectplansearch_plandatelinear1);
        planDateLayout1.setOnClickListener(this);
        planDateTv1 = (TextView) findViewById(R.id.projectplansearch_plandate1);
        planDateLayout2 = findViewById(R.id.projectplansearch_plandatelinear2);
        planDateLayout2.setOnClickListener(this);
        planDateTv2 = (TextView) findViewById(R.id.projectplansearch_plandate2);

        realDateLayout1 = findViewById(R.id.projectplansearch_realdatelinear1);
        realDateLayout1.setOnClickListener(this);
        realDateTv1 = (TextView) findViewById(R.id.projectplansearch_realdate1);
        realDateLayout2 = findViewById(R.id.projectplansearch_realdatelinear2);
        realDateLayout2.setOnClickListener(this);
        realDateTv2 = (TextView) findViewById(R.id.projectplansearch_realdate2);
    }

    @Override
    public Handler bindHandler() {
        return handler;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.projectplansearch_projectlinear:
                selectType = 3;
                itemNames.clear();
                // If no options have loaded, the dialog is not shown, so a tap before the scheme
                // arrives does nothing.
                if (projectList != null && projectList.size() > 0) {
                    for (PlanSearchBean.ResultBean.QsInitDataBean.CompanyBean.ProjectBean projectBean : projectList) {
                        itemNames.add(projectBean.getValue());
                    }
                    moreListDialog.show();
                    moreListDialog.setItems(itemNames);
                }
                break;
            case R.id.projectplansearch_joblinear:
                selectType = 5;
                itemNames.clear();
                if (planStatusList != null && planStatusList.size() > 0) {
                    for (PlanSearchBean.ResultBean.QsInitDataBean.PlanStatusBean planStatus_active : planStatusList) {
                        itemNames.add(planStatus_active.getValue());
                    }
                    moreListDialog.show();
                    moreListDialog.setItems(itemNames);
                }
                break;
            case R.id.projectplansearch_gklinear:
                selectType = 6;
                itemNames.clear();
                if (controlLevelList != null && controlLevelList.size() > 0) {
                    for (PlanSearchBean.ResultBean.QsInitDataBean.ControlLevelBean controlLevel_active : controlLevelList) {
                        itemNames.add(controlLevel_active.getValue());
                    }
                    moreListDialog.show();
                    moreListDialog.setItems(itemNames);
                }
                break;
            case R.id.projectplansearch_realdatelinear1:
                // Each date row only picks its target field; the shared dateSelectListener writes
                // the chosen date there.
                currentDateTv = realDateTv1;
                DatePickerUtils.showDatePicker(ProjectPlanSearchActivity.this, getSupportFragmentManager(),dateSelectListener);
                break;
            case R.id.projectplansearch_realdatelinear2:
                currentDateTv = realDateTv2;
                DatePickerUtils.showDatePicker(ProjectPlanSearchActivity.this, getSupportFragmentManager(),dateSelectListener);
                break;
            case R.id.projectplansearch_plandatelinear1:
                currentDateTv = planDateTv1;
                DatePickerUtils.showDatePicker(ProjectPlanSearchActivity.this, getSupportFragmentManager(),dateSelectListener);
                break;
            case R.id.projectplansearch_plandatelinear2:
                currentDateTv = planDateTv2;
                DatePickerUtils.showDatePicker(ProjectPlanSearchActivity.this, getSupportFragmentManager(),dateSelectListener);
                break;
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
                // Returns the incoming intent as the result data. The filter itself travels
                // through JsonUtils.jsonObject, which ProjectPlanActivity reads on result 200.
                Intent intent = getIntent();
                JsonUtils.jsonObject = buildFilterParams();
                setResult(200, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_plan_search);
        BaseApplication.addActivity(this);

        this.url = ServerConfig.URL_PREFIX + PrefUtils.getServerAddress(this) + "/ws/wadl/message/invoke";

        initView();
        initFilter();
    }

    private StringBuilder valueBuilder;
    private StringBuilder keyBuilder;

    /**
     * dialog的确定和取消按钮
     */
    @Override
    public void onMyClick(View view) {
        // Cancel closes the dialog without any change. Confirm maps the selected keys back to the
        // option list chosen by selectType. In both cases the dialog is dismissed after the
        // switch.
        switch (view.getId()) {
            case R.id.more_list_cancel:

                break;
            case R.id.more_list_sure:
                valueBuilder = new StringBuilder();
                keyBuilder = new StringBuilder();
                // Each key is parsed as an int index into the list for selectType. Example: keys
                // "0" and "2", over labels A, B, C with keys k0, k1, k2, build "A,C," and "k0,k2,"
                // before trimming.
                List<String> selectedKeys = moreListDialog.getSelectedKeys();
                switch (selectType){
                    case 3: {
                        for (String selectedKey : selectedKeys) {
                            valueBuilder.append(projectList.get(Integer.valueOf(selectedKey)).getValue()).append(",");
                            keyBuilder.append(projectList.get(Integer.valueOf(selectedKey)).getKey()).append(",");
                        }
                        // Drops the trailing comma. If nothing was selected, both builders are
                        // empty and the row keeps its previous text and keys.
                        if (valueBuilder.length() > 0 && keyBuilder.length() > 0) {
                            projectTv.setText(valueBuilder.substring(0, valueBuilder.length() - 1));
                            projectKeys = keyBuilder.substring(0, keyBuilder.length() - 1);
                        }
                    }
                    break;
                    case 5: {
                        for (String selectedKey : selectedKeys) {
                            valueBuilder.append(planStatusList.get(Integer.valueOf(selectedKey)).getValue()).append(",");
                            keyBuilder.append(planStatusList.get(Integer.valueOf(selectedKey)).getKey()).append(",");
                        }
                        if (valueBuilder.length() > 0 && keyBuilder.length() > 0) {
                            jobTv.setText(valueBuilder.substring(0, valueBuilder.length() - 1));
                            planStatusKeys = keyBuilder.substring(0, keyBuilder.length() - 1);
                        }
                    }
                    break;
                    case 6: {
                        for (String selectedKey : selectedKeys) {
                            valueBuilder.append(controlLevelList.get(Integer.valueOf(selectedKey)).getValue()).append(",");
                            keyBuilder.append(controlLevelList.get(Integer.valueOf(selectedKey)).getKey()).append(",");
                        }
                        if (valueBuilder.length() > 0 && keyBuilder.length() > 0) {
                            controlLevelTv.setText(valueBuilder.substring(0, valueBuilder.length() - 1));
                            controlLevelKeys = keyBuilder.substring(0, keyBuilder.length() - 1);
                        }
                    }
                    break;
                }

                break;
        }
        moreListDialog.dismiss();
    }

    /**
     * 装载数据源
     */
    private void applyFilterData() {
        // A missing result or scheme leaves the lists as they were, so the option rows keep their
        // earlier state.
        if (planSearchBean != null && planSearchBean.getResult() != null) {
            if (planSearchBean.getResult().getQsInitData() != null) {
                LogUtil.log("搜索条件的实体类", planSearchBean + "=" + planSearchBean.getResult() + "=" + planSearchBean.getResult().getQsInitData());
                this.companyList = planSearchBean.getResult().getQsInitData().getCompany();//项目根据公司筛选
                this.planStatusList = planSearchBean.getResult().getQsInitData().getPlanStatus();//作业状态
                this.controlLevelList = planSearchBean.getResult().getQsInitData().getControlLevel();//管控等级
                //根据项目划分
                if (companyList != null && companyList.size() > 0) {
                    projectList.clear();
                    for (PlanSearchBean.ResultBean.QsInitDataBean.CompanyBean companyBean : companyList) {
                        projectList.addAll(companyBean.getProject());
                    }
                }
            }
        }
    }

    private JSONObject filterParams;

    /**
     * 最后构建一个JSONObject进行查询操作
     */
    private JSONObject buildFilterParams() {
        // Rebuilt on every confirm, so each result carries only the current choices.
        this.filterParams = new JSONObject();
        try {
            // An option row is left out while its text equals "全部"; any other text sends the
            // stored comma-joined keys for that row.
            if (!"全部".equals(projectTv.getText().toString())) {
                filterParams.put("project", projectKeys);
            }
            if (!"全部".equals(jobTv.getText().toString())) {
                filterParams.put("planStatus", planStatusKeys);
            }
            if (!"全部".equals(controlLevelTv.getText().toString())) {
                filterParams.put("controlLevel", controlLevelKeys);
            }
            // Each date bound is sent only when its field is non-empty, using the text as
            // displayed after DatePickerUtils formatting. The plan pair maps to
            // planEndDate_GTE/_LTE and the real pair to realEndDate_GTE/_LTE.
            if (!TextUtils.isEmpty(planDateTv1.getText())) {
                filterParams.put("planEndDate_GTE", planDateTv1.getText().toString());
            }
            if (!TextUtils.isEmpty(planDateTv2.getText())) {
                filterParams.put("planEndDate_LTE", planDateTv2.getText().toString());
            }
            if (!TextUtils.isEmpty(realDateTv1.getText())) {
                filterParams.put("realEndDate_GTE", realDateTv1.getText().toString());
            }
            if (!TextUtils.isEmpty(realDateTv2.getText())) {
                filterParams.put("realEndDate_LTE", realDateTv2.getText().toString());
            }
        } catch (Exception e) {
            // A failed put is only printed; the object built up to that point is still returned.
            e.printStackTrace();
        }

        return filterParams;
    }
}
