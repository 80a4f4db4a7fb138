/*
 * Shows one workflow mail and lets the user approve it, reply to it or remove it. On the first
 * resume it queries the mail by oid through "WfBizMailQuery". The mail result fills the header and
 * the audit history, picks which controls to show from the list type and the audit type, and then
 * loads the form detail one of two ways. The user picks an approval opinion, then sends text, a
 * voice clip or a photo through submitAudit. All network replies come back to the single
 * mainHandler, which dispatches on the type of the result bean. Field state such as resultValue,
 * opinionSelected, participatorIds and wfFirmPositionKey carries between these steps.
 */
package com.ellelix.collaboration.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.api.ImagePickCallback;
import app.api.ItemClickListener;
import app.api.ServerConfig;
import app.api.UploadFinishListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.adapter.AttachmentAdapter3;
import com.ellelix.collaboration.adapter.EvaluationAdapter;
import com.ellelix.collaboration.adapter.MailAuditAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.AttachmentBean;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.InitListDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.MailListBean;
import com.ellelix.collaboration.bean.MailTypeBean;
import com.ellelix.collaboration.bean.PositionListBean;
import com.ellelix.collaboration.bean.ReviewListBean;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.bean.SubmitResultBean;
import com.ellelix.collaboration.fragment.InitDetailFragment;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.FileOpener;
import com.ellelix.collaboration.utils.GalleryPicker;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PermissionHelper;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.AudioRecordButton;
import com.ellelix.collaboration.weight.MailOperationPopup;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

/**
 * 审批界面
 *
 */
