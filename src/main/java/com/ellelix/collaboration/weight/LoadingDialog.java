package com.ellelix.collaboration.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellelix.airport.R;

/**
 * The wait dialog shown while a request runs. While an upload runs it can also show a percentage
 * bar (progress layout) and an "n/total" file counter (count layout).
 */
public class LoadingDialog extends Dialog {
    private final TextView messageText;
    private final ProgressBar progressBar;
    private final View progressLayout;
    private final View countLayout;
    private final TextView countText;

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
        messageText = (TextView) findViewById(R.id.loadingText);
        progressBar = (ProgressBar) findViewById(R.id.uploadProgressBar);
        progressLayout = findViewById(R.id.progressLayout);
        countLayout = findViewById(R.id.countLayout);
        countText = (TextView) findViewById(R.id.countText);
        setUploading(false);
    }

    /** Switches the message between uploading and loading; the upload parts start hidden. */
    public void setUploading(boolean uploading) {
        messageText.setText(uploading ? R.string.widget_uploading : R.string.widget_loading);
        if (!uploading) {
            progressLayout.setVisibility(View.GONE);
            countLayout.setVisibility(View.GONE);
        }
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public View getProgressLayout() {
        return progressLayout;
    }

    public View getCountLayout() {
        return countLayout;
    }

    public TextView getCountText() {
        return countText;
    }
}
