/*
 * Drives the mailbox screens against records added to the server's store. newMail seeds a pending
 * mail with one handled opinion and one reply, mailbox logs in and opens the mailbox from the 我的
 * page, and mailMenu taps that mail's ⋯ popup entry to reach approval progress or countersign. All
 * tests share the store, so each test seeds its own mail under a fresh oid, and the search test
 * removes its extra record in a finally block. Each seeding happens before mailbox is called.
 */
package com.ellelix.collaboration.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.user.AddSignActivity;
import com.ellelix.collaboration.activity.user.ApprovalProgressActivity;
import com.ellelix.collaboration.activity.user.ApprovalReplyActivity;
import com.ellelix.collaboration.activity.user.StaffQueryActivity;
import com.ellelix.collaboration.activity.user.WorkflowActivity;
import com.ellelix.collaboration.activity.user.YBLSearchActivity;
import com.ellelix.collaboration.bean.MailListBean;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Mail search, approval progress, reply to an opinion, countersign. */
public class MailScreensTest extends StartPartTest {

    /**
     * Logs in as test/test123, taps the 我的 page's user_myjob entry and returns the mailbox screen
     * that tap starts.
     */
    private WorkflowActivity mailbox() {
        MainActivity main = main("test", "test123");
        openMenu(main, "我的").getView().findViewById(R.id.user_myjob).performClick();
        return openNext(main, WorkflowActivity.class);
    }

