/*
 * Drives the app's plan screens under Robolectric as a logged-in user and checks each result both
 * on screen and in the records held by server.store(). Many tests start from lineRow, which opens
 * the 计划 menu, expands groups until a named line appears, and records its group and child index in
 * lastGroup and lastChild so a later step can click that same row. Tests that add records to the
 * store (copies of PL1, PL3, FE2 and ML2) remove them again in finally blocks, under synchronized
 * (server.store()), so the next tests find the store as before. Lists, popups and dialogs fill
 * asynchronously, so reads follow waitUntil or an idle of the main looper.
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
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.monthplan.FeedBackDetailActivity;
import com.ellelix.collaboration.activity.monthplan.MonthPlanActivity;
import com.ellelix.collaboration.bean.DepartmentPlanBean;
import com.ellelix.collaboration.fragment.DepatmentPlanFragment;
import com.ellelix.collaboration.fragment.FeedBackCommentFragment;
import com.ellelix.collaboration.fragment.monthplan.MonthPlanFeedBackFragment;
import com.ellelix.collaboration.fragment.urge.JobListFragment;
import com.ellelix.collaboration.fragment.urge.NewUrgeListFragment;
import com.ellelix.collaboration.activity.plan.JobDetailoneActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

/** New-API plan lines (apiversion 17): browse, follow, feed back, urge, detail, old month plans,
 *  feedback detail and comment, review, urge inbox. */
public class PlanLineTest extends PlanPartTest {
    /**
     * Activity of the latest login; lineRow and most tests reassign it, and urgesALine reuses it
     * to open 催办 in the same session.
     */
    private MainActivity main;
    /**
     * Root view of the plan menu opened by lineRow or openOldApiLineMenu; pickStatus and the panel
     * lookups read from it, so one of those must have run first.
     */
    private View planView;

