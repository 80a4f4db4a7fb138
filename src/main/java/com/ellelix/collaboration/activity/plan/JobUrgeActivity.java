/*
 * Screen for sending an urge on a task. On start it reads the task passed under the "job" extra
 * and asks the server to create an urge draft. Later it saves that draft with the typed remark and
 * the chosen copy recipients. Both requests are JSON POST bodies to the same invoke endpoint,
 * differing in serviceCode, and one MessageHandler receives both replies and tells them apart by
 * the type of msg.obj. The draft reply supplies the oid that saving needs, and copy recipients
 * start from the draft and are replaced by whatever StaffQueryActivity returns.
 */
package com.ellelix.collaboration.activity.plan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.api.ServerConfig;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.activity.user.StaffQueryActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.HBResultBean;
import com.ellelix.collaboration.bean.JobDetailInfoBean;
import com.ellelix.collaboration.bean.UrgeInitBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

/**
 * @desc 任务催办
 */
public class JobUrgeActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Oid of the urge draft taken from the createValueObject reply; it stays null until that reply
     * arrives, and submitUrge sends nothing while it is null.
     */
    private String oid;
    private String remark;
    private TextView addCcText;//添加抄送人
    private TextView ccNameText;//抄送人名称
    private EditText contentEdit;//催办内容
    /**
     * Copy recipients as oid/name pairs, filled from the draft reply or from the staff picker;
     * sent as ccPerson whenever not null.
     */
    private List<BaseVO> ccPersons;//ccPerson json
    private View progressView;
    /**
     * Handed to POST as the result template for the save call; the handler replaces it with the
     * parsed reply.
     */
    private HBResultBean hbResult =new HBResultBean() ;
    private UrgeInitBean.ResultBean.ValueObjectBean urgeValueObject;
    /**
     * Handed to POST as the result template for the draft request; the handler replaces it with
     * the parsed reply.
     */
    private UrgeInitBean urgeInit =new UrgeInitBean();//数据源
    /**
     * Task passed in by the caller; when it is absent the screen closes without sending anything.
     */
    private JobDetailInfoBean.ResultBean.ValueObjectBean jobValueObject;//入参
    private View titleLeftLinear;
    private TextView titleText;
    private View titleRightLinear;
    private TextView titleRight;

    private void initView() {
        progressView = findViewById(R.id.urge_progress);
        titleLeftLinear= findViewById(R.id.title_leftlinear);
        titleLeftLinear.setOnClickListener(this);
        titleRightLinear = findViewById(R.id.title_rightlinear);
        titleRightLinear.setOnClickListener(this);
        titleRight = ((TextView ) findViewById(R.id.title_right));
        titleRight.setText(R.string.sure);
        titleText= ((TextView ) findViewById(R.id.title_Text));
        titleText.setText(R.string.urge_title);
        contentEdit = (EditText) findViewById(R.id.joburge_etContent);
        // Places the cursor after any text the field already holds.
        contentEdit.setSelection(contentEdit.getText().length());
        ccNameText = (TextView) findViewById(R.id.urge_Ccname);
        addCcText = (TextView) findViewById(R.id.urge_addCc);
        addCcText.setOnClickListener(this);
    }

    private Intent intent;
    private Bundle extras;


    @Override
    public Handler bindHandler() {
        return handler;
    }

    /**
     * arg1 of 2 means a reply was parsed and 1 means the network call failed; the progress view is
     * hidden first in both cases. Within a success, each instanceof branch handles one reply kind:
     * draft, save result or error body.
     */
    private MessageHandler handler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            progressView.setVisibility(View.GONE);
            if(msg.arg1 == 2) {//成功
                //创建催办草稿
                if (msg.obj instanceof UrgeInitBean) {
                    urgeInit = (UrgeInitBean) msg.obj;
                    if(urgeInit.getResult()!=null){
                        urgeValueObject = urgeInit.getResult().getValueObject();
                        if(urgeValueObject!=null){
                            oid = urgeValueObject.getOid();
                        }
                    }
                    if (urgeInit.getResult() != null && urgeInit.getResult().getValueObject() != null
                            && urgeInit.getResult().getValueObject().getCcPerson() != null) {
                        // Copies each server entry into a new BaseVO carrying only oid and name,
                        // the two fields this screen uses.
                        ccPersons = new ArrayList<BaseVO>();
                        for (BaseVO bvo : urgeInit.getResult().getValueObject().getCcPerson()) {
                            ccPersons.add(new BaseVO(bvo.getOid(), bvo.getName()));
                        }
                        if (ccPersons != null && ccPersons.size() > 0) {
                            StringBuilder sb = new StringBuilder();
                            for (BaseVO bvo : ccPersons) {
                                sb.append(bvo.getName()).append(",");
                            }
                            // Drops the trailing comma: recipients A and B build "A,B," and show
                            // as "A,B".
                            ccNameText.setText(sb.substring(0, sb.length()-1));
                        }
                    }
                }
                // 提交催办反馈
                if (msg.obj instanceof HBResultBean) {
                    hbResult= (HBResultBean) msg.obj;
                    // Only status 1 closes the screen; any other status leaves it open with the
                    // typed remark kept.
                    if(hbResult.getStatus()==1){
                        finish();
                    }
                }
                //错误信息
                if (msg.obj instanceof ErrorInfoBean){
                    ErrorInfoBean error = (ErrorInfoBean) msg.obj;
                    List<String> downred_error = error.getError();
                    // Messages come from error first, and from result when error is null or empty;
                    // only the first message is shown.
                    if(downred_error==null || downred_error.size()<=0){
                        downred_error = error.getResult();
                    }
                    AppUiUtils.showToast(downred_error.get(0),JobUrgeActivity.this);
                }
            } else if(msg.arg1 == 1) {//失败
                //网络异常
                AppUiUtils.showToastRes(R.string.internet_error, JobUrgeActivity.this);
            }
        }
    };
    private RequestParams requestParams;
    private JSONObject requestJson,paramJson;
    private JSONArray paramArray;
    private String serviceUrl;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 200 is handled, and the request code is not checked. The list under
        // "list" replaces ccPersons outright, and the label is rebuilt only when that list has
        // entries.
        if (resultCode == 200) {
            if (data != null) {
                extras = data.getExtras();
                if (extras != null) {
                    ccPersons = (List<BaseVO>) extras.getSerializable("list");
                    if(ccPersons!=null && ccPersons.size()>0){
                        StringBuilder sb = new StringBuilder();
                        for(BaseVO vo:ccPersons){
                            sb.append(vo.getName()).append(",");
                        }
                        ccNameText.setText(sb.substring(0, sb.length()-1));
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
                submitUrge();
                break;
            case R.id.urge_addCc://添加抄送人
                intent = new Intent(this, StaffQueryActivity.class);
                // The picker's selection comes back through onActivityResult.
                intent.putExtra("struId","00821001");
                startActivityForResult(intent, 100);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_urge);
        BaseApplication.addActivity(this);


        // Both the draft and the save request post to this endpoint, built from the stored server
        // address.
        serviceUrl = ServerConfig.urlPrefix + PrefUtils.getServerAddress(this) + "/ws/wadl/message/invoke";
        jobValueObject = (JobDetailInfoBean.ResultBean.ValueObjectBean) getIntent().getSerializableExtra("job");
        // Runs before the null check so progressView is already found when requestCreateUrge makes
        // it visible.
        initView();
        if(jobValueObject == null ){
            finish();
        }else {
            requestCreateUrge(jobValueObject.getTaskSingleOid(), jobValueObject.getOid());
        }
    }

    // 创建催办草稿 params: taskSingleOid、taskOid

    private void requestCreateUrge(String taskSingleOid, String taskOid) {
        // Body sent: sessionID, serviceCode createValueObject, and serviceParamList of
        // ["TaskDivision", {taskSingleOid, taskOid}]. Any exception is only printed.
        try {
            requestParams = new RequestParams(serviceUrl);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefUtils.getSessionId(this));
            requestJson.put("serviceCode", "createValueObject");
            paramArray = new JSONArray();
            paramArray.put("TaskDivision");
            paramJson = new JSONObject();
            paramJson.put("taskSingleOid", taskSingleOid);
            paramJson.put("taskOid", taskOid);
            paramArray.put(paramJson);
            requestJson.put("serviceParamList", paramArray);
            LogUtil.logWarn("" + getClass(), paramArray.toString());
            requestParams.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
            requestParams.setAsJsonContent(true);
            progressView.setVisibility(View.VISIBLE);
            BaseApplication.POST(requestParams, urgeInit, new ErrorInfoBean(), handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    发送催办保存  params: oid
    private void submitUrge() {
        try {
            requestParams = new RequestParams(serviceUrl);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefUtils.getSessionId(this));
            requestJson.put("serviceCode", "saveValueObject");
            paramArray = new JSONArray();
            paramArray.put("TaskDivision");
            paramJson = new JSONObject();
            // Without a draft oid there is no urge to save, so the method stops before building or
            // sending a request.
            if (oid != null) {
                paramJson.put("oid", oid);
            }else {
                AppUiUtils.showToast("催办单创建失败!", this);
                return;
            }
            remark = contentEdit.getText().toString();
            paramJson.put("remark", remark);
            // ccPerson is a list of {oid} objects. It is left out when recipients were never set,
            // and sent as an empty array when the list is empty.
            if (ccPersons!=null) {
                JSONArray ccArray = new JSONArray();
                JSONObject  ccObject;
                for(BaseVO vo:ccPersons){
                    ccObject = new JSONObject();
                    ccObject.put("oid", vo.getOid());
                    ccArray.put(ccObject);
                }
                paramJson.put("ccPerson", ccArray);
            }
            paramArray.put(paramJson);
            requestJson.put("serviceParamList", paramArray);
            LogUtil.logWarn("" + getClass(), paramArray.toString());
            requestParams.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
            requestParams.setAsJsonContent(true);
            progressView.setVisibility(View.VISIBLE);
            // The reply reaches the handler's HBResultBean branch, which closes the screen on
            // status 1.
            BaseApplication.POST(requestParams, hbResult, new ErrorInfoBean(), handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




}
