/*
 * Shows a back title bar titled "关于公司" above a WebView that loads a fixed company page; any click
 * on the registered back area finishes the activity.
 */
package com.ellelix.collaboration.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.tencent.smtt.sdk.WebView;

public class CompanyActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);
        BaseApplication.addActivity(this);
        initView();
    }

    protected void initView() {

        leftTitleLayout = (LinearLayout) findViewById(R.id.title_leftlinear);
        leftTitleLayout.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title_Text);
        titleText.setText("关于公司");

        // The WebView is built in code rather than inflated, then inserted at index 1 of the
        // container so it follows the first child.
        WebView view = new WebView(this);
        // 加载网址
        view.loadUrl("http://www.company.example");
        // 设置webview
        ((LinearLayout) findViewById(R.id.linear)).addView(view, 1);
    }

    @Override
    public Handler bindHandler() {

        // No requests are made here, so no handler is bound.
        return null;
    }

    @Override
    public void onClick(View v) {

        finish();
    }

    LinearLayout leftTitleLayout;
    TextView titleText;
}
