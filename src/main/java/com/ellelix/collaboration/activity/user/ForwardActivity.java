/*
 * Edits and submits the list of staff an item, identified by the "oid" extra, is forwarded to.
 * loadForwardInfo fetches the staff already on the list, StaffQueryActivity adds more through
 * onActivityResult, and a swipe menu removes entries that are not yet handled. staffList drives
 * the adapter and staffOids holds the same oids for duplicate checks; each add and removal here
 * updates both. Both requests POST to the same invoke URL, and the shared handler tells their
 * responses apart by bean type. A successful forward sets AppUiUtils.needRefresh and closes the
 * screen.
 */
package com.ellelix.collaboration.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import app.api.ServerConfig;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.adapter.StaffAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.ForwardInfoBean;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.bean.SubmitResultBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.DensityUtils;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;
import com.ellelix.collaboration.weight.swipe.SwipeMenu;
import com.ellelix.collaboration.weight.swipe.SwipeMenuCreator;
import com.ellelix.collaboration.weight.swipe.SwipeMenuItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

public class ForwardActivity extends BaseActivity implements View.OnClickListener, RefreshSwipeMenuListView.ItemClickListener {


    private RefreshSwipeMenuListView staffListView;
    private View leftTitleView,
            rightTitleView,
            addButton,
            progressView;
    private TextView titleText,
            rightText;

    private Bundle extras;
    /**
     * Oid of the item being forwarded, taken from the "oid" extra; it is the first service
     * parameter of both requests.
     */
    private String itemOid;

    /* 服务器地址 */
    private String serverUrl;
    /* 网络请求 */
    private RequestParams requestParams;
    /* 请求对象 */
    private JSONObject requestJson;
    private JSONArray serviceParams;

    /* 显示的员工列表 */
    private List<StaffBean> staffList = new ArrayList<>();
    /* 选中的员工(用于过滤) */
    private List<StaffBean> staffs;

