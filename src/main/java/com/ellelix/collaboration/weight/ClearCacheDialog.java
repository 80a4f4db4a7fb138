/*
 * Shows a confirm/cancel dialog whose message and two button labels are passed in at construction,
 * sized to a fraction of the screen width. The constructors only store the texts. onCreate pushes
 * them into the views, so they take effect the first time the dialog is shown. Each button click
 * goes through onClick, which notifies whichever listeners are set and then dismisses.
 */
package com.ellelix.collaboration.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.api.InputCallback;
import app.api.OnMyClickListener;

import com.ellelix.airport.R;

public class ClearCacheDialog extends Dialog implements android.view.View.OnClickListener {

	private TextView contentView;
	private TextView cancelView;
	private TextView sureView;

	private OnMyClickListener clickListener;
	private String content;
    private String sureText;
    private String cancelText;
    public InputCallback listener = null;

    /**
     * Default fraction of the screen width. 0.8333333333333334 is 5/6, so a 1080-pixel-wide
     * display gives a 900-pixel-wide dialog.
     */
    double widthRatio = 0.8333333333333334;
	public ClearCacheDialog(Context context, String content, String sureText, String cancelText) {
		super(context);
		this.content = content;
		this.sureText = sureText;
		this.cancelText = cancelText;
	}

    public ClearCacheDialog(Context context, String content, String sureText, String cancelText, double widthRatio) {
        super(context);
        this.content = content;
        this.sureText = sureText;
        this.cancelText = cancelText;
        this.widthRatio = widthRatio;
    }

	public void setClickListener(OnMyClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(View v) {
        // clickListener hears only the sure button. listener below hears both buttons and gets the
        // clicked view's id, so callers can tell sure and cancel apart.
        if(clickListener != null)
            if (R.id.dialog_clear_sure == v.getId())
                clickListener.onMyClick(v);
        if (listener != null) {
            listener.onResult(v.getId(),v);
        }
		// Dismisses after either button, whether or not any listener is set.
		dismiss();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before super.onCreate and setContentView, because window features cannot be
		// requested once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_clearcache);

		contentView = (TextView)findViewById(R.id.dialog_clear_content);
		contentView.setText(content);

		cancelView = (TextView)findViewById(R.id.dialog_clear_cancel);
        cancelView.setText(cancelText);
		sureView = (TextView)findViewById(R.id.dialog_clear_sure);
        sureView.setText(sureText);

		cancelView.setOnClickListener(this);
		sureView.setOnClickListener(this);

		Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		// The cast truncates: 1080 * 0.8333333333333334 is 900.0000000000001, which becomes 900.
		p.width = (int) (d.getWidth() * widthRatio); // 宽度为屏幕宽度乘以widthRatio
		getWindow().setAttributes(p);
	}

    public void setListener(InputCallback callback) {
        this.listener = callback;
    }
}
