/*
 * initView sets the title from the "title" extra and wires the back bar to onClick, which finishes
 * the screen; afterInitView renders the "value" extra.
 */
package com.ellelix.collaboration.activity.user;

import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;

/**
 * Shows one rich-text form field: extra "title" in the title bar, extra "value" (HTML) in the page.
 */
public class WebActivity extends Base2Activity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public Handler bindHandler() {
        return null;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title_Text)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.title_leftlinear).setOnClickListener(this);
    }

    @Override
    protected void afterInitView() {
        WebView webView = (WebView) findViewById(R.id.webView);
        // With a null base URL the page's base is about:blank, so relative links and image paths
        // in the HTML do not resolve.
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra("value"), "text/html", "utf-8", null);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
