/*
 * Shows one trace record taken from the intent extra "item" and lets the user like it, reply by
 * text, image or voice, answer another reply, and delete their own replies. Saving a reply or a
 * like takes two server calls. First, sendCreate asks for a new record with createBean tagged
 * "create". When messageHandler gets that result, it retags createBean "save" and calls saveReply
 * or saveThumbs with the returned oid. A reply save then reloads the reply list. Image and voice
 * replies are uploaded first through ServiceRequests.uploadImageList, whose onfinish callback
 * stores the uploaded paths and then starts the same create-then-save chain. The fields
 * thumbsMode, uploadType, imageList and replyToStaff carry state between these steps, so they must
 * be set before sendCreate runs.
 */
package com.ellelix.collaboration.activity.customer;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.ImagePickCallback;
import app.api.OnMyClickListener;
import app.api.PopupItemClickListener;
import app.api.ServerConfig;
import app.api.UploadFinishListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.adapter.TraceReplyAdapter2;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CreateVOBean;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.bean.TraceBean;
import com.ellelix.collaboration.bean.TraceReplyBean;
import com.ellelix.collaboration.bean.TraceReplyListBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.FileUtils;
import com.ellelix.collaboration.utils.GalleryPicker;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PopupUtils;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.RelativeTimeUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.AudioRecordButton;
import com.ellelix.collaboration.weight.ClearCacheDialog;
import com.ellelix.collaboration.weight.ListViewForScrollView;
import com.ellelix.collaboration.weight.RoundProgressBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is itself the listener for row clicks and long clicks, text changes, finished audio
 * recordings, finished uploads and popup item choices.
 */
public class TraceDetailActivity extends Base2Activity implements AdapterView.OnItemClickListener, TextWatcher, AudioRecordButton.AudioFinishListener, UploadFinishListener, AdapterView.OnItemLongClickListener, PopupItemClickListener {
    /**
     * The view fields below have package access so TraceDetailActivity$$ViewBinder can assign them
     * and set them back to null.
     */
    LinearLayout titleLeftlinear;
    TextView titleText;
    TextView saleOppoName;
    ImageView avatar;
    TextView saleName;
    TextView msgCount;
    TextView traceTypeName;
    TextView traceContent;
    RecyclerView imageRecycler;
    View voiceIv;
    TextView voiceTime;
    LinearLayout voiceLinear;
    TextView traceDateTv;
    TextView toNowStatus;
    TextView loacationTv;
    TextView thumbTv;
    View thumbline;
    ListViewForScrollView replyLv;
    TextView empty;
    ImageView imageIv;
    EditText contentEt;
    AudioRecordButton audioBtn;
    ImageView keyboardIv;
    ImageView keyVoiceIv;
    TextView sendTv;
    ImageView thumIv;
    TextView thumCount;
    LinearLayout thumLinear;
    TextView numberCount;
    /**
     * The record on screen. It is also stored as thumLinear's tag, so a like click reads back this
     * same object.
     */
    private TraceBean trace;
    private List<TraceReplyBean> thumbs;
    private TraceReplyAdapter2 replyAdapter;
    private RoundProgressBar progressBar;
    private View numProgressView;
    private TextView progressNumberTv;
    private View progressLinear;
    private JSONObject queryParams;
    private List<String> imagePaths;
    private ClearCacheDialog deleteDialog;
    private TraceReplyBean selectedReply;
    /**
     * Captured only when a deletion is confirmed, so that picking another reply afterwards cannot
     * change which row is removed.
     */
    private TraceReplyBean deletingReply;
    /**
     * Set by a row click or by the popup's reply item and sent as replyTo. It is not reset after a
     * save, so later replies keep the same target until another reply is picked.
     */
    private StaffBean replyToStaff;
    private JSONObject replyParams;
    private JSONObject addInfoParams;
    private JSONArray fileFields;

