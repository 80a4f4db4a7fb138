/*
 * Tests for inspection problems and meeting tasks, attendance and its forms, work contact bills,
 * work logs, daily reports and a trainee's document reader, each logging in and checking screens
 * against the shared test server's store. The helpers rows, groups and firstRow wait for a
 * RecyclerView or ExpandableListView to load and build its first row, addNew and openForm reach
 * the add forms, and field and fill set values in a form's base data map before it is saved.
 * Counts of store records taken before a save let the tests wait for exactly one new record.
 * Records a test adds or changes are removed or restored in finally blocks, some under the store's
 * lock.
 */
package com.ellelix.collaboration.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.monthplan.EmptyFragmentActivity;
import com.ellelix.collaboration.activity.CommonAddInitDataActivity;
import com.ellelix.collaboration.activity.oa.EmployeeSignInAbnormalManageActivity;
import com.ellelix.collaboration.activity.oa.NewHolidayAppActivity;
import com.ellelix.collaboration.activity.oa.NewOutAppActivity;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.fragment.SignInHistoryFragment;
import com.ellelix.collaboration.fragment.WorkContactBillFragment;
import com.ellelix.collaboration.fragment.WorkLogFragment;
import com.ellelix.collaboration.activity.LoginActivity;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.QrScanHelper;
import com.ellelix.collaboration.washing.activity.ConstructionProjectRegisterActivity;
import com.ellelix.collaboration.washing.activity.OnlineTrainActivity;
import com.ellelix.collaboration.washing.activity.OnlineTrainReadActivity;
import com.ellelix.collaboration.washing.activity.TrainPersonLoginActivity;
import com.tencent.smtt.sdk.TbsReaderView;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/** Inspection problems and meeting tasks, attendance, leave form, work contact bills, work logs, daily reports. */
public class OaLogTest extends PlanPartTest {

