/*
 * Shows one announcement: a header with title, publisher, date and view count, the HTML body in a
 * WebView, and its attachments. getLayoutId reads the "item" or "push" extra. initView configures
 * the WebView and fills the header from the list item when there is one, and afterInitView then
 * requests the full announcement by oid. The reply reaches handler, which replaces the header with
 * the detail values and loads the body. onClick handles the back area and the attachment icon.
 */
package com.ellelix.collaboration.activity.notice;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.ItemClickListener;
import app.api.ServerConfig;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.bean.AttachmentBean;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.NoticeBean;
import com.ellelix.collaboration.bean.NoticeDetailBean;
import com.ellelix.collaboration.bean.NoticeListInfoBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.FileUtils;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.SearchListDialog;

import java.util.ArrayList;
import java.util.List;

public class NoticeDetailActivity extends Base2Activity {


    LinearLayout titleLeftlinear;
    TextView titleText;
    TextView noticeTitle;
    TextView publishPerson;
    TextView publishDate;
    TextView seeCount;
    private NoticeListInfoBean.NoticeItemBean noticeItem;
    ImageView attachment;
    WebView webView;
    View whiteBg;
    private BaseVO pushVO;

    /**
     * Starts as an empty bean and is replaced by the loaded NoticeDetailBean in handleSuccess.
     * onClick reads attachments from it.
     */
    private NoticeDetailBean noticeDetail = new NoticeDetailBean();
    private List<AttachmentBean> attachments;
    private List<String> fileNames;
    private SearchListDialog attachmentDialog;


    @Override
    protected int getLayoutId() {
        // Reads the extras as a side effect of returning the layout id. initView and afterInitView
        // depend on the noticeItem and pushVO values set here.
        noticeItem = (NoticeListInfoBean.NoticeItemBean) getIntent().getSerializableExtra("item");
        pushVO = (BaseVO) getIntent().getSerializableExtra("push");
        return R.layout.activity_notice_detail;
    }

    private void setValue() {
        NoticeBean noticeBean = noticeDetail.getResult().getValueObject();
        noticeTitle.setText(noticeBean.getNoticeTitle());
        // A missing issue person shows an empty string. A missing view list shows 0; otherwise the
        // count is the list size, so four view entries show 4 after the label and a carriage
        // return.
        publishPerson.setText(noticeBean.getIssuePerson() != null ? noticeBean.getIssuePerson().getName() : "");
        publishDate.setText(noticeBean.getIssueDate());
        if (noticeBean.getAnnouncementView() != null) {
            seeCount.setText("浏览\r" + noticeBean.getAnnouncementView().size());
        } else {
            seeCount.setText("浏览\r0");
        }

    }

    @Override
    public Handler bindHandler() {
        return handler;
    }

    /**
     * Assigned at construction, so bindHandler has it to return before any request is made.
     * handleSuccess ignores every other message object type.
     */
    private Handler handler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            if (msg.obj instanceof NoticeDetailBean) {
                // whiteBg is null after the view binder's unbind, so a reply that arrives after
                // unbind changes nothing.
                if (whiteBg != null) {
                    whiteBg.setVisibility(View.GONE);
                    noticeDetail = (NoticeDetailBean) msg.obj;
                    setValue();
                    // The body is wrapped by wrapHtml and loaded with ServerConfig.baseUrl plus
                    // the user tag as its base URL. Relative links and images in the content
                    // resolve against that base.
                    webView.loadDataWithBaseURL(ServerConfig.baseUrl + PrefUtils.getUserTag(NoticeDetailActivity.this), wrapHtml(noticeDetail.getResult().getValueObject().getNoticeContent()), "text/html", "utf-8", null);
                }
            }


        }

        @Override
        public void onNetworkError(Message msg) {

        }
    };

    @Override
    protected void initView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先使用缓存
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true);  //支持自动加载图片
        // A plain WebViewClient keeps page navigation inside this WebView instead of handing links
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setInitialScale(25);
        webSettings.setTextSize(WebSettings.TextSize.SMALLER);
        webSettings.setDefaultTextEncodingName("utf-8");
        // TEXT_AUTOSIZING requires KitKat or later, so older versions use NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        findViewById(R.id.noticeProgress);

        titleText.setText("公告阅览");
        // With a list item, the header is shown at once from its summary values and later replaced
        // by the detail. For a push, only an item carrying the oid is created, so afterInitView
        // has an oid to request.
        if (noticeItem != null) {
            noticeTitle.setText(noticeItem.getNoticeTitle());
            publishPerson.setText(noticeItem.getIssuePerson());
            publishDate.setText(noticeItem.getIssueDate());
            if (noticeItem.getAddInfo() != null) {
                seeCount.setText("浏览\r" + noticeItem.getAddInfo().getViewNum());
            } else {
                seeCount.setText("浏览\r0");
            }
        } else if (pushVO != null) {
            noticeItem = new NoticeListInfoBean.NoticeItemBean();
            noticeItem.setOid(pushVO.getOid());
        }


    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.attachment:
                if (noticeDetail != null) {
                    attachments = noticeDetail.getResult().getValueObject().getAttachments();
                    // A single attachment opens directly. Several open a dialog listing file
                    // names. None, or a null list, shows a toast.
                    if (attachments != null && attachments.size() > 0) {
                        if (attachments.size() == 1) {
                            FileUtils.openAttachment(attachments.get(0), this);
                        } else {
                            fileNames = new ArrayList<>();
                            // fileNames is built in the same order as attachments, so the clicked
                            // position i in the listener indexes the matching attachment.
                            for (AttachmentBean attachmentBean : attachments) {
                                fileNames.add(attachmentBean.getFileName());
                            }
                            attachmentDialog = new SearchListDialog(this);
                            attachmentDialog.show();
                            attachmentDialog.showStrings(fileNames);
                            attachmentDialog.setListener(new ItemClickListener() {
                                @Override
                                public void onMyItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    FileUtils.openAttachment(attachments.get(i), NoticeDetailActivity.this);
                                    attachmentDialog.dismiss();
                                }
                            });
                        }

                    } else AppUiUtils.showToast("没有附件!", this);
                }

                break;
        }

    }

    private String wrapHtml(String html) {
        // The viewport meta tag and styles cap img, image and table widths at 100 percent so wide
        // content stays within the screen. html is inserted as is, and a null value is
        // concatenated as the text null.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto;height:auto;}</style><style>image{max-width: 100%; width:auto;height:auto;}</style><style>table{max-width: 100%; width:auto;height:auto;}</style></head>";
        return head + "<body>" + html + "</body></html>";
    }


    @Override
    protected void afterInitView() {
        // Requests the Announcement with noticeItem's oid. handler receives the outcome, and
        // handleSuccess acts only on a NoticeDetailBean.
        ServiceRequests.findValueObjectPageInfo(this, "Announcement", noticeItem.getOid(), noticeDetail, handler);
    }
}
