/*
 * Shows the page named by the intent's "url" extra in a WebView. The title bar mirrors the page
 * title, and the back area finishes the activity. When a page asks for a file, onShowFileChooser
 * stores the WebView's callback and opens an image chooser. onActivityResult then passes the
 * picked Uri back to the matching stored callback and forgets it. A second, single-Uri callback is
 * answered for request code 2.
 */
package com.ellelix.collaboration.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.LogUtil;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 网页预览
 * Android 4.4及以上版本的Webview基于Chromium内核
 */
public class WebViewActivity extends Base2Activity{

    /**
     * This is the intent extra key read in afterInitView for the page address.
     */
    public static final String URL = "url";
    /**
     * This request code matches the chooser started in onShowFileChooser to the array callback in
     * onActivityResult.
     */
    public static final int INPUT_FILE_REQUEST_CODE = 1;
    AutoLinearLayout titleLeftlinear;
    TextView titleText;
    View titleLine;
    WebView webView;
    private ValueCallback<Uri[]> uploadMessageArray;
    private ValueCallback<Uri> uploadMessage;
    private String cameraPhotoPath = null;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 serves the single-Uri callback; if none is pending, the result is
        // dropped.
        if (requestCode == 2) {//选择文件
            if (uploadMessage == null) {
                return;
            }
            // A cancelled result or missing data gives null, which still ends the page's pending
            // request.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (result != null) {
                // When a local path can be resolved from the picked content Uri, a file Uri built
                // from that path is passed on instead.
                String path = AppUiUtils.getFilePathFromUri(this, result);
                if (!TextUtils.isEmpty(path)) {
                    result = Uri.parse("file:///" + path);
                }
            }
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        } else if (requestCode == INPUT_FILE_REQUEST_CODE && uploadMessageArray != null) {//选择图片
            Uri[] results = null;
            // 检查是否响应成功
            if (resultCode == RESULT_OK) {
                // 如果data是空的，则证明它指向照片捕获
                if (data == null) {
                    // An OK result without data falls back to the camera photo path, if one was
                    // set.
                    if (cameraPhotoPath != null) {
                        LogUtil.logWarn("camera_photo_path", cameraPhotoPath);
                        results = new Uri[]{Uri.parse(cameraPhotoPath)};
                    }
                } else {
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            // The callback is always answered, even with null, and then cleared, so the next
            // chooser starts fresh.
            uploadMessageArray.onReceiveValue(results);
            uploadMessageArray = null;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public Handler bindHandler() {
        return null;
    }

    /**
     * The back area in the title bar is wired to this method by the generated binder.
     */
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void afterInitView() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleText.setText(title);
            }

            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // A callback still pending from an earlier chooser is answered with null before it
                // is replaced, so no request is left unanswered.
                if (uploadMessageArray != null) {
                    uploadMessageArray.onReceiveValue(null);
                }
                uploadMessageArray = filePathCallback;
                // With no initial intents, the chooser lists only the apps that can pick openable
                // images.
                Intent[] intentArray = new Intent[0];
                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.setType("image/*");
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "选择图片");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
                WebViewActivity.this.startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE);
                // Returning true tells the WebView that this activity will answer
                // filePathCallback.
                return true;
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        //缩放操作
        settings.setSupportZoom(false);  //支持缩放，默认为true。是下面那个的前提。
        settings.setBuiltInZoomControls(false); //启用内置缩放装置
        settings.setDisplayZoomControls(false); //是否显示缩放按钮

        // This cache mode uses cached content whenever it exists, even if stale, and goes to the
        // network only when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 设置加载缓存
        settings.setAllowFileAccess(true);                     //允许访问文件
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // 设置自动开启窗口
        settings.setLoadsImagesAutomatically(true); // 支持自动加载图片

        // TEXT_AUTOSIZING is used only from KitKat on; older versions use NORMAL layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        String url = getIntent().getStringExtra(URL);
        // The page loads only after the chrome client and settings are in place, so the title and
        // file chooser work from the first load.
        webView.loadUrl(url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }
}
