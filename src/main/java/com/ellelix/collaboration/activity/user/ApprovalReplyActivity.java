/*
 * Shows one approval step, with its handler, opinion, optional image or voice attachment, time and
 * result taken from the "item" intent extra, lists the replies to it, and posts new text, image or
 * voice replies. loadReplies and submitReply both POST a JSON body of sessionID, serviceCode and
 * serviceParamList to the same invoke URL through BaseApplication.POST. The shared handler tells
 * the responses apart by the type of msg.obj. An image pick or a finished recording is uploaded
 * first, and its returned key is passed to submitReply; the send button passes "0" for a text-only
 * reply. A successful submit reloads the list and clears both the input and the reply target.
 */
package com.ellelix.collaboration.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.api.ImagePickCallback;
import app.api.ServerConfig;
import app.api.UploadFinishListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.adapter.CommentAdapter3;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.MailListBean;
import com.ellelix.collaboration.bean.ReplyListBean;
import com.ellelix.collaboration.bean.SubmitReplyResultBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.FileOpener;
import com.ellelix.collaboration.utils.FileUtils;
import com.ellelix.collaboration.utils.GalleryPicker;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PermissionHelper;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.AudioRecordButton;
import com.ellelix.collaboration.weight.RoundProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

public class ApprovalReplyActivity extends BaseActivity implements View.OnClickListener, TextWatcher, AdapterView.OnItemClickListener, AudioRecordButton.AudioFinishListener {


    /**
     * 数据
     */
    private MailListBean.AuditInfoListBean auditInfo;
    /**
     * Non-null from the start because loadReplies hands it to BaseApplication.POST as the response
     * bean; the handler then replaces it with the ReplyListBean it receives.
     */
    private ReplyListBean replyList = new ReplyListBean();
    /**
     * Created anew by each submitReply, with its tag set to the upload key, and replaced in the
     * handler by the returned SubmitReplyResultBean, whose status 1 is treated as success.
     */
    private SubmitReplyResultBean submitResult;
    /**
     * Handles gallery results: only the first picked path is used, and it is uploaded only if the
     * file exists and FileOpener judges it an image; otherwise a toast asks for an image and
     * nothing is sent.
     */
    public ImagePickCallback callback = new ImagePickCallback() {

        @Override
        public void onImagesPicked(List<String> imagePathList) {
            super.onImagesPicked(imagePathList);
            final String path = imagePathList.get(0);
            imageFile = new File(path);
            LogUtil.logWarn("获取图片的路径为", path + "文件是否存在:" + imageFile.exists() + "key:" + uploadKey);
            if (imageFile.exists() && FileOpener.isImageFile(path)) {
                // 上传文件
                ServiceRequests.uploadSingleImageWithView(path, progressView,
                        ApprovalReplyActivity.this, new UploadFinishListener() {
                            @Override
                            public void onfinish(List<String> fileKeyList) {
                                // The upload returns the file key (an MD5 hex string). It becomes
                                // the attachment key of a reply that carries the current input
                                // text.
                                submitReply(fileKeyList.get(0));
                            }
                        });
            } else {
                AppUiUtils.showToast("你选择的文件不是图片格式,请选择图片!", ApprovalReplyActivity.this);
            }
        }
    };
    /**
     * Progress overlay shown just before each request and hidden at the start of every
     * handleSuccess call; it is also handed to the adapter and to the upload helper.
     */
    private View progressView;
    private String serverUrl;
    private RequestParams requestParams;
    private JSONObject requestJson;
    private JSONArray serviceParams;


    /**
     * 控件
     */
    private View mainView,
            leftTitleView,
            commentLayout,
            imageVoiceLayout,
            voiceLayout,
            imageView,
            numberProgressView;

