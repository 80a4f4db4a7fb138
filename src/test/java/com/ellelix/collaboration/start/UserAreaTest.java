/*
 * Exercises the signed-in user's own area against the test server: the profile name and
 * pending-mail badge, a new profile photo, the push switch, approving and forwarding mails in the
 * mailbox, a mailbox tab rebuilt after recreation, a work log saved with a picked copy person, and
 * a submit made before the log's form exists. Most tests log in as test, open the 我的 or 日志 menu
 * from MainActivity and follow each started screen with openNext. Outcomes are checked in
 * server.store(): ST001 is the record the photo and push changes land on, while ST004 and ST005
 * are the staff the pickers are expected to return.
 */
package com.ellelix.collaboration.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.user.ReviewActivity;
import com.ellelix.collaboration.activity.user.SettingActivity;
import com.ellelix.collaboration.activity.user.StaffQueryActivity;
import com.ellelix.collaboration.activity.user.WorkLogActivity;
import com.ellelix.collaboration.activity.user.WorkflowActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Profile and its photo, push settings, mailbox, approval and forwarding, work log with its staff picker. */
public class UserAreaTest extends StartPartTest {

    @Test
    public void profileShowsTheUserAndPendingMailCount() {
        MainActivity main = main("test", "test123");
        View v = openMenu(main, "我的").getView();
        assertEquals("测试用户", ((TextView) v.findViewById(R.id.user_name)).getText().toString());
        TextView badge = (TextView) v.findViewById(R.id.user_myjob_count);
        // The badge is filled in once the count's reply arrives, so the wait covers both its
        // visibility and non-blank text; the text is trimmed before it is parsed.
        waitUntil(() -> badge.getVisibility() == View.VISIBLE && !badge.getText().toString().trim().isEmpty());
        assertTrue(Integer.parseInt(badge.getText().toString().trim()) > 0);
        // the mailbox gets that count for its 待办 tab
        v.findViewById(R.id.user_myjob).performClick();
        // The int extra defaults to 0, which cannot equal the badge because the badge was just
        // asserted to be above 0.
        assertEquals(badge.getText().toString().trim(), "" + openNext(main, WorkflowActivity.class).getIntent().getIntExtra("dbCount", 0));
    }

    @Test
    public void newPhotoIsUploadedForTheStaff() throws Exception {
        // A real 4x4 PNG is written so the picked file is a decodable image, not an empty file.
        java.io.File photo = java.io.File.createTempFile("photo", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The photo's path goes in through this property, which the finally block clears so later
        // tests pick nothing.
        System.setProperty("gallerypick.paths", photo.getAbsolutePath());
        try {
            MainActivity main = main("test", "test123");
            openMenu(main, "我的").getView().findViewById(R.id.user_setting).performClick();
            com.ellelix.collaboration.activity.user.UserInfoActivity info =
                    openNext(main, com.ellelix.collaboration.activity.user.UserInfoActivity.class);
            click(info, R.id.userinfo_photelinear);
            // the upload's status is polled once a second
            waitUntil(() -> {
                // idleFor moves the main looper's clock on by one second on each pass, so a poll
                // delayed by a second runs without waiting that second in real time.
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
                return string(server.store().find("ST001"), "userPicture") != null;
            });
            // The path the server stored is then expected to reach the UserBean kept in
            // ObjectStore under m.rim, so the cached user sees the new picture as well.
            String path = string(server.store().find("ST001"), "userPicture");
            waitUntil(() -> path.equals(((com.ellelix.collaboration.bean.UserBean)
                    com.ellelix.collaboration.utils.ObjectStore.loadObject("m.rim")).getUserPicture()));
        } finally {
            System.clearProperty("gallerypick.paths");
        }
    }

    @Test
    public void pushSwitchIsSavedForTheStaff() {
        MainActivity main = main("test", "test123");
        openMenu(main, "我的").getView().findViewById(R.id.title_rightlinear).performClick();
        SettingActivity setting = openNext(main, SettingActivity.class);
        View news = setting.findViewById(R.id.pushNewsBox);
        // The switch is clicked only after it shows as checked, its loaded state; clicking earlier
        // would flip a different starting value.
        waitUntil(() -> ((android.widget.Switch) news).isChecked());
        news.performClick();
        waitUntil(() -> "0".equals(string(server.store().find("ST001"), "pushnews")));
    }

    @Test
    public void pendingMailIsApprovedFromTheMailbox() {
        MainActivity main = main("test", "test123");
        openMenu(main, "我的").getView().findViewById(R.id.user_myjob).performClick();
        WorkflowActivity workflow = openNext(main, WorkflowActivity.class);
        RecyclerView list = (RecyclerView) workflow.findViewById(R.id.job_list);
        // A laid-out child is needed as well as adapter items, since getChildAt(0) returns null
        // until a row view exists.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        ReviewActivity review = openNext(workflow, ReviewActivity.class);
        // The mail's oid comes from the item extra, so the store record checked at the end is the
        // same mail that was opened.
        String oid = ((com.ellelix.collaboration.bean.MailListBean.DataListBean)
                review.getIntent().getSerializableExtra("item")).getOid();

        // Sending before an opinion is chosen must only raise the toast; the approval below is
        // sent a second time.
        click(review, R.id.review_tvSend);
        waitForToast("请选择审批意见!");

        // The yes choice is waited on because it becomes visible only after the review screen has
        // loaded.
        waitUntil(() -> review.findViewById(R.id.review_yes).getVisibility() == View.VISIBLE);
        click(review, R.id.review_yes);
        ListView results = (ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        // performItemClick accepts a null view; position 0 picks the first entry of the dialog's
        // list.
        results.performItemClick(null, 0, 0);
        click(review, R.id.review_tvSend);
        waitUntil(() -> "2".equals(string(server.store().find(oid), "auditStatus")));
        assertEquals("1", string(server.store().find(oid), "auditResult"));
    }

    /** A mailbox tab the system makes anew (its screen recreated) still lists the mails of its own tab. */
    @Test
    public void aRecreatedMailboxTabListsItsOwnMails() {
        MainActivity main = main("test", "test123");
        openMenu(main, "我的").getView().findViewById(R.id.user_myjob).performClick();
        org.robolectric.android.controller.ActivityController<WorkflowActivity> mailbox =
                org.robolectric.Robolectric.buildActivity(WorkflowActivity.class, nextStartedActivity(main)).setup();
        // FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>; position
        // 1 is the second tab.
        String handled = "android:switcher:" + R.id.workflow_viewpager + ":1";
        waitUntil(() -> mailbox.get().getSupportFragmentManager().findFragmentByTag(handled) != null);
        // After recreate the old activity is gone, so the tab is looked up again on mailbox.get();
        // the fragment manager restores it under the same tag.
        mailbox.recreate();
        com.ellelix.collaboration.fragment.user.JobFragment tab = (com.ellelix.collaboration.fragment.user.JobFragment)
                mailbox.get().getSupportFragmentManager().findFragmentByTag(handled);
        tab.refresh();
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.job_list);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void mailIsForwardedToAPickedPerson() {
        MainActivity main = main("test", "test123");
        openMenu(main, "我的").getView().findViewById(R.id.user_myjob).performClick();
        WorkflowActivity workflow = openNext(main, WorkflowActivity.class);
        RecyclerView list = (RecyclerView) workflow.findViewById(R.id.job_list);
        waitUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.iv_jobs_message).performClick();
        // idle() lets the row's popup window show before the latest popup is read.
        idle();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popjob_zf).performClick();
        com.ellelix.collaboration.activity.user.ForwardActivity forward =
                openNext(workflow, com.ellelix.collaboration.activity.user.ForwardActivity.class);
        click(forward, R.id.forward_add);
        ShadowActivity.IntentForResult pick = shadowOf(forward).getNextStartedActivityForResult();
        Intent picked = pickStaff(open(pick.intent, StaffQueryActivity.class), "张工");
        shadowOf(forward).receiveResult(pick.intent, 200, picked);
        click(forward, R.id.title_rightlinear);
        // Every mail is scanned because the forward creates a new WfBizMail record rather than
        // changing the one clicked; the match needs mailType 2 and ST004 among the receivers.
        waitUntil(() -> {
            for (JsonObject m : server.store().list("WfBizMail")) {
                if ("2".equals(string(m, "mailType")) && string(m, "receiver").contains("ST004")) return true;
            }
            return false;
        });
    }