    /** The mail list of the mailbox's tab (0 待办, 1 已办理, 2 我发起), once it has rows. */
    private static RecyclerView mails(WorkflowActivity workflow, int tab) {
        // Takes the page by its index in the fragment manager's list, so the tab number relies on
        // the pages being listed in tab order.
        Fragment page = workflow.getSupportFragmentManager().getFragments().get(tab);
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.job_list);
        // Waiting for a laid-out row, not just for data, lets callers read rows with getChildAt
        // straight away.
        waitUntil(() -> list.getChildCount() > 0);
        return list;
    }

    /**
     * A new pending mail of the user's on top of the mailbox, with one handled opinion that has one reply; its oid.
     * (Each test has its own, as the tests share the stand-in.)
     */
    private static String newMail() {
        // nanoTime gives each call a distinct oid, and the audit and reply oids are built from it
        // by suffix.
        String oid = "WM-" + System.nanoTime();
        // Deep copies keep the stored WM1, WA1 and AR1 records unchanged while the copies are
        // edited.
        JsonObject mail = server.store().find("WM1").deepCopy(), audit = server.store().find("WA1").deepCopy(),
                reply = server.store().find("AR1").deepCopy();
        mail.addProperty("oid", oid);
        mail.addProperty("auditStatus", "1");
        audit.addProperty("oid", oid + "-A");
        // These links chain the records: for mail WM-1, audit WM-1-A has parent WM-1, and reply
        // WM-1-R points at WM-1-A through both audit and parent.
        audit.addProperty("parent", oid);
        audit.remove("participators"); // as the server saves a handled audit
        reply.addProperty("oid", oid + "-R");
        reply.addProperty("audit", oid + "-A");
        reply.addProperty("parent", oid + "-A");
        // Inserted at index 0 so the mail comes first; the audit and reply only need to exist, so
        // they are appended.
        server.store().list("WfBizMail").add(0, mail);
        server.store().list("WfAudit").add(audit);
        server.store().list("AuditReply").add(reply);
        return oid;
    }

    /** Taps the ⋯ of the mail in the 待办 list and the popup's item. */
    private static void mailMenu(WorkflowActivity workflow, String oid, int item) {
        RecyclerView list = mails(workflow, 0);
        // A one-slot array holds the match, because the lambda can only capture effectively final
        // locals.
        View[] menu = new View[1];
        waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View v = list.getChildAt(i).findViewById(R.id.iv_jobs_message);
                // Each row's ⋯ icon carries its mail bean as tag; if an oid showed twice, the last
                // row scanned would win.
                if (oid.equals(((MailListBean.DataListBean) v.getTag()).getOid())) menu[0] = v;
            }
            return menu[0] != null;
        });
        menu[0].performClick();
        // Runs the click's queued work so the popup exists before getLatestPopupWindow is read.
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    private ApprovalProgressActivity progress() {
        String oid = newMail();
        WorkflowActivity workflow = mailbox();
        mailMenu(workflow, oid, R.id.popjob_lc);
        return openNext(workflow, ApprovalProgressActivity.class);
    }

    @Test
    public void progressShowsTheHandledNodes() {
        ApprovalProgressActivity progress = progress();
        ListView nodes = (ListView) progress.findViewById(R.id.progress_listview);
        waitUntil(() -> nodes.getChildCount() > 0);
        TextView handler = (TextView) nodes.getChildAt(0).findViewById(R.id.process_handlerName);
        assertEquals(View.VISIBLE, nodes.getChildAt(0).findViewById(R.id.process_Handlerlinear).getVisibility());
        assertEquals("测试用户", handler.getText().toString());
    }

    @Test
    public void replyToAnOpinionGoesToItsHandler() {
        ApprovalProgressActivity progress = progress();
        ListView nodes = (ListView) progress.findViewById(R.id.progress_listview);
        waitUntil(() -> nodes.getChildCount() > 0);
        // Tapping the first node opens the reply screen for that opinion, which starts with the
        // one reply newMail stored.
        nodes.performItemClick(nodes.getChildAt(0), 0, 0);
        ApprovalReplyActivity reply = openNext(progress, ApprovalReplyActivity.class);
        ListView replies = (ListView) reply.findViewById(R.id.reply_pl_list);
        waitUntil(() -> replies.getAdapter().getCount() == 1);

        type(reply, R.id.reply_etcontent, "请补充附件");
        click(reply, R.id.reply_tvSend);
        // Two rows means the sent reply joined the stored one; the send button is then expected to
        // be hidden.
        waitUntil(() -> replies.getAdapter().getCount() == 2);
        assertEquals(View.GONE, reply.findViewById(R.id.reply_tvSend).getVisibility());
        JsonObject sent = null;
        // Finds the saved reply in the store by its text; if several match, the last one is taken.
        for (JsonObject r : server.store().list("AuditReply")) if ("请补充附件".equals(string(r, "replyContent"))) sent = r;
        assertTrue(string(sent, "replyedPesron").contains("ST001"));
    }

    @Test
    public void countersignerGetsTheMailAndCannotBeRemovedAfterwards() {
        String oid = newMail();
        // Counted before the countersign, so the check below needs only one new mail, whatever
        // other tests left in the store.
        int before = mailsOf("ST004");
        WorkflowActivity workflow = mailbox();
        mailMenu(workflow, oid, R.id.popjob_jq);
        AddSignActivity sign = openNext(workflow, AddSignActivity.class);
        waitUntil(() -> sign.findViewById(R.id.addsign_progress).getVisibility() == View.GONE);
        click(sign, R.id.addsign_add);
        // The add button starts the staff picker for a result; the picker is opened from that
        // intent and its result fed back with code 200.
        ShadowActivity.IntentForResult pick = shadowOf(sign).getNextStartedActivityForResult();
        shadowOf(sign).receiveResult(pick.intent, 200, pickStaff(open(pick.intent, StaffQueryActivity.class), "张工"));
        type(sign, R.id.addsign_edit, "请会签");
        click(sign, R.id.title_rightlinear);
        // Confirming finishes the screen once the countersign is saved; ST004 then has exactly one
        // more mail.
        waitUntil(sign::isFinishing);
        assertEquals(before + 1, mailsOf("ST004"));

        // opened again, the countersigner is listed as done, with the remark, and stays
        mailMenu(workflow, oid, R.id.popjob_jq);
        AddSignActivity again = openNext(workflow, AddSignActivity.class);
        // The remark coming back shows the screen has reloaded the saved countersign.
        waitUntil(() -> "请会签".equals(((TextView) again.findViewById(R.id.addsign_edit)).getText().toString()));
        // Calls the screen's menu handler for position 0, asking to remove the first
        // countersigner, which is refused with a toast.
        again.onMenuItemClick(0, null, 0);
        waitForToast("该人员已加签不可删除!");
    }

    private static int mailsOf(String staff) {
        int n = 0;
        // String.valueOf turns a missing receiver into the text null, so contains is false rather
        // than throwing; only mailType 1 counts.
        for (JsonObject m : server.store().list("WfBizMail")) if ("1".equals(string(m, "mailType")) && String.valueOf(string(m, "receiver")).contains(staff)) n++;
        return n;
    }

    @Test
    public void searchNarrowsTheHandledMailsBySubject() {
        // A handled mail, auditStatus 2, whose subject contains the term searched for below.
        JsonObject other = new JsonObject();
        other.addProperty("oid", "WM-SEARCH");
        other.addProperty("subject", "外出申请-李经理");
        other.addProperty("auditStatus", "2");
        other.addProperty("receiveTime", "2026-12-14 10:00:00");
        server.store().list("WfBizMail").add(other);
        try {
            WorkflowActivity workflow = mailbox();
            // Child 0 of the tab layout is the strip of tabs; its child 1 is 已办理.
            ViewGroup tabs = (ViewGroup) ((ViewGroup) workflow.findViewById(R.id.slidingTabLayout)).getChildAt(0);
            tabs.getChildAt(1).performClick();
            RecyclerView handled = mails(workflow, 1);
            // Two or more rows before searching, so a single row afterwards shows the filter
            // narrowed the list.
            waitUntil(() -> handled.getAdapter().getItemCount() >= 2);

            click(workflow, R.id.title_rightlinear);
            ShadowActivity.IntentForResult search = shadowOf(workflow).getNextStartedActivityForResult();
            YBLSearchActivity filter = open(search.intent, YBLSearchActivity.class);
            type(filter, R.id.yblsearch_ztTv, "李经理");
            click(filter, R.id.title_rightlinear);
            // The search screen sets result 200 on confirm; its result intent is then handed back
            // to the mailbox as the system would.
            assertEquals(200, shadowOf(filter).getResultCode());
            shadowOf(workflow).receiveResult(search.intent, 200, shadowOf(filter).getResultIntent());
            // Both counts are checked so the assertion reads a row that is laid out, not only
            // adapter data.
            waitUntil(() -> handled.getAdapter().getItemCount() == 1 && handled.getChildCount() == 1);
            assertEquals("WM-SEARCH", ((MailListBean.DataListBean) handled.getChildAt(0).findViewById(R.id.iv_jobs_message).getTag()).getOid());
        } finally {
            // Removed in finally so later tests sharing the store never see this mail, even after
            // a failed assertion.
            server.store().list("WfBizMail").remove(other);
        }
    }
}
