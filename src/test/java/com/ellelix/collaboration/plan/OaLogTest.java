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
import com.ellelix.collaboration.activity.oa.NewHolidayAppActivity;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.fragment.DailypaperFragment;
import com.ellelix.collaboration.fragment.MeetingJobFragment;
import com.ellelix.collaboration.fragment.ProjectJobFragment;
import com.ellelix.collaboration.fragment.SignInHistoryFragment;
import com.ellelix.collaboration.fragment.WorkContactBillFragment;
import com.ellelix.collaboration.fragment.WorkLogFragment;

import org.junit.Test;

/** I1 inspection problems and meeting tasks, O1 attendance, O2 leave form, O3 work contact bills, G1 work logs, G2 daily reports. */
public class OaLogTest extends PlanPartTest {

    private static RecyclerView rows(View root, int id) {
        RecyclerView list = (RecyclerView) root.findViewById(id);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static void groups(View root, int id) {
        ExpandableListView list = (ExpandableListView) root.findViewById(id);
        waitUntil(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
    }

    @Test
    public void inspectionProblemsAndMeetingTasksAreGrouped() {
        MainActivity main = main("test", "test123");
        Fragment problems = openMenu(main, "工程巡检");
        assertTrue(problems instanceof ProjectJobFragment);
        groups(problems.getView(), R.id.pinnedElv);
        Fragment meetings = openMenu(main, "会议任务");
        assertTrue(meetings instanceof MeetingJobFragment);
        groups(meetings.getView(), R.id.pinnedElv);
    }

    @Test
    public void attendanceShowsTheMonthsVouchers() {
        MainActivity main = main("test", "test123");
        Fragment attendance = openMenu(main, "考勤");
        assertTrue(attendance instanceof SignInHistoryFragment);
        rows(attendance.getView(), R.id.recyclerView);
    }

    /** 考勤 → add (+) → 请假: the leave form, loaded. */
    private NewHolidayAppActivity openLeaveForm() {
        MainActivity main = main("test", "test123");
        View attendance = openMenu(main, "考勤").getView();
        click(attendance.findViewById(R.id.addIv));
        RecyclerView menu = (RecyclerView) shadowOf(context()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler);
        waitUntil(() -> {
            layout(menu);
            return menu.findViewHolderForAdapterPosition(0) != null;
        });
        click(menu.findViewHolderForAdapterPosition(0).itemView);
        NewHolidayAppActivity form = openNext(main, NewHolidayAppActivity.class);
        assertEquals("HolidayAppManage", ((InitDataBean.ClassBean) form.getIntent().getSerializableExtra("classBean")).getClassCode());
        waitUntil(() -> !form.initDataMaps.isEmpty());
        return form;
    }

    private static InitDataBean field(NewHolidayAppActivity form, String path) {
        return (InitDataBean) form.initDataMaps.get("base").get(path);
    }

    private static void fill(NewHolidayAppActivity form, String path, String value) {
        field(form, path).getAddInfo().setValue(value);
        field(form, path).getAddInfo().setValueString(value);
    }

    /** O2 and its balance rule: with 10 days a year of which 3 are taken, 8 more are refused and 2 are saved. */
    @Test
    public void leaveBeyondTheBalanceIsRefusedAndWithinItSaved() {
        NewHolidayAppActivity form = openLeaveForm();
        waitUntil(() -> "10".equals(field(form, "bYearTotalDays").getAddInfo().getValue()));
        fill(form, "appMan", "ST001");
        fill(form, "appType", "年假");
        fill(form, "reason", "家事");
        fill(form, "appDays", "8");
        click(form.findViewById(R.id.title_rightlinear));
        waitForToast("当前可用请假天数小于0，请核实!");
        int before = count("HolidayAppManage");
        fill(form, "appDays", "2");
        click(form.findViewById(R.id.title_rightlinear));
        waitUntil(() -> count("HolidayAppManage") == before + 1);
    }

    @Test
    public void workContactBillsOpenFromTheBusinessBoard() {
        MainActivity main = main("test", "test123");
        View board = openMenu(main, "招商看板").getView();
        click(board.findViewById(R.id.numberChartLinear));
        Intent intent = nextStartedActivity(main);
        assertEquals("TreasureReprotWorkContactBillFragment", intent.getStringExtra("code"));
        EmptyFragmentActivity host = org.robolectric.Robolectric.buildActivity(EmptyFragmentActivity.class, intent).setup().get();
        Fragment bills = host.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(bills instanceof WorkContactBillFragment);
        groups(bills.getView(), R.id.levelElv);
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
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumbIv));
        waitUntil(() -> server.store().find("WL1").has("thumbPeople") || server.store().find("WL2").has("thumbPeople"));
    }

    @Test
    public void dailyReportsListTheProjectsPapers() {
        MainActivity main = main("test", "test123");
        Fragment papers = openMenu(main, "日报");
        assertTrue(papers instanceof DailypaperFragment);
        rows(papers.getView(), R.id.recyclerView);
    }
}
