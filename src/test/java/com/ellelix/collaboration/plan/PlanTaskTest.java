/*
 * Drives the plan screens through Robolectric, logging in as "old" with main() and reaching the 計划
 * fragment with openMenu(). The group list and each group's tasks arrive after server answers, so
 * every test polls the ExpandableListView's adapter with waitUntil before it reads or taps
 * anything. openTask walks the groups one at a time: it expands a group, waits for its children
 * and collapses it again if the named task is not there, then follows the started intent to
 * JobDetailoneActivity with openNext. The report and urge tests hand the finished child screen's
 * intent back to the detail screen with receiveResult, and listed() then polls the detail's record
 * lists for the new text.
 */
package com.ellelix.collaboration.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.plan.JobDetailoneActivity;
import com.ellelix.collaboration.activity.plan.JobUrgeActivity;
import com.ellelix.collaboration.activity.plan.PlanSearchActivity;
import com.ellelix.collaboration.activity.plan.WorkReportActivity;
import com.ellelix.collaboration.bean.PlanListBean;
import com.ellelix.collaboration.fragment.urge.JobListFragment;
import com.ellelix.collaboration.utils.JsonUtils;

import org.junit.Test;

/** Old-API plan tasks (apiversion 6): browse with counts, detail, report progress, view a report, urge. */
public class PlanTaskTest extends PlanPartTest {

    /** 计划 → the task groups; opens the group holding the named task and returns the detail screen of that task. */
    private JobDetailoneActivity openTask(String name) {
        // Each call logs in again and gets a new MainActivity, so tests do not share screens.
        MainActivity main = main("old", "old123");
        ExpandableListView groups = (ExpandableListView) openMenu(main, "计划").getView().findViewById(R.id.groupElv);
        // The loop below reads the group count on each pass, so starting before any group has
        // loaded would skip straight to the AssertionError.
        waitUntil(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() > 0);
        for (int g = 0; g < groups.getExpandableListAdapter().getGroupCount(); g++) {
            groups.expandGroup(g);
            final int group = g;
            // A group's tasks come only after it is expanded, so this wait assumes every group
            // opened before the match holds at least one task.
            waitUntil(() -> groups.getExpandableListAdapter().getChildrenCount(group) > 0);
            for (int c = 0; c < groups.getExpandableListAdapter().getChildrenCount(g); c++) {
                // getChild may give null, which the check below skips.
                PlanListBean.ResultBean.DataListBean row = (PlanListBean.ResultBean.DataListBean) groups.getExpandableListAdapter().getChild(g, c);
                if (row != null && name.equals(row.getName())) {
                    // performItemClick takes a flat position, which counts group headers plus the
                    // children of expanded groups. With earlier groups collapsed, child 2 of group
                    // 1 is flat position 4: header 0, header 1, then children 0, 1 and 2.
                    int flat = groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    groups.performItemClick(null, flat, 0);
                    // openNext asserts that the started intent names JobDetailoneActivity and
                    // builds the screen from that intent.
                    JobDetailoneActivity detail = openNext(main, JobDetailoneActivity.class);
                    // The detail screen fills in the task name only once its record has loaded, so
                    // callers can read its fields after this wait.
                    waitUntil(() -> name.equals(text(detail, R.id.jobItem_name)));
                    return detail;
                }
            }
            // Collapsing each group it has searched keeps earlier groups to one header row each,
            // which the flat position above relies on.
            groups.collapseGroup(g);
        }
        // Reached only when no group holds a task with exactly this name.
        throw new AssertionError("no task " + name);
    }

    @Test
    public void browsesTaskGroupsWithCounts() {
        // Checks only that groups, the current-task count label and the first group's tasks all
        // appear. No particular numbers are asserted.
        MainActivity main = main("old", "old123");
        android.view.View plan = openMenu(main, "计划").getView();
        ExpandableListView groups = (ExpandableListView) plan.findViewById(R.id.groupElv);
        // The groups and the plan_rb_dqrw_count label are awaited together, since either may be
        // filled first.
        waitUntil(() -> groups.getExpandableListAdapter().getGroupCount() > 0
                && !text(plan, R.id.plan_rb_dqrw_count).isEmpty());
        groups.expandGroup(0);
        waitUntil(() -> groups.getExpandableListAdapter().getChildrenCount(0) > 0);
    }