    /**
     * Waits until the RecyclerView has an adapter with at least one item and returns it.
     */
    private static RecyclerView rows(View root, int id) {
        RecyclerView list = (RecyclerView) root.findViewById(id);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * Waits until the expandable list has an adapter with at least one group, without returning
     * it.
     */
    private static void groups(View root, int id) {
        ExpandableListView list = (ExpandableListView) root.findViewById(id);
        waitUntil(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
    }

    /** The first row of the module's first group, once loaded. */
    private static View firstRow(Fragment module) {
        // Groups must exist before group 0 can be expanded, and expanding it is what makes its
        // children countable.
        ExpandableListView list = (ExpandableListView) module.getView().findViewById(R.id.pinnedElv);
        groups(module.getView(), R.id.pinnedElv);
        list.expandGroup(0);
        waitUntil(() -> list.getExpandableListAdapter().getChildrenCount(0) > 0);
        // Builds the first child of group 0 with no view to reuse, so a row is returned even if
        // none has been laid out.
        return list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
    }

    /** A problem row shows its subject and its release date (a yyyy-MM-dd date some days back); a meeting task row its subject. */
    @Test
    public void inspectionProblemsAndMeetingTasksShowTheirSubjectsAndDates() {
        MainActivity main = main("test", "test123");
        Fragment problems = openMenu(main, "工程巡检");
        View problem = firstRow(problems);
        // startsWith, because the subject text may carry more after the problem's title.
        assertTrue(text(problem, R.id.questSubject).startsWith("消防通道堵塞"));
        assertEquals("2026-12-12", text(problem, R.id.dateState));
        // its group: the inspection period and project, counting the inspection problems only (none done of one)
        assertEquals("2026-12-01至2026-12-31\t\t滨江花园 0/1", group(problems, 0));
        View meeting = firstRow(openMenu(main, "会议任务"));
        assertTrue(text(meeting, R.id.questSubject).startsWith("会议决议：增设标识"));
        // a draft (status 1, 保存) says so
        assertEquals("暂存单据,尽快处理>", text(meeting, R.id.quest_openReply));
        // 新增巡检 shows the weather of the login's city (the weather service's reply)
        com.ellelix.collaboration.activity.quest.AddNewQuestActivity add = addNew(main, openMenu(main, "工程巡检"));
        waitUntil(() -> !text(add, R.id.weatherTv).isEmpty());
        // Weather and temperature sit in two views, joined here by a space.
        assertEquals("多云 8℃-15℃", text(add, R.id.weatherTv) + " " + text(add, R.id.temperatureTv));
    }

    /** A reply to a bill is counted on its row. */
    @Test
    public void aReplyIsCountedOnItsBillsRow() {
        MainActivity main = main("test", "test123");
        Fragment problems = openMenu(main, "工程巡检");
        // Tapping the first problem opens its reply screen.
        firstRow(problems).performClick();
        com.ellelix.collaboration.activity.quest.ReplyQuestActivity reply = openNext(main, com.ellelix.collaboration.activity.quest.ReplyQuestActivity.class);
        // Lets pending loads finish before the comment bar is used.
        settled();
        click(reply.findViewById(R.id.bottomLinear));
        // The 未完成 choice only appears once the bottom bar is opened, and must be shown before it
        // is clicked.
        waitUntil(() -> reply.findViewById(R.id.unFinishRb).isShown());
        click(reply.findViewById(R.id.unFinishRb));
        ((TextView) reply.findViewById(R.id.commentContent)).setText("已清理通道");
        // Counted before submitting, so the wait sees exactly one new reply record.
        int before = count("ProblemFeedbackLine");
        try {
            click(reply.findViewById(R.id.commentSubmit));
            waitUntil(() -> count("ProblemFeedbackLine") == before + 1);
            // A fresh login reloads the list; its first row then counts the one reply, 查看全部1条回复>>.
            assertEquals("查看全部1条回复>>", text(firstRow(openMenu(main("test", "test123"), "工程巡检")), R.id.quest_openReply));
        } finally {
            // String.valueOf turns a missing field into "null" rather than throwing, so only
            // records whose content holds this reply are removed.
            server.store().list("ProblemFeedbackLine").removeIf(o -> String.valueOf(o.get("evaluationContent")).contains("已清理通道"));
        }
    }

    /** The module's 新增 form; 新增 acts once the companies have come. */
    private static com.ellelix.collaboration.activity.quest.AddNewQuestActivity addNew(MainActivity main, Fragment module) {
        // The add button is clicked on each check until an activity start is recorded, since 新增
        // acts only once the companies have come.
        waitUntil(() -> {
            click(module.getView().findViewById(R.id.addMeetingJob));
            // peek leaves the recorded intent in place, so openNext can take it afterwards.
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        return openNext(main, com.ellelix.collaboration.activity.quest.AddNewQuestActivity.class);
    }

    /** A group row's title and its count (done/all). */
    private static String group(Fragment module, int g) {
        ExpandableListView list = (ExpandableListView) module.getView().findViewById(R.id.pinnedElv);
        // Builds the group's header row without expanding it, e.g. title 2026-12-01至2026-12-31
        // with tabs and then 0/1.
        View row = list.getExpandableListAdapter().getGroupView(g, false, null, list);
        return text(row, R.id.title) + " " + text(row, R.id.value);
    }

    /** A new meeting task is listed in the group of its meeting type and day (the day it is filed). */
    @Test
    public void newMeetingTaskIsListedUnderItsTypeAndDay() {
        MainActivity main = main("test", "test123");
        com.ellelix.collaboration.activity.quest.AddNewQuestActivity add = addNew(main, openMenu(main, "会议任务"));
        // The meeting type is filled asynchronously; the new task's group title uses it, e.g. 周例会.
        waitUntil(() -> !text(add, R.id.meetingType).isEmpty());
        ((TextView) add.findViewById(R.id.jobName)).setText("补充会议纪要");
        // 提交 acts once the form's record has been created (until then it says so), as a user taps again
        waitUntil(() -> {
            // Clearing toasts before each tap makes the latest toast this tap's; no toast at all
            // also ends the wait, since null differs from the failure text.
            org.robolectric.shadows.ShadowToast.reset();
            click(add.findViewById(R.id.title_rightlinear));
            return !"创建表单失败,请退出重新创建!".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        });
        // The form finishes after a successful submission, and only then is the list reloaded.
        waitUntil(add::isFinishing);
        try {
            Fragment again = openMenu(main("test", "test123"), "会议任务");
            groups(again.getView(), R.id.pinnedElv);
            // Today in the yyyy-MM-dd form of the group title, since the task is filed under the
            // day it is created.
            String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
            // One task in the group, none of them done.
            assertEquals(today + "\t\t周例会 0/1", group(again, 0));
            assertTrue(text(firstRow(again), R.id.questSubject).startsWith("补充会议纪要"));
            // open, its screen's 更多 finishes it (完结): its row then reads 已完结 with the day, and its group counts it
            firstRow(again).performClick();
            com.ellelix.collaboration.activity.quest.ReplyQuestActivity reply = openNext(again.getActivity(), com.ellelix.collaboration.activity.quest.ReplyQuestActivity.class);
            // nextAction opens the 更多 popup, its item five is 完结, and the dialog's sure button
            // confirms it.
            click(reply.findViewById(R.id.nextAction));
            click(shadowOf(context()).getLatestPopupWindow().getContentView().findViewById(R.id.five));
            click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_sure));
            waitForToast("设置完结成功!");
            Fragment done = openMenu(main("test", "test123"), "会议任务");
            groups(done.getView(), R.id.pinnedElv);
            // After finishing, the same group counts one done of one, and the row's state reads
            // 已完结, a tab, then today.
            assertEquals(today + "\t\t周例会 1/1", group(done, 0));
            assertEquals("已完结\t" + today, text(firstRow(done), R.id.quest_state));
        } finally {
            // Removes the new task by its name so other tests see the original meeting tasks.
            server.store().list("ProblemFeedback").removeIf(o -> String.valueOf(o.get("taskName")).contains("补充会议纪要"));
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void attendanceShowsTheMonthsVouchers() throws Exception {
        MainActivity main = main("test", "test123");
        Fragment attendance = openMenu(main, "考勤");
        // The 考勤 menu opens the sign-in history fragment itself.
        assertTrue(attendance instanceof SignInHistoryFragment);
        rows(attendance.getView(), R.id.recyclerView);
        assertEquals("测试用户的考勤表", text(attendance.getView(), R.id.title_Text));
        // the calendar's mark on the day of voucher SI1 (2026-12-15), from that day's clock-ins
        View calendar = attendance.getView().findViewById(R.id.calendarView);
        // Reads the calendar's schemes map by reflection, since the test needs its marks and
        // setAccessible allows a non-public field.
        java.lang.reflect.Field marks = calendar.getClass().getDeclaredField("schemes");
        marks.setAccessible(true);
        String mark = null;
        for (com.haibin.calendarview.Calendar day : ((java.util.Map<String, com.haibin.calendarview.Calendar>) marks.get(calendar)).values()) {
            // Picks the December 15th entry; if none exists mark stays null and the assertion
            // fails.
            if (day.getMonth() == 12 && day.getDay() == 15) mark = day.getScheme();
        }
        assertEquals("正常", mark);
    }

    /** Attendance, delete: a long press on a voucher offers 删除; confirming removes it on the server. */
    @Test
    @SuppressWarnings("unchecked")
    public void deletesAnAttendanceVoucher() {
        // A copy of SI1 as SI9, so deleting it leaves the seed voucher for other tests.
        com.google.gson.JsonObject copy = server.store().find("SI1").deepCopy();
        copy.addProperty("oid", "SI9");
        // The stored list is changed under the store's lock, here and in the finally block.
        synchronized (server.store()) {
            server.store().list("EmployeeSignInVoucher").add(0, copy);
        }
        try {
            MainActivity main = main("test", "test123");
            RecyclerView list = rows(openMenu(main, "考勤").getView(), R.id.recyclerView);
            java.util.List<com.ellelix.collaboration.bean.SignInVoucherListBean.SignInVoucherBean> vouchers =
                    ((com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter<com.ellelix.collaboration.bean.SignInVoucherListBean.SignInVoucherBean>) list.getAdapter()).getData();
            int position = 0;
            while (!"SI9".equals(vouchers.get(position).getOid())) position++;
            final int row = position;
            // Scrolling to the row and laying out again until it has a view holder, since an
            // off-screen row has none to press.
            waitUntil(() -> {
                layout(list);
                list.scrollToPosition(row);
                return list.findViewHolderForAdapterPosition(row) != null;
            });
            list.findViewHolderForAdapterPosition(row).itemView.performLongClick();
            // Runs the main looper's pending work so the popup from the long press is in place
            // before it is looked up.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // The popup's right button is 删除, and the dialog's sure button confirms it.
            click(shadowOf(context()).getLatestPopupWindow().getContentView().findViewById(R.id.right));
            click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_sure));
            // The server has deleted the record once find returns null.
            waitUntil(() -> server.store().find("SI9") == null);
            // and the list no longer shows it
            waitUntil(() -> vouchers.stream().noneMatch(v -> "SI9".equals(v.getOid())));
        } finally {
            synchronized (server.store()) {
                server.store().list("EmployeeSignInVoucher").remove(copy);
            }
        }
    }

    /** 考勤 → add (+) → the menu's item at the position (请假, 公出, 补录考勤): its form, loaded. */
    private <T extends CommonAddInitDataActivity> T openForm(int position, Class<T> type) {
        // Each call logs in anew, so the form tests start from a fresh main activity.
        MainActivity main = main("test", "test123");
        View attendance = openMenu(main, "考勤").getView();
        click(attendance.findViewById(R.id.addIv));
        RecyclerView menu = (RecyclerView) shadowOf(context()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler);
        // Waits only for row 0 to be laid out; the menu holds few items, so the chosen position is
        // expected to be laid out with it.
        waitUntil(() -> {
            layout(menu);
            return menu.findViewHolderForAdapterPosition(0) != null;
        });
        click(menu.findViewHolderForAdapterPosition(position).itemView);
        T form = openNext(main, type);
        // The form is usable only once initDataMaps holds its data, which loads asynchronously.
        waitUntil(() -> !form.initDataMaps.isEmpty());
        return form;
    }

    private static InitDataBean field(CommonAddInitDataActivity form, String path) {
        // Fields live in the base map under their path, e.g. appMan.
        return (InitDataBean) form.initDataMaps.get("base").get(path);
    }

    private static void fill(CommonAddInitDataActivity form, String path, String value) {
        // Sets both the value and its display string, the way the form's own pickers are relied on
        // to fill a field.
        field(form, path).getAddInfo().setValue(value);
        field(form, path).getAddInfo().setValueString(value);
    }

    /**
     * The leave form and its balance rule: 10 days a year, less those the applicant's leaves of the type took (none for 张工, 2 for
     * 测试用户): 9 more are refused and 2 are saved.
     */
    @Test
    public void leaveBeyondTheBalanceIsRefusedAndWithinItSaved() {
        NewHolidayAppActivity form = openForm(0, NewHolidayAppActivity.class);
        // The 请假 entry opens the leave form for the HolidayAppManage class.
        assertEquals("HolidayAppManage", ((InitDataBean.ClassBean) form.getIntent().getSerializableExtra("classBean")).getClassCode());
        // The yearly total of 10 days arrives with the form's data.
        waitUntil(() -> "10".equals(field(form, "bYearTotalDays").getAddInfo().getValue()));
        fill(form, "appType", "年假");
        fill(form, "appMan", "ST004");
        // Calls the item-change listener directly, as choosing a type in the form would, so the
        // days already taken are looked up for the applicant.
        form.afterInitDataItemChangeListener(null, field(form, "appType"));
        // ST004 (张工) has taken none of the type, giving 0.0.
        waitUntil(() -> "0.0".equals(field(form, "yearTotalDays").getAddInfo().getValue()));
        fill(form, "appMan", "ST001");
        form.afterInitDataItemChangeListener(null, field(form, "appType"));
        // ST001 (测试用户) has taken 2, leaving 10 − 2 = 8 days.
        waitUntil(() -> "2.0".equals(field(form, "yearTotalDays").getAddInfo().getValue()));
        fill(form, "reason", "家事");
        fill(form, "appDays", "9");
        click(form.findViewById(R.id.title_rightlinear));
        // 9 more would leave 8 − 9 = −1 days, so the save is refused with this toast.
        waitForToast("当前可用请假天数小于0，请核实!");
        int before = count("HolidayAppManage");
        fill(form, "appDays", "2");
        click(form.findViewById(R.id.title_rightlinear));
        // 2 more leave 8 − 2 = 6, so exactly one leave record is stored.
        waitUntil(() -> count("HolidayAppManage") == before + 1);
    }

    @Test
    public void savesAnOutingForm() {
        // The 公出 entry, second in the add menu, opens the outing form.
        NewOutAppActivity form = openForm(1, NewOutAppActivity.class);
        fill(form, "outMan", "ST001");
        fill(form, "reason", "工地检查");
        int before = count("OutAppManage");
        click(form.findViewById(R.id.title_rightlinear));
        waitUntil(() -> count("OutAppManage") == before + 1);
    }

    /** The correction is for the day selected on the calendar (today unless another is tapped). */
    @Test
    public void correctsTheSelectedDaysAttendance() {
        // The 补录考勤 entry, third in the add menu, opens the correction form.
        EmployeeSignInAbnormalManageActivity form = openForm(2, EmployeeSignInAbnormalManageActivity.class);
        fill(form, "signInStaff", "ST001");
        fill(form, "reason", "忘记打卡");
        int before = count("EmployeeSignInAbnormalManage");
        click(form.findViewById(R.id.title_rightlinear));
        waitUntil(() -> count("EmployeeSignInAbnormalManage") == before + 1);
        // The last stored correction is the one just saved.
        java.util.List<com.google.gson.JsonObject> saved = server.store().list("EmployeeSignInAbnormalManage");
        // Today's day of month unpadded, e.g. "5" on the 5th, must be the saved day when no other
        // day was tapped.
        assertEquals(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH)),
                saved.get(saved.size() - 1).get("day").getAsString());
    }

