/*
 * Reacts to the end of an outgoing phone call by reading the newest call-log row and, when it is
 * an outgoing call with a positive duration, opening NewTraceActivity prefilled with the sales
 * opportunity and a text giving the current time and the call length. The parent class dispatches
 * call events, and onOutgoingCallEnded is the only one implemented here; it defers handleCallLog
 * by 500 ms. The activity and opportunity given to the constructor are used for the permission
 * check, the query, the launch and unregistering.
 */
package com.ellelix.collaboration.receiver;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog;
import android.support.v4.content.ContextCompat;

import com.ellelix.collaboration.activity.customer.NewTraceActivity;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.LogUtil;

import java.util.Date;

public class CallReceiver extends PhoneCallReceiver {

    private Activity activity;
    private SaleOppoBean saleOppo;

    public CallReceiver(SaleOppoBean saleOppo, Activity activity) {
        this.saleOppo = saleOppo;
        this.activity = activity;
    }

    /**
     * Returns without doing anything when READ_CALL_LOG is not granted, so no trace screen
     * appears.
     */
    public void handleCallLog() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Sorting by DATE descending makes the first row the most recent call, and that row is the
        // only one read.
        Cursor cursor = activity.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.DURATION, CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.NUMBER},
                null, null, CallLog.Calls.DATE + " DESC");
        // Starting at 0 means an empty call log opens nothing, since the launch needs dur above 0.
        long dur = 0;
        if (cursor != null) {
            activity.startManagingCursor(cursor);
            if (cursor.moveToFirst()) {
                int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
                long callDuration = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DURATION));
                dur = callDuration;
                if (type != CallLog.Calls.OUTGOING_TYPE)
                    dur = -1;//非去电记录时为-1
                LogUtil.logWarn("电话监听saleOppoBean", saleOppo.getName() + callDuration + "---通话时长:" + dur);

            }

            if (saleOppo != null) {
                Intent newTraceIntent = new Intent(activity, NewTraceActivity.class);
                newTraceIntent.putExtra("saleOpporunity", saleOppo);
                newTraceIntent.putExtra("type", "去电");
                // A zero or negative dur opens nothing; for a 45-second outgoing call the content
                // ends with 通话时长:45秒.
                if (dur > 0) {
                    String now = DatePickerUtils.dateTimeFormat.format(new Date());
                    String quh = "通话时长:" + (dur) + "秒";
                    newTraceIntent.putExtra("content", "通话时间:" + now + "\t-去电-\t" + quh);
                    activity.startActivity(newTraceIntent);
                    // The receiver is unregistered only after a launch, so calls that produced no
                    // trace leave it registered.
                    activity.unregisterReceiver(this);

                }
            }

        }
    }

    @Override
    protected void onOutgoingCallEnded(Context ctx, String number, Date start, Date end) {
        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Whatever the message holds, any delivery runs the call-log read.
                handleCallLog();
            }
        };

        /**
         * 延时发送消息后再读取最新的通话记录
         */
        handler.sendEmptyMessageDelayed(1,500);

    }

    @Override
    protected void onIncomingCallReceived(Context ctx, String number, Date start) {

    }

    @Override
    protected void onIncomingCallEnded(Context ctx, String number, Date start, Date end) {

    }

    @Override
    protected void onIncomingCallAnswered(Context ctx, String number, Date start) {

    }

    @Override
    protected void onOutgoingCallStarted(Context ctx, String number, Date start) {

    }

    @Override
    protected void onMissedCall(Context ctx, String number, Date start) {

    }


}
