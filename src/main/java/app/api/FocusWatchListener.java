/*
 * Adds the TextWatcher to the TextView when the observed view gains focus and removes it when
 * focus is lost, so the watcher only sees text changes made while focused.
 */
package app.api;

import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.ellelix.collaboration.utils.LogUtil;

/**
 * @description  焦点监听，获得焦点时添加文本监听，失去焦点时移除
 */
public class FocusWatchListener implements View.OnFocusChangeListener {
    /**
     * 待监听的TextView
     */
    private TextView textView;

    /**
     * 文本改变监听
     */
    private TextWatcher watcher;


    public FocusWatchListener(TextView t, TextWatcher w) {
        textView = t;
        watcher = w;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Every gain adds the watcher again, so each gain must be matched by a loss to keep it
        // from being registered twice.
        if(hasFocus) {
            LogUtil.logWarn(textView.toString(), "获得焦点");
            textView.addTextChangedListener(watcher);
        } else {
            LogUtil.logWarn(textView.toString(), "失去焦点");
            textView.removeTextChangedListener(watcher);

        }
    }

}