    @Test
    public void workContactBillsOpenFromTheBusinessBoard() {
        MainActivity main = main("test", "test123");
        View board = openMenu(main, "招商看板").getView();
        // The chart's number area starts a fragment host for the bills.
        click(board.findViewById(R.id.numberChartLinear));
        Intent intent = nextStartedActivity(main);
        assertEquals("TreasureReprotWorkContactBillFragment", intent.getStringExtra("code"));
        // Robolectric records started intents without launching them, so the host is built here
        // from the recorded intent.
        EmptyFragmentActivity host = org.robolectric.Robolectric.buildActivity(EmptyFragmentActivity.class, intent).setup().get();
        Fragment bills = host.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(bills instanceof WorkContactBillFragment);
        // The bills load into type groups in the level list.
        groups(bills.getView(), R.id.levelElv);
    }

    /** The area sort, chosen after a type group was opened, lists the company's bills of every type. */
    @Test
    public void areaSortAfterOpeningAGroupListsTheBillsOfEveryType() {
        // A copy of WB1 as WB9 with a new contract type 续租, so the bills fall into two type
        // groups.
        com.google.gson.JsonObject renewal = server.store().find("WB1").deepCopy(), type = new com.google.gson.JsonObject();
        type.addProperty("oid", "CTY9");
        type.addProperty("name", "续租");
        renewal.addProperty("oid", "WB9");
        renewal.add("contractType", type);
        renewal.addProperty("singConteactType", "续租");
        server.store().list("WorkContactBill").add(renewal);
        try {
            MainActivity main = main("test", "test123");
            click(openMenu(main, "招商看板").getView().findViewById(R.id.numberChartLinear));
            View bills = org.robolectric.Robolectric.buildActivity(EmptyFragmentActivity.class, nextStartedActivity(main)).setup().get()
                    .getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView();
            ExpandableListView groups = (ExpandableListView) bills.findViewById(R.id.levelElv);
            // Exactly two groups: WB1's type and the new 续租.
            waitUntil(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() == 2);
            groups.expandGroup(0);
            settled();
            // The sort button opens a popup menu, whose item 1 is the area sort.
            click(bills.findViewById(R.id.sortLinear));
            ((android.widget.ListView) shadowOf(context()).getLatestPopupWindow().getContentView().findViewById(R.id.menulv)).performItemClick(null, 1, 1);
            RecyclerView list = (RecyclerView) bills.findViewById(R.id.listRecycler);
            // Both bills, of either type, must be listed once the area sort applies.
            waitUntil(() -> list.getAdapter().getItemCount() == 2);
        } finally {
            // Removes the renewal so other tests see a single bill.
            server.store().list("WorkContactBill").remove(renewal);
        }
    }