public class ReviewActivity extends BaseActivity implements View.OnClickListener, TextWatcher,
        AudioRecordButton.AudioFinishListener, ItemClickListener, AdapterView.OnItemClickListener {

    /**
     * Reused for each activity launched from this screen; it is overwritten before every start, so
     * it holds no lasting state.
     */
    private Intent intent;
    private Bundle extras;
    // addInfo中的内容
    private String auditType;
    /**
     * Set only when the list type is "待办" and the mail carries addInfo, together with handleType
     * and auditType; submitAudit reads auditType and handleType afterwards.
     */
    private MailListBean.AddInfoBean addInfo;
    private MailTypeBean handleType;

    private View mainView;
    private View jobsMessageView;
    /**
     * Filled from the clicked AdapterView's tag in onItemClick, then indexed by the clicked
     * position.
     */
    private List<MailListBean.AuditInfoListBean> selectedAuditList;// 点击Item条目中的list
    private MailListBean.AuditInfoListBean selectedAuditInfo;
    /**
     * Non-null only when the activity was started with a BaseVO under the "push" extra; refresh
     * then queries by this item instead of the "item" extra.
     */
    private BaseVO pushItem;
    private MailOperationPopup popupMenu;
    /**
     * Built once in onCreate and shared by removeMail, loadValueObject and submitAudit, which all
     * post a JSON body to this one invoke endpoint.
     */
    private String serviceUrl;
    private RequestParams requestParams;
    private JSONObject requestJson;
    private JSONArray serviceParams;
    private JSONObject auditParams;
    private View progressView;
    private List<MailListBean.AuditInfoListBean> auditInfos;
    private MailListBean.DataListBean selectedItem;
    private List<StaffBean> staffList;
    /**
     * The result beans below are passed to request helpers as the expected response type, and
     * mainHandler tells the replies apart with instanceof checks on msg.obj.
     */
    private MailListBean mailListResult = new MailListBean();// 获取列表数据
    private ReviewListBean reviewResult = new ReviewListBean();
    private InitListDataBean initListResult = new InitListDataBean();
    private SubmitResultBean submitResult = new SubmitResultBean();
    private ErrorInfoBean errorResult = new ErrorInfoBean();
    /**
     * Receives every reply posted back by ServiceRequests and BaseApplication.POST for this
     * screen, and drives the next step of the flow.
     */
    private Handler mainHandler = new MessageHandler() {
        @SuppressLint("RestrictedApi")
		@SuppressWarnings({"unchecked"})
        @Override
        public void onNetworkError(Message msg) {
            // Hiding the spinner on failure keeps the screen usable; no request is retried.
            progressView.setVisibility(View.GONE);
            AppUiUtils.showToastRes(R.string.internet_error, ReviewActivity.this);
        }

        // A MailListBean is handled whatever msg.arg1 holds; every other result type is handled
        // only when msg.arg1 equals 2, since all the later checks sit inside that branch.
        @SuppressLint("RestrictedApi")
		@SuppressWarnings({"unchecked"})
        @Override
        public void handleSuccess(Message msg) {
            if (msg.obj instanceof MailListBean) {
                // The white cover is made visible in onCreate for push launches and hidden here
                // once the mail data has arrived.
                whiteBackground.setVisibility(View.GONE);
                mailListResult = (MailListBean) msg.obj;
                if (mailListResult.getResult().getDataList() != null
                        && mailListResult.getResult().getDataList().size() > 0) {
                    // Only the first mail is used; the query is made by a single oid, so a
                    // non-empty list normally holds just that mail.
                    dataItem = mailListResult.getResult().getDataList().get(0);
                    try {
                        resetValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // An empty result means the mail is no longer in the queried status, so the
                    // screen closes after the toast.
                    AppUiUtils.showToast("待办邮件已处理,请核实!", ReviewActivity.this);
                    ReviewActivity.this.finish();
                }
            }else if(msg.arg1 == 2){
                progressView.setVisibility(View.GONE);
            // The older detail path, reached from loadValueObject when the "newWorkFlow"
            // preference is false.
            if (msg.obj instanceof ReviewListBean) {
                progressView.setVisibility(View.VISIBLE);
                LayoutInflater inflater = LayoutInflater.from(ReviewActivity.this);
                // Inflated with a null parent, so its layout params come from detailLayout when it
                // is appended below.
                View v = inflater.inflate(R.layout.layout_old_review, null);
                ListView baseInfoList = (ListView) v.findViewById(R.id.baseInfolist);

                View attaLinear = v.findViewById(R.id.attaLinear);
                ListView attaList = (ListView) v.findViewById(R.id.attaList);
                progressView.setVisibility(View.GONE);
                reviewResult = (ReviewListBean) msg.obj;
                List<ReviewListBean.ResultBean.InitDataBean> data = reviewResult.getResult().getInitData();
                if (data != null) {
                    EvaluationAdapter adapter = new EvaluationAdapter(data, ReviewActivity.this);
                    baseInfoList.setAdapter(adapter);
                }
                //附件同样通过ValueObject获得
                if (reviewResult.getResult().getValueObject() != null) {
                    // Attachments come from the same valueObject as the form data; the attachment
                    // block stays hidden when the list is null.
                    attachments = reviewResult.getResult().getValueObject().getAttachments();
                    if (attachments != null) {
                        attaLinear.setVisibility(View.VISIBLE);
                        AttachmentAdapter3 adapter2 = new AttachmentAdapter3(attachments, ReviewActivity.this);
                        attaList.setAdapter(adapter2);
                    }
                }

                // Each ReviewListBean reply appends another view to detailLayout; nothing is
                // removed first.
                detailLayout.addView(v);
            }
            // The newer detail path, reached from loadInitData; the old detail layout is hidden
            // and the fragment takes over.
            if (msg.obj instanceof InitListDataBean) {
                //详情
                detailLayout.setVisibility(View.GONE);
                showInitDetail((InitListDataBean) msg.obj);
            }
            // Reply to bizMailAuditSubmit or bizMailRemove; both pass submitResult as the expected
            // type.
            if (msg.obj instanceof SubmitResultBean) {
                AppUiUtils.sharedFlagC = true;
                progressView.setVisibility(View.GONE);
                submitResult = (SubmitResultBean) msg.obj;
                // Status 1 is success: needRefresh is set, the comment box is cleared and the
                // screen closes.
                if (submitResult.getStatus() == 1) {
                    AppUiUtils.needRefresh = true;
                    contentEdit.setText("");

                    ReviewActivity.this.finish();
                } else {
                    //如果提示信息为加签无选人信息，调用接口，获得待选列表，并且提交
                    AppUiUtils.showToast(submitResult.getResult().get(0).toString(), ReviewActivity.this);
                    // A message containing "MntNextJoin" sends the user to StaffQueryActivity with
                    // request code 100; the chosen staff come back through onActivityResult, which
                    // fills participatorIds and submits again.
                    if (submitResult.getResult().get(0).toString().contains("MntNextJoin")) {
                        Intent staffIntent = new Intent(ReviewActivity.this, StaffQueryActivity.class);
                        staffIntent.putExtra("struId", "008210051003");
                        startActivityForResult(staffIntent, 100);
                    } else if (submitResult.getResult().get(0).toString().contains("职位")) {
                        JSONArray serviceParams = new JSONArray();
                        serviceParams.put(PrefUtils.getString(ReviewActivity.this, "staffOid", ""));
                        // Inside this anonymous handler, this is mainHandler itself, so the
                        // position list reply is delivered back to this method.
                        ServiceRequests.invokeService(ReviewActivity.this, "selectFirmPosition",
                                serviceParams, positionList, this);
                    } else if (submitResult.getStatus() == 1) {
                        ReviewActivity.this.finish();
                    }
                }
            }

            // Rebuilds positionItems as oid/name pairs so the dialog's click position maps
            // straight to a key in positionDialog's listener.
            if (msg.obj instanceof PositionListBean) {
                positionList = (PositionListBean) msg.obj;
                positionItems.clear();
                for (BaseVO base : positionList.getResult()) {
                    KeyValueBean v = new KeyValueBean(base.getOid(), base.getName());
                    positionItems.add(v);
                }

                positionDialog.show();
                positionDialog.showKeyValues(positionItems);
            }

            // Only submitAudit passes errorResult; the first error entry is shown as a toast.
            if (msg.obj instanceof ErrorInfoBean) {
                progressView.setVisibility(View.GONE);
                errorResult = (ErrorInfoBean) msg.obj;
                AppUiUtils.showToast(errorResult.getError().get(0).toString(), ReviewActivity.this);
            }
        }}
    };
    private TextView titleText;
    private View titleLeftLayout;
    private TextView nameText;
    private TextView activityNameText;
    private TextView statusText;
    private EditText contentEdit;
    private ImageView photoView;
    private RecyclerView jobsList;
    private TextView subjectText;
    private TextView timeText;
    private TextView metaClassText;
    private AudioRecordButton recordButton;
    private SearchListDialog approvalDialog;// 审批意见列表
    private SearchListDialog positionDialog;// 职位列表
    private TextView approveButton;// 审批意见选择
    private ImageView reviewImage;// 审批意见通过后，拍照提交
    private List<MailListBean.ResultByActivity> resultByActivities;

    private View commentLayout;

    private View voiceButton;
    private View keyboardButton;
    private View sendButton;
    private View whiteBackground;
    private View approvalProcessView;
    //阅读、读后删除
    private View readButton;
    private View submitLayout;
    private LinearLayout detailLayout;// 详情
    private MailListBean.DataListBean dataItem;
    private String listType;
    private String resultValue;
    private List<String> participatorIds; // 加签时选择的加签人员ID
    private String wfFirmPositionKey = null; // 加签时选择的职位
    private List<AttachmentBean> attachments;

    private PositionListBean positionList = new PositionListBean();
    private List<KeyValueBean> positionItems = new ArrayList<>();

    // 当前可进行拍照审批
    private boolean opinionSelected = false;//审批意见选择标记

    private List<String> resultLabels = new ArrayList<>();

    /**
     * The two collections built here are not stored in any field.
     */
    public ReviewActivity() {
        new HashMap<>();
        new LinkedList<>();
    }

    /**
     * 获取界面上视图
     */
    private void initView() {
        detailLayout = (LinearLayout) findViewById(R.id.detailLinear);

        approvalDialog = new SearchListDialog(this);
        approvalDialog.setListener(this);
        progressView = findViewById(R.id.review_progress);
        progressView.setOnClickListener(this);
        photoView = (ImageView) findViewById(R.id.photo);
        nameText = (TextView) findViewById(R.id.job_name);
        activityNameText = (TextView) findViewById(R.id.job_djpg);
        statusText = (TextView) findViewById(R.id.job_spzt);
        subjectText = (TextView) findViewById(R.id.job_content);
        timeText = (TextView) findViewById(R.id.job_time);
        metaClassText = (TextView) findViewById(R.id.review_khdjpg);

        reviewImage = (ImageView) findViewById(R.id.review_image);
        reviewImage.setOnClickListener(this);
        commentLayout = findViewById(R.id.job_commentlinear);
        titleLeftLayout = findViewById(R.id.title_leftlinear);
        titleLeftLayout.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title_Text);
        titleText.setText(R.string.review_title);
        jobsMessageView = findViewById(R.id.iv_jobs_message);
        // dataItem is normally still null here; the iv_jobs_message click and resetValue tag the
        // view again once the mail is known.
        jobsMessageView.setTag(dataItem);
        jobsMessageView.setOnClickListener(this);
        approvalProcessView = findViewById(R.id.job_approval_process);
        approvalProcessView.setOnClickListener(this);
        submitLayout = findViewById(R.id.review_submitlinear);
        approveButton = (TextView) findViewById(R.id.review_yes);
        approveButton.setOnClickListener(this);
        keyboardButton = findViewById(R.id.review_ivKeyboard);
        keyboardButton.setOnClickListener(this);
        voiceButton = findViewById(R.id.review_ivVoice);
        voiceButton.setOnClickListener(this);
        sendButton = findViewById(R.id.review_tvSend);
        sendButton.setOnClickListener(this);
        readButton = findViewById(R.id.review_read);
        readButton.setOnClickListener(this);
        contentEdit = (EditText) findViewById(R.id.review_etcontent);
        contentEdit.addTextChangedListener(this);
        recordButton = (AudioRecordButton)
                findViewById(R.id.review_arbRecord);
        recordButton.setAudioFinishRecorderListener(this);
        jobsList = (RecyclerView) findViewById(R.id.lv_jobs_list);
        // Keeps the audit list from taking focus away from the comment box.
        jobsList.setFocusable(false);
    }

    @Override
    public Handler bindHandler() {
        return mainHandler;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Swaps the send button for the voice button depending on whether the comment box has
        // text; the keyboard toggle is hidden in both cases because the edit box is already the
        // visible input.
        LogUtil.logWarn("该地方的方法走不走啊", "");
        if (!TextUtils.isEmpty(s)) {
            sendButton.setVisibility(View.VISIBLE);
            voiceButton.setVisibility(View.GONE);
            keyboardButton.setVisibility(View.GONE);
        } else {
            sendButton.setVisibility(View.GONE);
            voiceButton.setVisibility(View.VISIBLE);
            keyboardButton.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the staff picker opened for the "MntNextJoin" case; requestCode is not checked, so
     * any result with code 200 and non-null data is treated as a staff selection.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 200 && data != null) {
            extras = data.getExtras();
            if (extras != null) {
                staffList = (List<StaffBean>) extras.getSerializable("list");
                // Staff oids are deduplicated, so picking the same person twice sends one
                // participator id.
                participatorIds = new ArrayList<>();
                for (StaffBean vo : staffList) {
                    if (!participatorIds.contains(vo.getOid())) {
                        participatorIds.add(vo.getOid());
                    }
                }
                try {
                    // Resubmits straight away with no upload key, so the opinion is taken from the
                    // comment box again.
                    submitAudit(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * For "CopyTo" mails, going back removes the mail from the queue first; the screen then closes
     * when the remove reply reports status 1.
     */
    @Override
    public void onBackPressed() {
        if ("CopyTo".equals(auditType)) {
            removeMail();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.review_ivVoice:// 切换成语音按钮输入
                    // Asks for the recording permission and switches to voice input.
                    PermissionHelper.requestPermissions(this);
                    setInputMode(2);
                    break;
                case R.id.review_ivKeyboard:// 切换成键盘输入
                    setInputMode(1);
                    break;
                case R.id.review_image:
                    // opinionSelected is set by choosing an opinion in approvalDialog, or forced
                    // to true for the PlusSign audit types in resetValue.
                    if (opinionSelected) {
                        GalleryPicker.startGallery(ReviewActivity.this, GalleryPicker.buildSingleConfig(callback));
                    } else {
                        AppUiUtils.showToast("请选择审批意见!", this);
                    }
                    break;
                case R.id.review_tvSend:
                    if (opinionSelected) {
                        submitAudit(null);
                    } else {
                        AppUiUtils.showToast("请选择审批意见!", this);
                    }
                    // The keyboard is hidden whether or not the submit went through.
                    AppUiUtils.hideKeyboard(contentEdit, this);
                    break;
                case R.id.review_yes:
                    // The opinion choices come from the mail's addInfo result list; if either
                    // addInfo or that list is null, no dialog opens.
                    if (dataItem.getAddInfo() != null) {
                        resultByActivities = dataItem.getAddInfo().get_resultByActivity();
                        resultLabels.clear();
                        if (resultByActivities != null) {
                            for (MailListBean.ResultByActivity r : resultByActivities) {
                                // resultLabels keeps the same order as resultByActivities, so the
                                // dialog position in onMyItemClick indexes both lists alike.
                                resultLabels.add(r.getValue());
                            }
                            approvalDialog.show();
                            approvalDialog.showStrings(resultLabels);
                        }
                    }
                    break;
                case R.id.iv_jobs_message:
                    // Any popup still showing is dismissed before a new one is built, so only one
                    // is open at a time.
                    if (popupMenu != null && popupMenu.isShowing()) {
                        popupMenu.dismiss();
                    }
                    popupMenu = new MailOperationPopup(ReviewActivity.this);
                    // The window is dimmed to half alpha while the popup shows and restored to
                    // full alpha by the dismiss listener.
                    AppUiUtils.setWindowAlpha(this, 0.5f);
                    v.setTag(dataItem);
                    popupMenu.showAtView(v);
                    popupMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            AppUiUtils.setWindowAlpha(ReviewActivity.this, 1.0f);
                        }
                    });
                    break;
                case R.id.job_approval_process:
                    // The tag is set in resetValue only for list types other than "待办", which are
                    // also the only ones where this view is visible.
                    selectedItem = (MailListBean.DataListBean) v.getTag(R.id.job_approval_process);
                    intent = new Intent(ReviewActivity.this, ApprovalProgressActivity.class);
                    extras = new Bundle();
                    extras.putString("oid", selectedItem.getOid());
                    intent.putExtras(extras);
                    startActivity(intent);
                    break;
                case R.id.review_read:
                    removeMail();
                    break;
                case R.id.title_leftlinear:
                    // The title back button follows the same "CopyTo" rule as onBackPressed.
                    if ("CopyTo".equals(auditType)) {
                        removeMail();
                    } else {
                        finish();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);
        BaseApplication.addActivity(this);
        // The endpoint is the configured prefix, then the stored server host, then
        // "/ws/wadl/message/invoke".
        serviceUrl = ServerConfig.urlPrefix + PrefUtils.getServerHost(this) + "/ws/wadl/message/invoke";
        mainView = findViewById(R.id.review_main);

        whiteBackground = findViewById(R.id.whiteBg);
        Serializable pushExtra = getIntent().getSerializableExtra("push");
        // A push launch shows the white cover until the mail reply arrives and hides the raw
        // screen in between.
        if (pushExtra instanceof BaseVO) {
            pushItem = (BaseVO) pushExtra;
            whiteBackground.setVisibility(View.VISIBLE);
        }
        initView();

        positionDialog = new SearchListDialog(ReviewActivity.this);
        positionDialog.setListener(new ItemClickListener() {

            @Override
            public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {

                // positionItems is rebuilt in the same order as the dialog's list, so the clicked
                // position gives the chosen position's key.
                wfFirmPositionKey = positionItems.get(position).getKey();

                positionDialog.dismiss();
                try {
                    // Resubmits with wfFirmPositionKey now set; the key is never cleared, so later
                    // submits from this screen send it as well.
                    submitAudit(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Makes the first onResume call refresh, which starts loading the mail.
        AppUiUtils.needRefresh = true;
    }

    /**
     * Called when a voice clip finishes recording; the clip is uploaded and the first returned key
     * is submitted as uploadKey, which sends an empty opinion text.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onFinished(float seconds, String filePath) {
        if (opinionSelected) {
            ServiceRequests.uploadSingleImageWithView(filePath, progressView, ReviewActivity.this, new UploadFinishListener() {
                @Override
                public void onfinish(List<String> result) {
                    try {
                        submitAudit(result.get(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            AppUiUtils.showToast("请选择审批意见!", ReviewActivity.this);
        }
    }

    /**
     * 业务处理ListView点击事件回调实现
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(AdapterView<?> item, View view, int position, long status) {
        // The audit list is read from the clicked AdapterView's tag under the lv_jobs_list key; a
        // null list or a null entry at the position leads to the "cannot reply" toast.
        selectedAuditList = (List<MailListBean.AuditInfoListBean>) item.getTag(R.id.lv_jobs_list);
        // A reply is allowed only when the entry has a gestor.
        if (selectedAuditList != null && (selectedAuditInfo = selectedAuditList.get(position)) != null
                && selectedAuditInfo.getGestor() != null) {
            // Gestor为空的时候不可回复
            intent = new Intent(ReviewActivity.this, ApprovalReplyActivity.class);
            extras = new Bundle();
            extras.putSerializable("item", selectedAuditInfo);
            intent.putExtras(extras);
            startActivity(intent);
        } else {
            AppUiUtils.showToast("此条记录不可回复!", ReviewActivity.this);
        }
    }

    /**
     * 审批意见选择ListView点击事件回调实现
     */
    @Override
    public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The label and key come from the same resultByActivities entry; the key is later parsed
        // as an integer in submitAudit.
        approveButton.setText(resultByActivities.get(position).getValue());
        resultValue = resultByActivities.get(position).getKey();
        // The comment box is cleared on every choice and prefilled with the label only when the
        // label equals "同意".
        contentEdit.setText("");
        if ("同意".equals(resultByActivities.get(position).getValue())) {
            contentEdit.setText(resultByActivities.get(position).getValue());
        }
        // Unlocks send, voice and photo submission.
        opinionSelected = true;
        approvalDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // needRefresh is a shared flag; clearing it before refresh stops a second resume from
        // reloading again.
        if (AppUiUtils.needRefresh) {
            AppUiUtils.needRefresh = false;
            refresh();//刷新当前页面
        }
    }

    /**
     * Picks the query conditions from the launch mode and asks for the mail; the reply comes back
     * to mainHandler as a MailListBean.
     */
    public void refresh() {
        try {
            progressView.setVisibility(View.VISIBLE);
            if (pushItem == null) {
                dataItem = (MailListBean.DataListBean) ReviewActivity.this.getIntent().getExtras().getSerializable("item");
                if (dataItem == null) {
                    ReviewActivity.this.finish();
                }
                listType = ReviewActivity.this.getIntent().getExtras().getString("type");

                JSONObject condObj = new JSONObject();
                JsonHelper.putString(condObj, "oid", dataItem.getOid());
                // The list type chooses auditStatus: "已办理" sends "2", "我发起" sends "3", and any
                // other value, including null, sends "1".
                if ("已办理".equals(listType)) {
                    JsonHelper.putString(condObj, "auditStatus", "2");
                } else if ("我发起".equals(listType)) {
                    JsonHelper.putString(condObj, "auditStatus", "3");
                } else {
                    JsonHelper.putString(condObj, "auditStatus", "1");
                }
                // 加入自定义的搜索条件
                ServiceRequests.findDataListByCond(this, "WfBizMailQuery", 1, 1,
                        condObj, mailListResult, mainHandler);
            } else {
                // A push launch starts as "待办"; a push whose "handle" value is "1" is queried with
                // auditStatus "2" and treated as "已办理" instead.
                listType = "待办";
                JSONObject condObj = new JSONObject();
                JsonHelper.putString(condObj, "oid", pushItem.getOid());
                if ("1".equals(pushItem.get("handle"))) {
                    JsonHelper.putString(condObj, "auditStatus", "2");
                    listType = "已办理";
                } else {
                    JsonHelper.putString(condObj, "auditStatus", "1");
                }
                ServiceRequests.findDataListByCond(this, "WfBizMailQuery", 1, 1,
                        condObj, mailListResult, mainHandler);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Gallery callback for photo approval: the first picked path is checked and, if it is an image
     * and an opinion is chosen, uploaded, and the returned key is submitted.
     */
    public ImagePickCallback callback = new ImagePickCallback() {
        @SuppressWarnings("deprecation")
        @Override
        public void onImagesPicked(List<String> pathList) {
            super.onImagesPicked(pathList);
            String localPath = pathList.get(0);
            //验证选择的是文件还是图片
            if (FileOpener.isImageFile(localPath)) {
                if (opinionSelected) {
                    ServiceRequests.uploadSingleImageWithView(localPath, progressView, ReviewActivity.this, new UploadFinishListener() {
                        @Override
                        public void onfinish(List<String> result) {
                            try {
                                submitAudit(result.get(0));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    AppUiUtils.showToast("请选择审批意见!", ReviewActivity.this);
                }
            } else {
                AppUiUtils.showToast("你选择的文件不是图片格式,请选择图片!", ReviewActivity.this);
            }

        }
    };

    /**
     * Fills the screen from dataItem once the mail reply arrives, chooses the controls for the
     * audit type and then starts loading the form detail.
     */
    public void resetValue() throws Exception {

        BaseApplication.bindPhoto(photoView, AppUiUtils.getImageUrl(this, dataItem.getPicture()));
        if (dataItem != null) {
            nameText.setText(dataItem.getAddresser());
            subjectText.setText(dataItem.getSubject());
            timeText.setText(dataItem.getReceiveTime());
            activityNameText.setText(dataItem.getActivityName());
            //从value object的接口拿出来
            if(dataItem.getAddInfo()!=null&&dataItem.getAddInfo().getValueObject()!=null
                    &&dataItem.getAddInfo().getValueObject().getDestNode()!=null){
                activityNameText.setText(dataItem.getAddInfo().getValueObject().getDestNode().getName());
            }
            statusText.setText(dataItem.getStatusStr());
            if (dataItem.getAddInfo() != null) {
                auditInfos = dataItem.getAddInfo().getAuditInfoList();
            }
            metaClassText.setText(dataItem.getMetaClass());
        }
        // With no audit history the whole comment section is hidden.
        if (auditInfos != null && auditInfos.size() > 0) {
            LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            jobsList.setLayoutManager(llm);
            BaseRecyclerAdapter<MailListBean.AuditInfoListBean> adapter = new MailAuditAdapter(ReviewActivity.this, auditInfos, mainHandler, mainView);
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
                @SuppressWarnings("unchecked")
                @Override
                public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                    // The audit entry is read from the row's tag under the R.color.blue key; a
                    // missing entry or a null gestor shows the "cannot reply" toast.
                    MailListBean.AuditInfoListBean auditInfo = (MailListBean.AuditInfoListBean) itemView.getTag(R.color.blue);
                    if (auditInfo == null || auditInfo.getGestor() == null) {
                        AppUiUtils.showToast("此条记录不可回复!", ReviewActivity.this);
                    } else {
                        // Gestor为空的时候不可回复
                        intent = new Intent(ReviewActivity.this, ApprovalReplyActivity.class);
                        extras = new Bundle();
                        extras.putSerializable("item", auditInfo);
                        intent.putExtras(extras);
                        startActivity(intent);
                    }
                }

                @Override
                public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            jobsList.setAdapter(adapter);
            // Stores the audit list as a tag on jobsList under the lv_jobs_list key.
            jobsList.setTag(R.id.lv_jobs_list, auditInfos);
        } else {
            commentLayout.setVisibility(View.GONE);
        }
        // Every load starts in keyboard input mode.
        setInputMode(1);
        // Only "待办" mails can be acted on; the other list types get a read-only view with a reply
        // hint and the approval progress entry.
        if ("待办".equals(listType)) {
            jobsMessageView.setVisibility(View.VISIBLE);
            jobsMessageView.setTag(R.id.iv_jobs_message, dataItem);
            approvalProcessView.setVisibility(View.GONE);
            if (dataItem.getAddInfo() != null) {
                addInfo = dataItem.getAddInfo();
                // auditType stays null when any link in this chain is missing, and then none of
                // the branches below change the controls.
                if (addInfo != null && (handleType = addInfo.getHandleType()) != null
                        && (auditType = handleType.getAuditType()) != null) {
                    // "Audit_Parallel" and "Audit_Create" show the opinion and submit bar;
                    // "CopyTo" shows only the read button, which removes the mail.
                    if ("Audit_Parallel".equals(auditType)) {
                        readButton.setVisibility(View.GONE);
                        submitLayout.setVisibility(View.VISIBLE);
                    } else if ("CopyTo".equals(auditType)) {
                        submitLayout.setVisibility(View.GONE);
                        readButton.setVisibility(View.VISIBLE);
                    } else if ("Audit_Create".equals(auditType)) {
                        readButton.setVisibility(View.GONE);
                        submitLayout.setVisibility(View.VISIBLE);
                    } else if ("PlusSign".equals(auditType)) {
                        //自定义提交流程
                        approveButton.setVisibility(View.GONE);
                        opinionSelected = true;
                        submitLayout.setVisibility(View.VISIBLE);
                    } else if ("PlusSignParent".equals(auditType)) {
                        //加签人提交
                        submitLayout.setVisibility(View.VISIBLE);
                        approveButton.setVisibility(View.GONE);
                        opinionSelected = true;
                    } else if ("error".equals(auditType)) {
                        AppUiUtils.showToast(addInfo.getHandleType().getInfo(), ReviewActivity.this);
                        submitLayout.setVisibility(View.GONE);
                        readButton.setVisibility(View.GONE);
                    } else if ("Mnt_Modify".equals(auditType) && handleType.getSrcOid() != null && handleType.getClassCode() != null) {
                        //驳回表单修改，直接打开表单对应界面即可
                        intent = new Intent();
                        intent.setAction("android.intent.action.modify." + handleType.getClassCode());
                        intent.addCategory("andorid.intent.category.modify." + handleType.getClassCode());
                        intent.setDataAndType(Uri.parse("rim://collab.example/" + handleType.getClassCode()), "text/html");
                        InitDataBean.ClassBean classBean = new InitDataBean.ClassBean();
                        classBean.setClassName("邮件退回修改");
                        classBean.setClassCode(handleType.getClassCode());
                        classBean.setOid(handleType.getSrcOid());
                        intent.putExtra("classBean", classBean);
                        // If no activity matches the intent, the handle type's info is shown and
                        // both action controls are hidden.
                        try {
                            startActivity(intent);
                            ReviewActivity.this.finish();
                        } catch (Exception e) {
                            AppUiUtils.showToast(addInfo.getHandleType().getInfo(), ReviewActivity.this);
                            submitLayout.setVisibility(View.GONE);
                            readButton.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            submitLayout.setVisibility(View.GONE);
            approveButton.setVisibility(View.GONE);
            jobsMessageView.setVisibility(View.GONE);
            contentEdit.setHint("回复");
            approvalProcessView.setTag(R.id.job_approval_process, dataItem);
            approvalProcessView.setVisibility(View.VISIBLE);

        }
        // The "newWorkFlow" preference chooses the detail source: loadInitData yields an
        // InitListDataBean, loadValueObject yields a ReviewListBean.
        if (PrefUtils.getBoolean(this, "newWorkFlow", false)) {
            loadInitData();
        } else {
            loadValueObject();
        }
    }

    /**
     * Posts "bizMailRemove" with the mail oid; the reply is parsed into submitResult, so status 1
     * closes the screen through the submit branch of mainHandler. No error bean is passed.
     */
    private void removeMail() {
        try {
            requestParams = new RequestParams(serviceUrl);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefUtils.getSessionId(this));
            requestJson.put("serviceCode", "bizMailRemove");
            serviceParams = new JSONArray();
            serviceParams.put(dataItem.getOid());
            requestJson.put("serviceParamList", serviceParams);

            StringBody entity = new StringBody(requestJson.toString(), "utf-8");
            requestParams.setRequestBody(entity);

            requestParams.setAsJsonContent(true);
            LogUtil.logWarn("" + getClass(), serviceParams.toString());
            progressView.setVisibility(View.VISIBLE);
            BaseApplication.POST(requestParams, submitResult, null, mainHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 加载对应初始化信息
     */
    private void loadInitData() {
        // The reply arrives as an InitListDataBean and is shown by showInitDetail.
        try {
            progressView.setVisibility(View.VISIBLE);
            ServiceRequests.showInformationWithFlag(this, null, dataItem.getOid(), initListResult, mainHandler, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mode 1 shows the edit box and the voice toggle; any other value shows the record button and
     * the keyboard toggle.
     */
    private void setInputMode(int i) {
        if (i == 1) {
            //键盘
            keyboardButton.setVisibility(View.GONE);
            contentEdit.setVisibility(View.VISIBLE);
            recordButton.setVisibility(View.GONE);
            voiceButton.setVisibility(View.VISIBLE);
        } else {
            keyboardButton.setVisibility(View.VISIBLE);
            contentEdit.setVisibility(View.GONE);
            recordButton.setVisibility(View.VISIBLE);
            voiceButton.setVisibility(View.GONE);
        }
    }

    /**
     * Posts "findValueObjectPageInfo" with the mail oid; the reply is parsed into reviewResult and
     * drawn by the ReviewListBean branch of mainHandler.
     */
    private void loadValueObject() {
        try {
            requestParams = new RequestParams(serviceUrl);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefUtils.getSessionId(this));
            requestJson.put("serviceCode", "findValueObjectPageInfo");
            serviceParams = new JSONArray();
            serviceParams.put(dataItem.getOid());
            requestJson.put("serviceParamList", serviceParams);
            StringBody entity = new StringBody(requestJson.toString(), "utf-8");
            requestParams.setRequestBody(entity);

            requestParams.setAsJsonContent(true);
            LogUtil.logWarn("" + getClass(), serviceParams.toString());
            progressView.setVisibility(View.VISIBLE);
            BaseApplication.POST(requestParams, reviewResult, null, mainHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交审批信息
     *
     * @param url
     * @throws Exception
     */
    private void submitAudit(String url) throws Exception {
        try {
            submitResult = new SubmitResultBean();
            // A null url gives the tag the string "null", since null + "" yields that text in
            // Java.
            submitResult.tag = url + "";
            requestParams = new RequestParams(serviceUrl);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefUtils.getSessionId(this));
            requestJson.put("serviceCode", "bizMailAuditSubmit");
            serviceParams = new JSONArray();
            serviceParams.put(dataItem.getOid());
            auditParams = new JSONObject();
            if ("PlusSign".equals(auditType)) {
                //自定义提交流程相关参数
                auditParams.put("auditType", auditType);
                // The public flag is sent as 1 or 0, not as a boolean.
                auditParams.put("public", handleType.getWfAuditVO().isPublicX() ? 1 : 0);
                auditParams.put("remark", handleType.getWfAuditVO().getRemark());
            }
            if (resultValue != null) {
                // resultValue must be numeric; for example a key "1" sends result 1. A non-numeric
                // key throws, the catch below prints it, and nothing is posted.
                auditParams.put("result", Integer.valueOf(resultValue));
            }
            // With an upload key the opinion is sent empty; with no key, null included, the
            // comment box text becomes the opinion.
            if (!TextUtils.isEmpty(url)) {
                auditParams.put("uploadKey", "" + url);
                auditParams.put("opinion", "");
            } else {
                auditParams.put("opinion", contentEdit.getText().toString());
            }
            if (!TextUtils.isEmpty(wfFirmPositionKey)) {
                auditParams.put("addInfo_wfFirmPosition", wfFirmPositionKey);
            }
            //加签择人信息
            if (participatorIds != null && participatorIds.size() > 0) {
                JSONArray array = new JSONArray();
                for (String id : participatorIds) {
                    array.put(id);
                }
                auditParams.put("participator", array);
                // Cleared after use so a later submit does not send the same participators again.
                participatorIds = null;
            }
            serviceParams.put(auditParams);
            requestJson.put("serviceParamList", serviceParams);

            StringBody entity = new StringBody(requestJson.toString(), "utf-8");
            requestParams.setRequestBody(entity);

            requestParams.setAsJsonContent(true);
            LogUtil.logWarn("" + getClass(), serviceParams.toString());
            progressView.setVisibility(View.VISIBLE);
            LogUtil.logWarn("提交信息", serviceParams.toString());
            BaseApplication.POST(requestParams, submitResult, errorResult, mainHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Orders form lines by index; an "Attachment" line with an index below 1 is rewritten to
     * Integer.MAX_VALUE, so it sorts after all other lines. For example an attachment at index 0
     * against a text line at index 3 becomes MAX_VALUE and compare returns 1. The rewrite changes
     * the line objects themselves, not just this comparison.
     */
    public static class LinesIndexComparator implements Comparator<InitListDataBean.AddInfoBean.LinesBean> {
        @Override
        public int compare(InitListDataBean.AddInfoBean.LinesBean left, InitListDataBean.AddInfoBean.LinesBean right) {
            if ("Attachment".equals(left.getMClassCode())) {
                if (left.getIndex() < 1) {
                    left.setIndex(Integer.MAX_VALUE);
                }
            }
            if ("Attachment".equals(right.getMClassCode())) {
                if (right.getIndex() < 1) {
                    right.setIndex(Integer.MAX_VALUE);
                }
            }
            if (left.getIndex() > right.getIndex()) {
                return 1;
            } else if (left.getIndex() == right.getIndex()) {
                return 0;
            } else {
                return -1;
            }

        }
    }

    /**
     * 展示详情
     *
     * @param initDetail
     */
    private void showInitDetail(InitListDataBean initDetail) {
        // Replaces whatever sits in fragmentContainer, so a later detail reply swaps in a new
        // fragment rather than stacking one.
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = new InitDetailFragment();
        Bundle bundle = new Bundle();
        // The whole detail bean goes to the fragment as a Serializable argument under "data".
        bundle.putSerializable("data", initDetail);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fragmentContainer, fragment);
        transaction.commit();
    }
}
