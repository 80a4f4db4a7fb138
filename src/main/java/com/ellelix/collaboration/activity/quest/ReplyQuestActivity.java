/*
 * Shows one problem-feedback record with its feedback lines and nested replies, and lets the user
 * add feedback or replies with @-mentions and attachments, delete their own entries, and edit,
 * delete or complete the record. getLayoutId reads the intent extras before the views exist,
 * initView wires adapters, and onResume fetches the record detail whenever the global
 * AppUiUtils.sharedFlag is set; handler then copies the detail into problemBean through
 * fillFromBean and redraws through setValue. Adding an entry takes two requests: prepareCreate or
 * createNewReply asks the server for a new object, handler stores its oid and oprStatus, and the
 * submit button saves the typed content under that oid. Click handlers set replyMode, replyType,
 * currentLine, currentReply and longClickPosition, and submit and delete later read them.
 * Record-level operations report to actionHandler, which acts only on messages with arg1 equal to
 * 2.
 */
package com.ellelix.collaboration.activity.quest;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.ImagePickCallback;
import app.api.ItemClickListener;
import app.api.OnMyClickListener;
import app.api.PopupItemClickListener;
import app.api.UploadFinishListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.activity.user.StaffQueryActivity;
import com.ellelix.collaboration.adapter.ProblemFeedbackAdapter;
import com.ellelix.collaboration.adapter.ReplyQuestAdapter;
import com.ellelix.collaboration.adapter.RecyclerImageAdapter2;
import com.ellelix.collaboration.bean.AttachmentBean;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CreateObjectBean;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.FeedBackReplyBean;
import com.ellelix.collaboration.bean.ModifyProInfoBean;
import com.ellelix.collaboration.bean.ProblemDetailInfoBean;
import com.ellelix.collaboration.bean.ProblemFeedbackLineBean;
import com.ellelix.collaboration.bean.ProblemListInfoBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.bean.UserBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.FileUtils;
import com.ellelix.collaboration.utils.GalleryPicker;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ObjectStore;
import com.ellelix.collaboration.utils.PopupUtils;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.RelativeTimeUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.CircleView;
import com.ellelix.collaboration.weight.ClearCacheDialog;
import com.ellelix.collaboration.weight.ListViewForScrollView;
import com.ellelix.collaboration.weight.MentionEditText;
import com.ellelix.collaboration.weight.SearchListDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 回复问题反馈项
 */
public class ReplyQuestActivity extends Base2Activity implements AdapterView.OnItemLongClickListener,PopupItemClickListener,View.OnClickListener,AdapterView.OnItemClickListener,TextWatcher {
	
	//标题
	TextView titleLeft;
	
	//标题左侧布局
	LinearLayout titleLeftlinear;
	
	//标题文本
	TextView titleText;
	
	TextView titleRight;
	
	//右侧布局
	LinearLayout titleRightlinear;
	
	//有无新动态
	CircleView newsState;
	
	//主题
	TextView questSubject;
	
	//图片布局
	RelativeLayout imageLinear;
	
	TextView imageCount;
	
	//项目名称
	TextView questCompany;
	
	//项目
	TextView questProject;
	
	//部门名称
	TextView questPosition;
	
	//创建人
	TextView questPerson;
	
	//是否已完结
	TextView questState;
	
	//时间数字
	TextView dateTv;
	
	//创建时间文本
	TextView dateState;
	
	//评论数量
	TextView questPlCount;
	
	//公开回复度
	TextView questOpenReply;
	
	//反馈内容
	TextView questContent;
	
	//附加说明
    TextView addInfoContentTv;
    
    //回复列表
    ListViewForScrollView repleyLv;
    
    //过大展开
	TextView addMore;
   
    //下方布局
    LinearLayout bottomLinear;

    //底部整个布局
	private View commentLinear;
    
    ImageView image;
    
  	CardView imageCard;
  	
  	//评论输入框
  	MentionEditText commentContent;
  	
  	//拍照按钮
  	ImageView commentPhoto;
  	
  	//相册按钮
  	ImageView commentImage;
  	
  	//附件按钮
  	ImageView commentAttachment;
  	
  	//提交按钮
  	TextView commentSubmit;
  	
  	//选择@人员
	TextView sharePeople;
  	//操作菜单
  	RelativeLayout nextAction;
  	
  	/**
  	 * Two-part header text: task name, then the @-names, joined by a carriage return, each part
  	 * with its own size and colour.
  	 */
  	private SpannableString titleSpan;
  	//图片显示
    RecyclerView imageRecycler;
  	//附件图片
    ListView fileRecycler;
  	//附件图标
  	ImageView attachmentIv;
  	
  	/**
  	 * Hidden on every successful response to handler; shown again only after a new feedback line
  	 * is created on API version 16 or higher.
  	 */
  	RadioGroup statusRadioGroup;

  	/**
  	 * Checked state maps to taskStatus "2" in saveFeedback; finishRb maps to "1" and delayRb to
  	 * "3".
  	 */
  	RadioButton unFinishRb;
  	
  	RadioButton finishRb;
  	
  	RadioButton delayRb;

    //---------------------------------------------------------------------------------------------
	//问题数据
	private ProblemListInfoBean.DataListBean problemBean;
	/**
	 * Copied from problemBean in setValue and used to measure where the header's second span
	 * starts.
	 */
	private String taskName;
	/**
	 * @-names built from the record by ProblemFeedbackAdapter.buildAtNames for the header's second
	 * part.
	 */
	private String atNames;
	private Intent targetIntent;
	private UserBean userBean;
	/**
	 * When the screen is opened with a "push" extra, only the record oid is known, so setValue
	 * waits for the detail response.
	 */
	private BaseVO pushBean;
	/**
	 * Passed as "struId" to StaffQueryActivity when picking people to mention; chosen in
	 * getLayoutId from the push extra or the rectification type.
	 */
	private String struId;
	/**
	 * From the "opr" extra: when true, the first detail load that carries feedback lines opens the
	 * feedback input, then the flag is cleared so later reloads do not reopen it.
	 */
	private boolean oprMode = false;
	/**
	 * Oid of the object the server created in the preceding create request; sent as "oid" in
	 * saveFeedback and saveReply so the save fills that object.
	 */
	private String valueOid;
	/**
	 * Operation status returned with that created object and echoed back unchanged when saving.
	 */
	private int oprStatus;
	