    @Test
    public void likesAWorkLog() {
        MainActivity main = main("test", "test123");
        Fragment logs = openMenu(main, "日志");
        assertTrue(logs instanceof WorkLogFragment);
        RecyclerView list = rows(logs.getView(), R.id.recycler);
        waitUntil(() -> {
            layout(list);
            return list.findViewHolderForAdapterPosition(0) != null;
        });
        // a log is titled by its author
        String title = text(list.findViewHolderForAdapterPosition(0).itemView, R.id.titleTv);
        // The title, passed as the failure message, must read some author name followed by 的工作日志.
        assertTrue(title, title.matches(".+的工作日志"));
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumbIv));
        // Row 0 may be either stored log, so the wait accepts a thumbPeople on WL1 or WL2.
        waitUntil(() -> server.store().find("WL1").has("thumbPeople") || server.store().find("WL2").has("thumbPeople"));
    }

    @Test
    public void dailyReportsListTheProjectsPapers() {
        MainActivity main = main("test", "test123");
        RecyclerView list = rows(openMenu(main, "日报").getView(), R.id.recyclerView);
        // Lays out the list so it has child views; the first child is the first paper.
        layout(list);
        View paper = list.getChildAt(0);
        assertEquals("12月16日日报.pdf", text(paper, R.id.fileNameTv));
        assertEquals("测试用户", text(paper, R.id.creatorTv));
    }

    /** A trainee opens a paper's only document, which the in-app reader (TbsWebFragment) shows. */
    @Test
    public void readsATrainingDocumentInTheApp() {
        // Starts from the login screen and follows the trainee path instead of the account login
        // used elsewhere.
        LoginActivity login = org.robolectric.Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.trainPersonTv));
        TrainPersonLoginActivity trainee = openNext(login, TrainPersonLoginActivity.class);
        ((TextView) trainee.findViewById(R.id.nameTv)).setText("张三");
        ((TextView) trainee.findViewById(R.id.unitTv)).setText("某装饰公司");
        ((TextView) trainee.findViewById(R.id.identificationTv)).setText("11010519491231002X");
        click(trainee.findViewById(R.id.loginTv));
        ConstructionProjectRegisterActivity project = openNext(trainee, ConstructionProjectRegisterActivity.class);
        // Set before the scan is clicked, so the scan yields this text naming project CPA1, which
        // the wait below finds stored in the preferences.
        QrScanHelper.nextResult = "{\"classCode\":\"ConstructionProjectApp\",\"oid\":\"CPA1\"}";
        click(project.findViewById(R.id.scanIv));
        waitUntil(() -> "CPA1".equals(PrefUtils.getString(project, "trainPersonRegisterProject", "")));
        click(project.findViewById(R.id.loginTv));
        OnlineTrainActivity train = openNext(project, OnlineTrainActivity.class);
        ExpandableListView papers = (ExpandableListView) train.findViewById(R.id.pinnedListView);
        // Waits until the first paper group has a child, whose read button opens the document.
        waitUntil(() -> papers.getExpandableListAdapter().getGroupCount() > 0
                && papers.getExpandableListAdapter().getChildrenCount(0) > 0);
        click(papers.getExpandableListAdapter().getChildView(0, 0, true, null, papers).findViewById(R.id.readTv));
        OnlineTrainReadActivity read = openNext(train, OnlineTrainReadActivity.class);
        // The reader fragment is added to containerLinear asynchronously.
        waitUntil(() -> read.getSupportFragmentManager().findFragmentById(R.id.containerLinear) != null);
        ViewGroup root = (ViewGroup) read.getSupportFragmentManager().findFragmentById(R.id.containerLinear).getView().findViewById(R.id.root);
        // The reader view is the first child of the fragment's root, and its first child is the
        // TextView holding the document text.
        TbsReaderView reader = (TbsReaderView) root.getChildAt(0);
        assertTrue(((TextView) reader.getChildAt(0)).getText().toString().contains("会议纪要：年度工作会议。"));
    }
}
