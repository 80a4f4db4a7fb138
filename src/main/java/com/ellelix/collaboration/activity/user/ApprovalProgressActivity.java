/*
 * Lists the approval nodes of a workflow mail and opens a reply screen for nodes already handled.
 * onCreate builds the invoke endpoint URL, reads the optional "oid" extra, prepares the list and
 * calls fetchApprovalProgress, which posts a bizMailWfSimulation request. responseHandler appends
 * the returned nodes to nodeList, which backs ApprovalProgressAdapter, and shows an empty-data
 * toast when the reply has no result or no nodes. Tapping a node starts ApprovalReplyActivity with
 * that node in the "item" extra.
 */
package com.ellelix.collaboration.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.api.ServerConfig;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.adapter.ApprovalProgressAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.MailListBean;
import com.ellelix.collaboration.bean.ProcessInfoBean;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

/**
 * 审批进度
 */
public class ApprovalProgressActivity extends BaseActivity implements View.OnClickListener {
    private View titleLeftView;
    private View progressView;
    private View mainView;
    private TextView titleText;
    private ListView progressList;
    private RequestParams requestParams;
    private JSONObject requestJson;
    private JSONArray paramArray;
    private ApprovalProgressAdapter adapter;

    private List<MailListBean.AuditInfoListBean> nodes;
    /**
     * Backs the adapter. It only grows through responseHandler and is read by position when an
     * item is tapped.
     */
    private List<MailListBean.AuditInfoListBean> nodeList = new ArrayList<MailListBean.AuditInfoListBean>();
    private String url;
    private String oid;
    private ProcessInfoBean processInfo = new ProcessInfoBean();
    private MailListBean.AuditInfoListBean selectedNode;

    /**
     * 初始化页面布局
     */
    private void initView() {
        mainView = findViewById(R.id.approvalprogress_main);
        progressView = findViewById(R.id.process_progress);
        titleLeftView = findViewById(R.id.title_leftlinear);
        titleLeftView.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title_Text);
        titleText.setText(R.string.progress_title);
        progressList = (ListView) findViewById(R.id.progress_listview);
        adapter = new ApprovalProgressAdapter(nodeList, this,mainView, progressView);
        progressList.setAdapter(adapter);
        progressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedNode = nodeList.get(position);
                // handled is compared as text, so only the exact string "true" opens the reply
                // screen. A null or any other value makes the tap do nothing.
                if("true".equals(selectedNode.getHandled())) {
                    // 已处理的节点才可进入回复界面
                    Intent intent = new Intent(ApprovalProgressActivity.this, ApprovalReplyActivity.class);
                    intent.putExtra("item", selectedNode);
                    ApprovalProgressActivity.this.startActivity(intent);
                }
            }
        });
    }

    @Override
    public Handler bindHandler() {
        return responseHandler;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftlinear:
                // 返回
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_progress);
        BaseApplication.addActivity(ApprovalProgressActivity.this);
        url = ServerConfig.MAIL_PUBLIC_URL + PrefUtils.getUrlWorkflow(this) + "/ws/wadl/message/invoke";
        // Without extras oid stays null, and the request is still sent with that value as its only
        // parameter.
        if (getIntent().getExtras() != null) {
            oid = getIntent().getExtras().getString("oid");
        }
        initView();
        fetchApprovalProgress();
    }

    /**
     * arg1 2 carries the parsed ProcessInfoBean and 1 triggers the network error toast. Nodes are
     * appended rather than replacing earlier entries, so nodeList holds everything received since
     * the screen was created.
     */
    private Handler responseHandler = new MessageHandler() {

        @Override
        public void handleSuccess(Message msg) {
            progressView.setVisibility(View.GONE);
            switch (msg.arg1) {
                case 2:
                    if(msg.obj instanceof ProcessInfoBean){
                        // 获取审批进度数据
                        processInfo = (ProcessInfoBean) msg.obj;
                        if(processInfo.getResult() != null){
                            nodes = processInfo.getResult().getNodes();
                            if(nodes != null){
                                nodeList.addAll(nodes);
                                adapter.notifyDataSetChanged();
                            } else{
                                AppUiUtils.showToastRes(R.string.data_empty, ApprovalProgressActivity.this);
                            }
                        } else{
                            AppUiUtils.showToastRes(R.string.data_empty, ApprovalProgressActivity.this);
                        }
                    }
                    break;
                case 1:
                    AppUiUtils.showToastRes(R.string.internet_error, ApprovalProgressActivity.this);
                    break;
            }
        }
    };


    /**
     * 获取审批进度
     */
    private void fetchApprovalProgress() {
        // Posts sessionID, serviceCode bizMailWfSimulation and a one-element parameter list
        // holding oid. processInfo serves as the reply bean, which responseHandler recognises by
        // type. An exception while building the request is only printed, and no request is sent.
        try {
            requestParams = new RequestParams(url);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefUtils.getSessionId(ApprovalProgressActivity.this));
            requestJson.put("serviceCode", "bizMailWfSimulation");
            paramArray = new JSONArray();
            paramArray.put(oid);
            requestJson.put("serviceParamList", paramArray);
            StringBody body = new StringBody(requestJson.toString(), "utf-8");
            requestParams.setRequestBody(body);
            requestParams.setAsJsonContent(true);
            LogUtil.logWarn(getClass() + "",paramArray.toString());
            progressView.setVisibility(View.VISIBLE);
            BaseApplication.POST(requestParams, processInfo, null, responseHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