    /** 计划 → the line groups; expands groups until the named line shows and returns its row view. */
    private View lineRow(String name) {
        // Each call logs in again, so calling lineRow a second time (as in
        // commentsOnAFeedbackOfALine) reloads the plan list from the server.
        main = main("test", "test123");
        planView = openMenu(main, "计划").getView();
        ExpandableListView groups = (ExpandableListView) planView.findViewById(R.id.pinnedListView);
        // Groups arrive asynchronously; without this wait getGroupCount could be zero and the loop
        // below would find nothing.
        waitUntil(() -> groups.getExpandableListAdapter().getGroupCount() > 0);
        ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            groups.expandGroup(g);
            final int group = g;
            // A group's children load only once it is expanded, so each group is waited on in turn
            // before its children are read.
            waitUntil(() -> adapter.getChildrenCount(group) > 0);
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                Object child = adapter.getChild(g, c);
                // Only DepartmentPlanBean children are compared, by exact name; the first match in
                // group order wins.
                if (child instanceof DepartmentPlanBean && name.equals(((DepartmentPlanBean) child).getName())) {
                    // Saved so callers can click this row later through getFlatListPosition and
                    // getPackedPositionForChild.
                    lastGroup = g;
                    lastChild = c;
                    // The returned view is built by the adapter with no convertView, not taken
                    // from the list's on-screen children.
                    return adapter.getChildView(g, c, false, null, groups);
                }
            }
        }
        // Reached only when no child of any group carries the given name.
        throw new AssertionError("no line " + name);
    }

    /**
     * Indices of the row lineRow last returned; they mean nothing until lineRow has succeeded.
     */
    private int lastGroup, lastChild;

    /**
     * Clicks the item with the given id in the most recent popup window, such as the menu opened
     * by a line's oprIv icon.
     */
    private static void popupItem(int id) {
        // Idling first runs the pending main-thread work of the preceding click, so the popup
        // exists before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf(context()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /** Picks the first status of the feedback panel's list whose label ends with the given text. */
    private void pickStatus(String ending) {
        // Opens the status picker dialog; its ListView is read from the latest dialog.
        click(planView.findViewById(R.id.statusTv));
        android.widget.ListView list = (android.widget.ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        // Labels are matched from position 0 upward, so the first label ending in the text is
        // picked, e.g. "完成" picks the first status ending that way.
        int position = 0;
        while (!list.getAdapter().getItem(position).toString().endsWith(ending)) position++;
        // The item click passes no view and uses the position as the id.
        list.performItemClick(null, position, position);
        // Lets the dialog's selection reach the panel before the caller goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * True when any record of the given type has the field as a non-null value whose string equals
     * value; absent or JSON-null fields are skipped, so getAsString is never called on them.
     */
    private static boolean stored(String type, String field, String value) {
        for (JsonObject o : server.store().list(type)) {
            if (o.has(field) && !o.get(field).isJsonNull() && value.equals(o.get(field).getAsString())) return true;
        }
        return false;
    }

    /**
     * Clicks a RecyclerView row that may not have a view holder yet.
     */
    private static void clickRow(RecyclerView list, int position) {
        // A RecyclerView creates holders only during layout, so it is laid out again on each check
        // until the position is bound.
        waitUntil(() -> {
            layout(list);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void browsesLinesGroupedWithStatusCounts() {
        lineRow("主体结构");
        // The status counters are filled only after the lines load.
        waitUntil(() -> !text(planView, R.id.zxz_count).isEmpty());
    }

    /** A status toggled after a group was opened lists that status's lines of every group, not only the opened one's. */
    @Test
    public void statusToggledAfterOpeningAGroupListsEveryGroupsLines() {
        lineRow("主体结构");
        ExpandableListView groups = (ExpandableListView) planView.findViewById(R.id.pinnedListView);
        click(planView.findViewById(R.id.ywclinear));
        // 已完成 holds only 幕墙工程, of 城市广场; 主体结构's 滨江花园 group was the one opened
        waitUntil(() -> groups.getExpandableListAdapter().getGroupCount() == 1 && text(groups.getExpandableListAdapter()
                .getGroupView(0, false, null, groups), R.id.groupto).startsWith("城市广场"));
    }

    @Test
    public void followsALine() {
        // Captured before the click so the wait accepts a flip in either direction.
        boolean before = server.store().find("PL1").get("follow").getAsBoolean();
        lineRow("桩基工程").findViewById(R.id.followIv).performClick();
        waitUntil(() -> server.store().find("PL1").get("follow").getAsBoolean() != before);
    }

    @Test
    public void feedsBackOnALine() {
        lineRow("主体结构").findViewById(R.id.oprIv).performClick();
        // The left item of the line's operations popup opens the feedback panel.
        popupItem(R.id.left);
        waitUntil(() -> planView.findViewById(R.id.feedbackLinear).getVisibility() == View.VISIBLE);
        // A finished status needs its actual end date.
        pickStatus("完成");
        ((android.widget.TextView) planView.findViewById(R.id.dateTv)).setText("");
        // Submitted with a finished status and an empty date, this first attempt must be refused
        // with the toast below.
        click(planView.findViewById(R.id.submitTv));
        waitForToast("实际完成日期不能为空！");
        // Switching to the 正常 status lets the second submit go through without an end date.
        pickStatus("正常");
        ((EditText) planView.findViewById(R.id.progressTv)).setText("70");
        ((EditText) planView.findViewById(R.id.contentTv)).setText("主体结构完成七成");
        click(planView.findViewById(R.id.submitTv));
        // The text typed into contentTv is stored as the feedback's remark field.
        waitUntil(() -> stored("ProjectPlanExecuteFeedBack", "remark", "主体结构完成七成"));
        // saved: the panel closes and the lines reload
        waitUntil(() -> planView.findViewById(R.id.feedbackLinear).getVisibility() == View.GONE);
    }

    /** An urge on 张工's line, then the urge inbox: the user's 发出的 page lists the urge, and so does 张工's 收到的 page. */
    @Test
    public void urgesALine() {
        lineRow("景观工程").findViewById(R.id.oprIv).performClick();
        // The right item of the same popup opens the urge panel.
        popupItem(R.id.right);
        waitUntil(() -> planView.findViewById(R.id.urgeLinear).getVisibility() == View.VISIBLE);
        ((EditText) planView.findViewById(R.id.urge_contentTv)).setText("请加快景观施工");
        click(planView.findViewById(R.id.urge_submitTv));
        // The urge's text is stored as the remark of a TaskDivision record.
        waitUntil(() -> stored("TaskDivision", "remark", "请加快景观施工"));
        // the urge inbox lists it under the line's name and the day, on the page of the urges the user sent
        String row = "景观工程 " + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        Fragment urge = openMenu(main, "催办");
        // urgedo_yf switches the inbox to the page of urges the user sent.
        click(urge.getView().findViewById(R.id.urgedo_yf));
        waitUntil(() -> urgeNames(urge, 2).contains(row));
        // The sender's received page (1) must not list it.
        assertFalse(urgeNames(urge, 1).contains(row));
        // not 李经理's urge on 主体封顶
        assertFalse(urgeNames(urge, 2).toString().contains("主体封顶"));
        // Logs in as the other account to read its received page.
        Fragment received = openMenu(main("pw", "pw123"), "催办");
        waitUntil(() -> urgeNames(received, 1).contains(row));
    }

    /** The rows (name and day) the urge inbox page lists (divisionStatus 1: received, 2: sent). */
    private static java.util.List<String> urgeNames(Fragment urge, int divisionStatus) {
        // Collects rows from every child page whose view exists and whose divisionStatus argument
        // matches.
        java.util.List<String> names = new java.util.ArrayList<>();
        for (Fragment f : urge.getChildFragmentManager().getFragments()) {
            if (f instanceof NewUrgeListFragment && f.getView() != null && f.getArguments().getInt("divisionStatus") == divisionStatus) {
                android.widget.ListView l = (android.widget.ListView) f.getView().findViewById(R.id.fragment_urge_list);
                // A page whose list has no adapter yet adds nothing, so callers can poll before it
                // loads.
                for (int i = 0; l.getAdapter() != null && i < l.getAdapter().getCount(); i++) {
                    Object row = l.getAdapter().getItem(i);
                    // The text is the name, a space, then the date, the same shape as the row
                    // urgesALine builds.
                    if (row instanceof DepartmentPlanBean) names.add(((DepartmentPlanBean) row).getName() + " " + ((DepartmentPlanBean) row).getDate());
                }
            }
        }
        return names;
    }

    /** The 已完成 and 延期 counters count the lines their toggles list (planStatus 4 and 3). */
    @Test
    public void statusCountsAreThoseOfTheToggles() {
        // A deep copy, so PL1 itself is not changed; only oid, name and planStatus differ.
        JsonObject done = server.store().find("PL1").deepCopy();
        done.addProperty("oid", "PL9");
        done.addProperty("name", "竣工资料");
        done.addProperty("planStatus", "4");
        server.store().list("ProjectPlanLine").add(done);
        try {
            int finished = 0, delayed = 0;
            // Expected counts come from the store after PL9 is added, e.g. one existing status-4
            // line plus PL9 makes ywc "2".
            for (JsonObject o : server.store().list("ProjectPlanLine")) {
                finished += "4".equals(o.get("planStatus").getAsString()) ? 1 : 0;
                delayed += "3".equals(o.get("planStatus").getAsString()) ? 1 : 0;
            }
            String ywc = "" + finished, yq = "" + delayed;
            // Logging in after the add makes the loaded list include PL9.
            lineRow("主体结构");
            waitUntil(() -> ywc.equals(text(planView, R.id.ywc_count)) && yq.equals(text(planView, R.id.yq_count)));
        } finally {
            // Removed in finally so PL9 is gone even when the wait fails.
            synchronized (server.store()) {
                server.store().list("ProjectPlanLine").remove(done);
            }
        }
    }

    /** The line's detail, then the feedback detail and comment: the line's feedback tab, a feedback's detail, and a comment on it. */
    @Test
    public void commentsOnAFeedbackOfALine() {
        lineRow("主体结构");
        ExpandableListView groups = (ExpandableListView) planView.findViewById(R.id.pinnedListView);
        // The flat position counts every expanded row above the line, so it is derived from the
        // indices lineRow saved.
        groups.performItemClick(null, groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(lastGroup, lastChild)), 0);
        // The row click starts MonthPlanActivity, which the test then works with.
        MonthPlanActivity line = openNext(main, MonthPlanActivity.class);
        waitUntil(() -> "主体结构".equals(text(line, R.id.planNameTv)));
        assertEquals("配合部门：\t营销部", text(line, R.id.coorDepartTv));
        MonthPlanFeedBackFragment feedbacks = null;
        // If several feedback fragments exist, the last one in the list is used.
        for (Fragment f : line.getSupportFragmentManager().getFragments()) {
            if (f instanceof MonthPlanFeedBackFragment) feedbacks = (MonthPlanFeedBackFragment) f;
        }
        RecyclerView list = (RecyclerView) feedbacks.getView().findViewById(R.id.recyclerView);
        // Rows arrive asynchronously; the second wait then makes row 0 bound after layout.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        waitUntil(() -> {
            layout(list);
            return list.findViewHolderForAdapterPosition(0) != null;
        });
        // the line's ProjectPlanExecuteFeedBack: its status and progress
        String status = text(list.findViewHolderForAdapterPosition(0).itemView, R.id.statusTv);
        // The status text is the status, two tabs and a percentage, e.g. "正常\t\t60%".
        assertTrue(status, status.matches("正常\t\t\\d+%"));
        // and its dates
        String dates = text(list.findViewHolderForAdapterPosition(0).itemView, R.id.finishDateTv);
        // Matches a word, a space and a yyyy-MM-dd date.
        assertTrue(dates, dates.matches("\\S+ \\d{4}-\\d{2}-\\d{2}"));
        clickRow(list, 0);
        FeedBackDetailActivity detail = openNext(line, FeedBackDetailActivity.class);
        waitUntil(() -> !text(detail, R.id.statusTv).isEmpty());
        click(detail.findViewById(R.id.commentSubmit));
        // An empty comment is refused with a toast before anything is sent.
        waitForToast("评论内容不能为空!");
        // Counted before the submit so exactly one new FeedBackRemark is expected.
        int before = count("FeedBackRemark");
        ((EditText) detail.findViewById(R.id.commentContent)).setText("收到，继续推进");
        click(detail.findViewById(R.id.commentSubmit));
        waitUntil(() -> count("FeedBackRemark") == before + 1);
        assertTrue(stored("FeedBackRemark", "commentRemark", "收到，继续推进"));
        // the reloaded 点评 tab shows the comment and its author
        click(detail.findViewById(R.id.reviewRb));
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.recyclerView);
        waitUntil(() -> {
            layout(comments);
            for (int i = 0; i < comments.getChildCount(); i++) {
                View row = comments.getChildAt(i);
                // The author text must equal 测试用户 exactly, not merely contain it.
                if ("收到，继续推进".equals(text(row, R.id.replyContent)) && "测试用户".equals(text(row, R.id.replyPersonDate))) return true;
            }
            return false;
        });
        // feeding back on the line's screen: a feedback sent without picking a status (3) is listed by its status's name, and
        // the commented feedback, now second, shows its comments' block
        click(line.findViewById(R.id.feedbackTv));
        waitUntil(() -> line.findViewById(R.id.feedbackLinear).getVisibility() == View.VISIBLE);
        ((EditText) line.findViewById(R.id.contentTv)).setText("本周照常推进");
        // Submitted without picking a status, so the record gets the panel's default status.
        click(line.findViewById(R.id.submitTv));
        waitUntil(() -> {
            layout(list);
            // The new feedback takes position 0, which pushes the commented one to position 1.
            return list.findViewHolderForAdapterPosition(1) != null && text(list.findViewHolderForAdapterPosition(0).itemView, R.id.statusTv).startsWith("正常进行\t");
        });
        View commented = list.findViewHolderForAdapterPosition(1).itemView;
        // One comment shows as "1条点评\t▸".
        assertEquals("1条点评\t▸", text(commented, R.id.commonInfoTv));
        assertEquals(View.VISIBLE, commented.findViewById(R.id.fbLinear1).getVisibility());
        // the plan list, loaded again, counts the line's feedbacks and their comments
        assertTrue(text(lineRow("主体结构"), R.id.tv_feedbackinfo).endsWith("反馈|1评论"));
        // the line's feedbacks as the other tests (a pushed feedback's screen) find them
        synchronized (server.store()) {
            // Matched on the record's whole JSON text, so a hit in any field removes it.
            server.store().list("ProjectPlanExecuteFeedBack").removeIf(f -> f.toString().contains("本周照常推进"));
            server.store().list("FeedBackRemark").removeIf(r -> r.toString().contains("收到，继续推进"));
        }
    }

    /** The line detail's 督办 tab: the line's urges. */
    @Test
    public void showsTheUrgesOfALine() {
        lineRow("幕墙工程");
        ExpandableListView groups = (ExpandableListView) planView.findViewById(R.id.pinnedListView);
        groups.performItemClick(null, groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(lastGroup, lastChild)), 0);
        MonthPlanActivity line = openNext(main, MonthPlanActivity.class);
        waitUntil(() -> "幕墙工程".equals(text(line, R.id.planNameTv)));
        // The tab layout's first child holds the tab views; index 1 is the 督办 tab.
        click(((android.view.ViewGroup) ((android.view.ViewGroup) line.findViewById(R.id.tabLayout)).getChildAt(0)).getChildAt(1));
        waitUntil(() -> {
            for (Fragment f : line.getSupportFragmentManager().getFragments()) {
                // Passes once the urge fragment has a view and its RecyclerView has at least one
                // row.
                if (f instanceof com.ellelix.collaboration.fragment.monthplan.MonthPlanUrgeFragment && f.getView() != null) {
                    RecyclerView l = (RecyclerView) f.getView().findViewById(R.id.recyclerView);
                    if (l.getAdapter() != null && l.getAdapter().getItemCount() > 0) return true;
                }
            }
            return false;
        });
    }

    /** Adds a feedback on 主体结构 that nobody has reviewed yet: a copy of FE2 under the given oid. */
    private static JsonObject addFeedbackToReview(String oid) {
        // FE2 is copied so the new record carries the same line and remark under a new oid.
        JsonObject copy = server.store().find("FE2").deepCopy();
        copy.addProperty("oid", oid);
        synchronized (server.store()) {
            // Inserted at index 0 so it comes before the existing feedbacks in the store's list.
            server.store().list("ProjectPlanExecuteFeedBack").add(0, copy);
        }
        return copy;
    }

    @Test
    public void reviewListShowsFeedbacksToReview() {
        JsonObject copy = addFeedbackToReview("FE8");
        try {
            main = main("test", "test123");
            Fragment review = openMenu(main, "点评");
            // The 点评 menu must open FeedBackCommentFragment itself.
            assertTrue(review instanceof FeedBackCommentFragment);
            RecyclerView list = (RecyclerView) review.getView().findViewById(R.id.recyclerView);
            // its row: the line's name, department and person, and the feedback's remark
            waitUntil(() -> {
                layout(list);
                // Only the first laid-out child is checked, which is expected to be the added
                // feedback.
                View row = list.getChildCount() > 0 ? list.getChildAt(0) : null;
                return row != null && "主体结构".equals(text(row, R.id.tv_name)) && text(row, R.id.responseInfoTv).startsWith("工程部\t\t测试用户")
                        && "主体结构进度60%".equals(text(row, R.id.tv_remark));
            });
        } finally {
            synchronized (server.store()) {
                server.store().list("ProjectPlanExecuteFeedBack").remove(copy);
            }
        }
    }

    /** Review, batch delete: a long press selects an unreviewed feedback and 删除 removes just that one. */
    @Test
    public void deletesASelectedFeedbackToReview() {
        JsonObject copy = addFeedbackToReview("FE9");
        try {
            main = main("test", "test123");
            Fragment review = openMenu(main, "点评");
            RecyclerView list = (RecyclerView) review.getView().findViewById(R.id.recyclerView);
            // Rows arrive asynchronously; the next wait then makes row 0 bound after layout.
            waitUntil(() -> list.getAdapter().getItemCount() > 0);
            waitUntil(() -> {
                layout(list);
                return list.findViewHolderForAdapterPosition(0) != null;
            });
            // performLongClick returns true only when a long-click listener handled it, which
            // selects the row.
            assertTrue(list.findViewHolderForAdapterPosition(0).itemView.performLongClick());
            click(review.getView().findViewById(R.id.deleteLinear));
            // FE9 disappearing while FE2 stays shows that only the selected row was deleted.
            waitUntil(() -> server.store().find("FE9") == null);
            assertTrue(server.store().find("FE2") != null);
        } finally {
            synchronized (server.store()) {
                server.store().list("ProjectPlanExecuteFeedBack").remove(copy);
            }
        }
    }

    @Test
    public void urgeInboxListsReceivedUrges() {
        main = main("test", "test123");
        Fragment urge = openMenu(main, "催办");
        // Passes when any inbox page with a view lists at least one row.
        waitUntil(() -> {
            for (Fragment f : urge.getChildFragmentManager().getFragments()) {
                if (f instanceof NewUrgeListFragment && f.getView() != null) {
                    android.widget.ListView l = (android.widget.ListView) f.getView().findViewById(R.id.fragment_urge_list);
                    if (rowCount(l) > 0) return true;
                }
            }
            return false;
        });
    }

    /** The urge inbox for the old API (apiversion 6): the inbox pages list plan tasks (JobListFragment); a row opens the task's detail. */
    @Test
    public void oldApiUrgeInboxOpensTheTask() {
        main = main("old", "old123");
        Fragment urge = openMenu(main, "催办");
        // Lambdas capture only effectively final locals, so a one-slot array carries the found
        // list out of waitUntil.
        android.widget.ListView[] list = new android.widget.ListView[1];
        waitUntil(() -> {
            for (Fragment f : urge.getChildFragmentManager().getFragments()) {
                if (f instanceof JobListFragment && f.getView() != null) {
                    list[0] = (android.widget.ListView) f.getView().findViewById(R.id.fragment_urge_list);
                    if (rowCount(list[0]) > 0) return true;
                }
            }
            return false;
        });
        // Item positions include header views, so the first data row sits at the header count.
        int first = list[0].getHeaderViewsCount();
        // The id is taken from the adapter at the same position.
        list[0].performItemClick(null, first, list[0].getAdapter().getItemId(first));
        JobDetailoneActivity detail = openNext(main, JobDetailoneActivity.class);
        waitUntil(() -> !text(detail, R.id.jobItem_name).isEmpty());
    }

    @Test
    public void oldApiMonthPlansAreGroupedToo() {
        main = main("old", "old123");
        Fragment plans = openMenu(main, "跟踪");
        // Compared by exact class, so a subclass would fail.
        assertEquals(DepatmentPlanFragment.class, plans.getClass());
        ExpandableListView groups = (ExpandableListView) plans.getView().findViewById(R.id.pinnedListView);
        waitUntil(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() > 0);
    }

    /** Logs in with the old API, opens 跟踪's first group and taps its first line's 操作 icon. */
    private void openOldApiLineMenu() {
        main = main("old", "old123");
        planView = openMenu(main, "跟踪").getView();
        ExpandableListView groups = (ExpandableListView) planView.findViewById(R.id.pinnedListView);
        waitUntil(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() > 0);
        groups.expandGroup(0);
        waitUntil(() -> groups.getExpandableListAdapter().getChildrenCount(0) > 0);
        // Taps the operations icon on the first child of the first group, built fresh by the
        // adapter.
        groups.getExpandableListAdapter().getChildView(0, 0, false, null, groups).findViewById(R.id.oprIv).performClick();
    }

    /** A refresh after a group was opened lists every group's month plan lines, not only the opened one's. */
    @Test
    public void oldApiRefreshAfterOpeningAGroupListsEveryGroup() {
        // ML9 differs from ML2 only in oid and taskType; the wait for exactly two groups expects
        // it to form a group of its own.
        JsonObject other = server.store().find("ML2").deepCopy();
        other.addProperty("oid", "ML9");
        other.addProperty("taskType", "营销");
        try {
            openOldApiLineMenu();
            ExpandableListView groups = (ExpandableListView) planView.findViewById(R.id.pinnedListView);
            // Added after the menu has loaded, so only the refresh can bring it into the list.
            synchronized (server.store()) {
                server.store().list("MonthPlanLine").add(other);
            }
            ((com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) planView.findViewById(R.id.refreshLayout)).startRefresh();
            waitUntil(() -> groups.getExpandableListAdapter().getGroupCount() == 2);
        } finally {
            synchronized (server.store()) {
                server.store().list("MonthPlanLine").remove(other);
            }
        }
    }

    /** Old month plans, feedback: an old-API month plan line takes a feedback through DepatmentPlanFragment's own panel. */
    @Test
    public void feedsBackOnAnOldApiMonthPlanLine() {
        openOldApiLineMenu();
        // The left popup item opens DepatmentPlanFragment's feedback panel.
        popupItem(R.id.left);
        waitUntil(() -> planView.findViewById(R.id.feedbackLinear).getVisibility() == View.VISIBLE);
        ((EditText) planView.findViewById(R.id.contentTv)).setText("月度计划按期推进");
        click(planView.findViewById(R.id.submitTv));
        waitUntil(() -> stored("ProjectPlanExecuteFeedBack", "remark", "月度计划按期推进"));
    }

    /** Old month plans, urge: another person's old-API month plan line offers 督办 in its menu, which opens the urge panel. */
    @Test
    public void urgesAnOldApiMonthPlanLine() {
        openOldApiLineMenu();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The right popup item is read before clicking so its label can be checked.
        android.widget.TextView right = shadowOf(context()).getLatestPopupWindow().getContentView().findViewById(R.id.right);
        assertEquals("督办", right.getText().toString());
        click(right);
        waitUntil(() -> planView.findViewById(R.id.urgeLinear).getVisibility() == View.VISIBLE);
    }

    /** Browsing from the message center's 我的任务: month plan lines in warning mode, in EmptyFragmentActivity. */
    @Test
    public void myTasksFromTheMessageCenterShowMonthPlanLines() {
        main = main("test", "test123");
        Fragment center = openMenu(main, "消息");
        // myJobLinear is the 我的任务 entry of the message center.
        click(center.getView().findViewById(R.id.myJobLinear));
        com.ellelix.collaboration.activity.monthplan.EmptyFragmentActivity host =
                openNext(main, com.ellelix.collaboration.activity.monthplan.EmptyFragmentActivity.class);
        // The lines fragment is the one hosted in fragmentContainer.
        Fragment lines = host.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertEquals(com.ellelix.collaboration.fragment.DepatmentMonthPlanFragment.class, lines.getClass());
        ExpandableListView groups = (ExpandableListView) lines.getView().findViewById(R.id.pinnedListView);
        waitUntil(() -> groups.getExpandableListAdapter().getGroupCount() > 0);
        groups.expandGroup(0);
        waitUntil(() -> groups.getExpandableListAdapter().getChildrenCount(0) > 0);
    }

    /** 会议任务 plan lines: two groups opened one right after the other each list their own lines. */
    @Test
    public void meetingPlanGroupsOpenedTogetherEachListTheirLines() {
        main = main("test", "test123");
        // Deep copies of PL1 and PL3 under new oids; Arrays.asList gives a fixed-size list, which
        // is only read here.
        java.util.List<JsonObject> meetings = java.util.Arrays.asList(server.store().find("PL1").deepCopy(), server.store().find("PL3").deepCopy());
        meetings.get(0).addProperty("oid", "MP1");
        meetings.get(1).addProperty("oid", "MP2");
        synchronized (server.store()) {
            server.store().list("MeetingPlanLine").addAll(meetings);
        }
        try {
            // A bare FragmentActivity, brought up by Robolectric's setup, hosts the fragment
            // outside MainActivity.
            android.support.v4.app.FragmentActivity host = org.robolectric.Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
            // commitNow attaches the fragment at once, so its views can be looked up on the next
            // line.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new com.ellelix.collaboration.fragment.MeetingPlanFragment()).commitNow();
            ExpandableListView groups = (ExpandableListView) host.findViewById(R.id.pinnedListView);
            waitUntil(() -> groups.getExpandableListAdapter().getGroupCount() == 2);
            // Both groups are expanded with no wait between them, so their loads overlap.
            groups.expandGroup(0);
            groups.expandGroup(1);
            // Lets pending work finish before the child counts are checked.
            settled();
            assertTrue(groups.getExpandableListAdapter().getChildrenCount(0) > 0);
            assertTrue(groups.getExpandableListAdapter().getChildrenCount(1) > 0);
        } finally {
            synchronized (server.store()) {
                // Removes the same two copy objects that were added.
                server.store().list("MeetingPlanLine").removeAll(meetings);
            }
        }
    }
}
