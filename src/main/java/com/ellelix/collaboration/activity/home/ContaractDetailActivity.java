/*
 * Shows the detail rows of one order that the launching screen passes in. onCreate binds the
 * views, builds the service URL from the stored server host, and attaches an adapter to an empty
 * list. It then requests the details for the order's oid. The reply arrives on handler, which
 * refills that same list and tells the adapter to redraw. Views are bound through
 * ContaractDetailActivity$$ViewBinder and released in onDestroy.
 */
package com.ellelix.collaboration.activity.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.api.ServerConfig;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.adapter.OrderDetailAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.OrderDetailBean;
import com.ellelix.collaboration.bean.OrderInfoBean;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.AppUiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

public class ContaractDetailActivity extends BaseActivity {

    private String serviceUrl;
    private RequestParams requestParams;
    /**
     * These three fields are filled by ContaractDetailActivity$$ViewBinder, which is why they are
     * package-private.
     */
    LinearLayout titleLeftlinear;
    TextView titleText;
    ListView detailList;
    private Unbinder unbinder;

    //request parameter
    private JSONObject requestJson;
    private JSONArray paramArray;

    //model
    private List<OrderDetailBean.InitDataBean> initDataList = new ArrayList<>();
    private OrderDetailBean orderDetail = new OrderDetailBean();
    private OrderInfoBean.DataListBean orderItem;
    private OrderDetailAdapter adapter;

    private void initView() {
        titleText.setText("合同详情");
        adapter = new OrderDetailAdapter(this, initDataList);
        detailList.setAdapter(adapter);


    }

    private Handler handler  = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            switch (msg.arg1) {
                // Only a message whose arg1 is 2 and which carries an OrderDetailBean updates the
                // screen. If the result or its initData is null, the rows already shown stay as
                // they are. Any other arg1 value shows the network-error toast.
                case 2:
                    if(msg.obj instanceof OrderDetailBean){
                        orderDetail = (OrderDetailBean)msg.obj;
                        if(orderDetail.getResult()!= null && orderDetail.getResult().getInitData()!=null){
                            // Clearing before addAll replaces the rows instead of appending to
                            // them, so a repeated reply does not duplicate entries.
                            initDataList.clear();
                            initDataList.addAll(orderDetail.getResult().getInitData());
                            adapter.notifyDataSetChanged();
                        }

                    }
                    break;
                default:
                    AppUiUtils.showToastRes(R.string.internet_error, ContaractDetailActivity.this);
            }
        }};


    @Override
    public Handler bindHandler() {
        return handler;
    }

    public void onClick() {
        finish();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contaract_detail);
        BaseApplication.addActivity(this);
        // Binding must come after setContentView, because the binder searches the content view for
        // the ids.
        unbinder = ButterKnife.bind(this);
        serviceUrl  = ServerConfig.URL_PREFIX + PrefUtils.getServerHost(this) + "/ws/wadl/message/invoke";
        // The adapter is attached before the request is sent, so the reply only has to fill
        // initDataList.
        initView();
        // The launching intent must carry a serializable "item" of type
        // OrderInfoBean.DataListBean; its oid selects which order is loaded.
        orderItem = (OrderInfoBean.DataListBean) getIntent().getSerializableExtra("item");
        loadContractDetail(orderItem.getOid());


    }

    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy detaches the back click and clears the view fields.
        // Calling unbind a second time would throw.
        unbinder.unbind();
        super.onDestroy();
    }

    private void loadContractDetail(String oid) {

        try {
            requestParams = new RequestParams(serviceUrl);

            // The body sent is {"sessionID": ..., "serviceCode": "findValueObjectPageInfo",
            // "serviceParamList": ["OrderAcct", oid, true]}, posted to serviceUrl as UTF-8 JSON.
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefUtils.getSessionId(this));
            requestJson.put("serviceCode", "findValueObjectPageInfo");

            paramArray = new JSONArray();
            paramArray.put("OrderAcct");
            paramArray.put(oid);
            paramArray.put(true);
            requestJson.put("serviceParamList", paramArray);
            requestParams.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
            requestParams.setAsJsonContent(true);
            // keep the session ID out of the log
            JSONObject logJson = new JSONObject(requestJson.toString());
            logJson.remove("sessionID");
            LogUtil.logWarn( ""+getClass(),logJson.toString());
            BaseApplication.POST(requestParams, orderDetail, null, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
