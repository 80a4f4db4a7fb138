/*
 * A screen for setting search filters for project plans. onCreate builds the service address,
 * wires the views, posts a request for the filter options and also reads a cached copy of them.
 * fillSearchData fills the option lists from whichever of the two arrives first. Picker dialogs,
 * date pickers and the staff query screen write labels and comma-joined ids into fields. The
 * confirm button turns those fields into a JSON object through buildFilterJson, stores it in
 * JsonUtils.jsonObject and returns result code 200 with the company oid.
 */
package com.ellelix.collaboration.activity.plan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.api.ItemClickListener;
import app.api.OnMyClickListener;
import app.api.ServerConfig;

import com.bigkoo.pickerview.TimePickerView;
import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.activity.user.StaffQueryActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.PlanSearchBean;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.JsonUtils;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ObjectStore;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.weight.DatePickerDialog.DateSelectListener;
import com.ellelix.collaboration.weight.MoreListDialog;
import com.ellelix.collaboration.weight.SearchListDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

/**
 * 项目计划过滤条件搜索页
 */
public class PlanSearchActivity extends BaseActivity implements
        View.OnClickListener, OnMyClickListener, ItemClickListener {
    /**
     * 缓存过滤条件时用于生成存储键
     */
    public static final String PLANSEARCHEFILTWER = "plansearchfilter.ris";
    /**
     * 页面标题
     */
    private TextView titleText = null;
    /**
     * 右上角确定按钮
     */
    private TextView titleRightText = null;
    /**
     * 显示数据加载进度的页面
     */
    private View progressView = null;
    /**
     * 过滤条件数据，请求时也作为返回数据的类型
     */
    private PlanSearchBean searchBean = new PlanSearchBean();
    /**
     * 左上角按钮布局
     */
    private View titleLeftLayout = null;
    /**
     * 右上角按钮布局
     */
    private View titleRightLayout = null;
    /**
     * 设置搜索条件页面用于选择搜索部门、项目等的弹出框
     */
    private MoreListDialog multiChoiceDialog = null;
    /**
     * 公司单选弹出框
     */
    private SearchListDialog companyDialog = null;

    /**
     * 过滤条件查询服务地址
     */
    private String filterUrl = null;
    /**
     * 页面上各选项填写完毕点击确定时生成的json
     */
    private JSONObject filterJson = null;

    /**
     * 过滤条件查询请求
     */
    private RequestParams filterRequest = null;

    /**
     * 计划年月
     */
    private TextView yearMonthTv = null;
    /**
     * 计划年月选择入口
     */
    private View yearMonthLayout = null;
    /**
     * 页面上各筛选项的显示控件
     */
    private TextView companyTv = null, departmentTv = null, projectTv = null,
            planTv = null, jobTv = null, gkTv = null, permissionTv = null;
    /**
     * 公司选择处，点击触发，选择好公司后，记录下公司oid，以便后续请求带入参数
     */
    private String companyId = null;
    /**
     * 各筛选项的点击入口
     */
    private View companyLayout = null, departmentLayout = null,
            projectLayout = null, planLayout0 = null, jobLayout = null,
            gkLayout = null, permissionLayout = null;
    /**
     * 当前弹出框对应的筛选项：1公司，2部门，3项目，4计划类型，5计划状态，6管控级别，10月计划权限
     */
    private int choiceType = 0;
    /**
     * 弹出框中显示的选项
     */
    private List<String> choiceItems = new ArrayList<>();
    /**
     * 当前等待填入日期的控件
     */
    private TextView pendingDateView;
    /**
     * 标识是否已填充完数据
     */
    private boolean dataLoaded = false;
    /**
     * 计划年月，仅供filterJson设值使用
     */
    private String planYearMonthValue = null;
    /**
     * Comma-joined keys chosen in the multi-choice dialog, for example "k0,k2". onMyClick sets
     * them and buildFilterJson sends them; departmentIds also goes to the staff query screen. They
     * are null until a choice is confirmed, and switching company sets departmentIds and
     * projectIds back to null.
     */
    private String planTypeIds, planStatusIds, controlLevelIds, departmentIds,
            projectIds;
    /**
     * 月计划权限单选弹出框
     */
    private SearchListDialog permissionDialog = null;

    /**
     * 计划开始、计划结束、实际结束日期的起止选择入口及显示控件
     */
    private View planStartLayout1, planStartLayout2, planDateLayout1,
            planDateLayout2, realDateLayout1, realDateLayout2;
    /**
     * Each of these holds a formatted date or stays empty. buildFilterJson sends only the
     * non-empty ones, the 1 views as _GTE bounds and the 2 views as _LTE bounds.
     */
    private TextView planStart1, planStart2, planDate1, planDate2, realDate1,
            realDate2;
    /**
     * 存放公司弹出框中的公司数据
     */
    private List<PlanSearchBean.ResultBean.QsInitDataBean.CompanyBean> companyList = null;
    /**
     * 存放计划类型弹出框中的数据
     */
    private List<PlanSearchBean.ResultBean.QsInitDataBean.PlanTypeBean> planTypeList = null;
    /**
     * 存放计划状态弹出框中的数据
     */
    private List<PlanSearchBean.ResultBean.QsInitDataBean.PlanStatusBean> planStatusList = null;
    /**
     * 存放控制级别弹出框中的数据
     */
    private List<PlanSearchBean.ResultBean.QsInitDataBean.ControlLevelBean> controlLevelList = null;
    /**
     * 存放部门弹出框中的数据
     */
    private List<PlanSearchBean.ResultBean.QsInitDataBean.CompanyBean.ResponseDepartBean> departList = null;
    /**
     * 存放项目弹出框中的数据
     */
    private List<PlanSearchBean.ResultBean.QsInitDataBean.CompanyBean.ProjectBean> projectList = null;

    /**
     * 检查人、责任人选择入口及显示控件
     */
    private View dutyLayout, zrrLayout;
    /**
     * jcrTv shows the names in checkStaffs and zrrTv shows the names in dutyStaffs, comma-joined
     * by onActivityResult.
     */
    private TextView jcrTv, zrrTv;
    /**
     * The extras of the last staff-picker result, kept only while onActivityResult reads the
     * "list" entry from them.
     */
    private Bundle resultBundle;
    /**
     * Set to "责任人" or "检查人" by onClick before the staff screen opens, so onActivityResult knows
     * which list to merge into. It is set to null after a result is handled.
     */
    private String pickerTarget = "";
    /**
     * 存放回调选择后的人员集合
     */
    private List<BaseVO> selectedStaffs = null;
    /**
     * Staff chosen as checkers, added to across repeated picks without duplicates; buildFilterJson
     * sends their oids as checkPerson.
     */
    private List<BaseVO> checkStaffs = new ArrayList<>();
    /**
     * Staff chosen as responsible persons, kept the same way as checkStaffs and sent as
     * dutyPerson.
     */
    private List<BaseVO> dutyStaffs = new ArrayList<>();
    /**
     * Recomputed on every buildFilterJson call: "1" when the permission label reads 全部, otherwise
     * "2".
     */
    private String monthPermission = "1";
    /**
     * Reset at each confirm in onMyClick, one builder collecting display values and the other
     * collecting keys for the same chosen indexes.
     */
    private StringBuilder idNameBuilder;
    private StringBuilder idBuilder;

    /**
     * 处理过滤条件请求的返回
     */
    private Handler dataHandler = new MessageHandler() {
        // Runs when the filter-option request returns, and always hides the progress view first,
        // whatever the outcome.
        @Override
        public void handleSuccess(Message msg) {
            progressView.setVisibility(View.GONE);
            switch (msg.arg1) {
                case 2:
                    // The instanceof check also rules out a null obj, so the null test below can
                    // never fail here.
                    if (msg.obj instanceof PlanSearchBean) {
                        searchBean = (PlanSearchBean) msg.obj;
                        if (searchBean != null) {
                            // Caches the response under the first eight characters of the MD5 of
                            // server host plus PLANSEARCHEFILTWER, the same key onCreate reads.
                            // Each server host therefore keeps its own cached options.
                            ObjectStore.saveObject(
                                    PlanSearchActivity.this,
                                    searchBean,
                                    MD5.md5(
                                            PrefUtils
                                                    .getServerHost(PlanSearchActivity.this) + PLANSEARCHEFILTWER)
                                            .substring(0, 8));
                        }
                        // If the cached copy was already shown, dataLoaded is true and this call
                        // returns at once. The new data is then only cached and stored in
                        // searchBean, and the lists on screen stay as they are.
                        fillSearchData();
                    }
                    break;
                // Any message with arg1 of 1 shows the network error toast and leaves the lists
                // untouched.
                case 1:
                    AppUiUtils.showToastRes(R.string.internet_error,
                            PlanSearchActivity.this);
                    break;
            }
        }
    };

    /**
     * <p>
     * 从服务器获取搜索条件数据
     */
    private void initFilter() {
        try {
            // filterUrl must already be set, which is why onCreate builds it before calling this
            // method.
            filterRequest = new RequestParams(filterUrl);
            JSONObject object = new JSONObject();
            object.put("sessionID", PrefUtils.getSessionId(this));
            // The body carries only the session id and a service code. The server picks the
            // operation from serviceCode and the session from sessionID.
            object.put("serviceCode", "findProjectPlanTaskQueryScheme");
            StringBody stringBody = new StringBody(object.toString(), "utf-8");
            filterRequest.setRequestBody(stringBody);
            filterRequest.setAsJsonContent(true);
            // progressView must already exist, so initView has to run before this method; the
            // handler hides the view again.
            progressView.setVisibility(View.VISIBLE);
            // searchBean is passed as the expected result type. The reply comes back through
            // dataHandler, where arg1 selects the success or error branch.
            BaseApplication.POST(filterRequest, searchBean, null, dataHandler);
        } catch (Exception e) {
            // Any failure while building the request is only printed. The progress view then never
            // appears and no data comes back.
            e.printStackTrace();
        }
    }

    /**
     * <p>
     * 初始化弹出框、标题栏左右按键和各筛选项入口
     */
    private void initView() {
        // 弹出框初始化
        companyDialog = new SearchListDialog(this);
        // The company dialog reports clicks to this activity's onMyItemClick, which treats them as
        // a company choice.
        companyDialog.setListener(this);
        multiChoiceDialog = new MoreListDialog(this);
        // Confirm and cancel in the multi-choice dialog arrive at onMyClick, which reads
        // choiceType to know which list the selection belongs to.
        multiChoiceDialog.setClickListener(this);
        progressView = findViewById(R.id.plansearch_progress);
        // Giving the progress overlay a click listener lets it take taps while shown, so the form
        // underneath cannot be used during loading; onClick does nothing for this id.
        progressView.setOnClickListener(this);
        // 页面布局和按钮初始化
        titleLeftLayout = findViewById(R.id.title_leftlinear);
        titleLeftLayout.setOnClickListener(this);
        titleRightLayout = findViewById(R.id.title_rightlinear);
        titleRightLayout.setOnClickListener(this);
        titleRightText = (TextView) findViewById(R.id.title_right);
        titleRightText.setText(R.string.sure);
        titleText = (TextView) findViewById(R.id.title_Text);
        titleText.setText(R.string.search_filter);
        // 各个筛选项的初始化
        companyLayout = findViewById(R.id.plansearch_companylinear);
        companyLayout.setOnClickListener(this);
        companyTv = (TextView) findViewById(R.id.plansearch_companyTv);
        departmentLayout = findViewById(R.id.plansearch_departmentlinear);
        departmentLayout.setOnClickListener(this);
        departmentTv = (TextView) findViewById(R.id.plansearch_departmentTv);
        permissionLayout = findViewById(R.id.plansearch_permissionlinear);
        permissionLayout.setOnClickListener(this);
        permissionTv = (TextView) findViewById(R.id.plansearch_permissionsTv);
        projectLayout = findViewById(R.id.plansearch_projectlinear);
        projectLayout.setOnClickListener(this);
        projectTv = (TextView) findViewById(R.id.plansearch_projectTv);
        planLayout0 = findViewById(R.id.plansearch_planlinear);
        planLayout0.setOnClickListener(this);
        planTv = (TextView) findViewById(R.id.plansearch_planTv);
        jobLayout = findViewById(R.id.plansearch_joblinear);
        jobLayout.setOnClickListener(this);
        jobTv = (TextView) findViewById(R.id.plansearch_jobTv);
        gkLayout = findViewById(R.id.plansearch_gklinear);
        gkLayout.setOnClickListener(this);
        gkTv = (TextView) findViewById(R.id.plansearch_gkTv);
        yearMonthLayout = findViewById(R.id.planYearMonthlinear);
        yearMonthLayout.setOnClickListener(this);
        yearMonthTv = (TextView) findViewById(R.id.planYearMonthTv);


        planStartLayout1 = findViewById(R.id.plansearch_planStartlinear1);
        planStartLayout1.setOnClickListener(this);
        planStart1 = (TextView) findViewById(R.id.plansearch_planStart1);
        planStartLayout2 = findViewById(R.id.plansearch_planStartlinear2);
        planStartLayout2.setOnClickListener(this);
        planStart2 = (TextView) findViewById(R.id.plansearch_planStart2);

        planDateLayout1 = findViewById(R.id.plansearch_plandatelinear1);
        planDateLayout1.setOnClickListener(this);
        planDate1 = (TextView) findViewById(R.id.plansearch_plandate1);
        planDateLayout2 = findViewById(R.id.plansearch_plandatelinear2);
        planDateLayout2.setOnClickListener(this);
        planDate2 = (TextView) findViewById(R.id.plansearch_plandate2);
        realDateLayout1 = findViewById(R.id.plansearch_realdatelinear1);
        realDateLayout1.setOnClickListener(this);
        realDate1 = (TextView) findViewById(R.id.plansearch_realdate1);
        realDateLayout2 = findViewById(R.id.plansearch_realdatelinear2);
        realDateLayout2.setOnClickListener(this);
        realDate2 = (TextView) findViewById(R.id.plansearch_realdate2);
        // 责任人
        zrrLayout = findViewById(R.id.zrrlinear);
        zrrLayout.setOnClickListener(this);
        zrrTv = (TextView) findViewById(R.id.zrrTv);
        // 检查人
        dutyLayout = findViewById(R.id.jcrlinear);
        dutyLayout.setOnClickListener(this);
        jcrTv = (TextView) findViewById(R.id.jcrTv);

        // The two staff-picker rows become visible only when the stored planListMyself flag is
        // true.
        if (PrefUtils.getBoolean(this, "planListMyself", false)) {
            zrrLayout.setVisibility(View.VISIBLE);
            dutyLayout.setVisibility(View.VISIBLE);
        }
        // 月计划权限
        String monthPermission = PrefUtils.getString(this, "monthPermission",
                "1");
        // This label comes from the stored monthPermission value, and buildFilterJson later maps
        // it back: 全部 gives "1" and anything else gives "2". The local variable here hides the
        // field of the same name.
        if ("1".equals(monthPermission)) {
            permissionTv.setText("全部");
        } else {
            permissionTv.setText("业务权限");
        }


        // 月计划权限选择
        permissionDialog = new SearchListDialog(this);
        // Handles the permission choice, acting only while choiceType is 10. The picked string
        // becomes the label, which is all buildFilterJson reads.
        permissionDialog.setListener(new ItemClickListener() {
            @Override
            public void onMyItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                      long arg3) {
                String s = choiceItems.get((int) arg3);
                switch (choiceType) {
                    case 10:
                        permissionTv.setText(s);
                        break;
                }
            }
        });
    }

    /**
     * Gives the base class the same handler that receives the filter-option response.
     */
    @Override
    public Handler bindHandler() {
        return dataHandler;
    }

    /**
     * <p>
     * 处理人员选择返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 200 is handled; any other code, or a result without data or extras,
        // changes nothing.
        if (resultCode == 200) {
            if (data != null) {
                resultBundle = data.getExtras();
                if (resultBundle != null) {
                    // The picker returns its choice as a serializable list under "list". The cast
                    // is unchecked, so any element that is not a BaseVO fails only when the loops
                    // reach it.
                    selectedStaffs = (List<BaseVO>) resultBundle.getSerializable("list");
                    StringBuilder stringBuilder = new StringBuilder();
                    if ("检查人".equals(pickerTarget) && selectedStaffs != null) {
                        for (BaseVO vo : selectedStaffs) {
                            // contains relies on BaseVO equality to skip people already chosen.
                            // For example, a first pick of A,B and a second of A,C leave A,B,C,
                            // shown as "A,B,C" once the trailing comma is cut.
                            if (!checkStaffs.contains(vo)) {
                                checkStaffs.add(vo);
                            }
                        }
                        for (BaseVO n : checkStaffs) {
                            stringBuilder.append(n.getName()).append(",");
                        }
                        // The substring removes the last comma. It relies on the list holding at
                        // least one person at this point.
                        jcrTv.setText(stringBuilder.substring(0, stringBuilder.length() - 1));
                    } else if ("责任人".equals(pickerTarget)) {
                        if (selectedStaffs != null) {
                            for (BaseVO vo : selectedStaffs) {
                                if (!dutyStaffs.contains(vo)) {
                                    dutyStaffs.add(vo);
                                }
                            }
                            for (BaseVO n : dutyStaffs) {
                                stringBuilder.append(n.getName()).append(",");
                            }
                            zrrTv.setText(stringBuilder.substring(0, stringBuilder.length() - 1));
                        }
                    }
                    // Clearing the target means a later result that arrives without a fresh tap on
                    // a row merges into neither list.
                    pickerTarget = null;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zrrlinear:
                pickerTarget = "责任人";
                // Both staff rows open the same query screen with request code 100. It gets the
                // current company oid and department ids, which may be null before a choice is
                // made.
                Intent intent = new Intent(PlanSearchActivity.this, StaffQueryActivity.class);
                intent.putExtra("company", companyId);
                intent.putExtra("dept", departmentIds);
                intent.putExtra("struId", "00821001");
                startActivityForResult(intent, 100);
                break;
            case R.id.jcrlinear:
                pickerTarget = "检查人";
                Intent intent1 = new Intent(PlanSearchActivity.this, StaffQueryActivity.class);
                intent1.putExtra("company", companyId);
                intent1.putExtra("dept", departmentIds);
                intent1.putExtra("struId", "00821001");
                startActivityForResult(intent1, 100);
                break;
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:// 完成
                // The result goes back on the intent that started this screen. The filter itself
                // goes through the static JsonUtils.jsonObject, not through the intent.
                Intent intent2 = getIntent();
                // buildFilterJson makes a fresh object on each call, so the second call for the
                // log builds an equal copy and does not change what was stored.
                JsonUtils.jsonObject = buildFilterJson();
                LogUtil.logWarn("Filter", buildFilterJson().toString());
                intent2.putExtra("companyId", companyId);
                setResult(200, intent2);
                finish();
                break;
            case R.id.planYearMonthlinear:
                DatePickerUtils.showYearMonthPicker(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // A chosen month shows as yyyy-MM. The value sent is that text plus "-01",
                        // the first day of the month.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                        String yearMonth = sdf.format(date);
                        yearMonthTv.setText(yearMonth);
                        planYearMonthValue = yearMonth + "-01";
                    }
                });
                break;
            case R.id.plansearch_planStartlinear1:
                // The target view is recorded before the picker opens, because dateListener writes
                // into whichever view pendingDateView holds when the date comes back.
                pendingDateView = planStart1;
                DatePickerUtils.showDatePicker(this,
                        getSupportFragmentManager(), dateListener);
                break;
            case R.id.plansearch_planStartlinear2:
                pendingDateView = planStart2;
                DatePickerUtils.showDatePicker(this,
                        getSupportFragmentManager(), dateListener);
                break;
            case R.id.plansearch_plandatelinear1:
                pendingDateView = planDate1;
                DatePickerUtils.showDatePicker(this,
                        getSupportFragmentManager(), dateListener);
                break;
            case R.id.plansearch_plandatelinear2:
                pendingDateView = planDate2;
                DatePickerUtils.showDatePicker(this,
                        getSupportFragmentManager(), dateListener);
                break;
            case R.id.plansearch_realdatelinear1:
                pendingDateView = realDate1;
                DatePickerUtils.showDatePicker(this,
                        getSupportFragmentManager(), dateListener);
                break;
            case R.id.plansearch_realdatelinear2:
                pendingDateView = realDate2;
                DatePickerUtils.showDatePicker(this,
                        getSupportFragmentManager(), dateListener);
                break;
            case R.id.plansearch_planlinear:
                choiceType = 4;
                // choiceItems is rebuilt on every tap. Its order matches planTypeList, so an index
                // chosen in the dialog maps straight back to the same bean in onMyClick.
                choiceItems.clear();
                // With no loaded options the dialog does not open, so before the filter data
                // arrives these rows do nothing.
                if (planTypeList != null && planTypeList.size() > 0) {
                    for (PlanSearchBean.ResultBean.QsInitDataBean.PlanTypeBean b : planTypeList) {
                        choiceItems.add(b.getValue());
                    }
                    // The dialog is shown first and given its items afterwards, the same order
                    // used for the other multi-choice rows.
                    multiChoiceDialog.show();
                    multiChoiceDialog.setItems(choiceItems);
                }
                break;
            case R.id.plansearch_joblinear:
                choiceType = 5;
                choiceItems.clear();
                if (planStatusList != null && planStatusList.size() > 0) {
                    for (PlanSearchBean.ResultBean.QsInitDataBean.PlanStatusBean b : planStatusList) {
                        choiceItems.add(b.getValue());
                    }
                    multiChoiceDialog.show();
                    multiChoiceDialog.setItems(choiceItems);
                }
                break;
            case R.id.plansearch_gklinear:
                choiceType = 6;
                choiceItems.clear();
                if (controlLevelList != null && controlLevelList.size() > 0) {
                    for (PlanSearchBean.ResultBean.QsInitDataBean.ControlLevelBean b : controlLevelList) {
                        choiceItems.add(b.getValue());
                    }
                    multiChoiceDialog.show();
                    multiChoiceDialog.setItems(choiceItems);
                }
                break;
            case R.id.plansearch_companylinear:
                choiceType = 1;
                choiceItems.clear();
                // Company uses the single-choice dialog; onMyItemClick uses the clicked position
                // against both choiceItems and companyList, which share this order.
                if (companyList != null && companyList.size() > 0) {
                    for (PlanSearchBean.ResultBean.QsInitDataBean.CompanyBean b : companyList) {
                        choiceItems.add(b.getName());
                    }
                    companyDialog.show();
                    companyDialog.showStrings(choiceItems);
                }
                break;
            case R.id.plansearch_departmentlinear:
                choiceType = 2;
                choiceItems.clear();
                // The department list exists only after a company is matched in fillSearchData or
                // picked by hand. Until then the check below keeps the dialog closed.
                LogUtil.logWarn("部门选择","部门选择");

                if (departList != null && departList.size() > 0) {
                    for (PlanSearchBean.ResultBean.QsInitDataBean.CompanyBean.ResponseDepartBean b : departList) {
                        choiceItems.add(b.getValue());
                    }
                    multiChoiceDialog.show();
                    multiChoiceDialog.setItems(choiceItems);
                }
                break;
            case R.id.plansearch_projectlinear:
                choiceType = 3;
                choiceItems.clear();
                if (projectList != null && projectList.size() > 0) {
                    for (PlanSearchBean.ResultBean.QsInitDataBean.CompanyBean.ProjectBean b : projectList) {
                        choiceItems.add(b.getValue());
                    }
                    multiChoiceDialog.show();
                    multiChoiceDialog.setItems(choiceItems);
                }
                break;
            case R.id.plansearch_permissionlinear:
                choiceType = 10;
                choiceItems.clear();
                // The two fixed labels are the only values the permission handler and
                // buildFilterJson expect.
                choiceItems.add("全部");
                choiceItems.add("业务权限");
                permissionDialog.show();
                permissionDialog.showStrings(choiceItems);
                break;
            default:
                break;
        }
    }

    /**
     * 日期选择监听，结果填入pendingDateView
     */
    private DateSelectListener dateListener = new DateSelectListener() {

        @Override
        public void onDateSelected(Date date) {
            // Writes into the view chosen by the last date-row tap; pendingDateView is null until
            // one of those rows is tapped.
            pendingDateView.setText(DatePickerUtils.formatDate(date));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters. filterUrl is needed by initFilter, and initView creates
        // progressView, which initFilter shows.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_search);
        BaseApplication.addActivity(this);
        // 过滤条件查询服务地址
        filterUrl = ServerConfig.baseUrl
                + PrefUtils.getServerHost(PlanSearchActivity.this)
                + "/ws/wadl/message/invoke";
        // 界面及监听器构建
        initView();
        // 请求过滤条件
        initFilter();
        // 读取缓存的过滤条件
        searchBean = (PlanSearchBean) ObjectStore.loadObject(MD5
                .md5(PrefUtils.getServerHost(PlanSearchActivity.this)
                        + PLANSEARCHEFILTWER).substring(0, 8));

        // A cached copy from an earlier visit fills the page at once and hides the progress view,
        // while the request sent above still runs. Without a cache, searchBean is null here until
        // the response arrives.
        if (searchBean != null) {
            progressView.setVisibility(View.GONE);
            fillSearchData();
        }
    }

    @Override
    public void onMyClick(View v) {
        // Only the multi-choice dialog's confirm button changes any state; cancel, like any other
        // id, just reaches the dismiss at the end.
        switch (v.getId()) {
            case R.id.more_list_cancel:// 点击了取消
                break;
            case R.id.more_list_sure:// 点击了确定
                idNameBuilder = new StringBuilder();
                idBuilder = new StringBuilder();
                // The selected keys are list positions as strings, parsed with Integer.valueOf and
                // looked up in the list that filled the dialog. For example, keys "0" and "2" over
                // plan types with keys k0..k2 give planTypeIds "k0,k2".
                List<String> indexs = multiChoiceDialog.getSelectedKeys();
                switch (choiceType) {
                    case 4:
                        for (String index : indexs) {
                            idNameBuilder.append(planTypeList.get(
                                    Integer.valueOf(index)).getValue()).append(
                                    ",");
                            idBuilder.append((planTypeList.get(Integer
                                    .valueOf(index))).getKey()).append(",");
                        }
                        // If nothing was selected both builders stay empty, so the label and the
                        // ids keep their earlier values instead of being cleared.
                        if (idNameBuilder.length() > 0 && idBuilder.length() > 0) {
                            planTv.setText(idNameBuilder.substring(0,
                                    idNameBuilder.length() - 1));
                            planTypeIds = idBuilder.substring(0,
                                    idBuilder.length() - 1);
                        }
                        break;
                    case 5:
                        for (String index : indexs) {
                            idNameBuilder.append(planStatusList.get(
                                    Integer.valueOf(index)).getValue()).append(
                                    ",");
                            idBuilder.append((planStatusList.get(Integer
                                    .valueOf(index))).getKey()).append(",");
                        }
                        if (idNameBuilder.length() > 0 && idBuilder.length() > 0) {
                            jobTv.setText(idNameBuilder.substring(0,
                                    idNameBuilder.length() - 1));
                            planStatusIds = idBuilder.substring(0,
                                    idBuilder.length() - 1);
                        }
                        break;
                    case 6:
                        for (String index : indexs) {
                            idNameBuilder.append(controlLevelList.get(
                                    Integer.valueOf(index)).getValue()).append(
                                    ",");
                            idBuilder.append((controlLevelList.get(Integer
                                    .valueOf(index))).getKey()).append(",");
                        }
                        if (idNameBuilder.length() > 0 && idBuilder.length() > 0) {
                            gkTv.setText(idNameBuilder.substring(0,
                                    idNameBuilder.length() - 1));
                            controlLevelIds = idBuilder.substring(0,
                                    idBuilder.length() - 1);
                        }
                        break;
                    // Department ids chosen here are also passed to the staff query screen,
                    // besides being sent as responseDepart.
                    case 2:
                        for (String index : indexs) {
                            idNameBuilder.append(departList.get(
                                    Integer.valueOf(index)).getValue()).append(
                                    ",");
                            idBuilder.append((departList.get(Integer
                                    .valueOf(index))).getKey()).append(",");
                        }
                        if (idNameBuilder.length() > 0 && idBuilder.length() > 0) {
                            departmentTv.setText(idNameBuilder.substring(0,
                                    idNameBuilder.length() - 1));
                            departmentIds = idBuilder.substring(0,
                                    idBuilder.length() - 1);
                        }
                        break;
                    case 3:
                        for (String index : indexs) {
                            idNameBuilder.append(projectList.get(
                                    Integer.valueOf(index)).getValue()).append(
                                    ",");
                            idBuilder.append((projectList.get(Integer
                                    .valueOf(index))).getKey()).append(",");
                        }
                        if (idNameBuilder.length() > 0 && idBuilder.length() > 0) {
                            projectTv.setText(idNameBuilder.substring(0,
                                    idNameBuilder.length() - 1));
                            projectIds = idBuilder.substring(0,
                                    idBuilder.length() - 1);
                        }
                        break;
                }
                break;
        }
        // Dismissal runs for every button id, including cancel. choiceType values 1 and 10 never
        // arrive here because those rows use the single-choice dialogs.
        multiChoiceDialog.dismiss();
    }

    /**
     * <p>
     * 公司单选回调，切换公司后部门和项目恢复为全部
     */
    @Override
    public void onMyItemClick(AdapterView<?> arg0, View arg1, int arg2, long id) {
        // arg2 is the clicked position, valid for both choiceItems and companyList because onClick
        // filled choiceItems from companyList in order.
        companyTv.setText(choiceItems.get(arg2));
        // The labels and the department and project ids are reset.
        // buildFilterJson leaves those ids out only while the label reads 全部.
        departmentTv.setText(R.string.all);
        projectTv.setText(R.string.all);
        departmentIds = null;
        projectIds = null;
        // The company oid and its department and project lists all come from the same bean, so the
        // two lists always match the company shown.
        companyId = companyList.get(arg2).getOid();
        departList = companyList.get(arg2).getResponseDepart();
        projectList = companyList.get(arg2).getProject();
        companyDialog.dismiss();
    }

    /***
     * <p>
     * 填充过滤条件数据，并默认选中当前登录公司
     */
    private void fillSearchData() {
        // The flag makes filling happen at most once, whether the cached copy or the server
        // response gets here first.
        if (dataLoaded)
            return;
        dataLoaded = true;
        // Each level of the response is checked for null. If any is missing the lists stay null
        // and every picker row stays inert.
        if (searchBean != null && searchBean.getResult() != null
                && searchBean.getResult().getQsInitData() != null) {
            LogUtil.logWarn("搜索条件的实体类",searchBean + "=" + searchBean.getResult() + "=" + searchBean.getResult().getQsInitData());
            // Only the lists that do not depend on a company are taken here; the department and
            // project lists come from the company matched below.
            companyList = searchBean.getResult().getQsInitData().getCompany();
            planTypeList = searchBean.getResult().getQsInitData().getPlanType();
            planStatusList = searchBean.getResult().getQsInitData()
                    .getPlanStatus();
            controlLevelList = searchBean.getResult().getQsInitData()
                    .getControlLevel();
            if (companyList != null && companyList.size() > 0) {
                for (PlanSearchBean.ResultBean.QsInitDataBean.CompanyBean b : companyList) {
                    // Preselects the company whose oid equals the stored companyId preference. If
                    // none matches, the company label and companyId stay unset and the department
                    // and project lists stay null.
                    if (PrefUtils.getString(this, "companyId", "").equals(b.getOid())) {
                        companyTv.setText(b.getName());
                        companyId = b.getOid();
                        projectList = b.getProject();
                        departList = b.getResponseDepart();
                        break;
                    }
                }
            }
        }
    }

    /**
     * <p>
     * 根据页面上的选项构建filterJson
     *
     * @return 过滤条件
     */
    private JSONObject buildFilterJson() {
        // A new object is built on each call from whatever the views and fields hold at that
        // moment.
        filterJson = new JSONObject();
        try {
            if (!TextUtils.isEmpty(companyId))// 已选公司时带上公司oid
                filterJson.put("company", companyId);
            // A section is sent only while its label is not 全部. With org.json, putting a null
            // value leaves the key out, so a label changed without confirmed ids adds nothing.
            if (!"全部".equals(departmentTv.getText().toString()))
                filterJson.put("responseDepart", departmentIds);
            if (!"全部".equals(projectTv.getText().toString()))
                filterJson.put("project", projectIds);
            // The permission is always sent, as "1" when the label reads 全部 and as "2" for any
            // other label.
            if ("全部".equals(permissionTv.getText().toString())) {
                monthPermission = "1";
            } else {
                monthPermission = "2";
            }
            filterJson.put("monthPlanPermission", monthPermission);
            if (!"全部".equals(planTv.getText().toString()))
                filterJson.put("planType", planTypeIds);
            if (!"全部".equals(jobTv.getText().toString()))
                filterJson.put("planStatus", planStatusIds);
            if (!"全部".equals(gkTv.getText().toString()))
                filterJson.put("controlLevel", controlLevelIds);
            // planYearMonthValue stays null until a month is picked, so the key is left out until
            // then.
            if (planYearMonthValue != null)
                filterJson.put("planYearMonth", planYearMonthValue);

            // The date keys pair each start view with a _GTE bound and each end view with a _LTE
            // bound. Either side may be sent alone, giving an open range.
            if (!TextUtils.isEmpty(planStart1.getText()))
                filterJson.put("planStartDate_GTE", planStart1.getText()
                        .toString());
            if (!TextUtils.isEmpty(planStart2.getText()))
                filterJson.put("planStartDate_LTE", planStart2.getText()
                        .toString());
            if (!TextUtils.isEmpty(planDate1.getText()))
                filterJson.put("planEndDate_GTE", planDate1.getText()
                        .toString());
            if (!TextUtils.isEmpty(planDate2.getText()))
                filterJson.put("planEndDate_LTE", planDate2.getText()
                        .toString());
            if (!TextUtils.isEmpty(realDate1.getText()))
                filterJson.put("realEndDate_GTE", realDate1.getText()
                        .toString());
            if (!TextUtils.isEmpty(realDate2.getText()))
                filterJson.put("realEndDate_LTE", realDate2.getText()
                        .toString());
            // Staff are sent by oid, not by display name, comma-joined with the trailing comma
            // removed; an empty list sends no key.
            if (dutyStaffs.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (BaseVO n : dutyStaffs) {
                    stringBuilder.append(n.getOid()).append(",");
                }
                filterJson.put("dutyPerson", stringBuilder.substring(0, stringBuilder.length() - 1));
            }
            if (checkStaffs.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (BaseVO n : checkStaffs) {
                    stringBuilder.append(n.getOid()).append(",");
                }
                filterJson.put("checkPerson", stringBuilder.substring(0, stringBuilder.length() - 1));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // A failure partway through is only printed, and the object is returned with whatever keys
        // were added before the failure.
        return filterJson;
    }

}
