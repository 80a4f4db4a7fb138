/*
 * Shows a progress bar and a percentage label for a file load in an untitled dialog that is
 * five-sixths of the screen width and cannot be closed by tapping outside it.
 */
package com.ellelix.collaboration.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellelix.airport.R;

public class FileLoadingDialog extends Dialog {
    private ProgressBar progressBar;
    private TextView progressText;

    public FileLoadingDialog(Context context) {
        super(context);
    }

    /**
     * The views exist only after onCreate, so call this once the dialog has been shown. For
     * example, 40 sets the bar to 40 and the label to the prefix, a tab, then "40%".
     */
    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
        progressText.setText("进度:\t" + progress + "%");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_file_loading);
        progressBar = (ProgressBar) findViewById(R.id.app_upgrade_progressbar);
        progressText = (TextView) findViewById(R.id.app_upgrade_text);
        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // The integer division runs first: 1080 / 6 * 5 = 900. A width not divisible by 6 loses
        // its remainder before the multiply.
        p.width = d.getWidth() / 6 * 5; // 宽度设置为屏幕的5/6
        getWindow().setAttributes(p);
        setCanceledOnTouchOutside(false);
    }
}