    /**
     * Updated on every touch so the long-press popup can open at the finger's position.
     */
    public int touchX;
    public int touchY;
    private List<TraceReplyBean> replies = new ArrayList<>();
    /**
     * One result holder shared by the create and save requests; its tag tells messageHandler which
     * of the two steps just finished.
     */
    private CreateVOBean createBean = new CreateVOBean();
    /**
     * True from a like click until that like's save result or a network error; it makes the create
     * result lead to saveThumbs instead of saveReply.
     */
    private boolean thumbsMode = false;

    public ImagePickCallback callback = new ImagePickCallback() {
        @Override
        public void onImagesPicked(List<String> result) {
            super.onImagesPicked(result);
            // Only the first path is used, because the gallery is opened with a single-selection
            // config.
            String path = result.get(0);
            // Cleared first so the upload sends only the picked image.
            imageList.clear();
            currentImage = new RecyclerImageBean();
            currentImage.setFile(true);
            currentImage.setImgFullName(path);
            currentImage.setImgName(path);
            imageList.add(currentImage);
            // The activity is passed as the upload-finish listener, so onfinish continues with
            // sendCreate once the file is on the server.
            ServiceRequests.uploadImageList(imageList, progressBar, numProgressView, progressNumberTv, progressLinear, TraceDetailActivity.this, TraceDetailActivity.this);
        }
    };

