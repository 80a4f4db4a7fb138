/*
 * Hands events from outside the app to its code directly: push intents passed to
 * JpushReceiver.onReceive, phone-state broadcasts after a dial, and a change in display height.
 * The push tests check that the server's record for the user gets the registration id after login,
 * and that an opened notification starts the screen for its type and shows that record's text. The
 * lock test adds and then removes a locking MessageCenter record on the server, polling
 * BaseApplication.lockScreen after each arrival. The call test registers a content provider under
 * the call log authority whose single row supplies the call's duration.
 */
package com.ellelix.collaboration.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.customer.NewTraceActivity;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.activity.monthplan.FeedBackDetailActivity;
import com.ellelix.collaboration.activity.monthplan.MonthPlanActivity;
import com.ellelix.collaboration.activity.news.NewsDetailActivity;
import com.ellelix.collaboration.activity.notice.NoticeDetailActivity;
import com.ellelix.collaboration.activity.quest.ReplyQuestActivity;
import com.ellelix.collaboration.activity.user.WorkLogActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.activity.user.ReviewActivity;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.receiver.JpushReceiver;
import com.ellelix.collaboration.utils.PhoneActions;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The server lock on a push arrival; a push registration reaches the server at login and a tapped
 * push opens its mail or record; an ended outgoing call becomes a trace.
 */
public class DeviceEventsTest extends StartPartTest {

