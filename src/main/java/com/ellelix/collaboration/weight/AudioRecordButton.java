/*
 * Records voice while the button is long-pressed and reports the file path and duration to a
 * listener. A long press vibrates and asks VoiceFileManager to start recording. The startRecording
 * callback posts MSG_START, whose handling shows the dialog, sets recording and starts a timer
 * thread. That thread adds 0.1 s every 100 ms, posts volume updates and stops the recording itself
 * at maxRecordTime. Touch moves switch between state 2 (recording) and state 3 (cancel) according
 * to the finger position. On release the clip is discarded if it is too short or cancelled,
 * otherwise it is stopped and handed to the listener; reset then returns everything to idle.
 */
package com.ellelix.collaboration.weight;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import app.map.loader.VoiceFileManager;
import app.map.loader.VoiceRecordDialog;

import com.ellelix.airport.R;
import com.ellelix.collaboration.utils.MessageHandler;

/**
 * 录音按钮
 *
 */
public class AudioRecordButton extends Button implements VoiceFileManager.RecordCallback {

    public interface AudioFinishListener {
        public void onFinished(float seconds, String filePath);
    }
    /**
     * Limit in seconds, compared against recordTime; 100 is reached after about 1000 timer ticks.
     */
    private int maxRecordTime=100;
    private Context context;
    private AudioFinishListener finishListener;
    /**
     * 1 is normal, 2 is recording, 3 is cancel; it is changed only through setState.
     */
    private int recordState = 1;// 录音状态
    /**
     * Accumulated on the timer thread and read on the UI thread when the recording ends.
     */
    private float recordTime;// 录音时长
    private boolean longPressed;
    private Vibrator vibrator = null;// 震动效果
    /**
     * Becomes true only when MSG_START is handled; reset sets it false, which also ends the timer
     * loop.
     */
    private boolean recording = false;
    private VoiceRecordDialog recorder;
    private VoiceFileManager voiceFileManager;

    public AudioRecordButton(Context context) {
        this(context, null);
        this.context=context;
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // context is assigned after chaining; it is used for the max-time toast.
        this.context=context;
    }

