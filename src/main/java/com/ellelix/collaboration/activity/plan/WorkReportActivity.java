/*
 * Drives one screen that creates, edits or shows a progress report (feedback record) for a plan
 * task passed in the launching intent. In edit mode it first asks the server to create an empty
 * record, then fills the form with the reply. On confirm it uploads any new images and saves the
 * record through the same invoke endpoint. In view mode ("ck") it loads an existing record by oid
 * and shows it read-only. All replies arrive on one handler that branches on the type of the
 * returned bean. The request builders and the handler share the status, progress and record
 * fields.
 */
package com.ellelix.collaboration.activity.plan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import app.api.ImagePickCallback;
import app.api.ServerConfig;
import app.api.UploadFinishListener;

import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.adapter.RecyclerImageAdapter2;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.AttachmentBean;
import com.ellelix.collaboration.bean.CreateObjectBean;
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.HBInfoBean;
import com.ellelix.collaboration.bean.HBResultBean;
import com.ellelix.collaboration.bean.JobDetailInfoBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.FileUtils;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.GalleryPicker;
import com.ellelix.collaboration.weight.RoundProgressBar;
import com.ellelix.collaboration.weight.DatePickerDialog.DateSelectListener;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;
import com.ellelix.collaboration.weight.swipe.SwipeMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

/**
 * One object serves as the click, seek-bar, radio-group and list listener, so each callback tells
 * its sources apart by view id or index.
 */
