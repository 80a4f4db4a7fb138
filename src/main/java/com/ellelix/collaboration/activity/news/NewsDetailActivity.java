/*
 * Shows one news item with its comment and reply thread and lets the user add or delete their own
 * entries. getLayoutId reads the launch extras, initView sets up the WebView, the comment list and
 * a preview header, and afterInitView requests the full record by oid. Results arrive on two
 * handlers: mainHandler for loads, creates and saves, and deleteHandler for removals. Both edit
 * the shared comments list in place and refresh commentAdapter. Adding a comment or reply takes
 * two steps: a default object is created on the server to get an oid and status, and submitComment
 * or saveReply then saves the body with those values, uploading one picked image first if there is
 * one. The fields mode, selectedComment, selectedReply and commentPosition carry the user's choice
 * from click handlers to popups, dialogs and submit callbacks.
 */
package com.ellelix.collaboration.activity.news;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.ServerConfig;
import app.api.ImagePickCallback;
import app.api.OnMyClickListener;
import app.api.UploadFinishListener;
import app.api.PopupItemClickListener;
import app.api.ItemClickListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.adapter.NewsCommentAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.AttachmentBean;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CreateObjectBean;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.FeedBackReplyBean;
import com.ellelix.collaboration.bean.NewsBean;
import com.ellelix.collaboration.bean.NewsDetailBean;
import com.ellelix.collaboration.bean.NewsListInfoBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.GalleryPicker;
import com.ellelix.collaboration.utils.PopupUtils;
import com.ellelix.collaboration.utils.FileUtils;
import com.ellelix.collaboration.weight.ListViewForScrollView;
import com.ellelix.collaboration.weight.RoundProgressBar;
import com.ellelix.collaboration.weight.ClearCacheDialog;
import com.ellelix.collaboration.weight.SearchListDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsDetailActivity extends Base2Activity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, PopupItemClickListener, View.OnClickListener {
    /**
     * Appended to the server base address in getLayoutId to form a local url string.
     */
    private static final String file_server = "/FileUploadService.upload";
    LinearLayout titleLeftlinear;
    TextView titleText;
    LinearLayout titleRightlinear;
    RecyclerView imageRecycler;
    LinearLayout bottomLinear;
    EditText commentContent;
    ImageView commentPhoto;
    ImageView commentImage;
    TextView commentSubmit;
    TextView newsTitle;
    TextView publishPerson;
    TextView publishDate;
    ImageView attachment;
    TextView sharePeople;
    TextView seeCount;
    TextView commentCount;
    LinearLayout linear;
    ImageView image;
    CardView imageCard;
    ListViewForScrollView repleyLv;
    /**
     * Set on every touch by dispatchTouchEvent. A long press later reads them to place its popup
     * menu at the last touch point.
     */
    public int touchX;
    public int touchY;
    WebView webView;
    View whiteBg;
    private View progressView;
    private View commentLinearView;
    /**
     * Supplies the oid for loading the detail and for the parent of a new comment. When the
     * activity starts from a push, initView builds a stub holding only the pushed oid.
     */
    private NewsListInfoBean.NewsItemBean newsItem;
    private BaseVO pushVO;
    /**
     * The same list instance is handed to NewsCommentAdapter, so it is changed in place and never
     * replaced. Otherwise the adapter would keep showing the old list.
     */
    private List<NewsBean.NewCommentsBean> comments = new ArrayList<>();
    private List<String> attachmentNames;
    private NewsCommentAdapter commentAdapter;
    private ArrayList<RecyclerImageBean> imageList;
    /**
     * Either "comment" or "reply". It decides which save or delete path the submit button and
     * popup take. The empty start value matches neither, so neither path runs.
     */
    private String mode = "";
    /**
     * Index of the long-pressed comment, read later by onPopupItemClick.
     */
    private int commentPosition;
    private BaseVO personVO;
    private NewsBean.NewCommentsBean selectedComment;
    private FeedBackReplyBean selectedReply;
    private NewsBean.NewCommentsBean deletingComment;
    private FeedBackReplyBean deletingReply;
    /**
     * Oid of the person a reply is addressed to. saveReply sends it as replyTo.
     */
    private String replyToOid;
    private ClearCacheDialog confirmDialog;
    private DelImageResultBean deleteResult;
    private ErrorInfoBean errorInfo;
    private CreateObjectBean createObject;
    private JSONObject jsonBody;
    private JSONObject refJson;
    private JSONObject addInfoJson;
    private JSONArray fileFieldsArray;
    /**
     * Together with createdOid, copied from the latest default-create result and sent back
     * unchanged in the next save body.
     */
    private int oprStatus;
    /**
     * Local path of the picked image. Empty or null means the comment is saved without uploading a
     * file.
     */
    private String imageUrl;
    private String createdOid;
    private SearchListDialog attachmentDialog;
    private List<AttachmentBean> attachments;
    /**
     * Starts as an empty bean because findValueObjectPageInfo is given it to fill. Until a load
     * succeeds getResult() may be null, which the attachment click checks.
     */
    private NewsDetailBean newsDetail = new NewsDetailBean();
    private Handler mainHandler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            // If a message arrives before initView has looked up the progress view, it is ignored.
            if (progressView == null) {
                return;
            }
            progressView.setVisibility(View.GONE);
            // arg1: 2 carries a result object, 1 reports a network failure
            switch (msg.arg1) {
                case 1:
                    AppUiUtils.showToastRes(R.string.internet_error, NewsDetailActivity.this);
                    break;
                case 2:
                    if (msg.obj instanceof NewsDetailBean) {
                        whiteBg.setVisibility(View.GONE);
                        newsDetail = (NewsDetailBean) msg.obj;
                        setValue();
                        // The content is wrapped in a page with a viewport and size limits, then
                        // loaded with the server root as base URL so relative image paths resolve.
                        String htmlData = wrapHtml(newsDetail.getResult().getValueObject().getPublishContent());
                        webView.loadDataWithBaseURL(ServerConfig.baseUrl + PrefUtils.getServerAddress(NewsDetailActivity.this), htmlData, "text/html", "utf-8", null);
                        // Clear and refill instead of reassigning, so the adapter keeps the list
                        // it holds.
                        comments.clear();
                        if (newsDetail.getResult().getValueObject().getNewComments() != null) {
                            comments.addAll(newsDetail.getResult().getValueObject().getNewComments());
                        }
                        commentAdapter.notifyDataSetChanged();
                        if (newsDetail.getResult().getValueObject() != null) {
                            if (newsDetail.getResult().getValueObject().getNewViewStaff() != null) {
                                // The label and count are separated by a carriage return. For
                                // example, three viewers produce the label, "\r" and "3". A
                                // missing list shows 0.
                                seeCount.setText("浏览\r" + newsDetail.getResult().getValueObject().getNewViewStaff().size());
                            } else {
                                seeCount.setText("浏览\r0");
                            }
                            if (newsDetail.getResult().getValueObject().getNewComments() != null) {
                                commentCount.setText("评论\r" + newsDetail.getResult().getValueObject().getNewComments().size());
                            } else {
                                commentCount.setText("评论\r0");
                            }

                        }
                    }
                    // A separate check, not an else, because a create or save result never is a
                    // NewsDetailBean.
                    if (msg.obj instanceof CreateObjectBean) {
                        createObject = (CreateObjectBean) msg.obj;
                        createdOid = createObject.getResult().getValueObject().getOid();
                        oprStatus = createObject.getResult().getValueObject().getOprStatus();
                        // Default creates send an untagged bean, so they only refresh createdOid
                        // and oprStatus. Only a save from submitComment or saveReply carries a
                        // tag, and that clears the input panel and reloads the detail so the new
                        // entry appears.
                        if ("comment".equals(createObject.tag) || "reply".equals(createObject.tag)) {
                            imageUrl = null;
                            imageCard.setVisibility(View.GONE);
                            commentContent.setText("");
                            commentLinearView.setVisibility(View.GONE);
                            afterInitView();
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Both gallery entry points use this callback. Only the first returned path is used, so at
     * least one path is expected.
     */
    public ImagePickCallback callback = new ImagePickCallback() {
        @Override
        public void onImagesPicked(List<String> photos) {
            super.onImagesPicked(photos);
            imageCard.setVisibility(View.VISIBLE);
            // The path is stored in imageUrl and shown as a preview in one step. imageUrl is what
            // later triggers the upload on submit.
            BaseApplication.bind(image, imageUrl = photos.get(0));
        }
    };

    @Override
    public Handler bindHandler() {
        return this.mainHandler;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded before passing the event on, so coordinates are current when a long-press
        // handler runs.
        touchX = (int) ev.getX();
        touchY = (int) ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void initView() {
        WebSettings settings = webView.getSettings();
        //允许JavaScript执行
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // A cached copy is used when one exists, otherwise the page is loaded from the network.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        webView.setWebViewClient(new WebViewClient());
        // The page starts at 25 percent scale. Combined with wide viewport and overview mode, this
        // lets wide content fit the screen.
        webView.setInitialScale(25);
        settings.setTextSize(WebSettings.TextSize.SMALLER);
        // 保证汉字正常显示
        settings.setDefaultTextEncodingName("utf-8");

        // The TEXT_AUTOSIZING layout is only used on KitKat and later. Older versions fall back to
        // NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }


        TextView tv_numberProgressCount = (TextView) findViewById(R.id.numberCount);
        View ll_numberprogress = findViewById(R.id.image_report_numberprogress);
        RoundProgressBar roundProgressBar = (RoundProgressBar) findViewById(R.id.numberProgress);
        progressView = findViewById(R.id.newsProgress);
        // Clicks on the comment container itself go to onClick, which closes it and discards the
        // draft.
        commentLinearView = findViewById(R.id.commentLinear);
        commentLinearView.setOnClickListener(this);
        titleText.setText("新闻阅览");
        titleRightlinear.setVisibility(View.GONE);
        // Focus goes to the title, so the comment EditText does not take focus, or the keyboard,
        // when the screen opens.
        newsTitle.setFocusable(true);
        newsTitle.setFocusableInTouchMode(true);
        newsTitle.requestFocus();
        commentAdapter = new NewsCommentAdapter(this, comments);
        repleyLv.setAdapter(commentAdapter);
        repleyLv.setEmptyView(findViewById(R.id.empty));
        repleyLv.setOnItemClickListener(this);
        repleyLv.setOnItemLongClickListener(this);
        // Fills the header from the list item so it shows before the full load returns. setValue
        // later overwrites it with server data.
        if (newsItem != null) {
            newsTitle.setText(newsItem.getNewTitle());
            publishPerson.setText(newsItem.getRelease());
            publishDate.setText(newsItem.getPublished());
            if (!TextUtils.isEmpty(newsItem.getPortalPicSrc())) {
                imageRecycler.setVisibility(View.VISIBLE);
                imageList = AppUiUtils.parseImageBeans(newsItem.getPortalPicSrc());
                AppUiUtils.showHorizontalImages(this, imageRecycler, imageList);
            } else {
                imageRecycler.setVisibility(View.GONE);
            }
        } else if (pushVO != null) {
            newsItem = new NewsListInfoBean.NewsItemBean();
            newsItem.setOid(pushVO.getOid());
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.attachment:
                // A single attachment opens directly. Several are listed in a dialog. None, or a
                // null list, shows a toast.
                if (newsDetail != null && newsDetail.getResult() != null) {
                    attachments = newsDetail.getResult().getValueObject().getAttachments();
                    if (attachments != null && attachments.size() > 0) {
                        if (attachments.size() == 1) {
                            FileUtils.openAttachment(attachments.get(0), NewsDetailActivity.this);
                        } else {
                            attachmentNames = new ArrayList<>();
                            for (AttachmentBean attBean : attachments) {
                                attachmentNames.add(attBean.getFileName());
                            }
                            attachmentDialog = new SearchListDialog(this);
                            attachmentDialog.show();
                            attachmentDialog.showStrings(attachmentNames);
                            attachmentDialog.setListener(new ItemClickListener() {
                                @Override
                                public void onMyItemClick(AdapterView<?> parent1, View view, int position, long ids) {
                                    // The position indexes attachments directly because the names
                                    // list was built from it in the same order.
                                    FileUtils.openAttachment(attachments.get(position), NewsDetailActivity.this);
                                    attachmentDialog.dismiss();
                                }
                            });
                        }
                    } else {
                        AppUiUtils.showToast("没有附件!", this);
                    }
                }
                break;
            case R.id.bottomLinear:
                // Requests a default NewComments object. Its untagged result fills createdOid and
                // oprStatus while the user types in the panel opened below.
                mode = "comment";
                createObject = new CreateObjectBean();
                ServiceRequests.createValueObjectDefault("NewComments", createObject, this, mainHandler);
                commentLinearView.setVisibility(View.VISIBLE);
                commentContent.requestFocus();
                commentContent.setHint("输入评价内容!");
                AppUiUtils.showKeyboard(commentContent, this);
                break;
            case R.id.commentSubmit:
                AppUiUtils.hideKeyboard(view, this);
                // Empty text blocks submit even when an image is attached.
                if (TextUtils.isEmpty(commentContent.getText().toString())) {
                    AppUiUtils.showToast("输入内容不能为空!", this);
                } else {
                    //上传图片
                    if (TextUtils.isEmpty(imageUrl)) {
                        if ("comment".equals(mode)) {
                            submitComment(null);
                        } else if ("reply".equals(mode)) {
                            saveReply(null);
                        }
                    } else {
                        ServiceRequests.uploadSingleImageWithView(imageUrl, progressView, this, new UploadFinishListener() {
                            @Override
                            public void onfinish(List<String> orderImageUrlList) {
                                if ("comment".equals(mode)) {
                                    submitComment(orderImageUrlList.get(0));
                                } else if ("reply".equals(mode)) {
                                    saveReply(orderImageUrlList.get(0));
                                }
                            }
                        });
                    }
                }
                break;
            case R.id.commentImage:
                AppUiUtils.hideKeyboard(view, this);
                GalleryPicker.startGallery(this, GalleryPicker.buildSingleConfig(callback));
                break;
            case R.id.commentLinear:
                AppUiUtils.hideKeyboard(view, this);
                // Closing the panel throws away the draft text and any picked image, so they don't
                // carry over to the next comment.
                imageUrl = null;
                imageCard.setVisibility(View.GONE);
                commentContent.setText("");
                commentLinearView.setVisibility(View.GONE);
                break;
            case R.id.commentPhoto:
                AppUiUtils.hideKeyboard(view, this);
                GalleryPicker.openGallery(callback, this);
                break;
        }
    }

    /**
     * Builds and saves a NewCommentsReply using createdOid and oprStatus from an earlier default
     * create. parent is the selected comment, replyPerson is the logged-in staff oid, and replyTo
     * is replyToOid. The "reply" tag makes mainHandler reset the panel and reload when the save
     * returns.
     */
    private void saveReply(String imgOid) {
        createObject = new CreateObjectBean();
        createObject.tag = "reply";
        jsonBody = new JSONObject();
        JsonHelper.putString(jsonBody, "oid", createdOid);
        JsonHelper.putObject(jsonBody, "oprStatus", oprStatus);
        refJson = new JSONObject();
        JsonHelper.putString(refJson, "oid", selectedComment.getOid());
        JsonHelper.putJson(jsonBody, "parent", refJson);
        String content = commentContent.getText().toString();
        JsonHelper.putString(jsonBody, "content", content);
        JsonHelper.putString(jsonBody, "createTime", DatePickerUtils.dateTimeFormat.format(new Date()));
        refJson = new JSONObject();
        JsonHelper.putString(refJson, "oid", PrefUtils.getPref(this, "staffOid", ""));
        JsonHelper.putJson(jsonBody, "replyPerson", refJson);

        refJson = new JSONObject();
        JsonHelper.putString(refJson, "oid", replyToOid);
        JsonHelper.putJson(jsonBody, "replyTo", refJson);

        // The choice depends on imageUrl, the local pick, while the value stored is imgOid, the id
        // returned by the upload.
        if (!TextUtils.isEmpty(imageUrl)) {
            addInfoJson = new JSONObject();
            fileFieldsArray = new JSONArray();
            fileFieldsArray.put("files");
            JsonHelper.putArray(addInfoJson, "fileFields", fileFieldsArray);
            JsonHelper.putJson(jsonBody, "addInfo", addInfoJson);
            JsonHelper.putString(jsonBody, "files", imgOid);
        }
        // Shown here and hidden by mainHandler when any result arrives.
        progressView.setVisibility(View.VISIBLE);
        ServiceRequests.saveValueObject("NewCommentsReply", jsonBody, createObject, this, mainHandler);
    }

    /**
     * 给字符串加样式
     */
    private String wrapHtml(String html) {

        // The viewport fixes page width to the device with zoom off. The styles keep images and
        // tables within 100 percent width, and tables at most 100px tall.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "<style>table{max-width: 100%; width:auto; max-height: 100px;height:auto;}</style>" +
                "</head>" +
                "<body>" + html + "</body></html>";


    }

    /**
     * Handles taps in two lists, told apart by parent id: repleyLv holds comments, and
     * repleyItemLv is a nested reply list whose tag is its comment and whose rows tag their reply
     * under the row layout id. A tap prepares a reply in mode "reply". For a reply the user wrote,
     * it offers deletion instead.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long ids) {
        mode = "reply";
        sharePeople.setVisibility(View.GONE);
        if (parent.getId() == R.id.repleyLv) {
            // The row id is used as an index into comments, which works while ids match positions.
            selectedComment = comments.get((int) ids);
            commentContent.setHint("回复\t" + selectedComment.getDiscussPerson().getName());
            replyToOid = selectedComment.getDiscussPerson().getOid();
        } else if (parent.getId() == R.id.repleyItemLv) {
            selectedComment = (NewsBean.NewCommentsBean) parent.getTag();
            selectedReply = (FeedBackReplyBean) view.getTag(R.layout.listview_replyquest_item);
            replyToOid = selectedReply.getReplyPerson().getOid();
            // The user's own reply leads to a delete confirmation. The method returns early, so no
            // default reply object is requested and the input stays closed.
            if (PrefUtils.getPref(this, "staffOid", "").equals(selectedReply.getReplyPerson().getOid())) {
                confirmDialog = new ClearCacheDialog(this, "确定删除此条目内容!", "确定", "取消");
                confirmDialog.setClickListener(new OnMyClickListener() {
                    @Override
                    public void onMyClick(View view) {
                        if (R.id.dialog_clear_sure == view.getId()) {
                            // Targets are copied to the deleting fields so deleteHandler removes
                            // the right entries even if the selection changes before the response.
                            deletingComment = selectedComment;
                            deletingReply = selectedReply;
                            deleteResult = new DelImageResultBean();
                            deleteResult.tag = "回复";
                            ServiceRequests.removeValueObject("NewCommentsReply", selectedReply.getOid(), deleteResult, NewsDetailActivity.this, deleteHandler);
                        }
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
                return;
            } else {
                commentContent.setHint("回复\t" + selectedReply.getReplyPerson().getName());
            }
        }
        // Untagged default create. Its result only updates createdOid and oprStatus for the later
        // saveReply.
        ServiceRequests.createValueObjectDefault("NewCommentsReply", new CreateObjectBean(), this, mainHandler);
        commentLinearView.setVisibility(View.VISIBLE);
        commentContent.requestFocus();
        AppUiUtils.showKeyboard(commentContent, this);
    }

    /**
     * Long press sets mode and the target, but opens the popup only when the logged-in staff oid
     * matches the entry's author. It always returns true, which consumes the press so no item
     * click follows.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long ids) {
        if (parent.getId() == R.id.repleyLv) {
            mode = "comment";
            commentPosition = (int) ids;
            if (PrefUtils.getPref(this, "staffOid", "").equals(comments.get(commentPosition).getDiscussPerson().getOid())) {
                PopupUtils.showThreeItemMenu(view, touchX, touchY, this, this);
            }
        } else if (parent.getId() == R.id.repleyItemLv) {
            mode = "reply";
            selectedComment = (NewsBean.NewCommentsBean) parent.getTag();
            selectedReply = (FeedBackReplyBean) view.getTag(R.layout.listview_replyquest_item);
            // A reply with no replyPerson is treated as not owned and gets no menu.
            if (selectedReply.getReplyPerson() != null && PrefUtils.getPref(this, "staffOid", "").equals(selectedReply.getReplyPerson().getOid())) {
                PopupUtils.showThreeItemMenu(view, touchX, touchY, this, this);
            }
        }
        return true;
    }

    @Override
    public void onPopupItemClick(View view) {
        // The popup item's tag text picks the action: one tag leads to deletion after a
        // confirmation, the other opens the reply input.
        if ("删除".equals(view.getTag().toString())) {
            String loginOid = PrefUtils.getPref(this, "staffOid", "");
            if ("comment".equals(mode)) {
                // The comment is re-read from commentPosition, because onItemLongClick in comment
                // mode records only the index.
                selectedComment = comments.get(commentPosition);
                personVO = selectedComment.getDiscussPerson();
            } else if ("reply".equals(mode)) {
                personVO = selectedReply.getReplyPerson();
            }
            // Ownership is checked again here. A null author or a different oid shows a toast
            // instead of a dialog.
            if (personVO != null && loginOid.equals(personVO.getOid())) {
                confirmDialog = new ClearCacheDialog(this, "你确定要删除此条目!", "确定", "取消");
                confirmDialog.setClickListener(new OnMyClickListener() {
                    @Override
                    public void onMyClick(View view) {
                        if (R.id.dialog_clear_sure == view.getId()) {
                            deletingComment = selectedComment;
                            deletingReply = selectedReply;
                            if ("comment".equals(mode)) {
                                deleteResult = new DelImageResultBean();
                                deleteResult.tag = "评论";
                                ServiceRequests.removeValueObject("NewComments", selectedComment.getOid(), deleteResult, NewsDetailActivity.this, deleteHandler);
                            } else if ("reply".equals(mode)) {
                                deleteResult = new DelImageResultBean();
                                deleteResult.tag = "回复";
                                ServiceRequests.removeValueObject("NewCommentsReply", selectedReply.getOid(), deleteResult, NewsDetailActivity.this, deleteHandler);
                            }
                        }
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
            } else {
                AppUiUtils.showToast("不可操作非自己的业务单据!", this);
            }
        } else if ("回复".equals(view.getTag().toString())) {
            // Starts a new default object for the current mode. Its untagged result only fills
            // createdOid and oprStatus.
            createObject = new CreateObjectBean();
            if ("comment".equals(mode)) {
                ServiceRequests.createValueObjectDefault("NewComments", createObject, this, mainHandler);
                commentContent.setHint("请输入反馈内容!");
            } else if ("reply".equals(mode)) {
                ServiceRequests.createValueObjectDefault("NewCommentsReply", createObject, this, mainHandler);
                sharePeople.setVisibility(View.GONE);
                commentContent.setHint("回复\t" + selectedReply.getReplyPerson().getName());
            }
            commentLinearView.setVisibility(View.VISIBLE);
            commentContent.requestFocus();
            AppUiUtils.showKeyboard(commentContent, this);
        }

    }


    /**
     * Receives removal results. A successful bean's tag, set before the request, decides whether
     * deletingComment is dropped from comments or deletingReply from that comment's reply list,
     * and the adapter is then refreshed. Only arg1 2 is handled. An ErrorInfoBean tagged "del"
     * shows a failure toast.
     */
    private Handler deleteHandler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            switch (msg.arg1) {
                case 2:
                    if (msg.obj instanceof DelImageResultBean) {
                        deleteResult = (DelImageResultBean) msg.obj;
                        if (deleteResult.getResult() != null && deleteResult.getResult().isSuccess()) {
                            AppUiUtils.showToast("删除成功!", NewsDetailActivity.this);
                            if ("评论".equals(deleteResult.tag)) {
                                comments.remove(deletingComment);
                            } else if ("回复".equals(deleteResult.tag)) {
                                // The reply is removed from the list inside its comment.
                                // commentAdapter is given only comments, so notifyDataSetChanged
                                // redraws the nested rows.
                                deletingComment.getNewCommentsReply().remove(deletingReply);
                            }
                            commentAdapter.notifyDataSetChanged();
                        }
                    }
                    if (msg.obj instanceof ErrorInfoBean) {
                        errorInfo = (ErrorInfoBean) msg.obj;
                        if ("del".equals(errorInfo.tag)) {
                            AppUiUtils.showToast("删除失败或者你没有权限删除!", NewsDetailActivity.this);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Copies title, publisher, date and header images from the loaded detail into the views,
     * replacing the preview from initView. The image strip is hidden when the picture source is
     * empty.
     */
    public void setValue() {
        NewsBean newsBean = newsDetail.getResult().getValueObject();
        newsTitle.setText(newsBean.getNewTitle());
        publishPerson.setText(newsBean.getRelease());
        publishDate.setText(newsBean.getPublished());
        if (!TextUtils.isEmpty(newsBean.getPortalPicSrc())) {
            imageRecycler.setVisibility(View.VISIBLE);
            imageList = AppUiUtils.parseImageBeans(newsBean.getPortalPicSrc());
            AppUiUtils.showHorizontalImages(this, imageRecycler, imageList);
        } else {
            imageRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    protected void afterInitView() {
        // Also called after each successful comment or reply save to reload the whole record.
        // newsItem must be set, from the extra or the push stub.
        ServiceRequests.findValueObjectPageInfo(this, "NewMa", newsItem.getOid(), newsDetail, mainHandler);
    }

    @Override
    protected int getLayoutId() {
        final String url = ServerConfig.baseUrl + PrefUtils.getServerAddress(this) + file_server;
        // Besides returning the layout, this reads the "item" and "push" extras that initView uses
        // to choose between the list preview and the push stub.
        newsItem = (NewsListInfoBean.NewsItemBean) getIntent().getSerializableExtra("item");
        pushVO = (BaseVO) getIntent().getSerializableExtra("push");
        return R.layout.activity_news_detail;
    }

    /**
     * Builds and saves a NewComments object in the same way as saveReply. parent is the news oid,
     * discussPerson is the logged-in staff, and the text and current time go under the discuss
     * keys. The "comment" tag routes the result to the reset-and-reload branch of mainHandler.
     */
    private void submitComment(String imgOid) {
        createObject = new CreateObjectBean();
        createObject.tag = "comment";
        jsonBody = new JSONObject();
        JsonHelper.putString(jsonBody, "oid", createdOid);
        JsonHelper.putObject(jsonBody, "oprStatus", oprStatus);
        refJson = new JSONObject();
        JsonHelper.putString(refJson, "oid", newsItem.getOid());
        JsonHelper.putJson(jsonBody, "parent", refJson);
        String content = commentContent.getText().toString();
        JsonHelper.putString(jsonBody, "discussText", content);
        JsonHelper.putString(jsonBody, "discussTime", DatePickerUtils.dateTimeFormat.format(new Date()));
        refJson = new JSONObject();
        JsonHelper.putString(refJson, "oid", PrefUtils.getPref(this, "staffOid", ""));
        JsonHelper.putJson(jsonBody, "discussPerson", refJson);
        if (!TextUtils.isEmpty(imageUrl)) {
            addInfoJson = new JSONObject();
            fileFieldsArray = new JSONArray();
            fileFieldsArray.put("files");
            JsonHelper.putArray(addInfoJson, "fileFields", fileFieldsArray);
            JsonHelper.putJson(jsonBody, "addInfo", addInfoJson);
            JsonHelper.putString(jsonBody, "files", imgOid);

        }
        progressView.setVisibility(View.VISIBLE);
        ServiceRequests.saveValueObject("NewComments", jsonBody, createObject, this, mainHandler);
    }
}
