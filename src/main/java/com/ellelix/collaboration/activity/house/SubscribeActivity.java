/*
 * Loads one record's details from the server and shows them in an InitDetailFragment. initView
 * reads the record's identity from the launching Intent, or from a push-message BaseVO that
 * overrides the title, class code and oid. afterInitView then picks the request: showInformation
 * when a class bean exists, otherwise a branch chosen by the page title or the type extra. Every
 * request answers into the same handler, which toasts a server message if there is one, finishes
 * on an ErrorInfoBean, and otherwise swaps in the detail fragment. afterInitView reads the fields
 * initView fills, so it relies on running after it.
 */
package com.ellelix.collaboration.activity.house;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.InitListDataBean;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.fragment.InitDetailFragment;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubscribeActivity extends Base2Activity {
    TextView titleText;
    AutoLinearLayout titleLeftlinear;
    AutoLinearLayout titleRightlinear;
    FrameLayout fragmentContainer;
    private View progressView;
    /**
     * Passed to each request as the expected response type; handleSuccess replaces it with the
     * received bean.
     */
    private InitListDataBean listData = new InitListDataBean();
    private String pageTitle, classCode, oid;
    private InitDataBean.ClassBean classBean;
    private BaseVO pushItem;//推送消息对象
    private RoomBean room;
    private SaleOppoBean saleOpportunity;
    private String type;
    private MessageHandler handler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            // A network error only shows a toast; the screen stays open.
            AppUiUtils.showToastRes(R.string.internet_error, SubscribeActivity.this);
        }

        @Override
        public void handleSuccess(Message msg) {
            Object result = msg.obj;
            if (result instanceof InitListDataBean) {
                listData = (InitListDataBean) result;
                // When the server returns a non-empty message, it is toasted instead of showing
                // the fragment.
                if (!TextUtils.isEmpty(listData.getResult().getMsg())) {
                    AppUiUtils.showToast(listData.getResult().getMsg(), SubscribeActivity.this);
                } else {
                    showDetailFragment(listData);
                }
            } else if (result instanceof ErrorInfoBean) {
                // An error response closes the screen.
                finish();
            }
        }
    };

    @Override
    public Handler bindHandler() {
        return handler;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscribe;
    }

    @Override
    protected void initView() {
        classBean = (InitDataBean.ClassBean) getIntent().getSerializableExtra("classBean");
        pageTitle = getIntent().getStringExtra("title");
        classCode = getIntent().getStringExtra("classCode");
        oid = getIntent().getStringExtra("oid");
        type = getIntent().getStringExtra("type");
        room = (RoomBean) getIntent().getSerializableExtra("room");
        // The extra key is "saleOpporunity" as spelled here, so a sender must use the same key.
        saleOpportunity = (SaleOppoBean) getIntent().getSerializableExtra("saleOpporunity");
        progressView = findViewById(R.id.progressLinear);
        titleText.setText(pageTitle);
        handler.setProgressView(progressView);
        // A push message overrides the title, class code and oid read above and builds a ClassBean
        // from them. That sends afterInitView down the showInformation path, with the push's name
        // as the class code. The heading set above is replaced there by the ClassBean's name.
        Serializable serializable = getIntent().getSerializableExtra("push");//消息推送
        if (serializable instanceof BaseVO) {
            pushItem = (BaseVO) serializable;
            pageTitle = "消息详情";
            classCode = pushItem.getName();
            oid = pushItem.getOid();
            classBean = new InitDataBean.ClassBean();
            classBean.setOid(oid);
            classBean.setClassCode(classCode);
            classBean.setClassName(pageTitle);
        }
    }

    /**
     * Invoked by the view binder for the left title container.
     */
    public void onClick() {
        finish();
    }

    @Override
    protected void afterInitView() {
        progressView.setVisibility(View.VISIBLE);
        // A class bean, whether passed in or built from a push, takes precedence over every
        // type-based branch.
        if (classBean != null) {
            titleText.setText(classBean.getClassName());
            ServiceRequests.showInformation(this, classBean.getClassCode(), classBean
                    .getOid(), listData, handler);
        } else {//房源
            // The "房屋" title is checked before type, so it wins even when type is also set; it
            // requires the "room" extra. When neither the class bean nor any branch matches, no
            // request is made.
            if ("房屋".equals(pageTitle)) {
                ServiceRequests.showInformation(this, "Room", room.getOid(), listData, handler);
            } else if ("销售合同".equals(type)) {
                ServiceRequests.showInformation(this, classCode, oid, listData, handler);
            } else if ("销售收款".equals
                    (type) || "房屋销售明细".equals(type)) {
                // The body is the entity name "tools" followed by a filter holding the current
                // project oid from preferences (empty by default) and this record's oid.
                JSONArray arrayJson = new JSONArray();
                JSONObject json = new JSONObject();
                JsonHelper.putString(json, "project", PrefUtils.getString(SubscribeActivity.this,
                        "projectoid", ""));
                JsonHelper.putString(json, "oid", oid);
                arrayJson.put("tools");
                arrayJson.put(json);
                ServiceRequests.invokeService(this, "showInfoByConds", arrayJson, listData, handler);
            } else if ("房屋销售阶段".equals(type)) {
                // The page title picks the entity name. If it matches none of the five names, the
                // array holds only the filter object.
                JSONArray arrayJson = new JSONArray();
                if ("认购".equals(pageTitle)) {
                    arrayJson.put("Subscribe");
                } else if ("签约".equals(pageTitle)) {
                    arrayJson.put("SaleContract");
                } else if ("诚意认购".equals(pageTitle)) {
                    arrayJson.put("BookingVoucher");
                } else if ("选房".equals(pageTitle)) {
                    arrayJson.put("ChooseHouse");
                } else if ("房屋保留".equals(pageTitle)) {
                    arrayJson.put("SaleRoomReserve");
                }
                JSONObject json = new JSONObject();
                JsonHelper.putString(json, "project", PrefUtils.getString(SubscribeActivity.this,
                        "projectoid", ""));
                // Requires the "room" extra.
                JsonHelper.putString(json, "room", room.getOid());
                arrayJson.put(json);
                ServiceRequests.invokeService(this, "showInfoByConds", arrayJson, listData, handler);
            } else if ("商机销售阶段".equals(type)) {
                // Same mapping as above for sales opportunities, except that "排卡" and "排号" both
                // map to RowNumber and there is no "房屋保留" case.
                JSONArray arrayJson = new JSONArray();
                if ("认购".equals(pageTitle)) {
                    arrayJson.put("Subscribe");
                } else if ("签约".equals(pageTitle)) {
                    arrayJson.put("SaleContract");
                } else if ("诚意认购".equals(pageTitle)) {
                    arrayJson.put("BookingVoucher");
                } else if ("选房".equals(pageTitle)) {
                    arrayJson.put("ChooseHouse");
                } else if ("排卡".equals(pageTitle) || "排号".equals(pageTitle)) {
                    arrayJson.put("RowNumber");
                }
                JSONObject json = new JSONObject();
                JsonHelper.putString(json, "project", PrefUtils.getString(SubscribeActivity.this,
                        "projectoid", ""));
                // Requires the "saleOpporunity" extra.
                JsonHelper.putString(json, "saleOpporunity", saleOpportunity.getOid());
                arrayJson.put(json);
                ServiceRequests.invokeService(this, "showInfoByConds", arrayJson, listData, handler);
            }
        }
    }

    /**
     * replace removes any fragment already in the container, so a repeated success shows only the
     * latest data. commit applies the change asynchronously.
     */
    private void showDetailFragment(InitListDataBean data) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = new InitDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        fragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, fragment).commit();
    }

}
