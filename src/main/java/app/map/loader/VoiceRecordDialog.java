/*
 * Shows a dialog during voice recording. show inflates a fresh dialog and caches its icon, volume
 * and text views. The hint methods switch those views between the slide-up, too-short and cancel
 * states, and setVolumeLevel swaps the volume image. Each update method does nothing unless the
 * dialog is showing, so show must be called first. dismiss drops the dialog so the next show
 * builds a new one.
 */
package app.map.loader;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelix.airport.R;

/**
 * @description 录音中的对话框
 */
public class VoiceRecordDialog {
    private Context context;
    private Dialog dialog;
    private ImageView iconView;
    private ImageView voiceView;
    private TextView textView;

    public VoiceRecordDialog(Context c) {
        context = c;
    }

    public void dismiss() {
        // The reference is cleared only when the dialog was showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void showSlideUpHint() {
        if (dialog != null && dialog.isShowing()) {
            iconView.setVisibility(View.VISIBLE);
            voiceView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.mipmap.recorder);
            textView.setText(R.string.shouzhishanghua);
        }

    }

    public void show() {
        // Each call builds a new Dialog and looks up the views again, replacing the cached
        // references.
        dialog = new Dialog(context, R.style.Theme_audioDialog);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_manager, null);
        dialog.setContentView(v);
        iconView = (ImageView) dialog.findViewById(R.id.dialog_icon);
        voiceView = (ImageView) dialog.findViewById(R.id.dialog_voice);
        textView = (TextView) dialog.findViewById(R.id.recorder_dialogtext);
        dialog.show();
    }


    public void showTooShort() {
        if (dialog != null && dialog.isShowing()) {
            iconView.setVisibility(View.VISIBLE);
            // The volume image is hidden in this state and in the cancel state, and only the
            // slide-up hint shows it again.
            voiceView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.mipmap.voice_to_short);
            textView.setText(R.string.tooshort);
        }
    }

    public void showCancelHint() {
        if (dialog != null && dialog.isShowing()) {
            iconView.setVisibility(View.VISIBLE);
            voiceView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.mipmap.cancel);
            textView.setText(R.string.want_to_cancle);
        }
    }


    public void setVolumeLevel(int level) {
        if (dialog != null && dialog.isShowing()) {
            // The volume image is resolved by name: level 3 looks up the mipmap "v3" in this
            // package. A level with no matching resource gives id 0.
            int resId = context.getResources().getIdentifier("v" + level, "mipmap", context.getPackageName());
            voiceView.setImageResource(resId);
        }
    }
}