    /** A group opened while the one opened just before still waits for its tasks lists its own tasks only. */
    @Test
    public void aGroupOpenedRightAfterAnotherListsOnlyItsOwnTasks() {
        // The fragment's view is reached through openMenu, which asserts that a fragment is shown.
        ExpandableListView groups = (ExpandableListView) openMenu(main("old", "old123"), "计划").getView().findViewById(R.id.groupElv);
        waitUntil(() -> groups.getExpandableListAdapter().getGroupCount() > 1);
        // The two groups are expanded back to back, so group 1's tasks are requested while group
        // 0's may still be pending.
        groups.expandGroup(0);
        groups.expandGroup(1);
        // settled() runs before the check so that both loads are done. Polling a child count alone
        // could pass before the later answer lands.
        settled();
        // ProjectTypeBean.getCount() is a String, so the child count is turned into one with "" +.
        // For example, a group announcing "3" must end with exactly 3 children.
        assertEquals(((com.ellelix.collaboration.bean.ProjectTypeBean) groups.getExpandableListAdapter().getGroup(1)).getCount(),
                "" + groups.getExpandableListAdapter().getChildrenCount(1));
    }

    /** The 延期 tab lists the delayed tasks only (the one project holding one, opened at once). */
    @Test
    public void delayTabListsTheDelayedTasks() {
        MainActivity main = main("old", "old123");
        android.view.View plan = openMenu(main, "计划").getView();
        ExpandableListView groups = (ExpandableListView) plan.findViewById(R.id.groupElv);
        // At least two groups must be showing first, so the drop to one group inside
        // onlyGroupsTasks shows that the tab change took effect.
        waitUntil(() -> groups.getExpandableListAdapter().getGroupCount() > 1);
        // click() idles the main looper after the tap, so the tab's reload has started before the
        // polling begins.
        click(plan.findViewById(R.id.plan_rb_yqrw));
        // The list must be exactly one task, not just contain it.
        assertEquals(java.util.Collections.singletonList("主体封顶"), onlyGroupsTasks(groups));
    }

    /** Task list search: part of a task's name finds it. */
    @Test
    public void searchFindsATaskByPartOfItsName() {
        MainActivity main = main("old", "old123");
        android.view.View plan = openMenu(main, "计划").getView();
        ExpandableListView groups = (ExpandableListView) plan.findViewById(R.id.groupElv);
        // Waiting for more than one group means the later drop to one group comes from the search.
        waitUntil(() -> groups.getExpandableListAdapter().getGroupCount() > 1);
        ((EditText) plan.findViewById(R.id.plan_search_et)).setText("招商");
        // The search button starts the reload. The result must be the single group holding the one
        // task whose name contains 招商.
        click(plan.findViewById(R.id.plan_search_search));
        assertEquals(java.util.Collections.singletonList("招商开业"), onlyGroupsTasks(groups));
    }

    /** The task names of the one group left, once its tasks have come. */
    private static java.util.List<String> onlyGroupsTasks(ExpandableListView groups) {
        // Both conditions are polled together, because the list narrows to one group before that
        // group's tasks have come.
        waitUntil(() -> groups.getExpandableListAdapter().getGroupCount() == 1 && groups.getExpandableListAdapter().getChildrenCount(0) > 0);
        java.util.List<String> names = new java.util.ArrayList<>();
        // Names are read from the adapter, not from row views, so the list needs no layout.
        for (int c = 0; c < groups.getExpandableListAdapter().getChildrenCount(0); c++) {
            names.add(((PlanListBean.ResultBean.DataListBean) groups.getExpandableListAdapter().getChild(0, c)).getName());
        }
        return names;
    }

