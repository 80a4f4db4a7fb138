/*
 * Shows the cost details of one project received in the launching intent as two pages in a
 * swipeable pager, with a radio group kept in step with the pager. Page 0 is a CbSubjectFragment
 * and page 1 is an HtDetailFragment. The intent's type picks the first page, and only page 1 shows
 * the filter button and unlocks the end drawer that holds the contract filter. onCreate starts a
 * request for filter data, and the handler keeps the department list of the project's company.
 * Confirming in the drawer reads the filter fields, turning blanks into null, and passes them with
 * the chosen department key to page 1.
 */
package com.ellelix.collaboration.activity.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.api.ItemClickListener;
import app.api.ServerConfig;

import butterknife.ButterKnife;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.adapter.PagesAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CostInfoBean;
import com.ellelix.collaboration.bean.OrderFilterInfoBean;
import com.ellelix.collaboration.fragment.home.CbSubjectFragment;
import com.ellelix.collaboration.fragment.home.HtDetailFragment;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.weight.LazyViewPager;
import com.ellelix.collaboration.weight.SearchListDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

/**
 * 合同成本
 */
public class ProjectHtDetailActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ItemClickListener {

    /**
     * Assigned by the generated view binder during ButterKnife.bind in onCreate, so none of these
     * may be used before that call.
     */
    TextView titleLeft;
    LinearLayout titleLeftlinear;
    TextView titleText;
    TextView titleRight;
    RadioButton rbCbkm;
    RadioButton rbHtmx;
    RadioGroup projectHtRG;
    LazyViewPager ProjectHtViewPager;
    LinearLayout titleRightlinear;
    EditText htbhEt;
    EditText htNameEt;
    TextView htrqStart;
    TextView htrqEnd;
    TextView htbmTv;
    TextView reset;
    TextView sure;
    DrawerLayout mDrawerLayout;

    public  LinearLayout attachmentLinear;
    private Fragment currentFragment;
    private String startDate;
    private String endDate;
    private String contractNo;//合同编号
    private String contractName;//合同名称
    private String type;//动态成本 或 变更率
    /**
     * Required: onCreate dereferences it at once, so an intent without a projectoid extra crashes
     * the screen. It is also handed to both fragments.
     */
    private CostInfoBean.DataListBean project;
    private Bundle fragmentArgs;
    /**
     * Stays null until a department is picked and returns to null on reset. A null key is passed
     * to the fragment as is.
     */
    private String deptKey;//部门过滤用
    public  String projectOid;
    /**
     * initView fixes the order as index 0 CbSubjectFragment and index 1 HtDetailFragment. onClick
     * casts by these indexes, so reordering breaks it.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Starts as an empty bean that is passed to the POST call, and is replaced by the bean the
     * handler receives.
     */
    private OrderFilterInfoBean filterInfo = new OrderFilterInfoBean();
    private RequestParams request;
    private String serviceUrl;
    private JSONObject requestJson;
    private JSONArray serviceParams;
    private List<OrderFilterInfoBean.CompanyBean> companies;
    /**
     * Null until a filter response arrives that names the project's company. While it is null or
     * empty, tapping the department field does nothing.
     */
    private List<OrderFilterInfoBean.OrderDeptBean> orderDepts;
    private SearchListDialog deptDialog;
    /**
     * Rebuilt on each department tap so that its positions match orderDepts one to one.
     */
    private List<String> deptNames = new ArrayList<>();

    @Override
    public Handler bindHandler() {
        return handler;
    }


    /**
     * Only messages with arg1 2 that carry an OrderFilterInfoBean are acted on. filterInfo is
     * replaced even when the result or its QsInitData is missing, but in that case companies and
     * orderDepts keep their earlier values.
     */
    private Handler handler = new MessageHandler() {
        @Override
        public void handleSuccess(Message m) {
            switch (m.arg1) {
                case 2:
                    if (m.obj instanceof OrderFilterInfoBean) {
                        filterInfo = (OrderFilterInfoBean) m.obj;
                        if (filterInfo.getResult() == null || filterInfo.getResult().getQsInitData() == null)
                            return;
                        companies = filterInfo.getResult().getQsInitData().getCompany();
                        // The department list comes from the company whose name equals the
                        // project's company. If several match, the last one wins; if none match,
                        // orderDepts keeps its earlier value.
                        if (companies != null && project.getCompany() != null) {
                            for (OrderFilterInfoBean.CompanyBean company : companies) {
                                if (project.getCompany().equals(company.getName())) {
                                    orderDepts = company.getOrderDept();
                                }
                            }
                        }
                    }
            }
        }
    };