	/**
	 * Scratch JSON fields rebuilt from scratch in each save call; they carry nothing between
	 * calls.
	 */
	private JSONObject addInfoJson;
	private JSONArray fileFieldsArray;
	
	private JSONObject requestJson;
	private JSONObject tempJson;
	private JSONArray distributionArray;
	private JSONObject personJson;
	
	//当前问题回复列表
	private List<ProblemFeedbackLineBean> feedbackLines = new ArrayList<>();
	/**
	 * Adapter for the outer list; inner reply lists carry their ProblemFeedbackLineBean as the
	 * view tag, which the item click handlers read back.
	 */
	private ReplyQuestAdapter replyAdapter;
	
	/**
	 * Filled when attachmentIv is tapped and the record has more than one attachment; the dialog
	 * opens the entry at the tapped position.
	 */
	private List attachmentNames = null;
	private List<AttachmentBean> attachments = null;
	private SearchListDialog attachmentDialog = null;
    //----------------------------------------------------------------------------------------------------
	
	
	
	@Override
	protected int getLayoutId() {
		// Setting the shared flag here makes the first onResume fetch the detail.
		AppUiUtils.sharedFlag = true;
		// Chooses the entity for feedback lines by server API version: 16 or higher uses
		// "PatrolProblemFeedBack", otherwise "ProblemFeedbackLine". It overrides the field's
		// initial value and is used for create, save and delete of lines.
		lineEntityName = PrefUtils.getInt(this, "apiversion", 0) >= 16 ? "PatrolProblemFeedBack" : "ProblemFeedbackLine";
		// Logged-in user from the object store; saveFeedback uses its staff oid as
		// evaluationPerson.
		userBean = (UserBean) ObjectStore.loadObject("m.rim");
		pushBean = (BaseVO)getIntent().getSerializableExtra("push");
		problemBean = (ProblemListInfoBean.DataListBean) getIntent().getSerializableExtra("item");
		// For a push, a bare DataListBean holding only the pushed oid replaces any "item" extra;
		// fillFromBean fills the rest once the detail arrives.
		if (pushBean != null) {
			problemBean = new ProblemListInfoBean.DataListBean();
			problemBean.setOid(pushBean.getOid());
			struId = "0082100b";
		}else {
			// Rectification types 1, 2 and 3 each select a struId; any other type leaves struId
			// null.
			if(problemBean.getAddInfo().getValueObject().getRectificationType() ==1) {
				struId = "0082100a";
			}else if(problemBean.getAddInfo().getValueObject().getRectificationType() ==2) {
				struId = "00821009";
			}else if(problemBean.getAddInfo().getValueObject().getRectificationType() ==3) {
				struId = "0082100b";
			}
			// The record passed in is marked as read.
			problemBean.getAddInfo().setReaded(true);
		}
		oprMode = getIntent().getBooleanExtra("opr", false);
		// The returned layout is inflated by the base class after this method, so nothing here may
		// touch views.
		return R.layout.activity_reply_quest;
	}

	@Override
	protected void afterInitView() {
	}

