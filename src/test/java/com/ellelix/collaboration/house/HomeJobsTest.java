/*
 * Robolectric tests that log in through HouseAppTest, open MainActivity's home dashboard and walk
 * its cards and lists into the company, project, plan, report and contract screens. Each step taps
 * a view or row, then follow() builds the activity the previous one started from its intent. The
 * helpers wait on the looper until lists fill or show a text. The `main` field set by openMain is
 * the activity every chain starts from. Several tests change the server's store in place and
 * restore it in a finally block, so later tests see the same data.
 */
package com.ellelix.collaboration.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.home.CompanyHtChangeSignActivity;
import com.ellelix.collaboration.activity.home.ContaractDetailActivity;
import com.ellelix.collaboration.activity.home.HomeHZActivity;
import com.ellelix.collaboration.activity.home.HomeLRActivity;
import com.ellelix.collaboration.activity.home.HomeProductActivity;
import com.ellelix.collaboration.activity.home.HomeRZActivity;
import com.ellelix.collaboration.activity.home.HomeTRCCActivity;
import com.ellelix.collaboration.activity.home.HomeXSActivity;
import com.ellelix.collaboration.activity.home.ProjectHZActivity;
import com.ellelix.collaboration.activity.home.ProjectHtDetailActivity;
import com.ellelix.collaboration.activity.home.ProjectLRQKActivity;
import com.ellelix.collaboration.activity.home.ProjectPlanActivity;
import com.ellelix.collaboration.activity.home.ProjectPlanSearchActivity;
import com.ellelix.collaboration.activity.home.ProjectProductActivity;
import com.ellelix.collaboration.activity.home.ProjectQYQKActivity;
import com.ellelix.collaboration.activity.home.ProjectRZQKActivity;
import com.ellelix.collaboration.activity.home.ProjectTRCCActivity;
import com.ellelix.collaboration.bean.PlanListBean;
import com.ellelix.collaboration.fragment.HomeFragment;
import com.ellelix.collaboration.utils.MoneyUtil;
import com.ellelix.collaboration.weight.LazyViewPager;
import com.ellelix.collaboration.weight.MoreListDialog;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeJobsTest extends HouseAppTest {

    /**
     * Opens main and returns the home page only once its profit figure has text, taken as the sign
     * that the dashboard's data has arrived.
     */
    private View dashboard() {
        openMain();
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        // The fragment in the main container must be the HomeFragment; otherwise the ids looked up
        // below would belong to another page.
        assertTrue(home instanceof HomeFragment);
        View page = home.getView();
        TextView profit = (TextView) page.findViewById(R.id.blue_lrsx);
        waitUntil(() -> profit.getText().length() > 0);
        return page;
    }

    /**
     * Waits for at least one data row: the adapter count must exceed the headers plus footers. For
     * example, one header and no footer needs a count of at least 2.
     */
    private static ListView loaded(Activity activity, int listId) {
        ListView list = (ListView) activity.findViewById(listId);
        waitUntil(() -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        return list;
    }

    /** The activity's list once one of its rows shows the text. */
    private static ListView showing(Activity activity, int listId, String text) {
        // Each row is built with getView(i, null, list) rather than read from laid-out children,
        // so rows outside any layout are checked too.
        ListView list = (ListView) activity.findViewById(listId);
        waitUntil(() -> {
            // The adapter is checked for null on every pass because the list may get its adapter
            // only after the data loads.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                if (findText(list.getAdapter().getView(i, null, list), text) != null) return true;
            }
            return false;
        });
        return list;
    }

    /**
     * The row is an adapter position, so header views count toward it.
     */
    private static void tapRow(ListView list, int row) {
        // performItemClick calls the list's item-click listener with a freshly built row view, as
        // a tap on that row would.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
    }

    @Test
    public void dashboardShowsThisYearsCompanyFigures() {
        View page = dashboard();
        assertEquals("42.0", ((TextView) page.findViewById(R.id.blue_lrsx)).getText().toString());
        // The label is read as the first child of the view that holds the profit figure.
        assertEquals("利润实现", ((TextView) ((android.view.ViewGroup) page.findViewById(R.id.blue_lrsx).getParent()).getChildAt(0)).getText().toString());
        // the sales card names itself and its two figures; the investment bar draws its figure and percentage only
        View sales = page.findViewById(R.id.data_xslinear);
        assertEquals("销售", ((TextView) sales.findViewById(R.id.chartitem_white_title)).getText().toString());
        assertEquals("签约金额", ((TextView) sales.findViewById(R.id.white_xsje_name)).getText().toString());
        assertEquals("回款金额", ((TextView) sales.findViewById(R.id.white_xsmj_name)).getText().toString());
        java.util.List<String> drawn = drawnTexts(page.findViewById(R.id.data_trcc_topProgress), 720, 40);
        assertEquals(java.util.Arrays.asList("45%", "100.0"), drawn);
        // 合同变更: a company's 差异率 is its dynamic cost's difference from its cost, per cost (34 against 32)
        android.widget.ListView changes = page.findViewById(R.id.htChangeList);
        // 34 against 32 gives (34 − 32) / 32 = 0.0625, which the row shows as 6%.
        assertEquals("6%", ((TextView) changes.getAdapter().getView(0, null, changes).findViewById(R.id.htChangeRate)).getText().toString());
    }

    @Test
    public void eachIndicatorDrillsDownToCompaniesAndProjects() {
        View page = dashboard();
        // each card: its companies with the company's figure, then a company's projects with a project's figure
        Object[][] cards = {
                {R.id.data_lrlinear, HomeLRActivity.class, R.id.lrfragment_list, "42.0", ProjectLRQKActivity.class, R.id.projectqyqk_list, "计划金额:18.0,实际金额:15.0"},
                {R.id.data_rzlinear, HomeRZActivity.class, R.id.homexs_list, "50.0", ProjectRZQKActivity.class, R.id.projectqyqk_list, "计划金额:18.0,实际金额:15.0"},
                {R.id.data_xslinear, HomeXSActivity.class, R.id.homexs_list, "100.0,\r\r\r76%", ProjectQYQKActivity.class, R.id.projectqyqk_list, "签约金额:\r52.0"},
                {R.id.data_hzlinear, HomeHZActivity.class, R.id.homehz_list, "新增货值92.0,累计货值900.0", ProjectHZActivity.class, R.id.projecthz_list, "本期新增货值32.0,累计货值:300.0"},
                {R.id.data_trcclinear, HomeTRCCActivity.class, R.id.hometrcc_list, "所得税后利润20.0", ProjectTRCCActivity.class, R.id.projecthz_list, "所得的税后利润8.0"},
                {R.id.data_scjdlinear, HomeProductActivity.class, R.id.homehz_list, "计划节点数 4.0 个,完成节点数 3.0 个,完成率75%", ProjectProductActivity.class, R.id.projecthz_list, "滨江花园(75%)"}};
        for (Object[] card : cards) {
            // The card is clicked and the looper run before follow() reads the started intent.
            page.findViewById((Integer) card[0]).performClick();
            idle();
            // The cast is unchecked because the table holds plain Objects.
            @SuppressWarnings("unchecked")
            Activity companies = follow(main, (Class<Activity>) card[1]);
            // The first company row is tapped only after a row shows the expected figure, so the
            // tap lands on loaded data.
            tapRow(showing(companies, (Integer) card[2], (String) card[3]), 0);
            @SuppressWarnings("unchecked")
            Activity projects = follow(companies, (Class<Activity>) card[4]);
            showing(projects, (Integer) card[5], (String) card[6]);
        }
    }

    /** 投入产出's companies and their projects show their 可用率 (示例集团 45%, 滨江花园 50%). */
    @Test
    public void investmentRowsShowTheirAvailability() {
        dashboard().findViewById(R.id.data_trcclinear).performClick();
        idle();
        HomeTRCCActivity companies = follow(main, HomeTRCCActivity.class);
        ListView list = showing(companies, R.id.hometrcc_list, "所得税后利润20.0");
        // The percentage is read from what the row's progress view draws, not from a TextView.
        assertEquals("45%", drawnTexts(list.getAdapter().getView(0, null, list).findViewById(R.id.trccitem_upprogress), 720, 40).get(0));
        tapRow(list, 0);
        ProjectTRCCActivity projects = follow(companies, ProjectTRCCActivity.class);
        ListView rows = showing(projects, R.id.projecthz_list, "所得的税后利润8.0");
        assertEquals("50%", drawnTexts(rows.getAdapter().getView(0, null, rows).findViewById(R.id.projecttrcc_upprogress), 720, 40).get(0));
    }

    /** The sales card's companies show their completion rate (the first: 示例集团's sales of its plan). */
    @Test
    public void salesCompaniesShowTheirCompletionRate() {
        // CS112's stored figures give the expected rate, rounded to four decimals. For example,
        // sales 76 and plan 100 give round(760000 / 100) / 10000 = 0.76.
        com.google.gson.JsonObject stat = server.store().find("CS112");
        double rate = Math.round(stat.get("salesAmount").getAsDouble() * 10000 / stat.get("salePlan").getAsDouble()) / 10000.0;
        View page = dashboard();
        page.findViewById(R.id.data_xslinear).performClick();
        idle();
        ListView companies = loaded(follow(main, HomeXSActivity.class), R.id.homexs_list);
        // The first company sits after any header rows, hence the header count as its position.
        View first = companies.getAdapter().getView(companies.getHeaderViewsCount(), null, companies);
        String sales = ((TextView) first.findViewById(R.id.white_xsje)).getText().toString();
        // The row's text is passed as the message, so a failure shows what was actually displayed.
        assertTrue(sales, sales.endsWith(MoneyUtil.formatPercentPadded("" + rate)));
    }

    /**
     * Dashboard, then the schedule card, then the first company, returning that company's project
     * list.
     */
    private ProjectProductActivity projectSchedule() {
        View page = dashboard();
        page.findViewById(R.id.data_scjdlinear).performClick();
        HomeProductActivity companies = follow(main, HomeProductActivity.class);
        tapRow(loaded(companies, R.id.homehz_list), 0);
        return follow(companies, ProjectProductActivity.class);
    }

    /** The schedule's first project, opened to its plan screen. */
    private ProjectPlanActivity firstProjectPlan() {
        ProjectProductActivity projects = projectSchedule();
        ListView list = loaded(projects, R.id.projecthz_list);
        // The click goes to the row's home_project_item_linear view itself rather than through the
        // list's item click.
        list.getAdapter().getView(0, null, list).findViewById(R.id.home_project_item_linear).performClick();
        return follow(projects, ProjectPlanActivity.class);
    }

    @Test
    public void projectScheduleRowOpensThePlanTasks() {
        ProjectPlanActivity plan = firstProjectPlan();
        showing(plan, R.id.projectplan_list, "基础施工");
        // no screen on the way says it has no data
        settled();
        assertFalse(ShadowToast.showedToast("暂无数据"));
    }

    @Test
    public void planTasksAreFilteredByTheSearchScreensStatus() {
        // the search screen offers the task statuses from findProjectPlanTaskQueryScheme; the one picked narrows
        // the project's tasks
        ProjectPlanActivity plan = firstProjectPlan();
        ListView tasks = loaded(plan, R.id.projectplan_list);
        // Before any filter the project has two tasks, not counting headers and footers.
        assertEquals(2, tasks.getAdapter().getCount() - tasks.getHeaderViewsCount() - tasks.getFooterViewsCount());
        plan.findViewById(R.id.title_rightlinear).performClick();
        ProjectPlanSearchActivity search = follow(plan, ProjectPlanSearchActivity.class);
        // The click is repeated on each check until the latest dialog is a MoreListDialog that is
        // showing, so the test tolerates a delay before the dialog opens.
        waitUntil(() -> {
            search.findViewById(R.id.projectplansearch_joblinear).performClick();
            return ShadowDialog.getLatestDialog() instanceof MoreListDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        android.app.Dialog statuses = ShadowDialog.getLatestDialog();
        ListView options = (ListView) statuses.findViewById(R.id.more_list_lv);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            // Only the option whose item equals "2" is ticked; no other status is selected.
            if ("2".equals(options.getAdapter().getItem(i))) {
                options.getAdapter().getView(i, null, options).findViewById(R.id.dialog_morelist_item_box).performClick();
            }
        }
        statuses.findViewById(R.id.more_list_sure).performClick();
        // The search screen's title button finishes it with a result, as the isFinishing assertion
        // confirms.
        search.findViewById(R.id.title_rightlinear).performClick();
        assertTrue(search.isFinishing());
        // The search screen's result code and intent are handed to the plan screen by hand through
        // receiveResult, standing in for the platform's delivery.
        shadowOf(plan).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        waitUntil(() -> tasks.getAdapter().getCount() - tasks.getHeaderViewsCount() - tasks.getFooterViewsCount() == 1);
        // The one task left must be 基础施工, read at the first position after the headers.
        assertEquals("基础施工", ((PlanListBean.ResultBean.DataListBean) tasks.getItemAtPosition(tasks.getHeaderViewsCount())).getName());
    }

    /** A project's image opens 形象 under the project's name, listing its reports and no other project's. */
    @Test
    public void projectScheduleImageOpensTheProjectsImageReports() {
        // The stored list is changed in place, so the added report is visible to the server until
        // the finally block removes it.
        java.util.List<JsonObject> stored = server.store().list("ImageProgressEeport");
        // A copy of the first report is reassigned to project P002 with its own oid, giving 城市广场 a
        // report of its own.
        JsonObject own = stored.get(0).deepCopy();
        own.addProperty("oid", "IP9");
        own.addProperty("name", "城市广场形象进度");
        JsonObject project = new JsonObject();
        project.addProperty("oid", "P002");
        project.addProperty("name", "城市广场");
        own.add("project", project);
        stored.add(own);
        try {
            ProjectProductActivity projects = projectSchedule();
            ListView list = loaded(projects, R.id.projecthz_list);
            // Row 1's image is the project that owns the added report, as the title check below
            // confirms.
            list.getAdapter().getView(1, null, list).findViewById(R.id.home_project_item_image).performClick();
            // The image starts a MainActivity, which is built from the started intent like any
            // other screen.
            MainActivity reports = Robolectric.buildActivity(MainActivity.class, nextStartedActivity(projects)).setup().get();
            idle();
            ListView shown = showing(reports, R.id.fragment_image_list, "城市广场形象进度");
            settled();
            // A count of 1 shows that only this project's report is listed, not the report it was
            // copied from.
            assertEquals(1, shown.getAdapter().getCount());
            assertEquals("城市广场", ((TextView) reports.findViewById(R.id.title)).getText().toString());
        } finally {
            stored.remove(own);
        }
    }

    @Test
    public void reportModuleShowsTheSalesPlanOfThePeriodChosen() {
        // the 报表 module hosts the sales report of the companies the user may see, for the period its drawer sets
        openMain();
        View report = openModule("报表").getView();
        report.findViewById(R.id.datelinear).performClick();
        idle();
        // The period tags are a RecyclerView, so each check measures and lays it out at 1080 by
        // 4000 to create its rows before searching them.
        android.support.v7.widget.RecyclerView periods = (android.support.v7.widget.RecyclerView) report.findViewById(R.id.dateTagRecycler);
        waitUntil(() -> {
            periods.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            periods.layout(0, 0, 1080, 4000);
            return findText(periods, "上月") != null;
        });
        // The search has just found 上月, so this lookup cannot return null.
        findText(periods, "上月").performClick();
        // the date panel's own 确定, with no 全选/确定 bar of the other panels under it
        assertFalse(report.findViewById(R.id.filterSure).isShown());
        // 确定 on the date panel applies the chosen period; the plan figure then appears on the
        // report.
        report.findViewById(R.id.popDateSure).performClick();
        waitForText(report, "销售计划\t300.0万");
    }

    @Test
    public void contractChangeDrillsDownToDynamicCostAndContracts() {
        View page = dashboard();
        ListView changes = (ListView) page.findViewById(R.id.htChangeList);
        // The change list fills asynchronously, so the first tap waits for at least one row.
        waitUntil(() -> changes.getAdapter().getCount() > 0);
        tapRow(changes, 0);
        CompanyHtChangeSignActivity company = follow(main, CompanyHtChangeSignActivity.class);
        ListView costs = showing(company, R.id.dynamicList, "滨江花园");
        // the project's target cost (万)
        View first = costs.getAdapter().getView(costs.getHeaderViewsCount(), null, costs);
        // The target cost is read from the first data row, after the headers.
        assertEquals("130", ((TextView) first.findViewById(R.id.cb_goal)).getText().toString());
        tapRow(costs, 1);
        ProjectHtDetailActivity project = follow(company, ProjectHtDetailActivity.class);
        showing(project, R.id.cbSubjectList, "土建");
        // The contract-detail tab must be opened and the looper run before its list can fill.
        project.findViewById(R.id.rb_htmx).performClick();
        idle();
        // Row 1 is passed as a position that counts headers, like every tapRow call.
        tapRow(showing(project, R.id.htDetailList, "土建施工合同"), 1);
        ContaractDetailActivity contract = follow(project, ContaractDetailActivity.class);
        showing(contract, R.id.detailList, "HT-001");
    }

    /** The period chosen on the contract-change screen is the page it reopens on, as its button reads. */
    @Test
    public void contractChangeReopensOnTheChosenPeriod() {
        ListView changes = (ListView) dashboard().findViewById(R.id.htChangeList);
        waitUntil(() -> changes.getAdapter().getCount() > 0);
        tapRow(changes, 0);
        // 本月 is chosen on the first company screen, and the dashboard row is then tapped again.
        follow(main, CompanyHtChangeSignActivity.class).findViewById(R.id.homecb_rb_thismonth).performClick();
        tapRow(changes, 0);
        // The second screen is built anew from the next started intent, so the choice must be
        // carried beyond the first screen's instance.
        CompanyHtChangeSignActivity again = follow(main, CompanyHtChangeSignActivity.class);
        assertTrue(((RadioButton) again.findViewById(R.id.homecb_rb_thismonth)).isChecked());
        // Page 4 of the pager is the one matching the checked 本月 button.
        assertEquals(4, ((LazyViewPager) again.findViewById(R.id.htViewPager)).getCurrentItem());
    }

    /** 投入产出's companies, fetched again when the screen returns and none are left, are no longer listed. */
    @Test
    public void investmentListEmptiesWhenTheRefetchFindsNone() {
        dashboard().findViewById(R.id.data_trcclinear).performClick();
        idle();
        // The controller is kept so that the screen's lifecycle can be driven later.
        org.robolectric.android.controller.ActivityController<HomeTRCCActivity> companies =
                Robolectric.buildActivity(HomeTRCCActivity.class, nextStartedActivity(main)).setup();
        ListView list = showing(companies.get(), R.id.hometrcc_list, "所得税后利润20.0");
        // The stats are copied before clearing, because clear empties the same list the store
        // returns.
        java.util.List<JsonObject> stats = new java.util.ArrayList<>(server.store().list("CompanyStat"));
        // The list is cleared while holding the store's lock, so any code that locks the same
        // store object does not see it half-changed.
        synchronized (server.store()) {
            server.store().list("CompanyStat").clear();
        }
        try {
            // Pausing, stopping, restarting and resuming the activity mimics leaving the screen
            // and coming back, which triggers the refetch.
            companies.pause().stop().restart().start().resume();
            settled();
            // An empty reply leaves the list with no rows at all.
            assertEquals(0, list.getCount());
        } finally {
            synchronized (server.store()) {
                // The saved stats are put back under the same lock, even if the assertion fails.
                server.store().list("CompanyStat").addAll(stats);
            }
        }
    }

    /** 搜索 tapped with nothing typed leaves the project's plan list: pulled down, it lists the project's tasks again. */
    @Test
    public void emptyPlanSearchLeavesTheProjectsTasksOnRefresh() {
        ProjectPlanActivity plan = firstProjectPlan();
        ListView tasks = loaded(plan, R.id.projectplan_list);
        // 搜索 is tapped with an empty search field.
        plan.findViewById(R.id.projectplan_search_search).performClick();
        settled();
        plan.onRefresh(); // the list's pull-down
        settled();
        // After the pull-down the project's two tasks are listed again.
        assertEquals(2, tasks.getAdapter().getCount() - tasks.getHeaderViewsCount() - tasks.getFooterViewsCount());
    }
}
