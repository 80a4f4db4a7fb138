/*
 * Shows a local document inside a TbsReaderView. The reader is added as the first child of the
 * root layout and is opened through the DocumentOpener singleton. When the intent carries a
 * non-empty "checkRemark" text, a checkbox with that text reports its state to DocumentOpener's
 * listener and hides itself once checked. onDestroy stops the reader.
 */
package com.ellelix.collaboration.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.ellelix.airport.R;
import com.ellelix.collaboration.utils.DocumentOpener;
import com.ellelix.collaboration.utils.LogUtil;
import com.tencent.smtt.sdk.TbsReaderView;

/**
 * 腾讯文档查看器
 */
public class TbsWebActivity extends AppCompatActivity implements TbsReaderView.ReaderCallback {

    private TbsReaderView readerView;
    private CheckBox checkBox;
    private ViewGroup rootLayout;


    /**
     * Reader callback actions are ignored.
     */
    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tbs_web);
        ViewGroup contentLayout = (ViewGroup) findViewById(android.R.id.content);
        rootLayout = (ViewGroup) findViewById(R.id.root);
        // Any exception during setup is only printed, which can leave the screen without a reader.
        try {
            checkBox = (CheckBox) findViewById(com.ellelix.airport.R.id.checkbox);
            String text = getIntent().getStringExtra("checkRemark");
            LogUtil.logWarn("checkRemark", text);
            // The checkbox appears only when the remark text is non-empty; otherwise it is hidden.
            if (!TextUtils.isEmpty(text)) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setText(text);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Every change is reported. Once it is checked, the box hides, so it
                        // cannot be unchecked afterwards.
                        DocumentOpener.getInstance().getListener().onResult(isChecked);
                        if(isChecked){
                            checkBox.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                checkBox.setVisibility(View.GONE);
            }
            String filePath = getIntent().getStringExtra("filePath");
            readerView = new TbsReaderView(this, this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Only .ppt and .pptx paths give the reader a layout weight of 1; other file types
            // keep the plain match-parent size. The test is case-sensitive.
            if (filePath.endsWith(".pptx") || filePath.endsWith(".ppt")) {
                layoutParams.weight = 1.0f;
            }
            // Index 0 places the reader before the children already in the root layout, such as
            // the checkbox.
            rootLayout.addView(readerView, 0, layoutParams);
            DocumentOpener.getInstance().openDocument(filePath, readerView);
            readerView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
            readerView.getChildCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This stops the reader that openDocument started, when the activity is torn down.
        readerView.onStop();
    }
}
