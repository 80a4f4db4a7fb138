/*
 * Tests for news, notices, the message center, sales reminders and workflow mail, each driving the
 * app from a login through a menu and checking its screens against the records of the shared test
 * server's store. Helpers fill in the waiting: filled and rowShows wait for or read list rows,
 * tapRow clicks a laid-out row, and count2 counts in the store what a filter should show. Tests
 * that add or change stored records undo that in a finally block, because later tests of the run
 * read the same store. Each wait hands waitUntil a condition that becomes true once the
 * asynchronous load or server change has happened.
 */
package com.ellelix.collaboration.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.news.NewsDetailActivity;
import com.ellelix.collaboration.activity.notice.NoticeDetailActivity;
import com.ellelix.collaboration.fragment.message.MsgFragment;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import android.app.Activity;
import android.content.Intent;

import com.ellelix.collaboration.application.BaseApplication;

/** News detail and comment, notices, message center, sales-opportunity reminders, workflow mail. */
public class NewsMessageTest extends PlanPartTest {

    /**
     * Finds the list by id in the fragment's view and waits until it has an adapter holding at
     * least one row, so callers can read or click position 0 straight away.
     */
    private static ListView filled(Fragment f, int id) {
        ListView list = (ListView) f.getView().findViewById(id);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void readsAndCommentsOnNews() {
        // Opens news, taps the first item, waits for its detail, then checks that an empty comment
        // is refused before a real one is stored.
        MainActivity main = main("test", "test123");
        ListView news = filled(openMenu(main, "新闻"), R.id.newsList);
        clickItem(news, 0);
        NewsDetailActivity detail = openNext(main, NewsDetailActivity.class);
        waitUntil(() -> "集团年度工作会议召开".equals(text(detail, R.id.newsTitle)));
        // The bottom bar opens the comment box, which must be open before submit can be clicked.
        click(detail.findViewById(R.id.bottomLinear));
        // Submitting with the box still empty must only raise the warning toast and store nothing.
        click(detail.findViewById(R.id.commentSubmit));
        waitForToast("输入内容不能为空!");
        // Counted before the real submission, so the wait below sees exactly one new NewComments
        // record, e.g. 3 before and 4 after.
        int before = count("NewComments");
        ((EditText) detail.findViewById(R.id.commentContent)).setText("会议精神已传达");
        click(detail.findViewById(R.id.commentSubmit));
        waitUntil(() -> count("NewComments") == before + 1);
        // its row in the list counts its comments, the new one too
        com.google.gson.JsonObject ofItem = new com.google.gson.JsonObject();
        // Filters the store's comments to those whose parent is NW1, the first news item in this
        // data.
        ofItem.addProperty("parent", "NW1");
        // A fresh login reloads the list, so the first row's count reflects the comment just
        // stored.
        ListView again = filled(openMenu(main("test", "test123"), "新闻"), R.id.newsList);
        // The row's label is 评论, a carriage return, then the number of stored comments of NW1.
        assertEquals("评论\r" + server.store().query("NewComments", ofItem).size(), text(again.getAdapter().getView(0, null, again), R.id.pinglunTv));
    }

    /** A long press selects a news item and 标记已读 marks it read on the server. */
    @Test
    public void marksSelectedNewsRead() {
        MainActivity main = main("test", "test123");
        Fragment fragment = openMenu(main, "新闻");
        ListView news = filled(fragment, R.id.newsList);
        // The oid of the first row's bean ties the list row to its record in the store.
        String oid = ((com.ellelix.collaboration.bean.NewsListInfoBean.NewsItemBean) news.getAdapter().getItem(0)).getOid();
        // Forcing readed to false first makes the later switch to true a real change the wait can
        // detect.
        server.store().find(oid).addProperty("readed", false);
        // Calls the long-click listener directly with a null view, which puts the fragment into
        // selection with row 0 chosen.
        news.getOnItemLongClickListener().onItemLongClick(news, null, 0, news.getAdapter().getItemId(0));
        // readedLinear is the 标记已读 action shown once selection has started.
        click(fragment.getView().findViewById(R.id.readedLinear));
        waitUntil(() -> server.store().find(oid).get("readed").getAsBoolean());
        waitForToast("设置已读成功");
    }

    @Test
    public void readsANotice() {
        // Opening the first notice must show its title once the detail has loaded.
        MainActivity main = main("test", "test123");
        ListView notices = filled(openMenu(main, "公告"), R.id.noticesList);
        clickItem(notices, 0);
        NoticeDetailActivity detail = openNext(main, NoticeDetailActivity.class);
        waitUntil(() -> "元旦放假通知".equals(text(detail, R.id.noticeTitle)));
    }

    /** Taps the detail's attachment button: the file comes down from the server and is handed to a viewer. */
    private static void opensAttachment(Activity detail, String name, String text) throws Exception {
        // Downloads land in BaseApplication.filepath under the attachment's name.
        File file = new File(BaseApplication.filepath, name);
        // Deletes any copy left by an earlier run, so the content read below can only come from
        // this download.
        file.delete();
        click(detail.findViewById(R.id.attachment));
        // The intent the detail starts hands the downloaded file to a viewer.
        Intent view = nextStartedActivity(detail);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The intent's data must point at the file just saved, e.g. a path ending in 会议纪要.txt.
        assertTrue(view.getData().getPath().endsWith(name));
        // Reads the saved file as UTF-8 and trims it, so trailing whitespace or a newline on the
        // server side does not matter.
        assertEquals(text, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim());
    }

    @Test
    public void opensTheAttachmentsOfNewsAndNotices() throws Exception {
        // One login serves both details: the news attachment first, then the notice's from the
        // same main activity.
        MainActivity main = main("test", "test123");
        clickItem(filled(openMenu(main, "新闻"), R.id.newsList), 0);
        NewsDetailActivity news = openNext(main, NewsDetailActivity.class);
        // The detail's white cover is hidden once its data has loaded, and only then does the
        // attachment button have a file to fetch.
        waitUntil(() -> news.findViewById(R.id.whiteBg).getVisibility() == View.GONE);
        opensAttachment(news, "会议纪要.txt", "会议纪要：年度工作会议。");
        clickItem(filled(openMenu(main, "公告"), R.id.noticesList), 0);
        NoticeDetailActivity notice = openNext(main, NoticeDetailActivity.class);
        waitUntil(() -> notice.findViewById(R.id.whiteBg).getVisibility() == View.GONE);
        opensAttachment(notice, "放假安排.txt", "元旦放假安排：1月1日放假一天。");
    }

    /** An attachment named without an extension, beside an older local file of that name, comes down beside it. */
    @Test
    public void opensAnAttachmentNamedWithoutExtension() throws Exception {
        // Stores the attachment name without its extension for the length of this test only.
        server.store().find("AT1").addProperty("fileName", "会议纪要");
        try {
            MainActivity main = main("test", "test123");
            clickItem(filled(openMenu(main, "新闻"), R.id.newsList), 0);
            NewsDetailActivity news = openNext(main, NewsDetailActivity.class);
            waitUntil(() -> news.findViewById(R.id.whiteBg).getVisibility() == View.GONE);
            // Written after the detail loads and before the tap, so a local file named 会议纪要
            // already exists when the download is saved.
            Files.write(new File(BaseApplication.filepath, "会议纪要").toPath(), "旧纪要".getBytes(StandardCharsets.UTF_8));
            // The download must come down as 会议纪要(2), leaving the older file in place, with the
            // server's content inside.
            opensAttachment(news, "会议纪要(2)", "会议纪要：年度工作会议。");
        } finally {
            // Restores the original name so other tests still download 会议纪要.txt.
            server.store().find("AT1").addProperty("fileName", "会议纪要.txt");
        }
    }

    /** Whether a row the recycler lays out shows the text in the view of the given id. */
    private static boolean rowShows(RecyclerView list, int id, String text) {
        // A RecyclerView has child views only after layout, so the rows are laid out before they
        // are read; only rows it has laid out are checked, not every adapter position.
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(text(list.getChildAt(i), id))) return true;
        }
        return false;
    }

    /** Whether a row of the list's adapter shows the text in the view of the given id. */
    private static boolean rowShows(ListView list, int id, String text) {
        // A null adapter ends the loop at once and gives false; each pass builds row i afresh with
        // a null convertView, so rows off-screen are checked too.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Rows built from another layout may lack the id, and those are skipped instead of
            // read.
            if (row.findViewById(id) != null && text.equals(text(row, id))) return true;
        }
        return false;
    }

    @Test
    public void messageCenterListsMessages() {
        MainActivity main = main("test", "test123");
        // The message center shows its messages in a RecyclerView rather than a ListView.
        RecyclerView list = (RecyclerView) openMenu(main, "消息").getView().findViewById(R.id.recyclerView);
        // the filters left unticked list every message: the pending 审批提醒 too
        waitUntil(() -> list.getAdapter().getItemCount() > 0 && rowShows(list, R.id.typeTv, "计划预警") && rowShows(list, R.id.typeTv, "审批提醒"));
        // The 计划预警 message shows this content text in its row.
        assertTrue(rowShows(list, R.id.contentTv, "主体结构即将到期"));
    }

    /** Clearing a searched keyword lists every message again. */
    @Test
    public void clearingTheKeywordListsEveryMessageAgain() {
        // Only the fragment's view is kept, since the keyword box, clear button and list all sit
        // in it.
        View center = openMenu(main("test", "test123"), "消息").getView();
        RecyclerView list = (RecyclerView) center.findViewById(R.id.recyclerView);
        // Waiting for 审批提醒 first proves the full list had loaded before the search narrows it.
        waitUntil(() -> rowShows(list, R.id.typeTv, "审批提醒"));
        EditText keyword = (EditText) center.findViewById(R.id.keywordEt);
        keyword.setText("主体结构即将到期");
        // Firing the search action on the box is what runs the keyword search; setting the text
        // alone does not.
        keyword.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // A non-empty list with no 审批提醒 row shows that the search has narrowed it to matching
        // messages.
        waitUntil(() -> list.getAdapter().getItemCount() > 0 && !rowShows(list, R.id.typeTv, "审批提醒"));
        click(center.findViewById(R.id.clearIv));
        // After the clear button, the full list, 审批提醒 included, must come back.
        waitUntil(() -> rowShows(list, R.id.typeTv, "审批提醒"));
    }

    /** A message whose url names a record to show opens that record's details, or the screen its type has (news). */
    @Test
    public void aMessageOpensTheRecordItNames() {
        // Both new messages are copies of MC2, so they keep its other fields; news is copied from
        // message before message is changed.
        com.google.gson.JsonObject message = server.store().find("MC2").deepCopy(), news = message.deepCopy();
        message.addProperty("oid", "MC9");
        message.addProperty("subject", "反馈提醒");
        // This url names the feedback record FE1, whose detail must show 正常.
        message.addProperty("url", "ProjectPlanExecuteFeedBack,showInformation,FE1");
        news.addProperty("oid", "MC10");
        news.addProperty("subject", "新闻提醒");
        news.addProperty("messageType", "NewMa");
        // The news message's type and url name news item NW2, titled 滨江花园开盘.
        news.addProperty("url", "NewMa,showInformation,NW2");
        // Both are inserted at the head of the stored list, and the finally block removes the same
        // objects again.
        server.store().list("MessageCenter").add(0, message);
        server.store().list("MessageCenter").add(0, news);
        try {
            MainActivity main = main("test", "test123");
            RecyclerView list = (RecyclerView) openMenu(main, "消息").getView().findViewById(R.id.recyclerView);
            // Waits until the row for the new feedback message has been laid out, since tapRow
            // only clicks laid-out rows.
            waitUntil(() -> list.getAdapter().getItemCount() > 0 && rowShows(list, R.id.typeTv, "反馈提醒"));
            tapRow(list, "反馈提醒");
            com.ellelix.collaboration.activity.house.SubscribeActivity detail =
                    openNext(main, com.ellelix.collaboration.activity.house.SubscribeActivity.class);
            // valueTv may not exist before the detail's layout is filled, hence the null check
            // before its text is read.
            waitUntil(() -> detail.findViewById(R.id.valueTv) != null && "正常".equals(text(detail, R.id.valueTv)));
            // The main activity's list is tapped again after the first detail opened; the next
            // started activity must be the news detail.
            tapRow(list, "新闻提醒");
            NewsDetailActivity item = openNext(main, NewsDetailActivity.class);
            waitUntil(() -> "滨江花园开盘".equals(text(item, R.id.newsTitle)));
        } finally {
            server.store().list("MessageCenter").remove(message);
            server.store().list("MessageCenter").remove(news);
        }
    }

    /**
     * Clicks every child whose typeTv text equals the subject; it does not lay the list out itself
     * and relies on an earlier rowShows having done so.
     */
    private static void tapRow(RecyclerView list, String subject) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (subject.equals(text(list.getChildAt(i), R.id.typeTv))) click(list.getChildAt(i));
        }
    }

    /** A long press on a message offers 置顶 (取消置顶 when pinned), which flips its pin on the server. */
    @Test
    @SuppressWarnings("unchecked")
    public void pinsOrUnpinsAMessage() {
        MainActivity main = main("test", "test123");
        Fragment center = openMenu(main, "消息");
        RecyclerView list = (RecyclerView) center.getView().findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // The adapter's data list gives the first message's bean, whose pin state and oid the test
        // reads.
        com.ellelix.collaboration.bean.MessageListInfoBean.MessageBean first =
                ((com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter<com.ellelix.collaboration.bean.MessageListInfoBean.MessageBean>) list.getAdapter()).getData().get(0);
        // The state a tap should produce: "1" gives "0", while "0" or any other value, null
        // included, gives "1".
        String pinned = first.getTopable(), flipped = "1".equals(pinned) ? "0" : "1";
        // Lays the list out until position 0 has a view holder, since its item view is what takes
        // the long press.
        waitUntil(() -> {
            layout(list);
            return list.findViewHolderForAdapterPosition(0) != null;
        });
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // The long press shows a dialog whose list holds the options.
        ListView options = (ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        // Option 1 reads 取消置顶 for a pinned message and 置顶 otherwise.
        assertEquals("1".equals(pinned) ? "取消置顶" : "置顶", options.getAdapter().getItem(1));
        try {
            options.performItemClick(null, 1, 1);
            // The stored record's topable must become the flipped value, e.g. "0" to "1".
            waitUntil(() -> flipped.equals(server.store().find(first.getOid()).get("topable").getAsString()));
        } finally {
            // Puts back both topable and top, whichever way the test ended, so other tests see the
            // original pin.
            server.store().find(first.getOid()).addProperty("topable", pinned);
            server.store().find(first.getOid()).addProperty("top", pinned);
        }
    }

    /** 未跟进客户 lists the customers not yet traced (某贸易公司), not a traced one (王先生). */
    @Test
    public void oldApiMessagesShowSalesReminders() {
        // The old account's message screen has tabbed child fragments instead of the single list.
        MainActivity main = main("old", "old123");
        Fragment messages = openMenu(main, "消息");
        // A one-element array lets the lambda store the ListView it finds, since a lambda can only
        // capture effectively final locals.
        ListView[] first = new ListView[1];
        waitUntil(() -> {
            // The tabs sit two levels down, the messages fragment's children and then their
            // children, and are searched again on each check because they may be created later.
            for (Fragment c : messages.getChildFragmentManager().getFragments()) {
                for (Fragment tab : c.getChildFragmentManager().getFragments()) {
                    // Picks the MsgFragment whose type argument is newCustomer, skipping tabs
                    // whose view does not exist yet.
                    if (tab instanceof MsgFragment && tab.getView() != null && "newCustomer".equals(tab.getArguments().getString("type"))) {
                        first[0] = (ListView) tab.getView().findViewById(R.id.msgLv);
                    }
                }
            }
            // Both the name and the phone of the untraced customer must appear before the wait
            // ends.
            return first[0] != null && rowShows(first[0], R.id.cusName, "某贸易公司") && rowShows(first[0], R.id.phone, "02100000003");
        });
        // Checked after the wait, when the list has already loaded: the traced customer must not
        // be listed.
        assertFalse(rowShows(first[0], R.id.cusName, "王先生"));
    }

    /** Workflow mail, batch read: in the 抄送 filter a long press starts selecting, 全选 takes all and the mark-read bar marks them. */
    @Test
    public void marksCopiedMailRead() {
        // A copy of WM1 as WM8, pending, copied (mailType 2) and unread, so the 抄送 filter must
        // list it and marking it read is observable.
        com.google.gson.JsonObject mail = server.store().find("WM1").deepCopy();
        mail.addProperty("oid", "WM8");
        mail.addProperty("auditStatus", "1");
        mail.addProperty("mailType", "2");
        mail.addProperty("readed", false);
        server.store().list("WfBizMail").add(mail);
        try {
            MainActivity main = main("test", "test123");
            Fragment flow = openMenu(main, "工作流");
            // Waits for the default list to load before the filter is switched.
            waitUntil(() -> {
                RecyclerView l = (RecyclerView) flow.getView().findViewById(R.id.job_list);
                return l != null && l.getAdapter() != null && l.getAdapter().getItemCount() > 0;
            });
            // typeIv switches the list to the 抄送 filter.
            click(flow.getView().findViewById(R.id.typeIv));
            RecyclerView list = (RecyclerView) flow.getView().findViewById(R.id.job_list);
            waitUntil(() -> {
                layout(list);
                // The item count must match count2, the store's pending copied mails, so the
                // filter has taken effect and row 0 can be pressed.
                return list.getAdapter().getItemCount() == count2() && list.findViewHolderForAdapterPosition(0) != null;
            });
            list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
            // checkSure in the popup the long press opened is 全选, selecting every listed mail.
            click(shadowOf(context()).getLatestPopupWindow().getContentView().findViewById(R.id.checkSure));
            click(flow.getView().findViewById(R.id.popOprLinear));
            // popOprLinear marks the selection read, so WM8 must become read in the store.
            waitUntil(() -> server.store().find("WM8").get("readed").getAsBoolean());
        } finally {
            server.store().list("WfBizMail").remove(mail);
        }
    }

    /** Pending copied mails in the store, as the 抄送 filter lists them. */
    private static int count2() {
        // Adds one for each stored mail whose auditStatus is "1" and whose mailType is present and
        // "2", e.g. three mails of which one matches gives 1.
        int n = 0;
        for (com.google.gson.JsonObject o : server.store().list("WfBizMail")) {
            n += "1".equals(o.get("auditStatus").getAsString()) && o.has("mailType") && "2".equals(o.get("mailType").getAsString()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void workflowListsMailOfTheFirstTab() {
        // A pending mail of its own, as other tests of the run may have handled the stored ones.
        com.google.gson.JsonObject mail = server.store().find("WM1").deepCopy();
        // Pending (auditStatus "1"), so the first tab lists it whatever other tests did to WM1.
        mail.addProperty("oid", "WM9");
        mail.addProperty("auditStatus", "1");
        server.store().list("WfBizMail").add(mail);
        try {
            MainActivity main = main("test", "test123");
            Fragment flow = openMenu(main, "工作流");
            waitUntil(() -> {
                RecyclerView l = (RecyclerView) flow.getView().findViewById(R.id.job_list);
                // Waits for the row of this pending mail rather than any row, so a list loaded
                // from stale data does not pass.
                return l != null && l.getAdapter() != null && l.getAdapter().getItemCount() > 0
                        && rowShows(l, R.id.job_content, "请假申请-测试用户");
            });
        } finally {
            // Removes the copy so the store's mail count is back to what other tests expect.
            server.store().list("WfBizMail").remove(mail);
        }
    }
}
