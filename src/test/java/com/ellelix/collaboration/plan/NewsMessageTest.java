package com.ellelix.collaboration.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.news.NewsDetailActivity;
import com.ellelix.collaboration.activity.notice.NoticeDetailActivity;
import com.ellelix.collaboration.fragment.MessageCenterFragment;
import com.ellelix.collaboration.fragment.MessageFragment;
import com.ellelix.collaboration.fragment.WorkFlowFragment;
import com.ellelix.collaboration.fragment.message.MsgFragment;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import android.app.Activity;
import android.content.Intent;

import com.ellelix.collaboration.application.BaseApplication;

/** N2 news detail and comment, N3 notices, M1 message center, M2 sales-opportunity reminders, W1 workflow mail. */
public class NewsMessageTest extends PlanPartTest {

    private static ListView filled(Fragment f, int id) {
        ListView list = (ListView) f.getView().findViewById(id);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void readsAndCommentsOnNews() {
        MainActivity main = main("test", "test123");
        ListView news = filled(openMenu(main, "新闻"), R.id.newsList);
        clickItem(news, 0);
        NewsDetailActivity detail = openNext(main, NewsDetailActivity.class);
        waitUntil(() -> "集团年度工作会议召开".equals(text(detail, R.id.newsTitle)));
        click(detail.findViewById(R.id.bottomLinear));
        click(detail.findViewById(R.id.commentSubmit));
        waitForToast("输入内容不能为空!");
        int before = count("NewComments");
        ((EditText) detail.findViewById(R.id.commentContent)).setText("会议精神已传达");
        click(detail.findViewById(R.id.commentSubmit));
        waitUntil(() -> count("NewComments") == before + 1);
    }

    @Test
    public void readsANotice() {
        MainActivity main = main("test", "test123");
        ListView notices = filled(openMenu(main, "公告"), R.id.noticesList);
        clickItem(notices, 0);
        NoticeDetailActivity detail = openNext(main, NoticeDetailActivity.class);
        waitUntil(() -> "元旦放假通知".equals(text(detail, R.id.noticeTitle)));
    }

    /** Taps the detail's attachment button: the file comes down from the server and is handed to a viewer. */
    private static void opensAttachment(Activity detail, String name, String text) throws Exception {
        File file = new File(BaseApplication.filepath, name);
        file.delete();
        click(detail.findViewById(R.id.attachment));
        Intent view = nextStartedActivity(detail);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().getPath().endsWith(name));
        assertEquals(text, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim());
    }

    @Test
    public void opensTheAttachmentsOfNewsAndNotices() throws Exception {
        MainActivity main = main("test", "test123");
        clickItem(filled(openMenu(main, "新闻"), R.id.newsList), 0);
        NewsDetailActivity news = openNext(main, NewsDetailActivity.class);
        waitUntil(() -> "集团年度工作会议召开".equals(text(news, R.id.newsTitle)));
        opensAttachment(news, "会议纪要.txt", "会议纪要：年度工作会议。");
        clickItem(filled(openMenu(main, "公告"), R.id.noticesList), 0);
        NoticeDetailActivity notice = openNext(main, NoticeDetailActivity.class);
        waitUntil(() -> notice.findViewById(R.id.whiteBg).getVisibility() == View.GONE);
        opensAttachment(notice, "放假安排.txt", "元旦放假安排：1月1日放假一天。");
    }

    @Test
    public void messageCenterListsMessages() {
        MainActivity main = main("test", "test123");
        Fragment center = openMenu(main, "消息");
        assertTrue(center instanceof MessageCenterFragment);
        RecyclerView list = (RecyclerView) center.getView().findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void oldApiMessagesShowSalesReminders() {
        MainActivity main = main("old", "old123");
        Fragment messages = openMenu(main, "消息");
        assertTrue(messages instanceof MessageFragment);
        waitUntil(() -> {
            for (Fragment c : messages.getChildFragmentManager().getFragments()) {
                for (Fragment tab : c.getChildFragmentManager().getFragments()) {
                    if (tab instanceof MsgFragment && tab.getView() != null) {
                        ListView l = (ListView) tab.getView().findViewById(R.id.msgLv);
                        if (l.getAdapter() != null && l.getAdapter().getCount() > 0) return true;
                    }
                }
            }
            return false;
        });
    }

    @Test
    public void workflowListsMailOfTheFirstTab() {
        // A pending mail of its own, as other tests of the run may have handled the stored ones.
        com.google.gson.JsonObject mail = server.store().find("WM1").deepCopy();
        mail.addProperty("oid", "WM9");
        mail.addProperty("auditStatus", "1");
        server.store().list("WfBizMail").add(mail);
        try {
            MainActivity main = main("test", "test123");
            Fragment flow = openMenu(main, "工作流");
            assertEquals(WorkFlowFragment.class, flow.getClass());
            waitUntil(() -> {
                RecyclerView l = (RecyclerView) flow.getView().findViewById(R.id.job_list);
                return l != null && l.getAdapter() != null && l.getAdapter().getItemCount() > 0;
            });
        } finally {
            server.store().list("WfBizMail").remove(mail);
        }
    }
}