public class WorkReportActivity extends BaseActivity
		implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
		RadioGroup.OnCheckedChangeListener, RefreshSwipeMenuListView.ItemClickListener, AdapterView.OnItemClickListener {

	private View leftLayout;
	private TextView titleView;
	private View rightLayout;
	private TextView rightTitleView;
	private View contractLayout;
	private TextView contractTitle;
	private TextView contractSign;
	private ImageView contractIcon;
	private TextView contractStart;
	private TextView contractEnd;
	private TextView controlLevelView;
	private RadioGroup statusGroup;
	private View actualStartLayout;
	private TextView actualStartView;
	private ImageView actualStartIcon;
	private View expectedEndLayout;
	private TextView expectedEndView;
	private ImageView expectedEndIcon;
	private View actualEndLayout;
	private TextView actualEndView;
	private ImageView actualEndIcon;
	private TextView progressText;
	private SeekBar progressSeekBar;
	private ProgressBar progressBar;
	private EditText contentEdit;
	private TextView contentView;
	private RadioButton normalRadio;
	private RadioButton delayRadio;
	private RadioButton doneRadio;
	private String type;    //类型
	private JobDetailInfoBean.ResultBean.ValueObjectBean jobDetail;//任务详情
	/**
	 * Scratch request fields that loadDetail, createReport and submitReport each rebuild from
	 * scratch before every POST.
	 */
	private RequestParams requestParams;
	private JSONObject requestBody;
	private JSONArray serviceParams;
	private String requestUrl;
	private View progressLayout;
	/**
	 * Passed to POST as the target bean for the detail request; the handler replaces it with the
	 * bean it receives.
	 */
	private HBInfoBean hbInfo = new HBInfoBean();
	private HBInfoBean.ResultBean.ValueObjectBean hbValueObject;
	private View addLayout;
	private RefreshSwipeMenuListView listView;
	private RecyclerImageAdapter2 adapter;
	/**
	 * Backs the attachment list: server attachments in view mode, locally picked files in edit
	 * mode, and the input to the upload on submit.
	 */
	private List<RecyclerImageBean> imageBeans = new ArrayList<>();
	//日期选择后回调
	private DateSelectListener dateSelectListener = new DateSelectListener() {
		@Override
		public void onDateSelected(Date date) {
			dateTarget.setText(DatePickerUtils.formatDate(date));
		}
	};
	private TextView dateTarget;
	private JobDetailInfoBean.ResultBean.ValueObjectBean.AddInfoBean.ProjectPlanExecuteFeedBackListBean.DataListBean
			dataItem;
	/**
	 * Status code used for validation and submit: 1 done, 2 delayed, 3 normal, and 0 until
	 * applyStatus sets one.
	 */
	private int selectedStatus;    //当前选择状态
	/**
	 * Percentage sent as "schedule"; only onProgressChanged sets it, so it follows the seek bar
	 * rather than the read-only progress bar.
	 */
	private int progress;
	private List<AttachmentBean> attachments;
	private String remark;
	private String actualStartDate;
	private String expectedEndDate;
	private String actualEndDate;
	private String feedBackDate;
	/**
	 * Status last mapped from a server reply; in view mode, clicks on the radio buttons restore
	 * the radios to this value.
	 */
	private int scheduleStatus;
	/**
	 * Holds the created record; its oid is required before submit, and applyStatus reads its
	 * schedule as the starting progress.
	 */
	private CreateObjectBean.ValueObjectBean createValueObject;
	private JSONObject paramObject;
	private ErrorInfoBean errorInfo;
	private View numberProgressLayout;
	private RoundProgressBar numberProgress;
	private TextView numberCountView;
	/**
	 * Appends each picked path as a file-backed entry and keeps the existing entries, so picking
	 * the same image twice lists it twice.
	 */
	public ImagePickCallback callback = new ImagePickCallback() {
		@Override
		public void onImagesPicked(List<String> list) {
			super.onImagesPicked(list);
			for (String item : list) {
			    RecyclerImageBean bean =  new RecyclerImageBean();
				RecyclerImageBean imageBean = new RecyclerImageBean();
				imageBean.setImgName(new File(item).getName());
				imageBean.setImgFullName(item);
                imageBean.setFile(true);
                imageBean.setPathStr(item);
				imageBeans.add(imageBean);
			}

			adapter.notifyDataSetChanged();
		}
	};
	/**
	 * Routes every server reply for this screen; arg1 2 carries a parsed bean and arg1 1 is shown
	 * as a network error.
	 */
	private Handler handler = new MessageHandler() {

		@Override
		public void handleSuccess(Message msg) {
			// Returns early when the views are not bound, for example when onCreate finished
			// before initView ran.
			if (progressLayout==null) return;
			switch (msg.arg1) {
				case 2:
					// Detail reply: maps the status label or code to 2 delayed, 1 done, anything
					// else 3, then fills the read-only form.
					if (msg.obj instanceof HBInfoBean) {
						progressLayout.setVisibility(View.GONE);
						hbInfo = (HBInfoBean) msg.obj;
						if (hbInfo.getResult() != null) {
							hbValueObject = hbInfo.getResult().getValueObject();
							if (hbValueObject != null) {
								if ("预计延期".equals(hbValueObject.getScheduleStatus())
										|| "2".equals(hbValueObject.getScheduleStatus())) {
									scheduleStatus = 2;
								} else if ("已完成".equals(hbValueObject.getScheduleStatus())
										|| "1".equals(hbValueObject.getScheduleStatus())) {
									scheduleStatus = 1;
								} else {
									scheduleStatus = 3;
								}
								updateStatusRadio(scheduleStatus);
								applyStatus(scheduleStatus);
								//状态初始化选择
								actualStartView.setText(hbValueObject.getRealStartDate());
								expectedEndView.setText(hbValueObject.getExpecteEndDate());
								actualEndView.setText(hbValueObject.getRealEndDate());
								// An empty schedule becomes "0" before parsing, so the bar shows 0
								// instead of throwing; a non-numeric value would still throw.
								progressBar.setProgress(Integer.valueOf(TextUtils.isEmpty(hbValueObject.getSchedule()) ? "0" : hbValueObject.getSchedule()));
								contentView.setText(hbValueObject.getRemark());
								progressText.setText(hbValueObject.getSchedule() + "%");
								//处理附件列表
								attachments = hbValueObject.getAttachments();
								LogUtil.logWarn("附件:", attachments == null ? "为空!" : attachments.toString());
								if (attachments != null) {
									imageBeans.clear();//先清除，避免重复
									adapter.setDeletable(false);//不可删除
									// Entries without a file name are skipped, so the list can be
									// shorter than the server's attachment list.
									for (AttachmentBean item : attachments) {
										if (item.getFileName() != null) {
											imageBeans.add(RecyclerImageBean.attachemtBeanTo(item, WorkReportActivity.this));
										}
									}
									adapter.notifyDataSetChanged();
								}
							}
						}
					}
					// Create reply: keeps the new record and sets the status radios, dates and
					// read-only progress from it.
					if (msg.obj instanceof CreateObjectBean) {
						try {
							progressLayout.setVisibility(View.GONE);
							createResult = (CreateObjectBean) msg.obj;
							if (createResult.getResult() != null) {
								createValueObject = createResult.getResult().getValueObject();
								if (createValueObject != null) {
									if ("2".equals(createValueObject.getScheduleStatus())) {
										scheduleStatus = 2;
									} else if ("1".equals(createValueObject
											.getScheduleStatus())) {
										scheduleStatus = 1;
									} else {
										scheduleStatus = 3;
									}
									// Only the radios are set here, not applyStatus, so
									// selectedStatus is not set directly by this branch.
									updateStatusRadio(scheduleStatus);
									actualStartView.setText(createValueObject.getRealStartDate());
									expectedEndView.setText(createValueObject.getExpecteEndDate());
									actualEndView.setText(createValueObject.getRealEndDate());
									// This local shadows the progress field, so the value
									// submitted later still comes from the seek bar, not from this
									// reply.
									int progress = Integer.valueOf(TextUtils.isEmpty(createValueObject
											.getSchedule()) ? "0" : createValueObject.getSchedule());
									progressBar.setProgress(progress);
									progressText.setText(progress + "%");
									// The start-date row becomes clickable only when the server
									// sent no actual start date; otherwise it stays fixed.
									if (TextUtils.isEmpty(createValueObject.getRealStartDate())) {
										actualStartLayout.setOnClickListener(WorkReportActivity.this);
									} else {
										actualStartView.setText(createValueObject.getRealStartDate());
									}
								} else {
									AppUiUtils.showToast("汇报单创建失败,请重新创建!", WorkReportActivity.this);
								}
							} else {
								AppUiUtils.showToast("汇报单创建失败,请重新创建!", WorkReportActivity.this);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Save reply: status 1 returns result code 200 with the launching intent and
					// closes the screen; any other status leaves the form open.
					if (msg.obj instanceof HBResultBean) {
						progressLayout.setVisibility(View.GONE);
						resultBean = (HBResultBean) msg.obj;
						if (resultBean.getStatus() == 1) {//提交成功
							setResult(200, getIntent());
							finish();
						}
					}
					if (msg.obj instanceof ErrorInfoBean) {
						progressLayout.setVisibility(View.GONE);
						errorInfo = (ErrorInfoBean) msg.obj;
						LogUtil.logWarn("ErrorInfo的tag", errorInfo.tag);
						// The "create" tag is set by createReport, so a failed create gets a fixed
						// message; other failures show the first server message.
						if ("create".equals(errorInfo.tag)) {//创建
							AppUiUtils.showToast("创建汇报单失败,请退出重新创建!", WorkReportActivity.this);
						} else {//其他
							String message = null;
							if (errorInfo.getResult() != null) {
								// Reads result first and falls back to the error list; either list
								// must hold at least one entry, or get(0) throws.
								message = errorInfo.getResult().get(0);
							} else {
								message = errorInfo.getError().get(0);
							}
							AppUiUtils.showToast(message, WorkReportActivity.this);
						}
					}
					break;
				// Failure path: hides the loading overlay and shows the network error string.
				case 1:
					progressLayout.setVisibility(View.GONE);
					AppUiUtils.showToastRes(com.ellelix.airport.R.string.internet_error,
							WorkReportActivity.this);
					break;
				default:
					break;
			}
		}

		// Also hides the overlay, so the form becomes usable again after a transport failure.
		@Override
		public void onNetworkError(Message msg) {
			progressLayout.setVisibility(View.GONE);
		}
	};
	/**
	 * Empty beans handed to POST as targets for the create and save requests; the handler replaces
	 * them with the beans it receives.
	 */
	private CreateObjectBean createResult = new CreateObjectBean();
	private HBResultBean resultBean = new HBResultBean();

	/**
	 * 初始化view
	 */
	private void initView() {
		// Binds every view and sets up the header, the attachment list and the mode-specific
		// parts; it reads type and jobDetail, so onCreate sets those first.
		numberCountView = (TextView) findViewById(com.ellelix.airport.R.id.numberCount);
		numberProgressLayout = findViewById(com.ellelix.airport.R.id.workreport_numberProgress);
		numberProgressLayout.setOnClickListener(this);
		numberProgress = (RoundProgressBar) findViewById(com.ellelix.airport.R.id.numberProgress);
		findViewById(com.ellelix.airport.R.id.workreport_main);
		progressLayout = findViewById(com.ellelix.airport.R.id.workreport_progress);
		progressLayout.setOnClickListener(this);//拦截点击事件
		leftLayout = findViewById(com.ellelix.airport.R.id.title_leftlinear);
		leftLayout.setOnClickListener(this);
		rightLayout = findViewById(com.ellelix.airport.R.id.title_rightlinear);
		rightLayout.setOnClickListener(this);
		rightTitleView = (TextView) findViewById(com.ellelix.airport.R.id.title_right);
		rightTitleView.setText(com.ellelix.airport.R.string.sure);
		titleView = (TextView) findViewById(com.ellelix.airport.R.id.title_Text);
		titleView.setText(com.ellelix.airport.R.string.report_title);
		contractLayout = findViewById(com.ellelix.airport.R.id.report_htlinear);
		contractTitle = (TextView) findViewById(com.ellelix.airport.R.id.report_ht_title);
		contractSign = (TextView) findViewById(com.ellelix.airport.R.id.report_ht_sign);
		controlLevelView = (TextView) findViewById(com.ellelix.airport.R.id.report_ht_gxdj);
		contractStart = (TextView) findViewById(com.ellelix.airport.R.id.report_ht_start);
		contractEnd = (TextView) findViewById(com.ellelix.airport.R.id.report_ht_end);
		contractIcon = (ImageView) findViewById(com.ellelix.airport.R.id.report_ht_iv);
		statusGroup = (RadioGroup) findViewById(com.ellelix.airport.R.id.report_rg_linear);
		actualStartLayout = findViewById(com.ellelix.airport.R.id.report_sjks_linear);
		actualStartView = (TextView) findViewById(com.ellelix.airport.R.id.report_sjks_tv);
		actualStartIcon = (ImageView) findViewById(com.ellelix.airport.R.id.report_sjks_iv);
		expectedEndLayout = findViewById(com.ellelix.airport.R.id.report_yjwc_linear);
		expectedEndView = (TextView) findViewById(com.ellelix.airport.R.id.report_yjwc_tv);
		expectedEndIcon = (ImageView) findViewById(com.ellelix.airport.R.id.report_yjwc_iv);
		actualEndLayout = findViewById(com.ellelix.airport.R.id.report_sjwc_linear);
		actualEndView = (TextView) findViewById(com.ellelix.airport.R.id.report_sjwc_tv);
		actualEndIcon = (ImageView) findViewById(com.ellelix.airport.R.id.report_sjwc_iv);
		normalRadio = (RadioButton) findViewById(com.ellelix.airport.R.id.report_rb_zcjx);
		delayRadio = (RadioButton) findViewById(com.ellelix.airport.R.id.report_rb_yjyq);
		doneRadio = (RadioButton) findViewById(com.ellelix.airport.R.id.report_rb_ywc);
		// jobDetail is never null here because onCreate finishes early without it; the check only
		// keeps this method safe on its own.
		if (jobDetail != null) {
			contractTitle.setText(jobDetail.getName());
			contractSign.setText(jobDetail.getRefenceNote());
			// Treats both null and the literal text "null" as no date, so the label shows just its
			// prefix.
			contractStart.setText(
					"计划开始:" + (jobDetail.getPlanBeginDate() == null ? ""
							: "null".equals(jobDetail.getPlanBeginDate()) ? "" : jobDetail
									.getPlanBeginDate()));
			contractEnd.setText(
					"计划结束:" + (jobDetail.getPlanEndDate() == null ? ""
							: "null".equals(jobDetail.getPlanEndDate()) ? "" : jobDetail
									.getPlanEndDate()));
			controlLevelView.setText((jobDetail == null ? "" : jobDetail.getControlLevel()));
		}
		progressText = (TextView) findViewById(com.ellelix.airport.R.id.report_progress);
		progressSeekBar = (SeekBar) findViewById(com.ellelix.airport.R.id.report_seekbar);
		progressBar = (ProgressBar) findViewById(com.ellelix.airport.R.id.report_progressbar);
		contentEdit = (EditText) findViewById(com.ellelix.airport.R.id.report_content_et);
		contentView = (TextView) findViewById(com.ellelix.airport.R.id.report_content_tv);
		addLayout = findViewById(com.ellelix.airport.R.id.report_add);
		addLayout.setOnClickListener(this);
		progressSeekBar.setOnSeekBarChangeListener(this);
		//附件列表
		listView = (RefreshSwipeMenuListView) findViewById(com.ellelix.airport.R.id.workreport_list);
		adapter = new RecyclerImageAdapter2(this, imageBeans);
		adapter.setDeletable(true);
		listView.setAdapter(adapter);
		listView.setListViewMode(3);
		listView.setOnItemClickListener(this);
		// View mode hides the confirm button, the add button and the picker icons, and shows plain
		// text in place of the editor.
		if ("ck".equals(type)) {//查看
			rightLayout.setVisibility(View.GONE);
			addLayout.setVisibility(View.GONE);
			contractIcon.setVisibility(View.GONE);
			actualStartIcon.setVisibility(View.GONE);
			expectedEndIcon.setVisibility(View.GONE);
			actualEndIcon.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			// These clicks only restore the radios to the server status, so a read-only report
			// cannot appear changed.
			doneRadio.setOnClickListener(this);
			delayRadio.setOnClickListener(this);
			normalRadio.setOnClickListener(this);
			contentEdit.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
		} else {
			//新增，初始化选择
			updateStatusRadio(1);//默认已完成
			applyStatus(1);
			progressSeekBar.setProgress(100);
			// The create request goes out before the group listener is attached, so the default
			// selection above does not fire onCheckedChanged.
			createReport(jobDetail.getTaskSingleOid());//去创建
			contractLayout.setOnClickListener(this);
			statusGroup.setOnCheckedChangeListener(this);
			expectedEndLayout.setOnClickListener(this);
			actualEndLayout.setOnClickListener(this);
			progressSeekBar.setVisibility(View.VISIBLE);
			progressText.setText("100%");
			contentEdit.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
		}
	}

	@Override
	public Handler bindHandler() {
		return handler;
	}

	/**
	 * Turns the checked radio id into a status code: normal 3, done 1, delayed 2.
	 */
	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int id) {
		int status = 0;
		switch (id) {
			case com.ellelix.airport.R.id.report_rb_zcjx:
				status = 3;
				break;
			case com.ellelix.airport.R.id.report_rb_ywc:
				status = 1;
				break;
			case com.ellelix.airport.R.id.report_rb_yjyq:
				status = 2;
				break;
		}
		// An id outside the three radios leaves status 0, so applyStatus only resets the progress
		// and keeps selectedStatus.
		applyStatus(status);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case com.ellelix.airport.R.id.title_leftlinear:
				finish();
				break;
			// Each date row first points dateTarget at its own TextView, then opens the shared
			// picker.
			case com.ellelix.airport.R.id.report_sjks_linear:
				dateTarget = actualStartView;
				DatePickerUtils.showDatePicker(this, getSupportFragmentManager(),
						dateSelectListener);
				break;
			case com.ellelix.airport.R.id.report_yjwc_linear:
				dateTarget = expectedEndView;
				DatePickerUtils.showDatePicker(this, getSupportFragmentManager(),
						dateSelectListener);
				break;
			case com.ellelix.airport.R.id.report_sjwc_linear:
				dateTarget = actualEndView;
				DatePickerUtils.showDatePicker(this, getSupportFragmentManager(),
						dateSelectListener);
				break;
			// Confirm: captures the form values now, so later edits during an upload do not change
			// what is sent.
			case com.ellelix.airport.R.id.title_rightlinear:
				//提交
				remark = contentEdit.getText().toString();//汇报内容
				actualStartDate = actualStartView.getText().toString();
				expectedEndDate = expectedEndView.getText().toString();
				actualEndDate = actualEndView.getText().toString();
				feedBackDate = DatePickerUtils.formatDate(new Date());

				// Without a created record oid the save has no target, so the user is told to
				// reopen the screen.
				if (createValueObject==null|| TextUtils.isEmpty(createValueObject.getOid())){
					AppUiUtils.showToast("创建汇报单出现异常，请退出重新创建!", this);
					return;
				}

				if (selectedStatus <= 0) {
					AppUiUtils.showToast("请选择状态!", this);
					return;
				}
				if (TextUtils.isEmpty(actualStartView.getText())) {
					AppUiUtils.showToast("实际开始时间不能为空!", this);
					return;
				}

				// With no attachments the save goes out at once; otherwise the images are uploaded
				// first, and the returned keys go into the save.
				if (imageBeans.size()<=0){
					submitReport(null);
				}else{
					ServiceRequests.uploadImageList(imageBeans, numberProgress, numberProgressLayout, numberCountView,
									progressLayout, this, new UploadFinishListener() {
								@Override
								public void onfinish(List<String> attachList) {
									submitReport(attachList);
								}
							});
				}
				break;
			// Opens the gallery with an empty preselection; the results reach the callback field
			// above.
			case com.ellelix.airport.R.id.report_add:
				//添加附件
				GalleryPicker.startGallery(this, GalleryPicker.buildMultiConfig(
						false, new ArrayList<String>(), callback
				));
				break;
			case com.ellelix.airport.R.id.report_rb_zcjx:
			case com.ellelix.airport.R.id.report_rb_yjyq:
			case com.ellelix.airport.R.id.report_rb_ywc:
				updateStatusRadio(scheduleStatus);
				break;
			default:
				break;
		}
	}

	//提交报告
	private void submitReport(List<String> attachList) {
		if (selectedStatus == 1) {//已完成
			if (TextUtils.isEmpty(actualEndDate)) {
				AppUiUtils.showToast("实际完成日期不能为空!", WorkReportActivity.this);
				return;
			}
		} else if (selectedStatus == 2) {//预计完成
			if (TextUtils.isEmpty(expectedEndDate)) {
				AppUiUtils.showToast("预计完成日期不能为空!", WorkReportActivity.this);
				return;
			}
		}
		// Request shape: sessionID, serviceCode and serviceParamList of [entity name, record
		// object]; the record carries the oid, status, percentage, remark, the four dates and the
		// attachments.
		try {
			requestParams = new RequestParams(requestUrl);
			requestBody = new JSONObject();
			requestBody.put("sessionID", PrefUtils.getSessionId(WorkReportActivity.this));
			requestBody.put("serviceCode", "saveValueObject");
			serviceParams = new JSONArray();
			serviceParams.put("ProjectPlanExecuteFeedBack");
			paramObject = new JSONObject();
			paramObject.put("oid", createValueObject.getOid());
			// Status and percentage are sent as strings, e.g. status 2 and progress 40 become "2"
			// and "40".
			paramObject.put("scheduleStatus", selectedStatus + "");//状态
			paramObject.put("schedule", progress + "");//百分比
			paramObject.put("remark", remark);//内容
			paramObject.put("realStartDate", actualStartDate);
			paramObject.put("expecteEndDate", expectedEndDate);
			paramObject.put("realEndDate", actualEndDate);
			paramObject.put("feedBackDate", feedBackDate);
			// Each upload key becomes {"addInfo":{"uploadKey":key}}; a null list gives an empty
			// array, so the field is always present.
			JSONArray attachments = new JSONArray();
			if (attachList!=null){
				for (String item: attachList){
					JSONObject object = new JSONObject();
					JSONObject addInfo = new JSONObject();
					addInfo.put("uploadKey",item+"");
					object.put("addInfo", addInfo);
					attachments.put(object);
				}
			}
			paramObject.put("attachments", attachments);
			serviceParams.put(paramObject);
			requestBody.put("serviceParamList", serviceParams);
			//日志中不输出sessionID
			LogUtil.logWarn("" + String.valueOf(getClass()), serviceParams.toString());
			requestParams.setRequestBody(new StringBody(requestBody.toString(), "utf-8"));
			requestParams.setAsJsonContent(true);
			progressLayout.setVisibility(View.VISIBLE);
			errorInfo = new ErrorInfoBean();//重置
			errorInfo.tag = "submit";
			// The "submit" tag sends a failed save to the branch that shows the server's own
			// message.
			BaseApplication.POST(requestParams, resultBean, errorInfo, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.ellelix.airport.R.layout.activity_work_report);
		BaseApplication.addActivity(this);
		String fileUploadUrl = ServerConfig.baseUrl + PrefUtils.getServerHost(this) +  "/FileUploadService.upload";
		requestUrl =  ServerConfig.baseUrl + PrefUtils.getServerHost(this) + "/ws/wadl/message/invoke";
		type = getIntent().getStringExtra("type");
		jobDetail = (JobDetailInfoBean.ResultBean.ValueObjectBean) getIntent()
				.getSerializableExtra("job");
		if (jobDetail == null) {//防止异常，退出
			finish();
			return;
		}
		dataItem = (JobDetailInfoBean.ResultBean.ValueObjectBean.AddInfoBean
				.ProjectPlanExecuteFeedBackListBean.DataListBean) getIntent().getSerializableExtra("item");
		initView();
		// An item extra means an existing report: its detail is fetched after the views are bound,
		// because the request shows the overlay.
		if (dataItem != null) {//查看汇报评论
			loadDetail(dataItem.getOid());
		}
	}

	//查看已有的汇报内容
	private void loadDetail(String oid) {
		try {
			requestParams = new RequestParams(requestUrl);
			requestBody = new JSONObject();
			requestBody.put("sessionID", PrefUtils.getSessionId(WorkReportActivity.this));
			requestBody.put("serviceCode", "findValueObjectPageInfo");
			serviceParams = new JSONArray();
			serviceParams.put("ProjectPlanExecuteFeedBack");
			serviceParams.put(oid);
			requestBody.put("serviceParamList", serviceParams);
			//日志中不输出sessionID
			LogUtil.logWarn(getClass().toString(), serviceParams.toString());
			requestParams.setRequestBody(new StringBody(requestBody.toString(), "utf-8"));
			requestParams.setAsJsonContent(true);
			progressLayout.setVisibility(View.VISIBLE);
			// No error bean is passed here, so a failed detail load carries no create or submit
			// tag.
			BaseApplication.POST(requestParams, hbInfo, null, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//创建汇报单
	private void createReport(String taskSigleOid) {
		try {
			requestParams = new RequestParams(requestUrl);
			requestBody = new JSONObject();
			requestBody.put("sessionID", PrefUtils.getSessionId(WorkReportActivity.this));
			requestBody.put("serviceCode", "createValueObject");
			serviceParams = new JSONArray();
			serviceParams.put("ProjectPlanExecuteFeedBack");
			paramObject = new JSONObject();
			paramObject.put("taskSingleOid", taskSigleOid);
			serviceParams.put(paramObject);
			requestBody.put("serviceParamList", serviceParams);
			//日志中不输出sessionID
			LogUtil.logWarn("" + String.valueOf(getClass()), serviceParams.toString());
			requestParams.setRequestBody(new StringBody(requestBody.toString(), "utf-8"));
			requestParams.setAsJsonContent(true);
			progressLayout.setVisibility(View.VISIBLE);
			errorInfo = new ErrorInfoBean();//重置
			// The tag lets the handler show the create-specific failure message.
			errorInfo.tag = "create";
			BaseApplication.POST(requestParams, createResult, errorInfo, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
		progress = i;
		//更新进度
		progressText.setText(progress + "%");
		// Reaching 100 selects the done radio, which goes through onCheckedChanged to
		// applyStatus(1) in edit mode.
		if (i == 100) {
			statusGroup.check(com.ellelix.airport.R.id.report_rb_ywc);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		if (index == 0) {
			imageBeans.remove(position);
			adapter.notifyDataSetChanged();
		}
	}


	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		FileUtils.openImageBean(imageBeans.get((int) l), this);
	}

	//修改选择状态
	private void updateStatusRadio(int status) {
		switch (status) {
			case 1://已完成
				normalRadio.setChecked(false);
				delayRadio.setChecked(false);
				expectedEndLayout.setVisibility(View.GONE);//预计完成隐藏
				actualEndLayout.setVisibility(View.VISIBLE);//实际完成显示
				doneRadio.setChecked(true);
				break;
			case 2://预期延迟
				delayRadio.setChecked(true);
				normalRadio.setChecked(false);
				expectedEndLayout.setVisibility(View.VISIBLE);//预计完成显示
				doneRadio.setChecked(false);
				break;
			case 3://正常进行
				delayRadio.setChecked(false);
				doneRadio.setChecked(false);
				normalRadio.setChecked(true);
				break;
		}
	}

	/**
	 * Applies a status to the editable form: it resets the progress to the created record's
	 * schedule (0 when none), then sets the default remark, the date rows and selectedStatus.
	 */
	private void applyStatus(int status) {
		int prog;
		// With no created record yet, or with an empty schedule, the baseline is 0; a schedule of
		// "40" gives 40 percent.
		if (createValueObject==null){
			prog = 0;
		}else{
			prog = Integer.valueOf(TextUtils.isEmpty(createValueObject
					.getSchedule()) ? "0" : createValueObject.getSchedule());
		}
		progressSeekBar.setProgress(prog);
		progressText.setText(prog + "%");
		switch (status) {
			case 1://已完成
				selectedStatus = 1;
				contentEdit.setText("按计划已完成");
				expectedEndLayout.setVisibility(View.GONE);//预计完成隐藏
				actualEndLayout.setVisibility(View.VISIBLE);//实际完成显示
				// Done always ends at 100 percent, overriding the baseline; the other statuses
				// keep it.
				progressSeekBar.setProgress(100);
				progressText.setText("100%");
				break;
			case 2://预期延迟
				selectedStatus = 2;
				contentEdit.setText("按计划预计延期");
				expectedEndLayout.setVisibility(View.VISIBLE);//预计完成显示
				actualEndLayout.setVisibility(View.GONE);//实际完成隐藏
				break;
			// Normal hides both end-date rows, so submitReport asks for no end date in this case.
			case 3://正常进行
				contentEdit.setText("按计划正常进行");
				expectedEndLayout.setVisibility(View.GONE);
				actualEndLayout.setVisibility(View.GONE);
				selectedStatus = 3;
				break;
		}

	}
}