    @Test
    public void reportsProgressOfATask() {
        // openTask leaves the detail screen loaded with this task's name.
        JobDetailoneActivity detail = openTask("主体封顶");
        // Tapping before the title reads 汇报 could open the wrong screen or none.
        waitUntil(() -> "汇报".equals(text(detail, R.id.title_right)));
        click(detail.findViewById(R.id.title_rightlinear));
        WorkReportActivity report = openNext(detail, WorkReportActivity.class);
        // The report screen is only ready once report_rb_zcjx has been checked for it.
        waitUntil(() -> ((android.widget.RadioButton) report.findViewById(R.id.report_rb_zcjx)).isChecked());
        // 已完成 needs an actual end date.
        click(report.findViewById(R.id.report_rb_ywc));
        ((TextView) report.findViewById(R.id.report_sjks_tv)).setText("2026-12-01");
        ((TextView) report.findViewById(R.id.report_sjwc_tv)).setText("");
        // Submitting as 已完成 with an empty actual end date must be refused with the toast below,
        // leaving the report open for the second try.
        click(report.findViewById(R.id.title_rightlinear));
        waitForToast("实际完成日期不能为空!");
        // Switching back to report_rb_zcjx, with a start date and content set, makes the next
        // submit valid.
        click(report.findViewById(R.id.report_rb_zcjx));
        ((TextView) report.findViewById(R.id.report_sjks_tv)).setText("2026-12-01");
        ((EditText) report.findViewById(R.id.report_content_et)).setText("钢筋绑扎完成");
        click(report.findViewById(R.id.title_rightlinear));
        // The report screen finishes only after the submit succeeds.
        waitUntil(report::isFinishing);
        // back on the task, its 汇报记录 lists the new report
        shadowOf(detail).receiveResult(report.getIntent(), android.app.Activity.RESULT_OK, null);
        // receiveResult plays back the RESULT_OK a finished report would return. The detail
        // reloads, and listed polls the 汇报记录 list until a row holds the content.
        waitUntil(() -> listed(detail, R.id.jobdetail_hbjl_list, "钢筋绑扎完成"));
    }