    @Test
    public void workLogIsSavedWithAPickedCopyPerson() {
        MainActivity main = main("test", "test123");
        openMenu(main, "日志").getView().findViewById(R.id.createWorkLogIv).performClick();
        WorkLogActivity log = openNext(main, WorkLogActivity.class);
        // the new log's form has come (a new log starts shared with the WeChat group) before it is filled
        waitUntil(() -> ((android.widget.CheckBox) log.findViewById(R.id.shareWeChatGroupBox)).isChecked());
        type(log, R.id.contentEt, "巡查三号航站楼");

        click(log, R.id.ccPersionTv);
        ShadowActivity.IntentForResult pick = shadowOf(log).getNextStartedActivityForResult();
        // Picking this person is expected to yield ST005, which the saved ccPerson is checked for.
        Intent picked = pickStaff(open(pick.intent, StaffQueryActivity.class), "李经理");
        shadowOf(log).receiveResult(pick.intent, 200, picked);

        click(log, R.id.submitTv);
        JsonObject[] saved = new JsonObject[1];
        waitUntil(() -> {
            // The loop keeps the last record whose content matches the typed text.
            for (JsonObject o : server.store().list("WorkLog")) if ("巡查三号航站楼".equals(string(o, "content"))) saved[0] = o;
            return saved[0] != null;
        });
        // ccPerson is serialized to JSON text and searched for the oid, which holds whether it is
        // stored as an array of objects or as a string.
        assertTrue(saved[0].get("ccPerson").toString().contains("ST005"));
    }

    @Test
    public void workLogSubmitBeforeItsFormArrivesSavesNothing() {
        // The count taken before opening is compared at the end, since no record can be looked up
        // by oid when nothing should be saved.
        int logs = server.store().list("WorkLog").size();
        // no one is signed in, so the stand-in refuses to create the new log's form
        WorkLogActivity log = open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WorkLogActivity.class), WorkLogActivity.class);
        // settled() waits until the server has answered nothing new for half a second, so the
        // refused form request has finished before submit is clicked.
        settled();
        click(log, R.id.submitTv);
        // Waiting again gives any save request caused by the submit time to reach the server
        // before the count is compared.
        settled();
        assertEquals(logs, server.store().list("WorkLog").size());
    }
}