    private ListView replyListView;
    private CommentAdapter3 replyAdapter;
    /**
     * Backing list of the adapter; the handler clears and refills it in place, so the adapter
     * keeps the same list reference.
     */
    private List<ReplyListBean.ResultBean> replyItems = new ArrayList<>();
    private TextView titleText,
            nameAndContentText,
            timeText,
            stateText;
    /**
     * First entry of the audit's opinion attachments, assigned inside the condition in initView;
     * its value decides whether audio or image is shown, and its key is the path appended to the
     * server URL on tap.
     */
    private MailListBean.OpinionBean opinion;
    /* 底部的按钮 */
    private View imageButton,
            voiceButton,
            keyboardButton,
            sendButton;

    private EditText editContent;
    private File imageFile;
    private long uploadKey;
    /**
     * Oid of the person the next reply is addressed to: the audit's gestor at start, a tapped
     * reply's author after onItemClick, and null after a successful submit, in which case
     * submitReply leaves the field out.
     */
    private String replyedPersonOid;
    private ReplyListBean.ResultBean.ReplyPesronBean replyPerson;
    private AudioRecordButton recordButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_reply);
        BaseApplication.addActivity(this);
        // Both requests go to this URL, built as URL_PREFIX + stored server address +
        // "/ws/wadl/message/invoke"; the service is chosen by serviceCode in the body.
        this.serverUrl = ServerConfig.URL_PREFIX + PrefUtils.getServerAddress(this) + "/ws/wadl/message/invoke";
        String uploadServerUrl = ServerConfig.URL_PREFIX + PrefUtils.getServerAddress(this)
                + "/FileUploadService.upload";
        // 获取数据
        auditInfo = (MailListBean.AuditInfoListBean) getIntent().getExtras().getSerializable("item");
        // auditInfo comes from the "item" extra, which must be present and hold a
        // MailListBean.AuditInfoListBean; when the audit has a gestor, replies address that person
        // by default.
        if (auditInfo.getGestor() != null) {
            replyedPersonOid = auditInfo.getGestor().getOid();
        }
        // initView must run before loadReplies, because loadReplies shows progressView, which is
        // only assigned in initView.
        initView();
        loadReplies();
    }

    private void initView() {
        TextView countTextView = (TextView) findViewById(R.id.numberCount);
        this.numberProgressView = findViewById(R.id.reply_numberprogress);
        RoundProgressBar numberProgressBar = (RoundProgressBar) findViewById(R.id.numberProgress);

        this.numberProgressView.setOnClickListener(this);
        // 初始化进度条
        progressView = findViewById(R.id.reply_progress);
        progressView.setOnClickListener(this);
        // 设置主视图
        this.mainView = findViewById(R.id.reply_main);
        leftTitleView = findViewById(R.id.title_leftlinear);
        leftTitleView.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title_Text);
        titleText.setText("审批回复");
        //Comment-List
        this.commentLayout = findViewById(R.id.reply_commentlinear);
        this.replyListView = (ListView) findViewById(R.id.reply_pl_list);
        this.replyAdapter = new CommentAdapter3(replyItems, this, this.mainView, progressView);
        this.replyListView.setAdapter(replyAdapter);
        this.replyListView.setOnItemClickListener(this);
        //TOP
        nameAndContentText = (TextView) findViewById(R.id.reply_nameAndContent);
        timeText = (TextView) findViewById(R.id.reply_time);
        stateText = (TextView) findViewById(R.id.reply_state);

        this.imageVoiceLayout = findViewById(R.id.imageVoiceLinear);
        this.imageView = findViewById(R.id.imageIv);
        this.voiceLayout = findViewById(R.id.voiceLinear);
        this.imageView.setOnClickListener(this);
        this.voiceLayout.setOnClickListener(this);

        List<MailListBean.OpinionBean> opinions = auditInfo.getOpinionPathList();
        String name = auditInfo.getHandler();
        // The separator is kept even when there is no opinion, so an empty opinion shows the name
        // followed by just "   :  ".
        String des = !TextUtils.isEmpty(auditInfo.getOpinion()) ? "   :  " + auditInfo.getOpinion() : "   :  ";
        // Name and opinion are HTML-escaped before being wrapped in font tags, so characters such
        // as < or & in them show as text; String.valueOf turns a null handler into the text
        // "null".
        this.nameAndContentText.setText(Html.fromHtml("<font color='" + "#333333" + "'>" + TextUtils.htmlEncode(String.valueOf(name)) + "</font>" + "<font color='" + "#666666" + "'>" + TextUtils.htmlEncode(des) + "</font>"));
        // Only the first attachment is shown, and only when it and both its key and value are
        // non-null; the assignment inside the condition also stores it in the opinion field.
        if (opinions != null && opinions.size() > 0 && (opinion = opinions.get(0)) != null && opinion.getKey() != null && opinion.getValue() != null) {
            this.imageVoiceLayout.setVisibility(View.VISIBLE);
            LogUtil.logWarn("文件的名字:", opinion.getKey() + "==" + opinion.getValue());
            // Audio is checked before image; a value matching neither leaves the container visible
            // with both children at their layout defaults.
            if (FileOpener.isAudioFile(opinion.getValue())) {
                // The key is stored as a tag under the view's own id and read back in onClick to
                // build the download URL.
                this.voiceLayout.setTag(R.id.voiceLinear, opinion.getKey());
                this.voiceLayout.setVisibility(View.VISIBLE);
                this.imageView.setVisibility(View.GONE);
            } else if (FileOpener.isImageFile(opinion.getValue())) {
                this.imageView.setTag(R.id.imageIv, opinion.getKey());
                this.voiceLayout.setVisibility(View.GONE);
                this.imageView.setVisibility(View.VISIBLE);
                //点击图片显示图片
            }
        } else {
            this.imageVoiceLayout.setVisibility(View.GONE);
        }

        timeText.setText(auditInfo.getAuditTime());
        stateText.setText(auditInfo.getResult());
        //Bottom
        this.imageButton = findViewById(R.id.reply_image);
        this.voiceButton = findViewById(R.id.reply_ivVoice);
        this.keyboardButton = findViewById(R.id.reply_ivKeyboard);
        this.sendButton = findViewById(R.id.reply_tvSend);

        this.imageButton.setOnClickListener(this);
        this.voiceButton.setOnClickListener(this);
        this.sendButton.setOnClickListener(this);
        this.keyboardButton.setOnClickListener(this);
        this.recordButton = (AudioRecordButton) findViewById(R.id.reply_arbRecord);
        // onFinished in this class is called when a recording completes.
        this.recordButton.setAudioFinishRecorderListener(this);
        // 有输入文字才显示发送按钮
        this.editContent = (EditText) findViewById(R.id.reply_etcontent);
        // afterTextChanged switches between the send button and the voice/keyboard toggles.
        editContent.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        String fileUrl = null;
        View voiceView = null;
        switch (v.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.reply_image:
                // 上传图片
                GalleryPicker.startGallery(this, GalleryPicker.wrapCallback(callback));
                break;
            case R.id.reply_ivVoice:
                // Requests permissions and switches to voice input.
                PermissionHelper.requestPermissions(this);
                // Voice mode hides the text box and shows the record button and the keyboard
                // toggle; the reply_ivKeyboard case reverses each of these four visibilities.
                AppUiUtils.hideKeyboard(editContent, this);
                voiceButton.setVisibility(View.GONE);
                recordButton.setVisibility(View.VISIBLE);
                editContent.setVisibility(View.GONE);
                keyboardButton.setVisibility(View.VISIBLE);
                break;
            case R.id.reply_ivKeyboard:
                // 切换文字输入,弹出键盘
                AppUiUtils.showKeyboard(editContent, this);
                voiceButton.setVisibility(View.VISIBLE);
                recordButton.setVisibility(View.GONE);
                editContent.setVisibility(View.VISIBLE);
                keyboardButton.setVisibility(View.GONE);
                break;
            case R.id.reply_tvSend:
                // 提交回复
                submitReply("0");
                // The send button is only visible while the box has text, so this path always
                // carries typed text and key "0".
                AppUiUtils.hideKeyboard(editContent, this);
                break;
            case R.id.voiceLinear:
                // The attachment URL is URL_PREFIX + server address + "/" + the key stored as this
                // view's tag in initView; the image case below builds it the same way.
                fileUrl = ServerConfig.URL_PREFIX + PrefUtils.getServerAddress(this) + "/" + v.getTag(R.id.voiceLinear);
                LogUtil.logWarn("语音文件的地址", fileUrl);
                voiceView = v.findViewById(R.id.voiceIv);
                FileUtils.playVoice(fileUrl, voiceView, this, true);
                break;
            case R.id.imageIv:
                fileUrl = ServerConfig.URL_PREFIX + PrefUtils.getServerAddress(this) + "/" + v.getTag(R.id.imageIv);
                LogUtil.logWarn("图片的文件地址", fileUrl);
                FileUtils.loadImage(fileUrl, this, mainView, true);
                break;
            default:
                break;
        }

    }

    /**
     * Requests this audit's replies with body {"sessionID":…,
     * "serviceCode":"findAuditReplysByAuditNoparent", "serviceParamList":[auditOid]}; the result
     * arrives in the handler as a ReplyListBean. Exceptions are caught and only printed.
     */
    private void loadReplies() {
        try {
            // Each call builds new request objects in the shared fields, overwriting those of any
            // earlier load or submit.
            requestParams = new RequestParams(this.serverUrl);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefUtils.getSessionId(this));
            requestJson.put("serviceCode", "findAuditReplysByAuditNoparent");
            serviceParams = new JSONArray();
            // 获取当前审批节点oid
            serviceParams.put(auditInfo.getOid());
            requestJson.put("serviceParamList", serviceParams);
            StringBody sb = new StringBody(requestJson.toString(), "utf-8");
            requestParams.setRequestBody(sb);
            requestParams.setAsJsonContent(true);
            LogUtil.logWarn(this.getClass() + "", requestJson.toString());
            progressView.setVisibility(View.VISIBLE);
            // No error bean is passed here, unlike in submitReply.
            BaseApplication.POST(requestParams, replyList, null, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Handler bindHandler() {

        // Returns the handler that both requests of this screen report to.
        return handler;
    }

    /**
     * Runs for each response message: arg1 2 carries a parsed bean in obj and arg1 1 is a network
     * error. Beans are told apart by instanceof, so one path serves the list load, a submit and an
     * error.
     */
    private Handler handler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {

            // Hidden first, so the overlay goes away whatever the message holds.
            progressView.setVisibility(View.GONE);
            switch (msg.arg1) {
                case 2:
                    if (msg.obj instanceof ReplyListBean) {
                        replyList = (ReplyListBean) msg.obj;
                        // An empty or missing result hides the comment section but leaves the
                        // previous replyItems in place.
                        if (replyList.getResult() != null && replyList.getResult().size() > 0) {
                            commentLayout.setVisibility(View.VISIBLE);
                            replyItems.clear();
                            replyItems.addAll(replyList.getResult());
                            replyAdapter.notifyDataSetChanged();
                        } else {
                            commentLayout.setVisibility(View.GONE);
                        }

                    }
                    if (msg.obj instanceof SubmitReplyResultBean) {
                        submitResult = (SubmitReplyResultBean) msg.obj;
                        // On status 1 the list is reloaded, the text cleared and the target reset;
                        // clearing the text also fires afterTextChanged, which hides the send
                        // button again. Any other status shows a failure toast and keeps the typed
                        // text.
                        if (submitResult.getStatus() == 1) {
                            loadReplies();
                            editContent.setText("");
                            replyedPersonOid = null;
                        } else {
                            // 回复失败
                            AppUiUtils.showToast("回复失败!", ApprovalReplyActivity.this);
                        }
                    }
                    if (msg.obj instanceof ErrorInfoBean) {
                        // 数据操作异常
                        errorInfo = (ErrorInfoBean) msg.obj;
                        // Shows the first entry of error if present, otherwise the first entry of
                        // result.
                        if (errorInfo.getError() != null) {
                            AppUiUtils.showToast(errorInfo.getError().get(0).toString(), ApprovalReplyActivity.this);
                        } else if (errorInfo.getResult() != null) {
                            AppUiUtils.showToast(errorInfo.getResult().get(0).toString(),
                                    ApprovalReplyActivity.this);
                        }
                    }
                    break;
                case 1:
                    // 网络异常
                    AppUiUtils.showToastRes(R.string.internet_error, ApprovalReplyActivity.this);
                    break;
            }
        }
    };
    /**
     * Error bean handed to POST only by submitReply; the handler overwrites this field with
     * whatever ErrorInfoBean arrives.
     */
    private ErrorInfoBean errorInfo = new ErrorInfoBean();

    /**
     * Posts a reply with body {"sessionID":…, "serviceCode":"bizMailAuditReply",
     * "serviceParamList":[{audit, replyedPersonOid if set, publish:true, replyContent, uploadKey
     * unless "0"}]}. The parameter shadows the long field of the same name. replyContent is the
     * box text even for an attachment reply, so an image sent with an empty box has replyContent
     * "". Example: text "ok" with key "0" sends replyContent "ok" and no uploadKey.
     */
    private void submitReply(String uploadKey) {

        try {
            submitResult = new SubmitReplyResultBean();
            submitResult.tag = uploadKey + "";
            requestParams = new RequestParams(this.serverUrl);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefUtils.getSessionId(this));
            requestJson.put("serviceCode", "bizMailAuditReply");
            serviceParams = new JSONArray();
            JSONObject auditJsonObject = new JSONObject();
            // 获取当前审批节点oid
            auditJsonObject.put("audit", auditInfo.getOid());
            // 添加被回复人员oid
            if (replyedPersonOid != null) {
                auditJsonObject.put("replyedPersonOid", replyedPersonOid);
            }
            // 发布
            auditJsonObject.put("publish", true);
            // 回复内容
            auditJsonObject.put("replyContent", editContent.getText().toString());
            // Key "0" is not sent, which marks the reply as text-only.
            if (!"0".equals(uploadKey)) {
                // 上传文件的key
                auditJsonObject.put("uploadKey", uploadKey + "");
            }
            // serviceParamList holds this single reply object.
            serviceParams.put(auditJsonObject);
            requestJson.put("serviceParamList", serviceParams);
            StringBody sb = new StringBody(requestJson.toString(), "utf-8");
            requestParams.setRequestBody(sb);
            requestParams.setAsJsonContent(true);
            LogUtil.logWarn(this.getClass() + "", requestJson.toString());
            progressView.setVisibility(View.VISIBLE);
            BaseApplication.POST(requestParams, submitResult, errorInfo, handler);
        } catch (Exception e) {
            // Exceptions are only printed; no toast is shown.
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable sequence) {

        // With an empty box, the toggle shown matches the mode: the keyboard toggle in voice mode
        // (box hidden), otherwise the voice toggle; the send button is hidden. With any text, only
        // send shows. Example: typing "a" in text mode shows only send, and deleting it brings the
        // voice toggle back.
        if (TextUtils.isEmpty(sequence)) {
            if (editContent.getVisibility() == View.GONE) {
                voiceButton.setVisibility(View.GONE);
                keyboardButton.setVisibility(View.VISIBLE);
            } else {
                voiceButton.setVisibility(View.VISIBLE);
                keyboardButton.setVisibility(View.GONE);
            }
            sendButton.setVisibility(View.GONE);

        } else {
            voiceButton.setVisibility(View.GONE);
            keyboardButton.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The tapped reply's author becomes the target of the next reply, and the hint then reads
        // "回复" plus their name.
        replyPerson = replyItems.get(position).getReplyPesron();
        replyedPersonOid = replyPerson.getOid();
        // 设置hint
        editContent.setHint("回复" + replyPerson.getName() + ":");
    }

    /**
     * Called when a recording finishes: the file at filePath is uploaded with the same helper used
     * for images, and its first returned key is submitted along with whatever text is in the box.
     */
    @Override
    public void onFinished(float seconds, String filePath) {

        ServiceRequests.uploadSingleImageWithView(filePath, progressView, ApprovalReplyActivity.this, new UploadFinishListener() {

            @Override
            public void onfinish(List<String> fileKeyList) {
                submitReply(fileKeyList.get(0));
            }
        });
    }
}