	@Override
	protected void initView() {
		// The view fields are bound by this point; several header elements are forced to their
		// initial visibility before any data is shown.
		imageCount.setVisibility(View.GONE);
		// The comment panel is looked up here rather than bound; tapping its backdrop hides it, as
		// handled in onClick.
		commentLinear = findViewById(R.id.commentLinear);
		commentLinear.setOnClickListener(this);
		questOpenReply.setVisibility(View.GONE);
		questPlCount.setVisibility(View.VISIBLE);
		newsState.setVisibility(View.GONE);
		titleText.setText("反馈列表");
		titleRightlinear.setVisibility(View.GONE);
		// The adapter reads feedbackLines directly, so changes to the list appear only after
		// notifyDataSetChanged.
		replyAdapter = new ReplyQuestAdapter(this, feedbackLines);
		repleyLv.setAdapter(replyAdapter);
		repleyLv.setOnItemLongClickListener(this);
		repleyLv.setOnItemClickListener(this);
		// The empty view is shown while feedbackLines has no items, for example before the first
		// detail response.
		repleyLv.setEmptyView(findViewById(R.id.empty));
		// Intent data is shown at once only when the screen was not opened from a push; otherwise
		// fillFromBean calls setValue after loading.
		if (pushBean == null) {
			setValue();
		}
		titleRight.setBackgroundResource(R.mipmap.ico_attachment_white);
		commentAttachment.setVisibility(View.VISIBLE);
		// Pending images and files for the next submit are listed in fileRecycler and can be
		// deleted before sending.
		imageAdapter = new RecyclerImageAdapter2(this, selectedImages);
		imageAdapter.setDeletable(true);
		fileRecycler.setAdapter(imageAdapter);
	}
	
	
	/**
	 * Renders problemBean into every header view and sets the completed or open state. It runs
	 * from initView and again after each detail load through fillFromBean, so every step must
	 * tolerate repeated calls.
	 */
	private void setValue(){
		taskName = problemBean.getTaskName();
		atNames = ProblemFeedbackAdapter.buildAtNames(problemBean);
		// Example: taskName "Leak" (4 chars) gives spans 14dp dark on [0,4) and 11dp grey on
		// [4,end), which covers the "\r" and the @-names.
		titleSpan = new SpannableString(taskName + "\r" + atNames);
		//设置字号
		titleSpan.setSpan(new AbsoluteSizeSpan(14, true), 0, taskName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		//设置颜色
		titleSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, taskName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		//设置字号
		titleSpan.setSpan(new AbsoluteSizeSpan(11, true), taskName.length(), titleSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		//设置文字颜色
		titleSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")), taskName.length(), titleSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		questSubject.setText(titleSpan);
		// The first part prefers the project name and falls back to the company when the project
		// is empty; department and release person follow, separated by double tabs.
		questCompany.setText((!TextUtils.isEmpty(problemBean.getProject()) ? problemBean.getProject() : problemBean.getCompany())+"\t\t"+problemBean.getDepartment()+"\t\t"+problemBean.getReleasePerson());
		questProject.setText(problemBean.getProject());
		questPosition.setText(problemBean.getDepartment());
		questPerson.setText(problemBean.getReleasePerson());
		questContent.setText(problemBean.getContentRemark());
		dateTv.setText(problemBean.getReleaseDate());
		String releaseDate = problemBean.getReleaseDate();
		// An empty release date becomes today's date at 06:00:00, so the relative-time formatter
		// always gets a value.
		if (TextUtils.isEmpty(releaseDate)) {
			releaseDate = DatePickerUtils.dateFormat.format(new Date()) + " 06:00:00";
		}else {
			releaseDate = problemBean.getReleaseDate();
		}
		dateState.setText(releaseDate);
		// The relative form replaces the absolute date written just above it in dateState.
		releaseDate = RelativeTimeUtils.formatRelativeTime(releaseDate);
		dateState.setText(releaseDate);
		// Shows "评论 " followed by the feedback count, or 0 when the count is empty; handler later
		// replaces it with the loaded list size.
		questPlCount.setText("评论 "+(TextUtils.isEmpty(problemBean.getFeedbackNumber()) ? "0" : problemBean.getFeedbackNumber()));
		String addSpan = "";
		// Each optional line is added only when its field is present; the paired fields (the two
		// inspection dates, contact person and phone) are printed together when either is
		// non-empty.
		if (!TextUtils.isEmpty(problemBean.getInspectionStartDate()) || (!TextUtils.isEmpty(problemBean.getInspectionEndDate()))) {
			addSpan = "巡检开始日期："+problemBean.getInspectionStartDate()+"\t\t";
			addSpan += "巡检结束日期："+problemBean.getInspectionEndDate()+"\n";
		}
		if (!TextUtils.isEmpty(problemBean.getPlanEndDate())) {
			addSpan += "计划结束日期："+problemBean.getPlanEndDate()+"\n";
		}
		if (!TextUtils.isEmpty(problemBean.getRectificationUnit())) {
			addSpan += "整改单位："+problemBean.getRectificationUnit()+"\n";
		}
		if (!TextUtils.isEmpty(problemBean.getContactPerson()) || !TextUtils.isEmpty(problemBean.getContactNumber())) {
			addSpan += "联系人：" + problemBean.getContactPerson() + "\t\t";
			addSpan += "联系电话："+problemBean.getContactNumber()+"\n";
		}
		if (!TextUtils.isEmpty(problemBean.getCheckPerson())) {
			addSpan += "检查人："+problemBean.getCheckPerson()+"\n";
		}
 		if (!TextUtils.isEmpty(problemBean.getCcPerson())) {
 			addSpan += "抄送人："+problemBean.getCcPerson()+"\n";
		}
		addInfoContentTv.setText(addSpan);
		imageLinear.setVisibility(View.VISIBLE);
		// Pictures are a comma-separated list. Entries not starting with "attachment" keep only
		// the part after the last backslash, and each entry is split on ":". Example:
		// "d\\p1.jpg:Photo.jpg" gives full name "p1.jpg" and name "Photo.jpg", with the untrimmed
		// entry as the path. Entries with no ":" are dropped.
		if (!TextUtils.isEmpty(problemBean.getPictureAttachment())) {
			pictureImages = new ArrayList<>();
			String[] images = problemBean.getPictureAttachment().split(",");
			for (int i = 0; i < images.length; i++) {
				String imgPath = images[i];
				if (!imgPath.startsWith("attachment")) {
					imgPath = imgPath.substring(imgPath.lastIndexOf("\\")+1);
				}
				String[] imgStrs = imgPath.split(":");
				if (imgStrs.length > 1) {
					tempImage = new RecyclerImageBean();
					tempImage.setPathStr(images[i]);
					tempImage.setImgFullName(imgStrs[0]);
					tempImage.setImgName(imgStrs[1]);
					pictureImages.add(tempImage);
				}
			}
			AppUiUtils.showHorizontalImages(this, imageRecycler, pictureImages);
		}else{
			// With no pictures the whole image row is hidden.
			imageLinear.setVisibility(View.GONE);
		}
		
		questState.setVisibility("已完结".equals(problemBean.getTaskStatus()) ? View.VISIBLE : View.GONE);
		nextAction.setVisibility("已完结".equals(problemBean.getTaskStatus()) ? View.GONE : View.VISIBLE);
		questState.setText(problemBean.getTaskStatus()+"\t"+problemBean.getCompletionDate());
		// A "保存" status writes a prompt into questOpenReply, which initView set to hidden.
		if ("保存".equals(problemBean.getStatus())) {
			questOpenReply.setText("暂存单据,尽快处理>");
		}
		// A completed task ("已完结") shows the status and hides the action menu and feedback bar.
		// Otherwise the menu gets its listener and the input gets mention styling.
		if ("已完结".equals(problemBean.getTaskStatus())) {
			questState.setVisibility(View.VISIBLE);
			nextAction.setVisibility(View.GONE);
			bottomLinear.setVisibility(View.GONE);
		}else {
			questState.setVisibility(View.GONE);
			nextAction.setVisibility(View.VISIBLE);
			nextAction.setOnClickListener(this);
			commentContent.setMentionTextColor(getResources().getColor(R.color.blue));
	        // A mention is "@" followed by one or more CJK ideographs, word characters or hyphens;
	        // getMentionList in saveFeedback relies on this pattern.
	        commentContent.setPattern("@[\\u4e00-\\u9fa5\\w\\-]+");
	        // Removing before adding keeps exactly one watcher registered, even though setValue
	        // runs on every reload.
	        commentContent.removeTextChangedListener(this);
	        commentContent.addTextChangedListener(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is global: this screen sets it at start, after completing the record and after
		// deleting it, and clears it before loading, so one resume triggers one fetch.
		if (AppUiUtils.sharedFlag) {
			AppUiUtils.sharedFlag = false;
			loadDetail(problemBean.getOid());
		}
	}
	
	
	private void loadDetail(String oid){
		// detailInfo is passed as the result holder; handler receives the filled bean in msg.obj.
		ServiceRequests.findValueObjectPageInfo(this, "ProblemFeedback", oid, detailInfo, handler);
	}
	
	/**
	 * Handles responses for detail loads, line and reply creation and saves, and line deletes; it
	 * branches on the runtime type of msg.obj and then on its tag.
	 */
	private Handler handler = new MessageHandler() {
		
		@Override
		public void onNetworkError(Message msg) {
			AppUiUtils.showToastRes(R.string.internet_error,ReplyQuestActivity.this);
		}
		
		@Override
		public void handleSuccess(Message msg) {
			statusRadioGroup.setVisibility(View.GONE);
			if (msg.obj instanceof ProblemDetailInfoBean) {
				detailInfo = (ProblemDetailInfoBean) msg.obj;
				// fillFromBean runs before the lines are copied, so the header is redrawn even
				// when the record has no line list.
				if (detailInfo.getResult() != null && detailInfo.getResult().getValueObject() != null) {
					fillFromBean(detailInfo.getResult().getValueObject());
					if (detailInfo.getResult().getValueObject().getProblemFeedbackLine() != null) {
						feedbackLines.clear();
						feedbackLines.addAll(detailInfo.getResult().getValueObject().getProblemFeedbackLine());
						questPlCount.setText("评论 "+feedbackLines.size());
						replyAdapter.notifyDataSetChanged();
						if (oprMode) {
							startFeedback();
							oprMode = false;
						}
					}
					// The attachment icon is only ever made visible here, when the loaded record
					// has at least one attachment.
					if (detailInfo.getResult().getValueObject().getAttachments() != null && !detailInfo.getResult().getValueObject().getAttachments().isEmpty()) {
						attachmentIv.setVisibility(View.VISIBLE);
					}
				}
			}else if (msg.obj instanceof CreateObjectBean) {
				// The tag separates outcomes: "feedsubmit" comes from a save, while
				// prepareCreate's "create" and createNewReply's untagged bean mean a new object
				// was created.
				createResult = (CreateObjectBean) msg.obj;
				replyContent = "";
				imageCard.setVisibility(View.GONE);
				commentContent.setText("");
				// After a successful save the panel closes, the collected mentions are dropped and
				// the detail is fetched again to show the new entry.
				if ("feedsubmit".equals(createResult.tag)) {
					commentLinear.setVisibility(View.GONE);
					staffMap.clear();
					ccStaffs.clear();
					atBuilder = new StringBuilder();
					loadDetail(problemBean.getOid());
				}else if (createResult.getResult() != null && createResult.getResult().getValueObject() != null) {
					// The completion-status choice is needed only for new feedback lines on API
					// version 16 or higher.
					if (PrefUtils.getInt(ReplyQuestActivity.this, "apiversion", 0) >= 16 && "feedback".equals(replyMode)) {
						statusRadioGroup.setVisibility(View.VISIBLE);
					}
					// Stores the server-assigned oid and status so the next submit saves into this
					// created object.
					valueOid = createResult.getResult().getValueObject().getOid();
					oprStatus = createResult.getResult().getValueObject().getOprStatus();
				}
			}else if (msg.obj instanceof DelImageResultBean) {
				// On a successful delete, replyMode decides what to remove locally: the line at
				// longClickPosition, or currentReply from its parent line's reply list.
				delResult = (DelImageResultBean) msg.obj;
				if (delResult.getResult() != null && delResult.getResult().isSuccess()) {
					if ("feedback".equals(replyMode)) {
						feedbackLines.remove(longClickPosition);
					}else if ("reply".equals(replyMode)) {
						currentLine.getProblemFeedbackLineReply().remove(currentReply);
					}
					replyAdapter.notifyDataSetChanged();
					AppUiUtils.showToast("删除成功!", ReplyQuestActivity.this);
				}
			}else if (msg.obj instanceof ErrorInfoBean) {
				errorInfo = (ErrorInfoBean) msg.obj;
				// Only failures tagged "del" produce a message; other error beans are stored
				// without feedback.
				if ("del".equals(errorInfo.tag)) {
					AppUiUtils.showToast("删除失败或者你没有权限删除!",ReplyQuestActivity.this);
				}
			}
		}
	};

	/**
	 * Single click handler for all bound clickable views, the comment backdrop and the action
	 * menu, selected by view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addMore:
			// Expanding sets maxLines to the current line count, resets the full text and hides
			// the expand control.
			questContent.setMaxLines(questContent.getLineCount());
			questContent.setText(problemBean.getContentRemark());
			addMore.setVisibility(View.GONE);
			break;
			
		case R.id.title_leftlinear:
			finish();
			break;
			
		// Tapping the backdrop closes the input panel and hides the keyboard without clearing the
		// typed text.
		case R.id.commentLinear:
			commentLinear.setVisibility(View.GONE);
			AppUiUtils.hideKeyboard(v, this);
			break;

		case R.id.bottomLinear:
			startFeedback();
			break;
			
		// Request code 100; onActivityResult handles the returned staff list whatever the request
		// code.
		case R.id.sharePeople:
			targetIntent = new Intent(this, StaffQueryActivity.class);
			targetIntent.putExtra("struId", struId);
			startActivityForResult(targetIntent, 100);
			break;
			
		case R.id.nextAction:
			// The record's menu is built from problemBean; the chosen item goes to popItemEvent,
			// not to onPopupItemClick.
			PopupUtils.showDataListMenu(v, this, new PopupItemClickListener() {
				
				@Override
				public void onPopupItemClick(View view) {
					popItemEvent(view);
				}
			},problemBean);
			break;
			
		case R.id.commentPhoto:
			AppUiUtils.hideKeyboard(v, this);
			// Camera, gallery and file pick all share callback, which appends to selectedImages.
			GalleryPicker.openGallery(callback, ReplyQuestActivity.this);
			break;
			
		case R.id.commentImage:
			AppUiUtils.hideKeyboard(v, this);
			GalleryPicker.startGallery(this, GalleryPicker.buildSingleConfig(callback));
			break;
			
		case R.id.commentAttachment:
			AppUiUtils.hideKeyboard(v, this);
			GalleryPicker.pickFile(this, callback);
			break;
			
		case R.id.commentSubmit:
			AppUiUtils.hideKeyboard(v, this);
			LogUtil.logWarn("feedback", replyMode + "---" +selectedImages.isEmpty());
			// When files are pending they are uploaded first and the save runs in the upload
			// callback with the returned names; otherwise the save runs at once with null.
			// replyMode "feedback" saves a line; otherwise replyType 1 replies to the line's
			// evaluator and 2 to the earlier reply's author.
			if (!selectedImages.isEmpty()) {
				ServiceRequests.uploadImages(selectedImages, this, new UploadFinishListener() {
					
					@Override
					public void onfinish(List<String> attaNames) {
						if ("feedback".equals(replyMode)) {
							saveFeedback(attaNames);
						}else {
							if (replyType == 1) {
								saveReply(currentLine.getOid(),currentLine.getEvaluationPerson().getOid(),attaNames);
							}else {
								saveReply(currentLine.getOid(),currentReply.getReplyPerson().getOid(),attaNames);
							}
						}
					}
				});
			}else {
				if ("feedback".equals(replyMode)) {
					saveFeedback(null);
				}else {
					if (replyType == 1) {
						saveReply(currentLine.getOid(),currentLine.getEvaluationPerson().getOid(),null);
					}else {
						saveReply(currentLine.getOid(),currentReply.getReplyPerson().getOid(),null);
					}
				}
			}
			break;
			
		// The attachment list comes from the last loaded detail: none shows a toast, one opens
		// directly, and several open a picker dialog listing the file names.
		case R.id.attachmentIv:
			if (detailInfo != null) {
				attachments = detailInfo.getResult().getValueObject().getAttachments();
				if (attachments == null || attachments.size() <= 0) {
					AppUiUtils.showToast("没有附件!", this);
					return;
				}
				if (attachments.size() == 1) {
					AttachmentBean attachmentBean = attachments.get(0);
					FileUtils.openAttachment(attachmentBean, this);
				} else {
					attachmentNames = new ArrayList<>();
					for (AttachmentBean attachment : attachments) {
						attachmentNames.add(attachment.getFileName());
					}
					attachmentDialog = new SearchListDialog(this);
					attachmentDialog.show();
					attachmentDialog.showStrings(attachmentNames);
					attachmentDialog.setListener(new ItemClickListener() {
						@Override
						public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
							FileUtils.openAttachment(attachments.get(position), ReplyQuestActivity.this);
							attachmentDialog.dismiss();
						}
					});
				}
			}
			break;
			
		default:
			break;
		}
	
	}

    //当前@的人的列表
	private List<StaffBean> staffList = new ArrayList<>();
	private String lineEntityName = "ProblemFeedbackLine";
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		if (data != null) {
			String currentCon = commentContent.getText().toString();
			if ((staffList = (List<StaffBean>) data.getExtras().getSerializable("list")) != null) {
				for (StaffBean staffBean : staffList) {
					if (!ccStaffs.contains(staffBean)) {
						ccStaffs.add(staffBean);
						atBuilder.append("@").append(staffBean.getName());
						// Keyed by display name, so saveFeedback can turn mention names back into
						// staff oids; a second staff member with the same name replaces the first.
						staffMap.put(staffBean.getName(), new BaseVO(staffBean.getOid(), staffBean.getName()));
						if (!TextUtils.isEmpty(currentCon) && currentCon.endsWith("@")) {
							currentCon += staffBean.getName();
						}else {
							currentCon +="@"+staffBean.getName();
						}
					}
				}
				commentContent.setText(currentCon);
				// Moves the cursor to the end of the rebuilt text.
				commentContent.setSelection(currentCon.length());
			}
		}
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
		if (!"已完结".equals(problemBean.getTaskStatus())) {
			if (parent.getId() == R.id.repleyLv) {
				replyMode = "feedback";
				longClickPosition = (int) id;
			}else if (parent.getId() == R.id.repleyItemLv) {
				replyMode = "reply";
				currentLine = (ProblemFeedbackLineBean)parent.getTag();
				currentReply = (FeedBackReplyBean)view.getTag(R.layout.listview_replyquest_item);
			}
			// The popup opens at the last touch point recorded in dispatchTouchEvent.
			PopupUtils.showThreeItemMenu(view, touchX, y, this,this);
		}
		return true;
	}
	
	private BaseVO currentPerson;
	@Override
	public void onPopupItemClick(View view) {
		if ("删除".equals(view.getTag().toString())) {
			String staffOid = PrefUtils.getString(this, "staffOid", "");
			if ("feedback".equals(replyMode)) {
				currentLine = feedbackLines.get(longClickPosition);
				currentPerson = currentLine.getEvaluationPerson();
			}else if ("reply".equals(replyMode)) {
				currentPerson = currentReply.getReplyPerson();
			}
			if (currentPerson != null && staffOid.equals(currentPerson.getOid())) {
				confirmDialog = new ClearCacheDialog(this, "你确定要删除此条目!", "确定", "取消");
				confirmDialog.setClickListener(new OnMyClickListener() {

					@Override
					public void onMyClick(View view) {
						if (R.id.dialog_clear_sure == view.getId()) {
							if ("feedback".equals(replyMode)) {
								// Feedback lines are deleted under lineEntityName and replies
								// under "ProblemFeedbackLineReply"; both results go to handler.
								deleteItem(feedbackLines.get(longClickPosition).getOid(), lineEntityName);
							}else if ("reply".equals(replyMode)) {
								deleteItem(currentReply.getOid(), "ProblemFeedbackLineReply");
							}
						}
						confirmDialog.dismiss();
					}
				});
				confirmDialog.show();
			}else {
				AppUiUtils.showToast("不可操作非自己的业务单据!", this);
			}
		}else if ("回复".equals(view.getTag().toString())) {
			if ("feedback".equals(replyMode)) {
				// "回复" on a feedback line starts a new line, not a reply, and offers the @-picker
				// only to users holding the "责任人" role.
				prepareCreate();
				if (PopupUtils.getUserRoles(this, problemBean.getAddInfo()).contains("责任人")) {
					sharePeople.setVisibility(View.VISIBLE);
				}else {
					sharePeople.setVisibility(View.GONE);
				}
				commentContent.setHint("请输入反馈内容!");
			}else if ("reply".equals(replyMode)) {
				// Replying to a reply uses type 2, so submit addresses the reply's author.
				replyType = 2;
				createNewReply();
				sharePeople.setVisibility(View.GONE);
				commentContent.setHint("回复\t"+currentReply.getReplyPerson().getName());
			}
			commentLinear.setVisibility(View.VISIBLE);
			commentContent.requestFocus();
			AppUiUtils.showKeyboard(commentContent, this);
		}
	}
	
	private ClearCacheDialog confirmDialog;
	/**
	 * Asks the server for a default new line under lineEntityName; handler stores its oid and
	 * status for the save. The shared progress dialog is dismissed right after the request is
	 * issued.
	 */
	private void prepareCreate(){
		try {
			createResult = new CreateObjectBean();
			createResult.tag = "create";
			ServiceRequests.createValueObjectDefault(lineEntityName, createResult, ReplyQuestActivity.this, handler);
			if (ServiceRequests.progressDialog !=null) {
				ServiceRequests.progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Opens the input for a new feedback line: sets the mode, creates the server object, clears
	 * pending files and shows the keyboard.
	 */
	private void startFeedback(){	
		replyMode = "feedback";
		prepareCreate();
		commentContent.setHint("输入反馈的内容!");
		commentLinear.setVisibility(View.VISIBLE);
		selectedImages.clear();
		imageAdapter.notifyDataSetChanged();
		commentContent.requestFocus();
		if (PopupUtils.getUserRoles(this, problemBean.getAddInfo()).contains("责任人")) {
			sharePeople.setVisibility(View.VISIBLE);
		}else {
			sharePeople.setVisibility(View.GONE);
		}
		AppUiUtils.showKeyboard(commentContent, this);
	}
	/**
	 * Empty until the first action, then "feedback" or "reply"; submit and delete handling both
	 * branch on it.
	 */
	private String replyMode = "";
	//1:对反馈回复;2:对回复回复
	private int replyType = 1;
	/**
	 * The bean is left untagged, so handler takes the branch that stores the new reply's oid and
	 * status.
	 */
	public void createNewReply(){
		try {
			createResult = new CreateObjectBean();
			ServiceRequests.createValueObjectDefault("ProblemFeedbackLineReply", createResult, ReplyQuestActivity.this, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, final View view, final int position,final long id) {
		if (!"已完结".equals(problemBean.getTaskStatus())) {
			replyMode = "reply";
			sharePeople.setVisibility(View.GONE);
			if (parent.getId() == R.id.repleyLv) {
				replyType = 1;
				currentLine = feedbackLines.get((int)id);
				commentContent.setHint("回复\t"+currentLine.getEvaluationPerson().getName());
			}else if (parent.getId() == R.id.repleyItemLv) {
				replyType  = 2;
				currentLine = (ProblemFeedbackLineBean)parent.getTag();
				currentReply = (FeedBackReplyBean)view.getTag(R.layout.listview_replyquest_item);
				if (PrefUtils.getString(this, "staffOid", "").equals(currentReply.getReplyPerson().getOid())) {
					confirmDialog = new ClearCacheDialog(this, "确定删除此条目内容!", "确定", "取消");
					confirmDialog.setClickListener(new OnMyClickListener() {

						@Override
						public void onMyClick(View view) {
							if (R.id.dialog_clear_sure == view.getId()) {
								deleteResult = new DelImageResultBean();
								ServiceRequests.removeValueObject("ProblemFeedbackLineReply", currentReply.getOid(), deleteResult, ReplyQuestActivity.this, actionHandler);
							}
							confirmDialog.dismiss();
						}
					});
					confirmDialog.show();
					return;
				}else {
					commentContent.setHint("回复\t"+currentReply.getReplyPerson().getName());
				}
			}
			createNewReply();
			commentLinear.setVisibility(View.VISIBLE);
			commentContent.requestFocus();
			AppUiUtils.showKeyboard(commentContent, this);
		}
	}

	//回复内容
	private String replyContent;
	/**
	 * Builds the reply: the created oid and status, parent line, replyTo person, replyPerson from
	 * the stored staffOid, and content. The tag "feedsubmit" makes handler reload after success.
	 */
	public void saveReply(String pOid,String rOid,List<String> attanames){
		try {
			requestJson = new JSONObject();
			requestJson.put("oid", valueOid);
			requestJson.put("oprStatus", oprStatus);
			tempJson = new JSONObject();
			tempJson.put("oid", pOid);
			requestJson.put("parent", tempJson);
			tempJson = new JSONObject();
			tempJson.put("oid", rOid);
			requestJson.put("replyTo", tempJson);
			tempJson = new JSONObject();
			tempJson.put("oid", PrefUtils.getString(this, "staffOid", ""));
			requestJson.put("replyPerson", tempJson);
			requestJson.put("content", commentContent.getText().toString());
			if (attanames != null) {
				addInfoJson = new JSONObject();
				fileFieldsArray = new JSONArray();
				fileFieldsArray.put("files");
				addInfoJson.put("fileFields", fileFieldsArray);
				requestJson.put("addInfo", addInfoJson);
				StringBuilder sb = new StringBuilder();
				for (String att : attanames) {
					sb.append(att).append(",");
				}
				
				// Names are joined with commas, so ["a","b"] becomes "a,b"; an empty list gives
				// null.
				requestJson.put("files", sb.length() > 0 ? sb.substring(0, sb.length()-1) : null);
			}
			createResult = new CreateObjectBean();
			createResult.tag = "feedsubmit";
			ServiceRequests.saveValueObject("ProblemFeedbackLineReply", requestJson, createResult, ReplyQuestActivity.this, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Mention state for the current input; cleared after each successful save.
	 */
	private List<StaffBean> ccStaffs = new ArrayList<StaffBean>();
	private HashMap<String, BaseVO> staffMap = new LinkedHashMap<>();
	private StringBuilder atBuilder = new StringBuilder();
	/**
	 * Handles record-level results (complete, edit, delete) and reply deletes started from
	 * onItemClick; messages whose arg1 is not 2 are ignored.
	 */
	private Handler actionHandler = new MessageHandler() {
		
		@Override
		public void handleSuccess(Message msg) {
			if (msg.arg1 == 2) {
				if (msg.obj instanceof CreateObjectBean) {
					completeResult = (CreateObjectBean) msg.obj;
					// The final completion save: marks the record completed locally and sets the
					// shared flag.
					if ("完结".equals(completeResult.tag)) {
						AppUiUtils.showToast("设置完结成功!", ReplyQuestActivity.this);
						questState.setVisibility(View.VISIBLE);
						nextAction.setVisibility(View.GONE);
						bottomLinear.setVisibility(View.GONE);
						problemBean.setTaskStatus("已完结");
						questState.setText("已完结"+"\t"+problemBean.getCompletionDate());
						AppUiUtils.sharedFlag = true;
					}
				}
				// For the tag "完结", the fetched object is re-saved with oprStatus 2, taskStatus 1
				// and today's completion date. Any other result opens AddNewQuestActivity with the
				// object; all three rectification-type branches do the same.
				if (msg.obj instanceof ModifyProInfoBean) {
					modifyResult = (ModifyProInfoBean) msg.obj;
					if ("完结".equals(modifyResult.tag)) {
						valueObject = modifyResult.getResult().getValueObject();
						completeResult = new CreateObjectBean();
						completeResult.tag = "完结";
						JSONObject completeJson = new JSONObject();
						JsonHelper.putString(completeJson, "oid", valueObject.getOid());
						JsonHelper.putObject(completeJson, "oprStatus", 2);
						JsonHelper.putObject(completeJson, "taskStatus", 1);
						// The date is stored locally before saving so the completion text shown at
						// success includes it.
						problemBean.setCompletionDate(DatePickerUtils.dateFormat.format(new Date()));
						JsonHelper.putString(completeJson,"completionDate",DatePickerUtils.dateFormat.format(new Date()));
						ServiceRequests.saveValueObject("ProblemFeedback", completeJson, completeResult, ReplyQuestActivity.this, actionHandler);
					}else if (modifyResult.getResult() != null ) {
						valueObject = modifyResult.getResult().getValueObject();
						if(valueObject != null){
							if("1".equals(valueObject.getRectificationType()+"")){
								targetIntent = new Intent(ReplyQuestActivity.this,AddNewQuestActivity.class);
								targetIntent.putExtra("item", valueObject);
								startActivity(targetIntent);
							}else if("2".equals(valueObject.getRectificationType()+"")){
								targetIntent = new Intent(ReplyQuestActivity.this,AddNewQuestActivity.class);
								targetIntent.putExtra("item", valueObject);
								startActivity(targetIntent);
							}else {
								targetIntent = new Intent(ReplyQuestActivity.this,AddNewQuestActivity.class);
								targetIntent.putExtra("item", valueObject);
								startActivity(targetIntent);
							}
						}
						
					}
				}
				// After a successful delete here the shared flag is set and the screen closes.
				if (msg.obj instanceof DelImageResultBean) {
					deleteResult = (DelImageResultBean) msg.obj;
					if (deleteResult.getResult() != null && deleteResult.getResult().isSuccess()) {
						AppUiUtils.showToast("删除成功!", ReplyQuestActivity.this);
						AppUiUtils.sharedFlag = true;
						finish();
					}
				}
				if (msg.obj instanceof ErrorInfoBean) {
					errorInfo = (ErrorInfoBean) msg.obj;
					if ("del".equals(errorInfo.tag)) {
						AppUiUtils.showToast("删除失败或者你没有权限删除!",ReplyQuestActivity.this);
					}
				}
			}
		}
		
	};
	
	/**
	 * Back closes the input panel first and leaves the screen only when the panel is already
	 * hidden.
	 */
	@Override
	public void onBackPressed() {
		if (commentLinear.getVisibility() == View.VISIBLE) {
			commentLinear.setVisibility(View.GONE);
		}else {
			super.onBackPressed();
		}
	}
	
	public int touchX;
	public int y;
	/**
	 * Records every touch position before normal dispatch so long-press popups can open at the
	 * finger.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		touchX = (int)ev.getX();
		y = (int)ev.getY();
		return super.dispatchTouchEvent(ev);
	}
	
//	-----------------------------------------文件形式发送---------------------------------------------- 
	
	private List<RecyclerImageBean> selectedImages = new ArrayList<>();
	private RecyclerImageAdapter2 imageAdapter = null;
	private RecyclerImageBean tempImage;
	private ArrayList<RecyclerImageBean> pictureImages;
	/**
	 * Each picked path becomes a bean marked as a file, named by its last path segment, and the
	 * list view is refreshed.
	 */
	public ImagePickCallback callback = new ImagePickCallback(){

        @Override
         public void onImagesPicked(List<String> imagePathList) {
            super.onImagesPicked(imagePathList);
            RecyclerImageBean bean;
            for (String path : imagePathList) {
                bean = new RecyclerImageBean();
                bean = new RecyclerImageBean();
                bean.setImgName(new File(path).getName());
                bean.setImgFullName(path);
                bean.setFile(true);
                bean.setPathStr(path);
                selectedImages.add(bean);
            }
            imageAdapter.notifyDataSetChanged();
        }

    };
    
    /**
     * Initialized so the attachment button and the first load have a holder; each detail response
     * replaces it.
     */
    private ProblemDetailInfoBean detailInfo = new ProblemDetailInfoBean();
    private ModifyProInfoBean.ValueObjectBean valueObject;
    private CreateObjectBean createResult = new CreateObjectBean();
    private ProblemFeedbackLineBean currentLine;
    private FeedBackReplyBean currentReply;
    
    /**
     * Index in feedbackLines of the last long-pressed line; the feedback delete confirmation and
     * its success handler both use it.
     */
    private int longClickPosition = 0;
    private DelImageResultBean delResult = new DelImageResultBean();
    
    /**
     * Copies the loaded detail into problemBean and redraws. addInfo is created when absent
     * because setValue's role checks read it. taskStatus "1" becomes "已完结"; any other value keeps
     * the earlier status.
     */
    private void fillFromBean(ProblemDetailInfoBean.ResultBean.ProblemFeedBackBean valueObject) {
    	problemBean.setTaskName(valueObject.getTaskName());
    	//addInfo为空时先创建
    	if(problemBean.getAddInfo() == null){
    		ProblemListInfoBean.AddInfoBean AddInfoBean = new ProblemListInfoBean.AddInfoBean();
    		ProblemListInfoBean.AddObject addObject = new ProblemListInfoBean.AddObject();
    		AddInfoBean.setValueObject(addObject);
    		problemBean.setAddInfo(AddInfoBean);
    	}
    	problemBean.getAddInfo().getValueObject().setCheckPerson(valueObject.getCheckPerson());
    	problemBean.getAddInfo().getValueObject().setReleasePerson(valueObject.getReleasePerson());
    	problemBean.getAddInfo().getValueObject().setResponsePeople(valueObject.getResponsePeople());
    	problemBean.setCompany(valueObject.getCompany() != null ? valueObject.getCompany().getName() : "");
    	problemBean.setDepartment(valueObject.getDepartment() != null ? valueObject.getDepartment().getName() : "");
    	problemBean.setProject(valueObject.getProject() != null ? valueObject.getProject().getName() : "");
    	problemBean.setReleasePerson(valueObject.getReleasePerson() != null ? valueObject.getReleasePerson().getName() : "");
    	problemBean.setContentRemark(valueObject.getContentRemark());
    	problemBean.setReleaseDate(valueObject.getReleaseDate());
    	problemBean.setPictureAttachment(valueObject.getPictureAttachment());
    	problemBean.setCompletionDate(valueObject.getCompletionDate());
    	if ("1".equals(valueObject.getTaskStatus())) {
    		problemBean.setTaskStatus("已完结");
		}
    	setValue();
    }
    
    private DelImageResultBean deleteResult = new DelImageResultBean();
    /**
     * Line and reply deletes report to handler through delResult, apart from the record delete,
     * which uses deleteResult and actionHandler.
     */
    private void deleteItem(String oid,String entityName){
    	try {
			ServiceRequests.removeValueObject(entityName, oid, delResult, ReplyQuestActivity.this, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    private ErrorInfoBean errorInfo = new ErrorInfoBean();
    
    private void saveFeedback(List<String> attaNames){
    	try {
			requestJson = new JSONObject();
			requestJson.put("oid", valueOid);
			requestJson.put("oprStatus", oprStatus);
			tempJson = new JSONObject();
			tempJson.put("oid", problemBean.getOid());
			requestJson.put("parent", tempJson);
			String replyReplay = commentContent.getText().toString();
			requestJson.put("evaluationContent", replyReplay);
			requestJson.put("evaluationDate", DatePickerUtils.dateTimeFormat.format(new Date()));
			tempJson = new JSONObject();
			tempJson.put("oid", userBean.getStaff().getOid());
			requestJson.put("evaluationPerson", tempJson);
			if (PrefUtils.getInt(this, "apiversion", 0) >= 16) {
				if (finishRb.isChecked() || unFinishRb.isChecked() || delayRb.isChecked()) {
					requestJson.put("taskStatus", finishRb.isChecked() ? "1" :(unFinishRb.isChecked() ? "2" : "3"));
				}else {
					AppUiUtils.showToast("请选择完成状态,请核实", this);
					return;
				}
			}
			if (attaNames != null && !attaNames.isEmpty()) {
				addInfoJson = new JSONObject();
				fileFieldsArray = new JSONArray();
				fileFieldsArray.put("files");
				addInfoJson.put("fileFields", fileFieldsArray);
				requestJson.put("addInfo", addInfoJson);
				
				StringBuilder sb = new StringBuilder();
				for (String attName : attaNames) {
					sb.append(attName).append(",");
				}
				requestJson.put("files", sb.length() > 0 ? sb.substring(0, sb.length()-1) : null);
			}
			List<String> atName = commentContent.getMentionList(true);
			if (atName != null && atName.size() > 0) {
				distributionArray = new JSONArray();
				for (String atOid : atName) {
					currentPerson = staffMap.get(atOid);
					if (currentPerson != null) {
						personJson = new JSONObject();
						personJson.put("oid", currentPerson.getOid());
						distributionArray.put(personJson);
					}
				}
				requestJson.put("distributionPerson", distributionArray);
			}
			createResult = new CreateObjectBean();
			createResult.tag = "feedsubmit";
			ServiceRequests.saveValueObject(lineEntityName, requestJson, createResult, ReplyQuestActivity.this, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Record menu actions: delete and complete ask for confirmation first, edit fetches the object
     * at once, and any other tag starts a new feedback line.
     */
    public void popItemEvent(View view){
    	if ("删除".equals(view.getTag().toString())) {
			confirmDialog = new ClearCacheDialog(this, "确定删除此条目内容!", "确定", "取消");
			confirmDialog.setClickListener(new OnMyClickListener() {
				
				@Override
				public void onMyClick(View view) {
					if (R.id.dialog_clear_sure == view.getId()) {
						ServiceRequests.removeValueObject("ProblemFeedback", problemBean.getOid(), deleteResult, ReplyQuestActivity.this, actionHandler);
					}
					confirmDialog.dismiss();
				}
			});
			confirmDialog.show();
		}else if ("修改".equals(view.getTag().toString())) {
			ServiceRequests.modifyValueObject("ProblemFeedback", problemBean.getOid(), modifyResult, ReplyQuestActivity.this, actionHandler);
		}else if ("完结".equals(view.getTag().toString())) {
			confirmDialog = new ClearCacheDialog(this, "确定要完结此反馈单!", "确定", "取消");
			confirmDialog.setClickListener(new OnMyClickListener() {
				
				@Override
				public void onMyClick(View view) {
					if (R.id.dialog_clear_sure == view.getId()) {
						modifyResult = new ModifyProInfoBean();
						modifyResult.tag = "完结";
						ServiceRequests.modifyValueObject("ProblemFeedback", problemBean.getOid(), modifyResult, ReplyQuestActivity.this, actionHandler);
					}
					confirmDialog.dismiss();
				}
			});
			confirmDialog.show();
		}else {
			startFeedback();
		}
    }
    
    private ModifyProInfoBean modifyResult = new ModifyProInfoBean();
    
    private CreateObjectBean completeResult = new CreateObjectBean();
    /**
     * Stores the length before each edit so afterTextChanged can tell typing from deleting.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastLength = s.length();
    }
 
    private int lastLength = 0;
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
 
    }
 
    /**
     * Opens the staff picker only for users holding the "责任人" role, only when the text grew and
     * now ends with "@". Example: "hi" to "hi@" opens it, but deleting "hi@x" back to "hi@" does
     * not.
     */
    @Override
    public void afterTextChanged(Editable s) {
    	if (PopupUtils.getUserRoles(this, problemBean.getAddInfo()).contains("责任人") && s != null && lastLength < s.toString().length() && s.toString() != null && s.toString().endsWith("@")) {
            targetIntent = new Intent(this, StaffQueryActivity.class);
            targetIntent.putExtra("struId", struId);
            startActivityForResult(targetIntent, 100);
        }
    }

	/**
	 * Gives the base class the handler that receives this screen's detail and line responses.
	 */
	@Override
	public Handler bindHandler() {
		return handler;
	}
}