    @Test
    public void pushIdGoesToTheServerAndATappedMailPushOpensIt() {
        JpushReceiver receiver = new JpushReceiver();
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The registration arrives before login, so the app must hold the id and send it when the
        // user logs in.
        receiver.onReceive(app, new Intent("cn.jpush.android.intent.REGISTRATION")
                .putExtra("cn.jpush.android.REGISTRATION_ID", "JP-42"));
        login("test", "test123");
        // The server's ST001 record must end up with pushId "JP-42".
        waitUntil(() -> server.store().find("ST001").has("pushId")
                && "JP-42".equals(server.store().find("ST001").get("pushId").getAsString()));

        receiver.onReceive(app, new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":\"WfBizMail\",\"oid\":\"WM1\"}"));
        // The receiver starts activities from the application context, so the started intent is
        // read from the application's shadow.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReviewActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** A tapped push opens the screen that reads its type (the class it names), showing its record; any other class its details. */
    @Test
    public void aTappedPushOpensItsRecordOnTheScreenOfItsType() {
        login("test", "test123");
        // Each row gives a push type, a record oid, the screen expected for that type, and a text
        // that screen must show for that record.
        Object[][] pushes = {{"TaskDivision", "TD1", MonthPlanActivity.class, "请加快进度"},
                {"ProjectPlanExecuteFeedBack", "FE2", MonthPlanActivity.class, "主体结构进度60%"},
                {"FeedBackRemark", "FE3", FeedBackDetailActivity.class, "很好"},
                {"NewMa", "NW1", NewsDetailActivity.class, "集团年度工作会议召开"},
                {"Announcement", "AN1", NoticeDetailActivity.class, "元旦放假通知"},
                {"ProblemFeedback", "PF1", ReplyQuestActivity.class, "已安排维修"},
                {"WorkLog", "WL1", WorkLogActivity.class, "完成主体结构检查"},
                {"HolidayApp", "HA1", SubscribeActivity.class, "家事"}};
        for (Object[] push : pushes) {
            new JpushReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                    .putExtra("cn.jpush.android.EXTRA", "{\"type\":\"" + push[0] + "\",\"oid\":\"" + push[1] + "\"}"));
            // The unchecked cast lets one table carry a different activity class on each row.
            Activity screen = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), (Class<Activity>) push[2]);
            // The whole window is searched, because each screen shows its text in a different
            // view.
            waitUntil(() -> shows(screen.getWindow().getDecorView(), (String) push[3]));
        }
    }

    private static boolean shows(View view, String text) {
        // Only a TextView that is shown counts, so a hidden view holding the same text does not
        // pass.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // The search goes depth-first through the children and stops at the first match.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void lockMessageLocksTheScreenUntilItIsGone() {
        MainActivity main = main("test", "test123");
        com.google.gson.JsonObject lock = new com.google.gson.JsonObject();
        lock.addProperty("oid", "MC-LOCK");
        lock.addProperty("subject", "系统维护");
        lock.addProperty("lock", "1");
        // The record with lock "1" is added straight to the server's MessageCenter list, and the
        // push only tells the app to look.
        server.store().list("MessageCenter").add(lock);
        Intent arrived = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
        new JpushReceiver().onReceive(RuntimeEnvironment.getApplication(), arrived);
        // The flag is set once the app has fetched messages and found the lock.
        waitUntil(() -> BaseApplication.lockScreen);
        main.onBackPressed();
        // While the screen is locked, back must not finish the main screen.
        assertFalse(main.isFinishing());

        server.store().list("MessageCenter").remove(lock);
        // The same arrival, after the record has been removed, must clear the lock.
        new JpushReceiver().onReceive(RuntimeEnvironment.getApplication(), arrived);
        waitUntil(() -> !BaseApplication.lockScreen);
    }

    @Test
    public void endedOutgoingCallOpensATraceWithItsDuration() {
        // Queries on the call log authority are answered by CallLogStandIn below.
        Robolectric.setupContentProvider(CallLogStandIn.class, CallLog.AUTHORITY);
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        SaleOppoBean oppo = new SaleOppoBean();
        oppo.setName("王先生");
        oppo.setCustomer$$officeTel("13900000000");
        // The customer's office phone is dialled with ACTION_DIAL, and the app begins watching the
        // call state.
        PhoneActions.callCustomer(detail, oppo);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());

        detail.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK));
        // The off-hook state is handled before idle arrives, so the app sees a call start and then
        // end.
        idle();
        detail.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        Intent[] trace = new Intent[1];
        waitUntil(() -> {
            // Each poll moves the main looper 600 ms ahead so that work delayed after the call can
            // run. The poll ends at the first activity started.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
            return (trace[0] = shadowOf(detail).getNextStartedActivity()) != null;
        });
        assertEquals(NewTraceActivity.class.getName(), trace[0].getComponent().getClassName());
        // The 75 comes from the provider's duration column, and the content must end with it.
        assertTrue(trace[0].getStringExtra("content").endsWith("通话时长:75秒"));
    }

    /** The soft keyboard shrinking the main screen's window hides its bottom bar; closing it shows the bar again. */
    @Test
    public void keyboardHidesTheBottomBarUntilItCloses() {
        MainActivity main = main("test", "test123");
        View decor = main.getWindow().getDecorView(), bar = main.findViewById(com.ellelix.airport.R.id.main_rg_container);
        android.view.Display display = org.robolectric.shadows.ShadowDisplay.getDefaultDisplay();
        int height = display.getHeight();
        org.robolectric.shadows.ShadowViewRootImpl window = org.robolectric.shadow.api.Shadow.extract(decor.getParent());
        idle();
        // Shrinking the display by 250 pixels and dispatching a resize stands for the keyboard
        // opening.
        shadowOf(display).setHeight(height - 250);
        window.callDispatchResized();
        idle();
        assertEquals(View.GONE, bar.getVisibility());
        shadowOf(display).setHeight(height);
        window.callDispatchResized();
        // requestLayout makes the decor view lay out again at the restored height before the bar
        // is checked.
        decor.requestLayout();
        idle();
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    /** The phone's call log: the newest row is a 75-second outgoing call. */
    public static class CallLogStandIn extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection, but the row's values are always duration,
            // type, date and number. They match only a query that asks for those four columns in
            // that order.
            MatrixCursor c = new MatrixCursor(projection);
            // The current time makes this row the newest call.
            c.addRow(new Object[]{75L, CallLog.Calls.OUTGOING_TYPE, System.currentTimeMillis(), "13900000000"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are not supported: insert returns null, and delete and update change no rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