    public AudioRecordButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(getContext());
        // Field initializers run right after super(), so backgroundRes already holds the default
        // drawable at this point.
        setBackgroundResource(backgroundRes);
    }
    private int backgroundRes= R.drawable.record_button;
    private Runnable recordTimer = new Runnable() {
        @Override
        public void run() {
            // The loop ends when reset clears recording or when the time limit is reached.
            while (recording) {
                try {
                    Thread.sleep(100);
                    // Six ticks give about 0.6 s, the minimum length accepted on release.
                    recordTime += 0.1F;
                    if(recordTime>=maxRecordTime){
                        // 在主线程提示
                        post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context,"录音已经达到最长时间,请分批传送...",Toast.LENGTH_SHORT).show();
                                // Checked again on the UI thread because the finger may have been
                                // released meanwhile, in which case ACTION_UP has already ended
                                // the recording.
                                if (longPressed && recording) {
                                    recorder.dismiss();
                                    voiceFileManager.stopRecord();
                                    if (finishListener != null) {
                                        finishListener.onFinished(recordTime, voiceFileManager.getPath());
                                    }
                                    reset();
                                }
                            }
                        });
                        break;
                    }
                    // One volume update per tick, so the dialog's level refreshes about ten times
                    // a second.
                    uiHandler.sendEmptyMessage(MSG_VOL);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    };

    // 是否移出按钮范围
    private boolean isOutsideBounds(int x, int y) {
        // Horizontally the finger must stay within the width; vertically there is 50 px of slack.
        // With a height of 100, y = -60 is outside and y = 140 is inside.
        if (x < 0 || x > getWidth()) {
            return true;
        }

        if (y < 0 - 50 || y > (getHeight() + 50)) {
            return true;
        }

        return false;
    }


    /**
     * Clearing recording stops the timer thread at its next check; setState(1) restores the normal
     * text and background.
     */
    private void reset() {
        recording = false;
        setState(1);
        longPressed = false;
        recordTime = 0;
    }

    private static final int MSG_START = 0x110;
    private static final int MSG_VOL = 0x111;
    private static final int MSG_DIS = 0x112;

    private Handler uiHandler = new MessageHandler() {
        @Override
        public void handleSuccess(Message message) {
            switch (message.what) {
                case MSG_START:
                    recorder.show();
                    recording = true;
                    // A new timer thread is started for each recording; the previous one has ended
                    // because recording was false before this point.
                    new Thread(recordTimer).start();
                    break;
                case MSG_VOL:
                    recorder.setVolumeLevel(voiceFileManager.getVolumeLevel(7));
                    break;
                case MSG_DIS:
                    recorder.dismiss();
                    break;
            }
        }
    };

    private void init(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        recorder=new VoiceRecordDialog(context);
        String recordPath = Environment.getExternalStorageDirectory()+"/rim/voice";
        voiceFileManager= VoiceFileManager.create(recordPath);
        voiceFileManager.setRecordCallback(this);

        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long click; recordTime is zeroed here so the timer
                // counts from the start of this press.
                vibrator.vibrate(100);
                recordTime = 0;
                longPressed=true;
                voiceFileManager.startRecord();
                return true;
            }
        });
    }

    @Override
    public void startRecording() {
        // The start is forwarded through uiHandler, so the dialog is shown and the timer started
        // when that message is handled.
        uiHandler.sendEmptyMessage(MSG_START);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // State 2 is set at touch down, before any long press; the slide-up hint appears
                // only once recording is true.
                setState(2);
                break;
            case MotionEvent.ACTION_MOVE:
                // Finger position matters only after recording has started.
                if (recording) {
                    if (isOutsideBounds(x, y)) {
                        setState(3);// 取消
                    } else {
                        setState(2);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A short tap never reached onLongClick, so it is treated as an ordinary click.
                if (!longPressed) {// 未达到长按时间,或者按下时间很短
                    reset();
                    return super.onTouchEvent(event);
                }
                // Released at 0.5 s, or before the start callback arrived, the clip is discarded;
                // MSG_DIS closes the dialog 1300 ms later so the too-short hint stays visible.
                if (!recording || recordTime < 0.6F) {
                    recorder.showTooShort();
                    voiceFileManager.cancelRecord();
                    uiHandler.sendEmptyMessageDelayed(MSG_DIS,1300);
                } else if (recordState == 2) {// 正常录制结束
                    recorder.dismiss();
                    voiceFileManager.stopRecord();
                    if (finishListener != null) {
                        finishListener.onFinished(recordTime,voiceFileManager.getPath());
                    }
                } else if (recordState == 3) {// 取消录制
                    voiceFileManager.cancelRecord();
                    recorder.dismiss();
                }
                reset();
                break;
            case MotionEvent.ACTION_CANCEL:// 异常取消
                // A cancelled gesture always discards the clip, whatever the state was.
                voiceFileManager.cancelRecord();
                recorder.dismiss();
                reset();
                break;
            default:
                break;
        }
        // super still receives every event so that long-click detection keeps working.
        return super.onTouchEvent(event);
    }

    /**
     * 修改录制引导状态
     *
     */
    private void setState(int state) {
        // An unchanged state is ignored, so repeated ACTION_MOVE events do not reset the text or
        // re-show hints.
        if (recordState != state) {
            recordState = state;
            switch (recordState) {
                case 1:// 普通
                    setBackgroundResource(backgroundRes);
                    // Uses the text from setStyle if one was given, otherwise the default string
                    // resource.
                    setText(hintText==null?getResources().getString(R.string.normal):hintText);
                    break;
                case 2:// 录音
                    setBackgroundResource(backgroundRes);
                    setText(R.string.recording);
                    if (recording) {
                        recorder.showSlideUpHint();
                    }
                    break;
                case 3:// 取消
                    setBackgroundResource(backgroundRes);
                    setText(R.string.want_to_cancle);
                    recorder.showCancelHint();
                    break;
            }
        }
    }

    public void setAudioFinishRecorderListener(AudioFinishListener listener) {
        this.finishListener = listener;
    }

    /**
     * Only stores the values; they appear the next time setState switches into a state, so a new
     * hint text shows only after state leaves 1 and returns to it.
     */
    public void setStyle(int backgroundRes, String text) {
        this.backgroundRes = backgroundRes;
        this.hintText = text;
    }
    private String hintText=null;

    @Override
    public boolean onPreDraw() {
        // Returning true lets the current draw pass go ahead.
        return true;
    }

}
