/*
 * Edits and submits the add-sign staff for one workflow mail node. onCreate builds the invoke
 * endpoint from ServerConfig and the stored workflow path, reads the node "oid" from the intent,
 * and calls fetchPlusSignInfo. responseHandler merges the staff in the reply into staffList and
 * restores the public flag and remark. Staff picked in StaffQueryActivity arrive through
 * onActivityResult, and a swipe deletes unhandled staff. The confirm button calls submitAddSign,
 * which posts the oids of staff not yet handled. staffList and oidList are changed together so
 * that each oid is shown once.
 */
package com.ellelix.collaboration.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.api.ServerConfig;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.adapter.StaffAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.AddSignInfoBean;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.bean.SubmitResultBean;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.DensityUtils;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.LogUtil;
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

/** 
 * 加签页面
 */
public class AddSignActivity extends BaseActivity implements View.OnClickListener, RefreshSwipeMenuListView.ItemClickListener {
    private RefreshSwipeMenuListView signList; // 加签人员列表
    private StaffAdapter adapter;
    private View titleLeftView;
    private View titleRightView;
    private View addButton;
    private View progressView; // 进度条
    private TextView titleText;
    private TextView titleRightText;
    private EditText remarkEdit;
    private CheckBox publicCheckBox;
    private Bundle extras; // 携带的数据
    private List<StaffBean> staffs;
    private List<StaffBean> staffList = new ArrayList<StaffBean>(); // 人员集合
    /**
     * Mirrors the oids in staffList and serves as the duplicate check when server and picked staff
     * are merged. Every add or remove on staffList is repeated here.
     */
    private List<String> oidList = new ArrayList<String>(); // id集合
    private String url;
    private String signOid; // 流程走到该加签节点的邮件的id
    private RequestParams requestParams;
    private JSONObject requestJson;
    private JSONArray paramArray;
    /**
     * Passed to BaseApplication.POST as the reply bean. The handler tells the fetch reply from the
     * submit reply by the runtime class of msg.obj.
     */
    private AddSignInfoBean addSignInfo = new AddSignInfoBean(); // 加签人员数据
    private SubmitResultBean submitResult = new SubmitResultBean();

    /**
     * 初始化页面视图
     */
    private void initView() {
        progressView = findViewById(R.id.addsign_progress); // 初始化进度条
        titleLeftView = findViewById(R.id.title_leftlinear);
        titleLeftView.setOnClickListener(this);
        titleRightView = findViewById(R.id.title_rightlinear);
        titleRightView.setOnClickListener(this);
        addButton = findViewById(R.id.addsign_add); // + 按钮
        addButton.setOnClickListener(this);
        titleRightText = (TextView) findViewById(R.id.title_right);
        titleText = (TextView) findViewById(R.id.title_Text);
        titleRightText.setText(R.string.sure);
        titleText.setText(R.string.addsign_title);
        signList = (RefreshSwipeMenuListView) findViewById(R.id.addsign_list);
        signList.setListViewMode(3);
        adapter = new StaffAdapter(staffList, this);
        signList.setAdapter(adapter);
        setupSwipeMenu(); // 设置滑动菜单创建器
        signList.setOnMenuItemClickListener(this);
        remarkEdit = (EditText) findViewById(R.id.addsign_edit);
        publicCheckBox = (CheckBox) findViewById(R.id.addsign_check);
    }

    @Override
    public Handler bindHandler() {
        return responseHandler;
    }