    /** Whether a record list of the task's detail shows a row holding the text. */
    private static boolean listed(JobDetailoneActivity detail, int list, String text) {
        // Returns false while the list has no adapter yet, so callers can poll it.
        ListView rows = (ListView) detail.findViewById(list);
        // The adapter is checked on each pass. Each row is inflated fresh with getView, so the
        // list does not have to be laid out.
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            // Only an exact match of hbcb_item_content counts; a row that merely contains the text
            // does not.
            if (String.valueOf(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.hbcb_item_content)).getText()).equals(text)) return true;
        }
        return false;
    }

    @Test
    public void viewsAReport() {
        // The name shown on jobItem_sign is project and specialty joined by a dot.
        JobDetailoneActivity detail = openTask("基础施工");
        // the task's project and specialty, and its status (项目状态, the ninth field) by name
        assertEquals("滨江花园.土建", text(detail, R.id.jobItem_sign));
        ListView fields = (ListView) detail.findViewById(R.id.jobdetail_list);
        waitUntil(() -> fields.getAdapter() != null);
        // The row is built straight from the adapter with getView, which ties this check to the
        // order of the fields.
        assertEquals("执行中", text(fields.getAdapter().getView(8, null, fields), R.id.jobdetailitem_value));
        ListView reports = (ListView) detail.findViewById(R.id.jobdetail_hbjl_list);
        // The 汇报记录 list must hold at least one report before the first one is tapped.
        waitUntil(() -> reports.getAdapter() != null && reports.getAdapter().getCount() > 0);
        // clickItem passes a freshly built row view and the adapter's item id, as a real tap
        // would.
        clickItem(reports, 0);
        WorkReportActivity report = openNext(detail, WorkReportActivity.class);
        waitUntil(() -> "按计划推进".equals(text(report, R.id.report_content_tv)));
        // A report opened from the list shows its text in report_content_tv, and its editable
        // field is not shown.
        assertFalse(report.findViewById(R.id.report_content_et).isShown());
    }

    /** A task another staff member is responsible for is urged, and its 催办记录 lists the urge. */
    @Test
    public void urgesATaskThatCannotBeReported() {
        JobDetailoneActivity detail = openTask("招商开业");
        // The same title button reads 催办 instead of 汇报 for a task the user may not report on.
        waitUntil(() -> "催办".equals(text(detail, R.id.title_right)));
        click(detail.findViewById(R.id.title_rightlinear));
        JobUrgeActivity urge = openNext(detail, JobUrgeActivity.class);
        // The urge screen counts as loaded once urge_progress is no longer shown.
        waitUntil(() -> !urge.findViewById(R.id.urge_progress).isShown());
        ((EditText) urge.findViewById(R.id.joburge_etContent)).setText("请本周完成");
        click(urge.findViewById(R.id.title_rightlinear));
        // The urge screen finishes only after the server accepts the urge.
        waitUntil(urge::isFinishing);
        shadowOf(detail).receiveResult(urge.getIntent(), android.app.Activity.RESULT_OK, null);
        // The returned result makes the detail reload its 催办记录 list, which must then hold the urge
        // text.
        waitUntil(() -> listed(detail, R.id.jobdetail_cbjl_list, "请本周完成"));
        // the 催办 inbox's 发出的 page lists the task with this urge
        android.support.v4.app.Fragment inbox = openMenu(main("old", "old123"), "催办");
        // A new login opens a new MainActivity. urgedo_yf switches the 催办 inbox to its 发出的 page.
        click(inbox.getView().findViewById(R.id.urgedo_yf));
        waitUntil(() -> {
            for (android.support.v4.app.Fragment f : inbox.getChildFragmentManager().getFragments()) {
                // The inbox keeps several JobListFragment pages, told apart by their
                // divisionStatus argument. Only the page with status 2 and a created view is
                // searched.
                if (!(f instanceof JobListFragment) || f.getView() == null || f.getArguments().getInt("divisionStatus") != 2) continue;
                ListView rows = (ListView) f.getView().findViewById(R.id.fragment_urge_list);
                // Rows start after the header views, and rowCount leaves out headers and footers,
                // so i runs over adapter positions of real rows only. For example, one header and
                // three rows gives i = 1 to 3.
                for (int i = rows.getHeaderViewsCount(); i < rows.getHeaderViewsCount() + rowCount(rows); i++) {
                    android.view.View row = rows.getAdapter().getView(i, null, rows);
                    // The row must show both the task name and the urge text, in job_item_jhwc.
                    if ("招商开业".equals(text(row, R.id.job_item_title)) && "请本周完成".equals(text(row, R.id.job_item_jhwc))) return true;
                }
            }
            return false;
        });
    }

    /** The advanced filter returns its conditions to the task list, which reloads its groups in search mode. */
    @Test
    public void filtersTasksFromTheSearchScreen() throws Exception {
        MainActivity main = main("old", "old123");
        android.support.v4.app.Fragment plan = openMenu(main, "计划");
        click(plan.getView().findViewById(R.id.title_rightlinear));
        PlanSearchActivity search = openNext(main, PlanSearchActivity.class);
        // The company field is filled once the filter options have loaded. Confirming before then
        // would return empty conditions.
        waitUntil(() -> !text(search, R.id.plansearch_companyTv).isEmpty());
        click(search.findViewById(R.id.title_rightlinear));
        // Result code 200 is the one handed to the fragment below.
        assertEquals(200, shadowOf(search).getResultCode());
        // JsonUtils.jsonObject is static state shared by the screens, and the search screen writes
        // its conditions into it.
        assertTrue(JsonUtils.jsonObject.has("company"));
        // The result is delivered to the fragment by hand, with request code 100 and the search
        // screen's own result intent.
        plan.onActivityResult(100, 200, shadowOf(search).getResultIntent());
        // The fragment marks the shared conditions with planMode "search" before it reloads.
        assertEquals("search", JsonUtils.jsonObject.getString("planMode"));
        ExpandableListView groups = (ExpandableListView) plan.getView().findViewById(R.id.groupElv);
        // The groups must reload under the filter; only their arrival is checked.
        waitUntil(() -> groups.getExpandableListAdapter().getGroupCount() > 0);
    }
}