    /**
     * Fills the header from trace, so trace and the bound views must both be set before this runs.
     */
    private void setValue() {
        // The avatar URL is the server base URL, then the stored URL path, a slash, and the file
        // name taken from the picture field.
        BaseApplication.bind(avatar, ServerConfig.baseUrl + PrefUtils.getUrlPath(this) + "/" + AppUiUtils.getFileName(trace.getTracePeoplePicture()));
        saleOppoName.setText("来自客户需求【" + trace.getSaleOpporunity() + "】");
        saleName.setText(trace.getTracePeople());
        // A null count is shown as "0"; otherwise the value is shown as text.
        msgCount.setText(trace.getMsgCount() != null ? trace.getMsgCount() + "" : "0");
        thumCount.setText(trace.getThumbCount() != null ? trace.getThumbCount() + "" : "0");
        traceTypeName.setText(trace.getTraceType());

        // The thumb icon, count view and trace are stored as tags on thumLinear, with view ids as
        // tag keys, so onClick can get them back from the clicked view.
        thumLinear.setTag(R.id.thumIv,thumIv);
        thumLinear.setTag(R.id.thumCount,thumCount);
        thumLinear.setTag(trace);

        // The seconds are followed by an apostrophe, for example 12 becomes "12'", and a null
        // value becomes "0'".
        voiceTime.setText(trace.getVoiceTime() != null ? trace.getVoiceTime() + "\'" : "0\'");
        // Any non-empty isThumbs value counts as already liked.
        if (!TextUtils.isEmpty(trace.getIsThumbs())) {
            thumIv.setImageResource(R.mipmap.ic_thum_blue);
        } else {
            thumIv.setImageResource(R.mipmap.ic_thum_gray);
        }
        // Empty content hides the view; the text is still set, which does nothing visible.
        if(TextUtils.isEmpty(trace.getTraceContent())){
            traceContent.setVisibility(View.GONE);
        }
        traceContent.setText(trace.getTraceContent());
        traceDateTv.setText(trace.getTraceDate());
        toNowStatus.setText(RelativeTimeUtils.formatRelativeTime(trace.getTraceDate()));
        loacationTv.setText(trace.getLocation() == null ? "暂无位置信息" : trace.getLocation());
        if (!TextUtils.isEmpty(trace.getImages())) {
            AppUiUtils.showImagesFromText(trace.getImages(), this, imageRecycler);
        } else {
            imageRecycler.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(trace.getVoice())) {
            voiceLinear.setVisibility(View.VISIBLE);
        } else {
            voiceLinear.setVisibility(View.GONE);
        }
        // Assumes getAddInfo is non-null. Each name gets ", " after it, and then the last comma is
        // deleted: A and B give "A, B, " and then "A, B ".
        if (trace.getAddInfo().getThumbs() != null && trace.getAddInfo().getThumbs().size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (TraceReplyBean bean : trace.getAddInfo().getThumbs()) {
                sb.append(bean.getReplyPeople());
                sb.append(", ");
            }
            sb.deleteCharAt(sb.lastIndexOf(","));
            thumbTv.setText(sb + "\t觉得很赞");
            thumbline.setVisibility(View.VISIBLE);
            thumbTv.setVisibility(View.VISIBLE);
        } else {
            thumbTv.setVisibility(View.GONE);
            thumbline.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getLayoutId() {
        //点赞/回复
        trace = (TraceBean) getIntent().getSerializableExtra("item");
        if (trace != null) {
            if (trace.getAddInfo().getReplys() != null) {
                replies.addAll(trace.getAddInfo().getReplys());
            }
            thumbs = trace.getAddInfo().getThumbs();
        }
        return R.layout.activity_trace_detail;
    }

    @Override
    protected void afterInitView() {

    }

    @Override
    protected void initView() {
        progressLinear = findViewById(R.id.progressLinear);
        // These lookups use findViewById rather than the binder; progressNumberTv is looked up by
        // the same id as the bound numberCount field.
        progressNumberTv = (TextView) findViewById(R.id.numberCount);
        numProgressView = findViewById(R.id.numProgress);
        progressBar = (RoundProgressBar) findViewById(R.id.numberProgress);
        // Text changes toggle the send button in afterTextChanged.
        contentEt.addTextChangedListener(this);
        titleText.setText("跟踪详情");
        messageHandler.setProgressView(progressLinear);
        // The adapter is given the same replies list, so changing that list and calling
        // notifyDataSetChanged refreshes the rows.
        replyAdapter = new TraceReplyAdapter2(this, replies);
        replyLv.setAdapter(replyAdapter);
        // The empty view shows while there are no replies.
        replyLv.setEmptyView(findViewById(R.id.empty));
        replyLv.setOnItemClickListener(this);
        replyLv.setOnItemLongClickListener(this);
        audioBtn.setAudioFinishRecorderListener(this);

        setValue();
    }

    /**
     * Sent unchanged as oprStatus with every reply save.
     */
    private int oprStatus = 1;
    /**
     * Passed as the result holder when the reply list is queried, then replaced by the bean in the
     * success message.
     */
    private TraceReplyListBean replyListBean = new TraceReplyListBean();
    private MessageHandler messageHandler = new MessageHandler() {

        @Override
        public void handleSuccess(Message msg) {
            AppUiUtils.sharedFlag = true;
            if (msg.obj instanceof CreateVOBean) {
                createBean = (CreateVOBean) msg.obj;
                // The new record exists. The tag moves to "save" before the save request is sent,
                // so that request's result takes the next branch.
                if ("create".equals(createBean.tag)) {
                    createBean.tag = "save";
                    if (thumbsMode) {
                        saveThumbs(createBean.getResult().getOid());
                    } else {
                        saveReply(createBean.getResult().getOid());
                    }
                } else if ("save".equals(createBean.tag)) {
                    // Only a reply save resets the inputs and reloads the list: page 1, up to 100
                    // non-like replies of this trace.
                    if (!thumbsMode) {
                        createBean.tag = null;
                        imageList.clear();
                        uploadType = "";
                        contentEt.setText("");
                        progressLinear.setVisibility(View.VISIBLE);
                        queryParams = new JSONObject();
                        JsonHelper.put(queryParams, "opporunityTrace", trace.getOid());
                        JsonHelper.put(queryParams, "isThumbsUp", "false");
                        ServiceRequests.findDataListByCond(TraceDetailActivity.this, "SaleOpporunityTraceReplyQuery_app", 1, 100, queryParams, replyListBean, messageHandler);
                    }
                    // Cleared after any save so the next create is treated as a reply unless a
                    // like sets it again.
                    thumbsMode = false;
                }
            }

            // Replaces the whole list with the server's; a null data list leaves it empty.
            if (msg.obj instanceof TraceReplyListBean) {
                replyListBean = (TraceReplyListBean) msg.obj;
                replies.clear();
                if ((replyListBean.getResult().getDataList() != null)) {
                    replies.addAll(replyListBean.getResult().getDataList());
                }
                replyAdapter.notifyDataSetChanged();
            }
            if (msg.obj instanceof DelImageResultBean) {
                delResult = (DelImageResultBean) msg.obj;
                // The row is kept if the server reports failure.
                if (delResult.getResult().isSuccess()) {
                    // Removes the reply whose delete was confirmed, not the one picked since.
                    replies.remove(deletingReply);
                    replyAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onNetworkError(Message msg) {
            // The like's local changes to trace and the icon stay as they are; only the mode is
            // reset.
            thumbsMode = false;
        }
    };

    @Override
    public Handler bindHandler() {
        return messageHandler;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        touchX = (int) ev.getX();
        touchY = (int) ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A single handler for the seven clickable views, chosen by view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.imageIv://上传图片
                // uploadType is set before the picker opens, because saveReply reads it to decide
                // whether the paths go in image or voice.
                uploadType = "image";
                GalleryPicker.startGallery(this, GalleryPicker.buildSingleConfig(callback));
                break;
            case R.id.keyVoiceIv://语音输入键盘
                // Switches to voice input: the recording button replaces the text box and the soft
                // keyboard is hidden.
                keyVoiceIv.setVisibility(View.GONE);
                keyboardIv.setVisibility(View.VISIBLE);
                contentEt.setVisibility(View.GONE);
                audioBtn.setVisibility(View.VISIBLE);
                AppUiUtils.hideKeyboard(contentEt,this);
                break;
            case R.id.keyboardIv://普通键盘
                keyVoiceIv.setVisibility(View.VISIBLE);
                keyboardIv.setVisibility(View.GONE);
                contentEt.setVisibility(View.VISIBLE);
                audioBtn.setVisibility(View.GONE);
                contentEt.requestFocus();
                AppUiUtils.showKeyboard(contentEt,this);
                break;
            case R.id.voiceLinear://播放语音
                FileUtils.playVoice(ServerConfig.baseUrl + PrefUtils.getUrlPath(this) + "/" + AppUiUtils.getFileName(trace.getVoice()), voiceIv, this, true);
                break;
            case R.id.sendTv://发送回复信息
                AppUiUtils.hideKeyboard(contentEt,this);
                sendCreate();
                break;
            case R.id.thumLinear://发送点赞信息
                // Reads back the views and the trace stored as tags in setValue.
                thumIv = (ImageView) view.getTag(R.id.thumIv);
                thumCount = (TextView) view.getTag(R.id.thumCount);
                trace = (TraceBean) view.getTag();
                // A trace can be liked only once. The count goes up by one locally before any
                // request: "4" becomes 5, and an empty count becomes 1.
                if(TextUtils.isEmpty(trace.getIsThumbs())) {
                    trace.setIsThumbs("1");
                    int count = 0;
                    if (!TextUtils.isEmpty(trace.getThumbCount())) {
                        count = Integer.valueOf(trace.getThumbCount());
                    }
                    trace.setThumbCount(++count + "");
                    thumCount.setText(count + "");
                    thumIv.setImageResource(R.mipmap.ic_thum_blue);
                    thumIv.setTag(R.id.thumIv,true);
                    // Must be set before sendCreate so the create result is routed to saveThumbs.
                    thumbsMode = true;
                    sendCreate();
                }else{
                    AppUiUtils.showToast("你已经点过赞!",this);
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Non-empty text shows send and hides both input-mode icons; empty text brings back the
        // voice icon. The keyboard icon is hidden in both cases.
        if(!TextUtils.isEmpty(s)){
            sendTv.setVisibility(View.VISIBLE);
            keyVoiceIv.setVisibility(View.GONE);
            keyboardIv.setVisibility(View.GONE);
        } else {
            sendTv.setVisibility(View.GONE);
            keyVoiceIv.setVisibility(View.VISIBLE);
            keyboardIv.setVisibility(View.GONE);
        }
    }

    private RecyclerImageBean currentImage;
    private List<RecyclerImageBean> imageList = new ArrayList<>();
    private int voiceSeconds = 0;

    @Override
    public void onFinished(float seconds, String filePath) {
        uploadType = "voice";
        imageList.clear();
        voiceSeconds = (int) seconds;
        currentImage = new RecyclerImageBean();
        currentImage.setFile(true);
        currentImage.setImgFullName(filePath);
        currentImage.setImgName(filePath);
        imageList.add(currentImage);
        ServiceRequests.uploadImageList(imageList, progressBar, numProgressView, progressNumberTv, progressLinear, TraceDetailActivity.this, TraceDetailActivity.this);
    }

    private String uploadType = "";
    private DelImageResultBean delResult = new DelImageResultBean();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The reply bean is read from the row view's tag, stored under the row layout's id.
        selectedReply = (TraceReplyBean) view.getTag(R.layout.listview_replyquest_item);
        replyToStaff = new StaffBean();
        replyToStaff.setName(selectedReply.getReplyPeople());
        replyToStaff.setOid(selectedReply.getReplyPeopleOid());
        if (replyToStaff != null) {
            contentEt.setText("");
            // The text is cleared and the hint names the person being answered.
            contentEt.setHint("回复:" + replyToStaff.getName());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press, so no item click follows it.
        selectedReply = (TraceReplyBean) view.getTag(R.layout.listview_replyquest_item);
        longPressStaff = new StaffBean();
        longPressStaff.setName(selectedReply.getReplyPeople());
        longPressStaff.setOid(selectedReply.getReplyPeopleOid());
        // The popup opens only when the stored staff oid, or "" if none is stored, equals the
        // reply author's oid, so only one's own replies can be deleted or answered this way.
        if (PrefUtils.getString(this, "staffOid", "").equals(longPressStaff.getOid())) {
            PopupUtils.showThreeItemMenu(view, touchX, touchY, this, this);
        }
        return true;
    }

    private StaffBean longPressStaff;

    @Override
    public void onPopupItemClick(View view) {
        // The tag text of the chosen popup item decides the action.
        if ("删除".equals(view.getTag().toString())) {
            deleteDialog = new ClearCacheDialog(this, "你确定要删除此条目!", "确定", "取消");
            deleteDialog.setClickListener(new OnMyClickListener() {
                @Override
                public void onMyClick(View v) {
                    // The reply is captured when the user confirms, and the handler removes this
                    // captured reply on success.
                    deletingReply = selectedReply;
                    ServiceRequests.removeValueObject("SaleOpporunityTraceReply", selectedReply.getOid(), delResult, TraceDetailActivity.this, messageHandler);
                }
            });
            deleteDialog.show();
        } else if ("回复".equals(view.getTag().toString())) {
            if (longPressStaff != null) {
                // The long-pressed author becomes the reply target, just as with a row click.
                replyToStaff = longPressStaff;
                contentEt.setText("");
                contentEt.setHint("回复:" + longPressStaff.getName());
                AppUiUtils.showKeyboard(contentEt,this);
            }
        }
    }


    @Override
    public void onfinish(List<String> result) {
        imagePaths = result;
        sendCreate();
    }

    /**
     * Builds and saves the reply record for the oid from the create step. File paths are joined
     * with commas and the last comma is dropped: ["a.jpg"] gives "a.jpg", and ["a","b"] gives
     * "a,b".
     */
    public void saveReply(String oid) {
        progressLinear.setVisibility(View.VISIBLE);
        replyParams = new JSONObject();
        JsonHelper.put(replyParams, "oid", oid);
        addInfoParams = new JSONObject();
        fileFields = new JSONArray();
        fileFields.put("image");
        fileFields.put("voice");
        addInfoParams = new JSONObject();
        JsonHelper.put(addInfoParams, "fileFields", fileFields);
        JsonHelper.put(replyParams, "addInfo", addInfoParams);
        StringBuilder result = new StringBuilder();
        // For a text-only reply, imageList is empty and uploadType is "", so no image or voice
        // field is sent.
        if (imageList.size() > 0) {
            for (String path : imagePaths) {
                result.append(path);
                result.append(",");
            }
        }
        if ("image".equals(uploadType)) {
            // For file replies the text box is cleared here, before replyContent is read below, so
            // the reply carries no text.
            contentEt.setText("");
            JsonHelper.put(replyParams, "image", result.length() > 0 ? result.substring(0, result.length() - 1) : "");
        }
        if ("voice".equals(uploadType)) {
            contentEt.setText("");
            JsonHelper.put(replyParams, "voice", result.length() > 0 ? result.substring(0, result.length() - 1) : "");
            JsonHelper.put(replyParams, "voiceTime", voiceSeconds + "");
        }
        JsonHelper.put(replyParams, "oprStatus", oprStatus);
        // Name and code include the current time formatted with the shared date-time format.
        JsonHelper.put(replyParams, "name", "android_" + DatePickerUtils.dateTimeFormat.format(new Date()));
        JsonHelper.put(replyParams, "code", "reply" + DatePickerUtils.dateTimeFormat.format(new Date()));
        JsonHelper.put(replyParams, "isThumbsUp", false);
        JsonHelper.put(replyParams, "replyContent", contentEt.getText().toString());
        JsonHelper.put(replyParams, "replyTime", DatePickerUtils.dateTimeFormat.format(new Date()));
        JsonHelper.put(replyParams, "replyPeople", PrefUtils.getString(this, "staffOid", ""));
        // replyTo is sent only after a reply target has been chosen.
        if (replyToStaff != null) {
            JsonHelper.put(replyParams, "replyTo", replyToStaff.getOid());
        }
        JsonHelper.put(replyParams, "opporunityTrace", trace.getOid());
        ServiceRequests.saveVO("SaleOpporunityTraceReply", replyParams, createBean, this, messageHandler);
    }

    /**
     * Saves a like as a reply record for the oid from the create step, with isThumbsUp true and no
     * content; unlike saveReply it does not show the progress view.
     */
    public void saveThumbs(String oid){
        JSONObject params = new JSONObject();
        JsonHelper.put(params, "oid", oid);
        JsonHelper.put(params, "oprStatus", 1);
        JsonHelper.put(params, "name", "android" + DatePickerUtils.dateTimeFormat.format(new Date()));
        JsonHelper.put(params, "code", "reply_isThumbsup" + DatePickerUtils.dateTimeFormat.format(new Date()));
        JsonHelper.put(params, "isThumbsUp", true);
        JsonHelper.put(params, "replyTime", DatePickerUtils.dateTimeFormat.format(new Date()));
        JsonHelper.put(params, "replyPeople", PrefUtils.getString(this, "staffOid", ""));
        JsonHelper.put(params, "opporunityTrace", trace.getOid());
        ServiceRequests.saveVO("SaleOpporunityTraceReply", params, createBean,this, messageHandler);
    }

    //向回复/点赞表中新添加一条记录 生成一个Oid
    private void sendCreate() {
        // The tag must be set before the request, so that messageHandler treats its result as the
        // create step.
        createBean.tag = "create";
        ServiceRequests.createVODefault("SaleOpporunityTraceReply", createBean, this, messageHandler);
    }
}
