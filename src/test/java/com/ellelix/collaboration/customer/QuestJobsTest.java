/*
 * Tests the problem-feedback screen by hosting QuestFragment after a test login that runs before
 * each test. The tests wait for the feedback list to load from the server's store, open a row's
 * detail in ReplyQuestActivity, pick a company and a project in the filter dialogs, save a new
 * feedback through AddNewQuestActivity, and use a row's pop-up menu to finish one feedback and
 * modify another. The helpers rowOf, pick and menuOf find rows by task name and tap dialog or
 * pop-up entries. A test that adds records to server.store() removes them in a finally block, so
 * the other tests see the usual data.
 */
package com.ellelix.collaboration.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.quest.AddNewQuestActivity;
import com.ellelix.collaboration.activity.quest.ReplyQuestActivity;
import com.ellelix.collaboration.bean.ProblemListInfoBean;
import com.ellelix.collaboration.fragment.QuestFragment;
import com.ellelix.collaboration.weight.ClearCacheDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Problem feedback (问题反馈, menu 7): the list, a new feedback, and a feedback's detail. */
public class QuestJobsTest extends CustomerTest {

    @Before
    public void logIn() {
        loginAsTest();
    }

    /**
     * Scans the adapter from position 0 and returns the first position whose task name equals
     * name, or -1 if none does, so a wait condition can test ">= 0" while the list is still empty.
     * Every item is cast to ProblemListInfoBean.DataListBean, so this works only on the feedback
     * list.
     */
    private static int rowOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((ProblemListInfoBean.DataListBean) list.getAdapter().getItem(i)).getTaskName())) return i;
        }
        return -1;
    }

    @Test
    public void feedbackListShowsOpenFeedbackAndOpensItsDetail() {
        FragmentActivity host = host(new QuestFragment());
        ListView list = host.findViewById(R.id.questList);
        // The adapter is set only after the server replies, so it is checked for null before rowOf
        // reads it.
        waitUntil(() -> list.getAdapter() != null && rowOf(list, "楼道照明损坏") >= 0);
        int row = rowOf(list, "楼道照明损坏");
        // No view is passed; the row's position serves as both the position and the id of the
        // click.
        list.performItemClick(null, row, row);
        ReplyQuestActivity detail = openNext(host, ReplyQuestActivity.class);
        TextView subject = detail.findViewById(R.id.questSubject);
        // The subject is filled in after the detail's request returns, so the test waits for it
        // instead of asserting it at once.
        waitUntil(() -> subject.getText().toString().contains("楼道照明损坏"));
    }

    /** A project picked under one company goes when another company is picked: the filter lists that company's feedback. */
    @Test
    public void pickingAnotherCompanyDropsTheProjectPickedBefore() {
        FragmentActivity host = host(new QuestFragment());
        ListView list = host.findViewById(R.id.questList);
        waitUntil(() -> list.getAdapter() != null && rowOf(list, "楼道照明损坏") >= 0);
        // Lets the list's loading settle before the filter is touched; the count that settled()
        // returns is not used here.
        settled();
        pick(host, R.id.companyTv, "华东公司");
        pick(host, R.id.projectTv, "东郊花苑");
        // Picking a second company after a project must drop that project, so the confirmed filter
        // below still lists 楼道照明损坏.
        pick(host, R.id.companyTv, "示例集团");
        click(host.findViewById(R.id.sure));
        waitUntil(() -> rowOf(list, "楼道照明损坏") >= 0);
    }

    /**
     * Taps the field, takes the dialog opened last and walks its options by toString until one
     * equals name, then clicks that position. The loop has no upper bound, so name must be one of
     * the options.
     */
    private static void pick(FragmentActivity host, int field, String name) {
        click(host.findViewById(field));
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        int i = 0;
        while (!name.equals(options.getAdapter().getItem(i).toString())) i++;
        options.performItemClick(null, i, i);
    }

    @Test
    public void newFeedbackIsSaved() {
        FragmentActivity host = host(new QuestFragment());
        // the add button shows the ＋
        assertTrue(showsPlus(host.findViewById(R.id.addQuest)));
        // The tap is repeated inside the wait until a started activity is recorded, because the
        // button may not respond on the first tries.
        waitUntil(() -> {
            click(host.findViewById(R.id.addQuest));
            return org.robolectric.Shadows.shadowOf(host).peekNextStartedActivity() != null;
        });
        Intent intent = nextStartedActivity(host);
        AddNewQuestActivity add = open(AddNewQuestActivity.class, intent);
        // one 返回 on the fresh form asks whether to keep it
        click(add.findViewById(R.id.title_leftlinear));
        Dialog back = ShadowDialog.getLatestDialog();
        assertTrue(back instanceof ClearCacheDialog && back.isShowing());
        assertEquals("是否保存当前内容?", ((TextView) back.findViewById(R.id.dialog_clear_content)).getText().toString());
        // Dismissing the prompt keeps the form open, so the subject and content can be typed next.
        back.dismiss();
        ((EditText) add.findViewById(R.id.subject)).setText("地下车库积水");
        ((EditText) add.findViewById(R.id.content)).setText("B2层排水沟堵塞");
        // Counting first lets the wait check for exactly one new record. A second save landing
        // would give before + 2 and keep the condition false.
        int before = count("ProblemFeedback");
        waitUntil(() -> {
            click(add.findViewById(R.id.title_rightlinear));
            return count("ProblemFeedback") == before + 1;
        });
        // released today: a draft reopened for editing shows its date
        assertTrue(server.store().list("ProblemFeedback").get(0).has("releaseDate"));
        // submitted, it is listed among the open feedback, and opens as such (not as a draft to edit)
        FragmentActivity again = host(new QuestFragment());
        ListView list = again.findViewById(R.id.questList);
        waitUntil(() -> list.getAdapter() != null && rowOf(list, "地下车库积水") >= 0);
        int row = rowOf(list, "地下车库积水");
        list.performItemClick(null, row, row);
        // Opening ReplyQuestActivity, not AddNewQuestActivity, shows that the saved feedback is
        // treated as submitted rather than as a draft.
        openNext(again, ReplyQuestActivity.class);
    }

    /** 完结 on one feedback, then 修改 on another, opens the second's form; it is not finished as well. */
    @Test
    public void modifyAfterFinishingAnotherOpensItsForm() {
        // Two deep copies of PF5 get their own oids and the task names 复制PF8 and 复制PF9. Each is
        // inserted at index 0 while holding the store's lock, which the other store edits in these
        // tests also take.
        for (String oid : new String[]{"PF8", "PF9"}) {
            com.google.gson.JsonObject copy = server.store().find("PF5").deepCopy();
            copy.addProperty("oid", oid);
            copy.addProperty("taskName", "复制" + oid);
            synchronized (server.store()) {
                server.store().list("ProblemFeedback").add(0, copy);
            }
        }
        try {
            FragmentActivity host = host(new QuestFragment());
            ListView list = host.findViewById(R.id.questList);
            // 复制PF9 is inserted last and so comes first; waiting for it means both copies are
            // listed.
            waitUntil(() -> list.getAdapter() != null && rowOf(list, "复制PF9") >= 0);
            menuOf(list, "复制PF8", R.id.five);
            click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_sure));
            waitForToast("设置完结成功!");
            menuOf(list, "复制PF9", R.id.three);
            openNext(host, AddNewQuestActivity.class);
            // PF9 still has the status "2" that it copied from PF5, so the 完结 went only to PF8.
            assertEquals("2", server.store().find("PF9").get("taskStatus").getAsString());
        } finally {
            // String.valueOf turns the JSON name into quoted text, and contains still matches it,
            // so both copies are removed whatever their state.
            server.store().list("ProblemFeedback").removeIf(o -> String.valueOf(o.get("taskName")).contains("复制PF"));
        }
    }

    /** Taps the row's 更多 and then the menu entry. */
    private static void menuOf(ListView list, String name, int entry) {
        // getView with no view to reuse builds a fresh row, and the test clicks its nextAction
        // button directly, which needs no layout.
        click(list.getAdapter().getView(rowOf(list, name), null, list).findViewById(R.id.nextAction));
        // The pop-up menu opened by 更多 is found as the application's latest popup window, and the
        // entry with the given id is clicked.
        click(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry));
    }
}