    private void initView() {
        deptDialog = new SearchListDialog(this);
        deptDialog.setListener(this);
        titleText.setText(project.getProject());
        titleRight.setBackgroundResource(R.mipmap.topbtn_search);
        projectHtRG.setOnCheckedChangeListener(this);


        // Each fragment gets its own Bundle. Both carry the project under projectoid, and only the
        // contract page also gets the start and end dates read from the intent.
        currentFragment = new CbSubjectFragment();
        fragmentArgs = new Bundle();
        fragmentArgs.putSerializable("projectoid", project);
        currentFragment.setArguments(fragmentArgs);
        fragments.add(currentFragment);

        currentFragment = new HtDetailFragment();
        fragmentArgs = new Bundle();
        fragmentArgs.putSerializable("projectoid", project);
        fragmentArgs.putString("start", startDate);
        fragmentArgs.putString("end", endDate);
        currentFragment.setArguments(fragmentArgs);
        fragments.add(currentFragment);

        ProjectHtViewPager.setAdapter(new PagesAdapter(getSupportFragmentManager(), fragments));


        // Keeps the radio group in step with swipes. Checking a button fires onCheckedChanged,
        // which sets the same page again. On page 0 the filter button is hidden and the drawer is
        // locked closed, so it cannot be opened by a gesture.
        ProjectHtViewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ProjectHtViewPager.setCurrentItem(position);
                if (position == 0) {
                    projectHtRG.check(R.id.rb_cbkm);
                    titleRightlinear.setVisibility(View.INVISIBLE);
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }else{
                    projectHtRG.check(R.id.rb_htmx);
                    titleRightlinear.setVisibility(View.VISIBLE);
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
                }
            }
        });
        // Any other type, including null, leaves the pager, the filter button and the drawer lock
        // as they already were.
        if ("动态成本".equals(type)) {
            ProjectHtViewPager.setCurrentItem(0);
            titleRightlinear.setVisibility(View.INVISIBLE);//隐藏筛选
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//禁用筛选
        } else if ("变更率".equals(type)) {
            ProjectHtViewPager.setCurrentItem(1);
            titleRightlinear.setVisibility(View.VISIBLE);//显示筛选
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);//开启筛选
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The default branch covers rb_cbkm and every other id, so only rb_htmx selects page 1.
        switch (checkedId) {
            default:
                ProjectHtViewPager.setCurrentItem(0);
                titleRightlinear.setVisibility(View.INVISIBLE);//隐藏筛选
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//禁用筛选
                break;
            case R.id.rb_htmx:
                ProjectHtViewPager.setCurrentItem(1);
                titleRightlinear.setVisibility(View.VISIBLE);//显示筛选
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);//开启筛选
                break;
        }
    }

    public void onClick(View view) {
        // Receives clicks for every view the binder wired up. Each case is keyed by view id.
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
                mDrawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.htrq_start:
                DatePickerUtils.showDatePickerForText(this, getSupportFragmentManager(), htrqStart);
                break;
            case R.id.htrq_end:
                DatePickerUtils.showDatePickerForText(this, getSupportFragmentManager(), htrqEnd);
                break;
            case R.id.htbm_tv:
                // Example: if orderDepts holds two departments, deptNames becomes their two
                // display values in the same order, so a tap at position 1 in the dialog maps back
                // to orderDepts.get(1) in onMyItemClick. With no departments the dialog is not
                // shown.
                deptNames.clear();
                //点击选择部门的事件  弹出单选框
                if (orderDepts != null && orderDepts.size() > 0) {
                    for (OrderFilterInfoBean.OrderDeptBean dept : orderDepts) {
                        deptNames.add(dept.getValue());
                    }
                    deptDialog.show();
                    deptDialog.showStrings(deptNames);
                }

                break;
            case R.id.reset:
                // Clears only the inputs and deptKey. The stored contract values and the page 1
                // query stay as they are until the confirm button is pressed.
                htbmTv.setText("");
                htbhEt.setText("");
                htrqEnd.setText("");
                htrqStart.setText("");
                htNameEt.setText("");
                deptKey = null;
                AppUiUtils.hideKeyboard(htbhEt, this);
                break;
            case R.id.sure:
                AppUiUtils.hideKeyboard(htbhEt, this);
                mDrawerLayout.closeDrawer(Gravity.END);
                // Must run before setQueryConditions, which receives the fields it fills. It also
                // replaces the startDate and endDate first read from the intent.
                readFilterFields();
                ((HtDetailFragment) fragments.get(1)).setQueryConditions(deptKey, contractNo, contractName, startDate, endDate);
                break;
            // Relies on index 0 holding the CbSubjectFragment.
            case  R.id.attachmentLinear://打开附件区域
                ((CbSubjectFragment) fragments.get(0)).openAttachment();

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come first because the binder finds its views in the layout just
        // set. Binding must also come before initView, which uses those views.
        setContentView(R.layout.activity_project_ht_detail);
        ButterKnife.bind(this);
        BaseApplication.addActivity(this);
        // Built before queryContractFilter, which posts to it. The host part comes from saved
        // preferences.
        serviceUrl = ServerConfig.URL_PREFIX + PrefUtils.getServerHost(this) + "/ws/wadl/message/invoke";
        type = getIntent().getStringExtra("type");
        startDate = getIntent().getStringExtra("start");
        endDate = getIntent().getStringExtra("end");
        project = (CostInfoBean.DataListBean) getIntent().getSerializableExtra("projectoid");
        // Dereferences project right away, so a missing projectoid extra fails here.
        LogUtil.logWarn("接受的对象", project.getOid());
        // The request is only started here and its reply reaches the handler later. orderDepts may
        // therefore still be null while initView runs and during the first taps.
        queryContractFilter();
        initView();
    }

    @Override
    public void onMyItemClick(AdapterView<?> parent, View v, int position, long id) {
        // position is used as an index into orderDepts. That holds because deptNames was built
        // from orderDepts in the same order. The key goes to the query and the display value to
        // the text view.
        deptKey = orderDepts.get(position).getKey();
        htbmTv.setText(orderDepts.get(position).getValue());
        deptDialog.dismiss();
    }


    //读取输入的筛选条件
    private void readFilterFields() {
        // A blank field becomes null rather than an empty string, so an empty box sets no
        // condition. Example: with the name box empty and the number box filled, contractName is
        // null and contractNo is that text.
        contractNo = TextUtils.isEmpty(htbhEt.getText()) ? null : htbhEt.getText().toString();
        contractName = TextUtils.isEmpty(htNameEt.getText()) ? null : htNameEt.getText().toString();
        startDate = TextUtils.isEmpty(htrqStart.getText()) ? null : htrqStart.getText().toString();
        endDate = TextUtils.isEmpty(htrqEnd.getText()) ? null : htrqEnd.getText().toString();
    }

    // 获取筛选数据（公司及部门）
    private void queryContractFilter() {
        // The body is JSON with the session id, a service code and a two-item parameter list. Any
        // exception while building or sending is printed and swallowed, which leaves the
        // department picker without data.
        try {
            request = new RequestParams(serviceUrl);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefUtils.getSessionId(this));
            requestJson.put("serviceCode", "findQuerySchemeDataByCode");
            serviceParams = new JSONArray();
            serviceParams.put("OrderAcctQuery");
            serviceParams.put("008210061007");
            requestJson.put("serviceParamList", serviceParams);
            request.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
            request.setAsJsonContent(true);
            LogUtil.logWarn("" + getClass(), serviceParams.toString());
            BaseApplication.POST(request, filterInfo, null, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
