/*
 * Shows the detail of one plan task passed in as the "job" extra. onCreate builds the service URL,
 * finishes at once if no task arrived, then has initView bind the views and fill the name line
 * from that task. loadJobDetail posts a JSON call with the task's oid and shows a progress view;
 * the handler hides it and hands any returned value object to showJobDetail, which fills the
 * detail rows and both record lists. The valueObject and reportType that this step sets decide
 * what the title-right button and feedback-row taps open. Coming back from a screen started for a
 * result loads the detail again.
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

import app.api.ServerConfig;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.adapter.DivisionAdapter;
import com.ellelix.collaboration.adapter.FeedbackAdapter;
import com.ellelix.collaboration.adapter.JobDetailAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.JobDetailInfoBean;
import com.ellelix.collaboration.bean.JobDetailInfoBean.ResultBean.ValueObjectBean;
import com.ellelix.collaboration.bean.JobDetailInfoBean.ResultBean.ValueObjectBean.AddInfoBean;
import com.ellelix.collaboration.bean.JobDetailInfoBean.ResultBean.ValueObjectBean.AddInfoBean.ProjectPlanExecuteFeedBackListBean.DataListBean;
import com.ellelix.collaboration.bean.PlanListBean;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.weight.ListViewForScrollView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

public class JobDetailoneActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	private TextView titleText;
	private View titleLeftLayout;
	private View titleRightLayout;
	private TextView titleRightText;
	
	private TextView jobNameText;
	private TextView jobSignText;
	private TextView dateInfoText;
	private TextView feedbackInfoText;

	private ListViewForScrollView jobDetailList;
	private ListViewForScrollView hbListView;
	private ListViewForScrollView cbListView;
	
	/**
	 * Set only by showJobDetail, to "hb" when the task allows feedback and "cb" otherwise; while
	 * it is still null, onClick opens JobUrgeActivity.
	 */
	private String reportType;
	
	private View progressView;

	private List<DataListBean> feedbackItems;
	private List<JobDetailInfoBean.DataListBean> taskDivisionItems;
	/**
	 * Null until the first successful load, and it is passed as the "job" extra as it stands, so
	 * taps made before the load completes send null.
	 */
	private ValueObjectBean valueObject;
	
	private DataListBean selectedFeedbackItem;

	/**
	 * Paired by index with detailValues, so both arrays must keep the same twelve fields in the
	 * same order.
	 */
	private final String[] detailLabels = {"任务编码","计划开始","计划结束","实际开始","预计完成" ,"实际完成"
		                             ,"项目进度","管控类型","项目状态","责任人","检查人" ,"配合人"};
	private String[] detailValues;
	
	private PlanListBean.ResultBean.DataListBean planItem;
	
	private String serverUrl;
    private RequestParams requestParams;
    private JSONObject requestJson; 
    private JSONArray paramArray;
    
    private JobDetailInfoBean jobDetailInfo = new JobDetailInfoBean();
    
    private Handler handler = new MessageHandler(){
		@Override
		public void handleSuccess(Message msg) {
			// progressView is bound only in initView, so this returns early when onCreate finished
			// before initView ran.
			if(progressView == null){
				return ;
			}
			progressView.setVisibility(View.GONE);
			// arg1 2 carries a parsed result and arg1 1 reports a network failure; any other value
			// only hides the progress view.
			switch (msg.arg1) {
			case 2:
				if(msg.obj instanceof JobDetailInfoBean){
					// Replaces the bean that the next loadJobDetail passes to POST as its response
					// target.
					jobDetailInfo = (JobDetailInfoBean) msg.obj;
					if(jobDetailInfo.getResult()!=null){
						valueObject = jobDetailInfo.getResult().getValueObject();
					    if(valueObject!=null)	showJobDetail(valueObject);
					}
				}
				break;
			case 1:
				AppUiUtils.showToastRes(R.string.internet_error, JobDetailoneActivity.this);
				break;
			}
		}
	};
    
    private void initView() {
    	
		progressView = findViewById(R.id.job_detail_progress);
		titleLeftLayout = findViewById(R.id.title_leftlinear);
		titleLeftLayout.setOnClickListener(this);
		
		titleRightLayout = findViewById(R.id.title_rightlinear);
		titleRightLayout.setOnClickListener(this);
		
		titleRightText = (TextView) findViewById(R.id.title_right);
		
		titleText = (TextView) findViewById(R.id.title_Text);
		titleText.setText(R.string.jobdetail_title);
		
		jobNameText = (TextView) findViewById(R.id.jobItem_name);
		jobSignText = (TextView) findViewById(R.id.jobItem_sign);
		
		dateInfoText = (TextView) findViewById(R.id.dateInfoTv);
		feedbackInfoText = (TextView) findViewById(R.id.feedbackInfoTv);
		
		jobDetailList = (ListViewForScrollView) findViewById(R.id.jobdetail_list);
		cbListView = (ListViewForScrollView) findViewById(R.id.jobdetail_cbjl_list);
		hbListView = (ListViewForScrollView) findViewById(R.id.jobdetail_hbjl_list);
		
		if(planItem != null){
			jobNameText.setText(planItem.getName());
		    if("true".equals(planItem.getMaster())){
				jobSignText.setText(planItem.getProject()+".主项");
			}else{
				jobSignText.setText(planItem.getProject()+"."+planItem.getSpecialClass());
			}
		}
		
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Runs for every returning result, whatever requestCode or resultCode is. planItem is
    	// non-null here because onCreate finishes without starting anything when it is null.
    	this.loadJobDetail(planItem.getOid()); //刷新页面信息
    	AppUiUtils.sharedFlag=true;
    }
    
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_leftlinear:
			this.finish();
			break;
		case R.id.title_rightlinear:
			Intent jobintent = null;
			// reportType is "hb" only after a load with addInfo that allows feedback, and then
			// WorkReportActivity opens; in every other case JobUrgeActivity opens.
			if("hb".equals(reportType)){
				jobintent = new Intent(this, WorkReportActivity.class);
			}else{
				jobintent = new Intent(this, JobUrgeActivity.class);
			}
			jobintent.putExtra("job", valueObject);
			startActivityForResult(jobintent, 100);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_job_detailone);
		BaseApplication.addActivity(this);
		
		// Built once per creation from the stored server address, so a changed address takes
		// effect only in a new instance.
		serverUrl = ServerConfig.URL_PREFIX+PrefUtils.getServerAddress(this)+"/ws/wadl/message/invoke";
		
		this.planItem = (PlanListBean.ResultBean.DataListBean) getIntent().getSerializableExtra("job");
		
		// Finishing here skips initView and the load, so views stay null and the handler's guard
		// applies.
		if(planItem == null){
			this.finish();
			return;
		}
		initView();
		loadJobDetail(planItem.getOid());
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		switch (parent.getId()) {
		case R.id.jobdetail_hbjl_list:
			// The row's feedback bean is read from the row view's tag under the hb row layout id.
			// WorkReportActivity is opened with type "ck" and no result is expected, so nothing
			// reloads afterwards.
			selectedFeedbackItem = (DataListBean) view.getTag(R.layout.listview_jobdetail_hbjl_item);
			Intent intent = new Intent(JobDetailoneActivity.this, WorkReportActivity.class);
			intent.putExtra("type", "ck");
			intent.putExtra("job", valueObject);
			intent.putExtra("item", selectedFeedbackItem);
			startActivity(intent);
			break;
		}
	}
	
	/**
	 * The body sent is {"sessionID": stored session, "serviceCode": "findValueObjectPageInfo",
	 * "serviceParamList": ["ProjectPlanTaskBook", traceOID]}. If a step throws, the trace is
	 * printed and nothing is sent.
	 */
	private void loadJobDetail(String traceOID){
		try {
            requestParams = new RequestParams(serverUrl);
            requestJson = new JSONObject();
			requestJson.put("sessionID", PrefUtils.getSessionId(this));
            requestJson.put("serviceCode", "findValueObjectPageInfo");
            paramArray = new JSONArray();
            paramArray.put("ProjectPlanTaskBook");
            paramArray.put(traceOID);

            requestJson.put("serviceParamList", paramArray);

            // the session id is left out of the log
            LogUtil.logWarn(getClass().toString(), paramArray.toString());
			
            requestParams.setRequestBody(new StringBody(requestJson.toString(),"utf-8"));
            requestParams.setAsJsonContent(true);
            
            // Made visible only just before POST, so a failure while building the request leaves
            // the progress view hidden.
            progressView.setVisibility(View.VISIBLE);
            
            BaseApplication.POST(requestParams, jobDetailInfo, null, handler);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void showJobDetail(ValueObjectBean jobDetail){
		// The "" + prefix turns a null getter result into the text "null". The three person fields
		// show "" when empty and lose their brackets otherwise, so "[a, b]" becomes "a, b".
		detailValues = new String[]{
				""+jobDetail.getCode(),
				""+jobDetail.getPlanBeginDate(),
				""+jobDetail.getPlanEndDate(),
				""+jobDetail.getRealBeginDate(),
				""+jobDetail.getExpecteEndDate(),
				""+jobDetail.getRealEndDate(),
				""+jobDetail.getProgress(),
				""+jobDetail.getControlLevel(),
				""+jobDetail.getPlanStatus(),
				""+(TextUtils.isEmpty(jobDetail.getDutyPerson()) ? "" :
					jobDetail.getDutyPerson().replace("[", "").replace("]", "")),
				""+(TextUtils.isEmpty(jobDetail.getCheckPerson()) ? "" :
					jobDetail.getCheckPerson().replace("[", "").replace("]", "")),
				""+(TextUtils.isEmpty(jobDetail.getCoorPerson()) ? "" :
					jobDetail.getCoorPerson().replace("[", "").replace("]", ""))
		};
		
		JobDetailAdapter adapter = new JobDetailAdapter(detailLabels, detailValues , JobDetailoneActivity.this);
		jobDetailList.setAdapter(adapter);
		
		dateInfoText.setText(jobDetail.getDateInfo());
		feedbackInfoText.setText(jobDetail.getFeedbackInfo());
		
		// When addInfo is absent, reportType, the title-right text and both record lists keep what
		// an earlier load left.
		if(jobDetail.getAddInfo() != null){
			if(jobDetail.getAddInfo().isCanBackFeed()){
				this.reportType = "hb";
				this.titleRightText.setText(R.string.jobdetail_hb);
			}else{
				this.reportType = "cb";
				this.titleRightText.setText(R.string.jobdetail_cb);
			}
			
			AddInfoBean.ProjectPlanExecuteFeedBackListBean feedBack = jobDetail.getAddInfo().getProjectPlanExecuteFeedBackList();
		    AddInfoBean.TaskDivisionListBean divisionList = jobDetail.getAddInfo().getTaskDivisionList();
			
		    // Each list adapter is replaced only when its list object is present, so a missing
		    // list leaves the earlier rows on screen.
		    if(feedBack!=null){
		    	feedbackItems = feedBack.getDataList();
				
				FeedbackAdapter feedbackAdapter = new FeedbackAdapter(feedbackItems, JobDetailoneActivity.this,"hb");
				hbListView.setAdapter(feedbackAdapter);
				
				hbListView.setOnItemClickListener(JobDetailoneActivity.this);
		    }
		    if(divisionList!=null){

				taskDivisionItems = divisionList.getDataList();
				
				DivisionAdapter hbhsAdapter = new DivisionAdapter(taskDivisionItems, JobDetailoneActivity.this,"cb");
				cbListView.setAdapter(hbhsAdapter);
				// onItemClick handles only the hb list id, so taps on these rows do nothing.
				cbListView.setOnItemClickListener(JobDetailoneActivity.this);
		    }
		}
	}

	@Override
	public Handler bindHandler() {
		// Hands back the same handler that loadJobDetail passes to POST.
		return this.handler;
	}

}