    /* 员工适配器 */
    private StaffAdapter staffAdapter;
    /* 默认的提交结果bean */
    private final SubmitResultBean defaultResult = new SubmitResultBean();
    /* 选中的员工的oid集合(用于过滤) */
    private List<String> staffOids = new ArrayList<>();
    /* 转发提交结果bean */
    private SubmitResultBean forwardResult = defaultResult;
    /* 转发信息列表 */
    private ForwardInfoBean forwardInfo = new ForwardInfoBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward);
        BaseApplication.addActivity(this);
        // Both requests go to this invoke URL; serviceCode in the body selects the service.
        this.serverUrl = ServerConfig.URL_PREFIX + PrefUtils.getServerAddress(this) + "/ws/wadl/message/invoke";
        // 初始化view
        initView();
        // Read after initView because loadForwardInfo shows progressView, which initView assigns.
        // Without extras nothing is loaded and itemOid stays null.
        extras = getIntent().getExtras();
        if (extras != null) {
            itemOid = extras.getString("oid");
            loadForwardInfo();
        }
    }

    private void initView() {
        progressView = findViewById(R.id.forward_progress);
        leftTitleView = findViewById(R.id.title_leftlinear);
        leftTitleView.setOnClickListener(this);
        rightTitleView = findViewById(R.id.title_rightlinear);
        rightTitleView.setOnClickListener(this);
        addButton = findViewById(R.id.forward_add);
        addButton.setOnClickListener(this);
        rightText = (TextView) findViewById(R.id.title_right);
        titleText = (TextView) findViewById(R.id.title_Text);
        rightText.setText(R.string.sure);
        titleText.setText(R.string.forward_title);

        this.staffListView = (RefreshSwipeMenuListView) findViewById(R.id.forward_list);
        staffListView.setListViewMode(3);
        this.staffAdapter = new StaffAdapter(staffList, this);
        this.staffListView.setAdapter(staffAdapter);
        // 添加侧滑删除菜单
        setupSwipeMenu();
        // Menu clicks go to onMenuItemClick, which this activity implements through
        // RefreshSwipeMenuListView.ItemClickListener.
        this.staffListView.setOnMenuItemClickListener(this);
        // Shown by the list view when staffList is empty.
        this.staffListView.setEmptyView(findViewById(R.id.dataEmpty));
    }

    @Override
    public Handler bindHandler() {
        return handler;
    }

    /**
     * Handles both responses: arg1 2 carries a parsed bean and arg1 1 is a network error; the
     * progress view is hidden first in every case.
     */
    private Handler handler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            progressView.setVisibility(View.GONE);
            switch (msg.arg1) {
                case 2:
                    if (msg.obj instanceof SubmitResultBean) {
                        // 转发的信息提交
                        forwardResult = (SubmitResultBean) msg.obj;
                        // Status 1 means the forward was accepted, so needRefresh is set on
                        // AppUiUtils and the screen closes; otherwise the first entry of the
                        // result list is shown.
                        if (forwardResult.getStatus() == 1) {
                            AppUiUtils.showToast("转发成功!", ForwardActivity.this);
                            AppUiUtils.needRefresh = true;
                            finish();
                        } else {
                            AppUiUtils.showToast(forwardResult.getResult().get(0).toString(),
                                    ForwardActivity.this);
                        }
                    }
                    // 处理列表
                    if (msg.obj instanceof ForwardInfoBean) {
                        // 已转发的人员列表
                        forwardInfo = (ForwardInfoBean) msg.obj;
                        if (forwardInfo.getResult() != null) {
                            // The server list replaces what staffList shows, and each oid not yet
                            // in staffOids is added to it.
                            staffs = forwardInfo.getResult().getStaffs();
                            if (staffs != null) {
                                staffList.clear();
                                staffList.addAll(staffs);
                                for (StaffBean item : staffs) {
                                    if (!staffOids.contains(item.getOid())) {
                                        staffOids.add(item.getOid());
                                    }
                                }
                                staffAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                case 1:
                    AppUiUtils.showToastRes(R.string.internet_error, ForwardActivity.this);
                    // 网络异常
                    break;
            }
        }
    };

    /**
     * Takes picks from StaffQueryActivity, which reports them with result code 200 and a
     * Serializable "list" extra; the request code is not checked. Each picked staff member whose
     * oid is not yet in staffOids is appended to both lists, so repeats are dropped. Example: list
     * [A, B] plus picks [B, C] gives [A, B, C].
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == 200 && data != null) {
            extras = data.getExtras();
            if (extras != null) {
                // 重新选择了员工
                staffs = (List<StaffBean>) extras.getSerializable("list");
                for (StaffBean item : staffs) {
                    if (!staffOids.contains(item.getOid())) {
                        // 添加到集合
                        staffOids.add(item.getOid());
                        staffList.add(item);
                    }
                }
                staffAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.forward_add:
                // 添加
                Intent intent = new Intent(this, StaffQueryActivity.class);
                // The picker is started with a fixed struId and request code 100, and its results
                // come back in onActivityResult.
                intent.putExtra("struId", "008210051003");
                startActivityForResult(intent, 100);
                break;
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
                // 提交
                if (staffList != null && staffList.size() > 0) {
                    // Only a non-empty list is submitted; a list holding only handled staff still
                    // passes and is sent with an empty oid array.
                    submitForward();
                } else {
                    AppUiUtils.showToast("转发列表不能为空!", this);
                }
                break;
        }
    }

    /**
     * Index 0 is the only menu item, the delete button built in setupSwipeMenu.
     */
    @Override
    public void onMenuItemClick(int position, com.ellelix.collaboration.weight.swipe.SwipeMenu menu, int index) {

        switch (index) {
            case 0:
                // 删除
                StaffBean item = staffList.get(position);
                // Staff whose addInfo is marked handled were already forwarded and stay. Others
                // are removed from both staffList and staffOids, so they can be picked again
                // later.
                if (item.getAddInfo() != null && item.getAddInfo().isHandled()) {
                    AppUiUtils.showToast("该人员已转发不可删除!", this);
                } else {
                    staffList.remove(item);
                    staffOids.remove(item.getOid());
                    staffAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * 建立侧滑菜单
     *
     */
    private void setupSwipeMenu() {

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Builds each row's swipe menu: a single red delete button 80 dp wide, with a white
            // title of size 20.
            @Override
            public void create(SwipeMenu menu) {

                SwipeMenuItem item4 = new SwipeMenuItem(getApplicationContext());
                item4.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                item4.setWidth(DensityUtils.dp2px(ForwardActivity.this, 80));
                item4.setTitle(R.string.delete);
                item4.setTitleSize(20);
                item4.setTitleColor(Color.WHITE);
                menu.addMenuItem(item4);
            }
        };
        // set creator
        staffListView.setMenuCreator(creator);
    }

    /**
     * Sends {"sessionID":…, "serviceCode":"bizMailEncyclic", "serviceParamList":[itemOid, [staff
     * oids]]}, which includes only staff with no addInfo or not handled. Example: [A handled, B
     * without addInfo, C not handled] sends [B, C]. The response arrives in the handler as a
     * SubmitResultBean.
     */
    private void submitForward() {
        try {
            requestParams = new RequestParams(this.serverUrl);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefUtils.getSessionId(this));
            requestJson.put("serviceCode", "bizMailEncyclic");
            serviceParams = new JSONArray();
            JSONArray staffsArray = new JSONArray();
            // 第一个参数为itemId
            serviceParams.put(itemOid);

            // 第二个参数为被转发的员工oid
            for (StaffBean item : staffList) {
                if (item.getAddInfo() == null || !item.getAddInfo().isHandled()) {
                    staffsArray.put(item.getOid());
                }
            }
            serviceParams.put(staffsArray);
            requestJson.put("serviceParamList", serviceParams);
            StringBody sb = new StringBody(requestJson.toString(), "utf-8");
            requestParams.setRequestBody(sb);
            requestParams.setAsJsonContent(true);
            LogUtil.logWarn(this.getClass() + "", requestJson.toString());
            progressView.setVisibility(View.VISIBLE);
            // forwardResult is the default bean until a response replaces it, and it is passed
            // here as the bean to fill.
            BaseApplication.POST(requestParams, forwardResult, null, handler);
        } catch (Exception e) {
            // Exceptions are only printed; the user sees no message.
            e.printStackTrace();
        }
    }

    /**
     * Loads the staff already on the forward list with serviceCode "findEncyclicInfo" and the item
     * oid as the only parameter; the handler receives a ForwardInfoBean.
     */
    private void loadForwardInfo() {
        try {
            requestParams = new RequestParams(this.serverUrl);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefUtils.getSessionId(this));
            requestJson.put("serviceCode", "findEncyclicInfo");
            serviceParams = new JSONArray();
            serviceParams.put(itemOid);
            requestJson.put("serviceParamList", serviceParams);
            StringBody sb = new StringBody(requestJson.toString(), "utf-8");
            requestParams.setRequestBody(sb);
            requestParams.setAsJsonContent(true);
            LogUtil.logWarn(this.getClass() + "", requestJson.toString());
            progressView.setVisibility(View.VISIBLE);
            BaseApplication.POST(requestParams, forwardInfo, null, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
