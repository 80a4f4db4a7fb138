/*
 * Drives three tool screens end to end against the test server's in-memory store: the work-log
 * calendar (listing today's log, liking it and opening it), a returned leave mail whose form is
 * corrected and saved, and the Baidu map point picker, both when it hands a point back to a new
 * trace and when confirm comes before any point is known. The server is one static instance shared
 * by the whole run, so each test that seeds records into server.store() removes them again in a
 * finally block. Every step waits with waitUntil, which keeps running the main looper until its
 * condition holds or ten seconds pass, because the app's replies arrive on other threads.
 */
package com.ellelix.collaboration.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.BaiduMapActivity;
import com.ellelix.collaboration.activity.CommonAddInitDataActivity;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.oa.NewHolidayAppActivity;
import com.ellelix.collaboration.activity.user.WorkflowActivity;
import com.ellelix.collaboration.activity.customer.NewTraceActivity;
import com.ellelix.collaboration.activity.user.WorkLogActivity;
import com.ellelix.collaboration.activity.user.WorkLogCalendarActivity;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The work-log calendar; the map point picker; the generic form (a returned mail's form). */
public class ToolScreensTest extends StartPartTest {

    @Test
    public void calendarListsTheDaysLogsWhichCanBeLikedAndOpened() {
        JsonObject log = new JsonObject();
        log.addProperty("oid", "WL-TODAY");
        log.addProperty("content", "今日巡检小结");
        // The creation time is formatted from the current moment, so the log falls on today, the
        // day the calendar is expected to list without any date being picked.
        log.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        JsonArray cc = new JsonArray();
        // deepCopy puts an independent copy of the ST005 record into the log's ccPerson, so the
        // stored staff record is not shared with the log; opening the log later expects exactly
        // this one person.
        cc.add(server.store().find("ST005").deepCopy());
        log.add("ccPerson", cc);
        // Inserted at index 0 so the seeded log comes first; the finally block removes this same
        // object again.
        server.store().list("WorkLog").add(0, log);
        try {
            MainActivity main = main("test", "test123");
            openMenu(main, "日志").getView().findViewById(R.id.title_rightlinear).performClick();
            WorkLogCalendarActivity calendar = openNext(main, WorkLogCalendarActivity.class);
            RecyclerView day = (RecyclerView) calendar.findViewById(R.id.recyclerView);
            // Exactly one row is expected, so no other WorkLog record in the store may fall on
            // today's date.
            waitUntil(() -> day.getChildCount() == 1);
            View row = day.getChildAt(0);
            assertEquals("今日巡检小结", ((TextView) row.findViewById(R.id.contentTv)).getText().toString());

            row.findViewById(R.id.thumbIv).performClick();
            // Both sides are checked: the server's thumbsCount and the row's shown count. The
            // condition reads day.getChildAt(0) afresh on each pass rather than the earlier row,
            // so a row the list rebinds after the like is still read.
            waitUntil(() -> "1".equals(string(server.store().find("WL-TODAY"), "thumbsCount"))
                    && "1".equals(((TextView) day.getChildAt(0).findViewById(R.id.thumbTv)).getText().toString()));

            day.getChildAt(0).performClick();
            WorkLogActivity opened = openNext(calendar, WorkLogActivity.class);
            ViewGroup copied = (ViewGroup) opened.findViewById(R.id.personFlowLayout);
            // The person flow layout is filled after the log's reply arrives; one child
            // corresponds to the single ccPerson entry seeded above.
            waitUntil(() -> copied.getChildCount() == 1);
        } finally {
            server.store().list("WorkLog").remove(log);
        }
    }

    @Test
    public void returnedLeaveIsCorrectedInItsFormAndSaved() {
        JsonObject leave = new JsonObject();
        leave.addProperty("oid", "HAM-RETURNED");
        leave.addProperty("appMan", "ST001");
        leave.addProperty("appType", "年假");
        leave.addProperty("appDays", "2");
        leave.addProperty("reason", "家事");
        server.store().list("HolidayAppManage").add(leave);
        // The mail is a copy of WM1 under a new oid, so WM1 itself stays unchanged. Its handleType
        // names the HolidayAppManage class and the seeded leave's oid, and the test expects
        // clicking it to start NewHolidayAppActivity.
        JsonObject mail = server.store().find("WM1").deepCopy();
        mail.addProperty("oid", "WM-RETURNED");
        mail.addProperty("auditStatus", "1");
        JsonObject handle = new JsonObject();
        handle.addProperty("auditType", "Mnt_Modify");
        handle.addProperty("classCode", "HolidayAppManage");
        handle.addProperty("srcOid", "HAM-RETURNED");
        handle.addProperty("info", "请修改事由");
        mail.getAsJsonObject("addInfo").add("handleType", handle);
        // Added at index 0 so it becomes the first row of the job list, the one clicked below.
        server.store().list("WfBizMail").add(0, mail);
        try {
            MainActivity main = main("test", "test123");
            openMenu(main, "我的").getView().findViewById(R.id.user_myjob).performClick();
            WorkflowActivity workflow = openNext(main, WorkflowActivity.class);
            RecyclerView list = (RecyclerView) workflow.findViewById(R.id.job_list);
            waitUntil(() -> list.getChildCount() > 0);
            list.getChildAt(0).performClick();
            // A one-element array lets the lambda store the started intent, since a lambda can
            // only capture effectively final locals.
            Intent[] modify = new Intent[1];
            waitUntil(() -> (modify[0] = shadowOf(workflow).getNextStartedActivity()) != null);
            // The intent is resolved through the package manager, so the check holds whether it
            // names its activity by component or by action.
            android.content.pm.ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(modify[0], 0);
            assertEquals(NewHolidayAppActivity.class.getName(), target.activityInfo.name);
            // The form is built straight from that intent and held as CommonAddInitDataActivity to
            // reach initDataMaps, the loaded field groups keyed first by group ("base") and then
            // by field name.
            CommonAddInitDataActivity form = Robolectric.buildActivity(NewHolidayAppActivity.class, modify[0]).setup().get();
            waitUntil(() -> form.initDataMaps.get("base") != null && form.initDataMaps.get("base").get("reason") != null);
            // the year's balance comes in its own reply; the save checks the days against it
            waitUntil(() -> {
                InitDataBean total = (InitDataBean) form.initDataMaps.get("base").get("bYearTotalDays");
                return total != null && total.getAddInfo().getValue() != null && !total.getAddInfo().getValue().isEmpty();
            });
            InitDataBean reason = (InitDataBean) form.initDataMaps.get("base").get("reason");
            assertEquals("家事", reason.getAddInfo().getValue());
            // The reason is edited directly on the loaded field's addInfo, both value and
            // valueString, instead of through a view.
            reason.getAddInfo().setValue("家中老人住院");
            reason.getAddInfo().setValueString("家中老人住院");
            click(form, R.id.title_rightlinear);
            // The check is on the existing oid HAM-RETURNED, so the save is expected to update the
            // returned record in place.
            waitUntil(() -> "家中老人住院".equals(string(server.store().find("HAM-RETURNED"), "reason")));
        } finally {
            server.store().list("WfBizMail").remove(mail);
            server.store().list("HolidayAppManage").remove(leave);
        }
    }

    @Test
    public void pickedMapPointGoesBackToTheTraceWithItsAddress() {
        // These properties supply a fixed location and address for the map screen; the finally
        // block clears them so later tests get no fixed point.
        System.setProperty("baidu.location", "31.2304,121.4737");
        System.setProperty("baidu.address", "上海市,上海市,黄浦区,南京东路,100号");
        try {
            login("test", "test123");
            // Gson's fromJson(String) reads leniently, which is why unquoted keys and
            // single-quoted strings parse here.
            SaleOppoBean oppo = new com.google.gson.Gson().fromJson(
                    "{oid:'SO1',name:'王先生',addInfo:{valueObject:{oid:'SO1',name:'王先生'}}}", SaleOppoBean.class);
            NewTraceActivity trace = Robolectric.buildActivity(NewTraceActivity.class,
                    new Intent().putExtra("saleOpporunity", oppo)).setup().get();
            click(trace, R.id.locationLinear);
            // The captured request is kept so receiveResult below can match the reply to the
            // trace's request code.
            ShadowActivity.IntentForResult pick = shadowOf(trace).getNextStartedActivityForResult();
            BaiduMapActivity map = open(pick.intent, BaiduMapActivity.class);
            TextView shown = (TextView) map.findViewById(R.id.locTv);
            waitUntil(() -> shown.getText().toString().contains("南京东路"));
            click(map, R.id.title_rightlinear);

            Intent picked = shadowOf(map).getResultIntent();
            // The map answers with result code 200 rather than RESULT_OK, and the trace is given
            // that same code back.
            assertEquals(200, shadowOf(map).getResultCode());
            assertEquals("黄浦区", picked.getStringExtra(BaiduMapActivity.DISTRICT));
            assertEquals("31.2304", picked.getStringExtra(BaiduMapActivity.LATITUDE));
            shadowOf(trace).receiveResult(pick.intent, 200, picked);
            // The trace's location line must show exactly the text the map displayed, not only a
            // part of it.
            assertEquals(shown.getText().toString(), ((TextView) trace.findViewById(R.id.locationTv)).getText().toString());
        } finally {
            System.clearProperty("baidu.location");
            System.clearProperty("baidu.address");
        }
    }

    /** Opened with only an old address (as the repair forms open it), confirm before any point is known keeps the map open. */
    @Test
    public void confirmBeforeAnyPointKeepsTheMapOpen() {
        // Only ADDRESS is given, with no location properties set, so no point is known when
        // confirm is clicked.
        BaiduMapActivity map = Robolectric.buildActivity(BaiduMapActivity.class,
                new Intent().putExtra(BaiduMapActivity.ADDRESS, "上海市黄浦区南京东路100号")).setup().get();
        click(map, R.id.title_rightlinear);
        assertFalse(map.isFinishing());
    }
}