    /**
     * msg.arg1 picks the outcome: 2 carries a parsed bean in msg.obj, and 1 shows the network
     * error toast. Fetch and submit replies both land here, and the progress view is hidden first
     * for every reply.
     */
    private Handler responseHandler = new MessageHandler() {

        @Override
        public void handleSuccess(Message msg) {
            progressView.setVisibility(View.GONE);
            switch (msg.arg1) {
                case 2:
                    if (msg.obj instanceof AddSignInfoBean) {
                        // 获取加签人员数据
                        addSignInfo = (AddSignInfoBean) msg.obj;
                        if (addSignInfo.getResult() != null) {
                            staffs = addSignInfo.getResult().getStaffs();
                            if (staffs != null) {
                                // Server staff head the shown list; staff picked before the
                                // reply stay after them unless the server already lists them.
                                List<StaffBean> picked = new ArrayList<StaffBean>(staffList);
                                staffList.clear();
                                staffList.addAll(staffs);
                                oidList.clear();
                                // oidList is rebuilt from the server list first, so picked staff
                                // the server already lists are skipped below. Example: the server
                                // returns A,B and the user had picked B,C. staffList becomes
                                // A,B,C, with B taken from the server, and oidList becomes A,B,C.
                                for (StaffBean staffBean : staffs) {
                                    if (!oidList.contains(staffBean.getOid())) {
                                        oidList.add(staffBean.getOid());
                                    }
                                }
                                for (StaffBean staffBean : picked) {
                                    if (!oidList.contains(staffBean.getOid())) {
                                        oidList.add(staffBean.getOid());
                                        staffList.add(staffBean);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                            if (addSignInfo.getResult() != null
                                    && addSignInfo.getResult().getPlusSignInfo() != null) {
                                // A publicX of 1 checks the public box and any other value clears
                                // it. The returned remark replaces whatever text the field held.
                                int publicNum = addSignInfo.getResult().getPlusSignInfo()
                                        .getPublicX();
                                if (publicNum == 1) {
                                    publicCheckBox.setChecked(true);
                                } else {
                                    publicCheckBox.setChecked(false);
                                }
                                remarkEdit.setText(addSignInfo.getResult().getPlusSignInfo()
                                        .getRemark());
                            }

                        }
                    }
                    if (msg.obj instanceof SubmitResultBean) {
                        // 返回提交加签的结果
                        submitResult = (SubmitResultBean) msg.obj;
                        // Status 1 means success: the shared AppUiUtils.needRefresh flag is raised
                        // and the screen closes. For any other status, the first entry of the
                        // result list is shown as the message.
                        if (submitResult.getStatus() == 1) {
                            AppUiUtils.showToast("加签成功!", AddSignActivity.this);
                            AppUiUtils.needRefresh = true;
                            finish();
                        } else {
                            AppUiUtils.showToast(submitResult.getResult().get(0).toString(), AddSignActivity.this);
                        }
                    }
                    break;
                case 1:
                    // 处理错误
                    AppUiUtils.showToastRes(R.string.internet_error, AddSignActivity.this);
                    break;
            }

        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 200 with data is handled, and the request code is not compared. Picked
        // staff whose oid is already listed are skipped, and new ones are appended to both lists.
        // Example: a list of B,C returns, B,D come back, and the list becomes B,C,D.
        if (resultCode == 200 && data != null) {
            extras = data.getExtras();
            if (extras != null) {
                staffs = (List<StaffBean>) extras.getSerializable("list");
                for (StaffBean staffBean : staffs) {
                    if (!oidList.contains(staffBean.getOid())) {
                        oidList.add(staffBean.getOid());
                        staffList.add(staffBean);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftlinear:
                // 点击了关闭
                finish();
                break;
            case R.id.title_rightlinear:
                // 点击了确定
                submitAddSign();
                break;
            case R.id.addsign_add:
                // 添加加签人员
                Intent intent = new Intent(AddSignActivity.this, StaffQueryActivity.class);
                intent.putExtra("struId", "008210051003");
                // The picker is started with request code 100. The screen relies on it answering
                // with result code 200 and a serializable "list" extra.
                startActivityForResult(intent, 100);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sign);
        BaseApplication.addActivity(AddSignActivity.this);
        // Both requests post to this one invoke endpoint and differ only in serviceCode and
        // parameters.
        url = ServerConfig.MAIL_PUBLIC_URL + PrefUtils.getUrlWorkflow(this) + "/ws/wadl/message/invoke";
        // The extras are read without a null check, so this screen must be started with an "oid"
        // extra.
        signOid = getIntent().getExtras().getString("oid");
        initView();
        fetchPlusSignInfo();
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        // Index 0 is the single delete item that setupSwipeMenu adds. Staff whose addInfo is
        // marked handled were submitted before and stay; any other entry is removed from both
        // staffList and oidList.
        if(index == 0){
            StaffBean staffBean = staffList.get(position);
            if(staffBean.getAddInfo() != null && staffBean.getAddInfo().isHandled()){
                AppUiUtils.showToast("该人员已加签不可删除!", this);
            } else {
                staffList.remove(staffBean);
                oidList.remove(staffBean.getOid());
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * 设置滑动菜单创建器
     */
    private void setupSwipeMenu() {
        // 用来创建滑动菜单
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(
                        Color.rgb(0xF9, 0x3F, 0x25)));
                // The 80dp width is converted to pixels for the current screen density.
                deleteItem.setWidth(DensityUtils.dip2px(AddSignActivity.this, 80.0F));
                deleteItem.setTitle(R.string.delete);
                deleteItem.setTitleSize(20);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        signList.setMenuCreator(swipeMenuCreator);
    }

    /**
     * 提交加签
     */
    private void submitAddSign() {
        try {
            requestParams = new RequestParams(url);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefUtils.getSessionId(AddSignActivity.this));
            requestJson.put("serviceCode", "bizMailPlusSign");
            // serviceParamList is positional: node oid, array of staff oids, public flag, remark.
            // Example: staff A (handled), B and C with the box unchecked give [signOid, [B, C],
            // false, remark].
            paramArray = new JSONArray();
            paramArray.put(signOid);
            JSONArray staffIds = new JSONArray();
            for (StaffBean staffBean : staffList) {
                if(staffBean.getAddInfo() != null && staffBean.getAddInfo().isHandled()){// staffBean.getAddInfo().isHandled()表示是已经提交的加签人员
                    continue;
                }
                staffIds.put(staffBean.getOid());
            }
            paramArray.put(staffIds);
            paramArray.put(publicCheckBox.isChecked());
            paramArray.put(remarkEdit.getText().toString());
            requestJson.put("serviceParamList", paramArray);
            StringBody body = new StringBody(requestJson.toString(), "utf-8");
            requestParams.setRequestBody(body);
            requestParams.setAsJsonContent(true);
            LogUtil.logWarn(getClass() + "", paramArray.toString());
            progressView.setVisibility(View.VISIBLE);
            // The reply arrives in responseHandler as a SubmitResultBean. Any exception while
            // building the request is only printed and nothing is posted; if it happens before the
            // progress view is shown, that view stays hidden.
            BaseApplication.POST(requestParams, submitResult, null, responseHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取加签信息
     */
    private void fetchPlusSignInfo() {
        // Uses the same envelope as submitAddSign, with serviceCode findPlusSignInfo and only the
        // node oid as parameter. The reply fills the staff list, public flag and remark through
        // responseHandler.
        try {
            requestParams = new RequestParams(url);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefUtils.getSessionId(AddSignActivity.this));
            requestJson.put("serviceCode", "findPlusSignInfo");
            paramArray = new JSONArray();
            paramArray.put(signOid);
            requestJson.put("serviceParamList", paramArray);
            StringBody body = new StringBody(requestJson.toString(), "utf-8");
            requestParams.setRequestBody(body);
            requestParams.setAsJsonContent(true);
            LogUtil.logWarn(getClass() + "", paramArray.toString());
            progressView.setVisibility(View.VISIBLE);
            BaseApplication.POST(requestParams, addSignInfo, null, responseHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
