/*
 * Drives the 智慧卫生间 screens under Robolectric: the 报修 menu lists toilets grouped by area, a toilet
 * opens its floor plan with a strip of areas, and a strip row or a plan tap leads to a fault
 * report or, through a two-list popup, to an area's open records and their repair or confirmation.
 * Each save is checked in the server store, then where the user sees it: the 维修 list's status, the
 * toilet cell's counts and the area's colour on the plan. Tests copy seeded ToiletRepair records
 * under new oids and compute expected counts from the store, so records left by other tests do not
 * matter.
 */
package com.ellelix.collaboration.washing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.washing.activity.RepairActivity;
import com.ellelix.collaboration.washing.activity.RepairHistoryActivity;
import com.ellelix.collaboration.washing.activity.ReportFixActivity;
import com.ellelix.collaboration.washing.activity.ToiletManagerActivity;
import com.ellelix.collaboration.washing.activity.WashingActivity;
import com.ellelix.collaboration.washing.bean.HotArea;
import com.ellelix.collaboration.washing.bean.RepairListBean;
import com.ellelix.collaboration.washing.bean.WashAreaListBean;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import com.google.gson.JsonObject;

/** Toilets by area, fault report from the plan, repair list, repair and its confirmation. */
public class ToiletJobsTest extends WashingTest {

    /** 智慧卫生间 → one of its submenus (报修 0, 维修 1, ...) in ToiletManagerActivity. */
    private ToiletManagerActivity openToiletMenu(int position) {
        // Returns the ToiletManagerActivity the submenu row starts; submenu 1 lists repairs in
        // washRecycler.
        MainActivity main = openMenu("智慧卫生间");
        clickRow((RecyclerView) find(main, R.id.menuRecycler), position);
        return openNext(main, ToiletManagerActivity.class);
    }

    @SuppressWarnings("unchecked")
    private static List<RepairListBean.RepairBean> rows(RecyclerView repairs) {
        // Reads the rows behind the list's adapter, typed as repair records.
        return ((BaseRecyclerAdapter<RepairListBean.RepairBean>) repairs.getAdapter()).getData();
    }

    /**
     * statusId holds each accepted status as a character: "12" matches a row whose status id is 1
     * or 2, since contains tests each row's id as a substring. The first matching index is
     * returned; if no row matches, get throws IndexOutOfBoundsException once i reaches the list
     * size.
     */
    private static int rowWithStatus(RecyclerView repairs, String statusId) {
        List<RepairListBean.RepairBean> rows = rows(repairs);
        int i = 0;
        while (!statusId.contains(rows.get(i).getStatusId())) {
            i++;
        }
        return i;
    }

    /** The toilets by area, then the toilet cell: the plan screen of toilet T1-01. */
    private WashingActivity openToilet() {
        MainActivity report = openMenu("报修");
        ExpandableListView areas = (ExpandableListView) find(report, R.id.pinnedListView);
        waitUntil(() -> areas.getExpandableListAdapter().getGroupCount() > 0);
        ExpandableListAdapter adapter = areas.getExpandableListAdapter();
        // The child view is built straight from the adapter, with no view to reuse, rather than
        // found among the list's children; it holds the recycler of the first area's toilet cells.
        View cells = adapter.getChildView(0, 0, true, null, areas);
        clickRow((RecyclerView) cells.findViewById(R.id.recycler), 0);
        return openNext(report, WashingActivity.class);
    }

    @Test
    public void browsesToiletsGroupedByArea() {
        MainActivity report = openMenu("报修");
        ExpandableListView areas = (ExpandableListView) find(report, R.id.pinnedListView);
        waitUntil(() -> areas.getExpandableListAdapter().getGroupCount() == 2);
        // getGroup returns the area bean, so its name and its first toilet's code can be checked
        // directly.
        WashAreaListBean.WashAreaBean first = (WashAreaListBean.WashAreaBean) areas.getExpandableListAdapter().getGroup(0);
        assertEquals("一号航站楼(2)", first.getName());
        assertEquals("T1-01", first.getToilets().get(0).getCode());
    }

    @Test
    public void reportsAFaultOfAnAreaOfThePlan() {
        WashingActivity washing = openToilet();
        RecyclerView strip = (RecyclerView) washing.findViewById(R.id.otherSettingRv);
        // The strip shows three areas of T1-01: 男卫 at 0, 女卫 at 1 and T1-01-C at 2, as the steps
        // below use them.
        waitUntil(() -> strip.getAdapter().getItemCount() == 3);
        // 女卫 (a repaired record: its popup offers 报修) reports a fault of its own device 烘手器
        clickRow(strip, 1);
        // Item 0 of the popup's left list is 报修; dialog_clear_sure then confirms the choice.
        ListView popup = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.leftLv);
        popup.performItemClick(popup, 0, 0);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_sure));
        ReportFixActivity ladies = openNext(washing, ReportFixActivity.class);
        // Picking 女卫's device 0 loads its faults, among them 不工作.
        clickRow((RecyclerView) ladies.findViewById(R.id.settingRv), 0);
        waitForText(ladies, "不工作");
        // For area 2 no popup choice is made: the tap opens the report screen directly.
        clickRow(strip, 2);
        ReportFixActivity report = openNext(washing, ReportFixActivity.class);
        assertEquals("区域：T1-01-C", ((android.widget.TextView) report.findViewById(R.id.settingTv)).getText().toString());

        // Reporting is refused until a device and then a fault are chosen, each with its own
        // toast.
        tap(report.findViewById(R.id.reportTv));
        assertEquals("报修设备不能为空!", lastToast());

        clickRow((RecyclerView) report.findViewById(R.id.settingRv), 0);
        RecyclerView faults = (RecyclerView) report.findViewById(R.id.faultRv);
        // Choosing device 0 loads two faults for it; fault 1 is the one reported.
        waitUntil(() -> faults.getAdapter().getItemCount() == 2);
        tap(report.findViewById(R.id.reportTv));
        assertEquals("报修故障不能为空!", lastToast());
        clickRow(faults, 1);
        int before = count("ToiletRepair");
        tap(report.findViewById(R.id.reportTv));
        waitForToast("报修成功!");
        List<JsonObject> repairs = server.store().list("ToiletRepair");
        assertEquals(before + 1, repairs.size());
        // The saved record must contain the quoted oids "TA3" and "EF2" chosen through this
        // screen.
        assertTrue(repairs.stream().anyMatch(o -> o.toString().contains("\"TA3\"") && o.toString().contains("\"EF2\"")));
        // the toilet's cell counts the new report as waiting (1), not as delayed (2)
        long waiting = repairs.stream().filter(o -> "T1".equals(value(o, "toilet")) && "1".equals(value(o, "repairStatus"))).count();
        long delayed = repairs.stream().filter(o -> "T1".equals(value(o, "toilet")) && "2".equals(value(o, "repairStatus"))).count();
        MainActivity main = openMenu("报修");
        ExpandableListView areas = (ExpandableListView) find(main, R.id.pinnedListView);
        waitUntil(() -> areas.getExpandableListAdapter().getGroupCount() > 0);
        View cell = row((RecyclerView) areas.getExpandableListAdapter().getChildView(0, 0, true, null, areas).findViewById(R.id.recycler), 0);
        String counts = ((android.widget.TextView) cell.findViewById(R.id.valueTv)).getText().toString();
        // Only the text before 待确认 is compared: the 待修 and 延期 lines, each ending in a newline.
        assertEquals("待修:" + waiting + "\n延期:" + delayed + "\n", counts.substring(0, counts.indexOf("待确认")));
        // the new record is 待维修, open to repair: the repair list opens its history, not a read-only view
        MainActivity list = openMenu("维修");
        RecyclerView rows = (RecyclerView) find(list, R.id.washRecycler);
        waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        // The list's first row is taken as the new record.
        assertEquals("待维修", rows(rows).get(0).getRepairStatus());
        clickRow(rows, 0);
        RepairHistoryActivity history = openNext(list, RepairHistoryActivity.class);
        // the repair form names the record by its device and fault
        tap(history.findViewById(R.id.repairTv));
        waitForText(openNext(history, RepairActivity.class), "感应水龙头漏水");
    }

    /** A fault picked for one device is not reported for the other device picked after it. */
    @Test
    public void reportsNoFaultOfAnotherDevice() {
        WashingActivity washing = openToilet();
        RecyclerView strip = (RecyclerView) washing.findViewById(R.id.otherSettingRv);
        waitUntil(() -> strip.getAdapter().getItemCount() == 3);
        // 男卫 has open records: its popup offers 报修 first
        clickRow(strip, 0);
        ListView popup = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.leftLv);
        popup.performItemClick(popup, 0, 0);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_sure));
        ReportFixActivity report = openNext(washing, ReportFixActivity.class);
        RecyclerView devices = (RecyclerView) report.findViewById(R.id.settingRv);
        RecyclerView faults = (RecyclerView) report.findViewById(R.id.faultRv);
        clickRow(devices, 0);
        waitUntil(() -> faults.getAdapter().getItemCount() == 2);
        // Fault 1 of device 0 is picked, then device 1, which has a single fault, is chosen; the
        // earlier pick must not carry over, so reporting is refused for a missing fault.
        clickRow(faults, 1);
        clickRow(devices, 1);
        waitUntil(() -> faults.getAdapter().getItemCount() == 1);
        tap(report.findViewById(R.id.reportTv));
        assertEquals("报修故障不能为空!", lastToast());
    }

    /**
     * Reads a field as a string: "" when absent or JSON null, the oid when it is a reference
     * object, else its plain value. For {"toilet":{"oid":"T1"},"repairStatus":"1"}, toilet gives
     * T1 and repairStatus gives 1.
     */
    private static String value(JsonObject o, String key) {
        if (!o.has(key) || o.get(key).isJsonNull()) return "";
        return o.get(key).isJsonObject() ? o.getAsJsonObject(key).get("oid").getAsString() : o.get(key).getAsString();
    }

    @Test
    public void reportsAFaultOfAnAreaTappedOnThePlan() {
        WashingActivity washing = openToilet();
        RecyclerView strip = (RecyclerView) washing.findViewById(R.id.otherSettingRv);
        waitUntil(() -> strip.getAdapter().getItemCount() == 3);
        View plan = washing.findViewById(R.id.hotview);
        // The plan image is 64x48; area TA4 covers (24,16)-(40,32) of it, drawn centred and scaled to the view.
        float scale = Math.min(plan.getWidth() / 64f, plan.getHeight() / 48f);
        float x = (plan.getWidth() - 64 * scale) / 2 + 32 * scale;
        float y = (plan.getHeight() - 48 * scale) / 2 + 24 * scale;
        // A down then an up at the same point make a tap on the plan view, which opens the report
        // for the area under it.
        plan.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        plan.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        ReportFixActivity report = openNext(washing, ReportFixActivity.class);
        // The area reaches the report screen as a serialized HotArea extra.
        assertEquals("TA4", ((HotArea) report.getIntent().getSerializableExtra("area")).getOid());
    }

    @Test
    public void repairsARecordFromTheRepairList() {
        // TR09, a copy of TR01, is the open record the test expects pendingRecordsHistory to open
        // and then repair.
        copyOf("ToiletRepair", "TR01", "TR09");
        RepairHistoryActivity history = pendingRecordsHistory();

        tap(history.findViewById(R.id.repairTv));
        RepairActivity repair = openNext(history, RepairActivity.class);
        RecyclerView form = (RecyclerView) repair.findViewById(R.id.listRecycler);
        waitUntil(() -> form.getAdapter().getItemCount() > 0);
        int before = count("ToiletFix");
        tap(repair.findViewById(R.id.title_rightlinear));
        waitUntil(() -> count("ToiletFix") == before + 1);

        RecyclerView after = (RecyclerView) find(openMenu("维修"), R.id.washRecycler);
        waitUntil(() -> after.getAdapter().getItemCount() >= 2);
        // findFirst().get() throws if TR09 is missing from the list, which fails the test as well.
        assertEquals("已维修", rows(after).stream().filter(r -> "TR09".equals(r.getOid())).findFirst().get().getRepairStatus());
        // repaired, the delayed copy is no longer counted as delayed: the toilet's cell counts TR01 alone
        ExpandableListView areas = (ExpandableListView) find(openMenu("报修"), R.id.pinnedListView);
        waitUntil(() -> areas.getExpandableListAdapter().getGroupCount() > 0);
        View cell = row((RecyclerView) areas.getExpandableListAdapter().getChildView(0, 0, true, null, areas).findViewById(R.id.recycler), 0);
        assertTrue(((TextView) cell.findViewById(R.id.valueTv)).getText().toString().contains("延期:1\n"));
    }

    /** Opens the 维修 list's first open record (待维修 or 延期), whose history screen shows once its past records have landed. */
    private RepairHistoryActivity pendingRecordsHistory() {
        MainActivity list = openMenu("维修");
        RecyclerView repairs = (RecyclerView) find(list, R.id.washRecycler);
        waitUntil(() -> repairs.getAdapter().getItemCount() >= 2);
        // The 维修 list also shows done records, so rowWithStatus skips to the first with status 1
        // or 2.
        clickRow(repairs, rowWithStatus(repairs, "12"));
        RepairHistoryActivity history = openNext(list, RepairHistoryActivity.class);
        RecyclerView past = (RecyclerView) history.findViewById(R.id.historyRecycler);
        // The history screen loads the area's past records asynchronously; callers get it only
        // once some have arrived.
        waitUntil(() -> past.getAdapter().getItemCount() > 0);
        return history;
    }

    /** A row still shown when a pull-to-refresh empties the 维修 list is tapped before page 1 is back. */
    @Test
    public void aRowTappedWhileTheRepairListRefreshesIsIgnored() {
        MainActivity main = openMenu("维修");
        RecyclerView list = (RecyclerView) find(main, R.id.washRecycler);
        // Keeps the first row's view before the refresh clears the adapter, so it can be clicked
        // while no data backs it.
        View shown = row(list, 0);
        // the stand-in answers nothing while its store is held: page 1 stays on its way
        synchronized (server.store()) {
            ((TwinklingRefreshLayout) find(main, R.id.refreshLayout)).startRefresh();
            // Lets the main looper run the refresh for a second, long enough to clear the adapter,
            // while the reply stays blocked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(0, list.getAdapter().getItemCount());
            // The stale row is clicked while the adapter is empty; an exception here fails the
            // test.
            shown.performClick();
        }
        // Leaving the block releases the store, page 1 arrives and the list refills.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
    }

    /** A record's history lists the records of its area, not a fault of another area (saved as the app saves it). */
    @Test
    public void historyListsTheRecordsOfItsArea() {
        // a pending fault of 女卫 (TR02's area), stored as a save stores it: its repairArea a reference, no area
        JsonObject other = server.store().find("TR02").deepCopy();
        other.addProperty("oid", "TR09");
        other.addProperty("repairStatus", "1");
        other.remove("area");
        server.store().list("ToiletRepair").add(other);
        try {
            RepairHistoryActivity history = pendingRecordsHistory();
            RecyclerView past = (RecyclerView) history.findViewById(R.id.historyRecycler);
            @SuppressWarnings("unchecked")
            List<RepairListBean.RepairBean> rows = ((BaseRecyclerAdapter<RepairListBean.RepairBean>) past.getAdapter()).getData();
            // The record the history was opened for is read back from its item extra, so every row
            // is compared with that record's repair area.
            String area = ((RepairListBean.RepairBean) history.getIntent().getSerializableExtra("item")).getRepairAreaOid();
            // pendingRecordsHistory has already waited for at least one row, so this loop checks
            // something.
            for (RepairListBean.RepairBean row : rows) assertEquals(area, row.getRepairAreaOid());
        } finally {
            synchronized (server.store()) {
                // The added record is removed under the store's lock, the one the server holds
                // while answering, so no reply reads the list mid-removal and no later test sees
                // TR09.
                server.store().list("ToiletRepair").remove(other);
            }
        }
    }

    @Test
    public void asksForHelpOnARecord() {
        RepairHistoryActivity history = pendingRecordsHistory();
        // The help button opens the same RepairActivity form, set by its type extra to a request
        // for help.
        tap(history.findViewById(R.id.helpTv));
        RepairActivity repair = openNext(history, RepairActivity.class);
        assertEquals("请求协助", repair.getIntent().getStringExtra("type"));
        RecyclerView form = (RecyclerView) repair.findViewById(R.id.listRecycler);
        waitUntil(() -> form.getAdapter().getItemCount() > 0);
    }

    @Test
    public void opensADoneRepairReadOnly() {
        ToiletManagerActivity list = openToiletMenu(1);
        RecyclerView repairs = (RecyclerView) list.findViewById(R.id.washRecycler);
        waitUntil(() -> repairs.getAdapter().getItemCount() >= 2);
        // Status 3 is a done record; opening it starts SubscribeActivity, a read-only view,
        // instead of the repair history.
        clickRow(repairs, rowWithStatus(repairs, "3"));
        openNext(list, SubscribeActivity.class);
    }

    /** The repair list, 维修: the area's open records (repairStatus "1,2"); confirming one opens its history. */
    @Test
    public void repairsAnOpenRecordFromThePlan() {
        WashingActivity washing = openToilet();
        RecyclerView strip = (RecyclerView) washing.findViewById(R.id.otherSettingRv);
        waitUntil(() -> strip.getAdapter().getItemCount() == 3);
        clickRow(strip, 0);
        Dialog popup = ShadowDialog.getLatestDialog();
        ListView left = (ListView) popup.findViewById(R.id.leftLv);
        // Item 1 of the left list is 维修; choosing it loads the area's open records into the right
        // list.
        left.performItemClick(left, 1, 1);
        ListView right = (ListView) popup.findViewById(R.id.rightLv);
        waitUntil(() -> right.getAdapter().getCount() > 0);
        // the rows read whole: 维修 on one line, not a character a line beside a check box
        assertEquals(1, ((TextView) left.getChildAt(1).findViewById(R.id.dialog_morelist_item_box)).getLineCount());
        // Choosing right row 0 and confirming opens that record's history; the test expects it to
        // be a status 2 record.
        right.performItemClick(right, 0, 0);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_sure));
        RepairHistoryActivity history = openNext(washing, RepairHistoryActivity.class);
        assertEquals("2", ((RepairListBean.RepairBean) history.getIntent().getSerializableExtra("item")).getStatusId());
    }

    /** 维修: a repair put off (延期, with its reason and time) leaves its area yellow on the plan, not red. */
    @Test
    public void putsARepairOff() {
        copyOf("ToiletRepair", "TR01", "TR09");
        // The copy is set to status 1 so that it is open and rowWithStatus can pick it.
        server.store().find("TR09").addProperty("repairStatus", "1");
        RepairHistoryActivity history = pendingRecordsHistory();
        tap(history.findViewById(R.id.repairTv));
        RepairActivity repair = openNext(history, RepairActivity.class);
        RecyclerView form = (RecyclerView) repair.findViewById(R.id.listRecycler);
        waitUntil(() -> form.getAdapter().getItemCount() > 0);
        // Option 0 of the repairStatus picker is 延期; then a delay reason (option 1) is picked and
        // a time accepted as the time dialog offers it.
        pickFrom(rowOf(form, "repairStatus"), 0);
        assertEquals("延期", ((TextView) rowOf(form, "repairStatus").findViewById(R.id.valueTv)).getText().toString());
        pickFrom(rowOf(form, "delayReason"), 1);
        tap(rowOf(form, "repairedTime"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(repair.findViewById(R.id.title_rightlinear));
        // The screen finishes itself once the save succeeds, so waiting for isFinishing waits for
        // the save.
        waitUntil(repair::isFinishing);

        RecyclerView strip = (RecyclerView) openToilet().findViewById(R.id.otherSettingRv);
        waitUntil(() -> strip.getAdapter().getItemCount() == 3);
        // Row 0's name background is a ColorDrawable whose colour must equal Color.YELLOW.
        assertEquals(Color.YELLOW, ((ColorDrawable) row(strip, 0).findViewById(R.id.nameTv).getBackground()).getColor());
    }

    @Test
    public void confirmsARepairFromThePlan() {
        // TR08, a copy of the 女卫 record TR02, is the record this test confirms; with it the right
        // list below holds two rows.
        copyOf("ToiletRepair", "TR02", "TR08");
        WashingActivity washing = openToilet();
        RecyclerView strip = (RecyclerView) washing.findViewById(R.id.otherSettingRv);
        waitUntil(() -> strip.getAdapter().getItemCount() == 3);
        clickRow(strip, 1);
        Dialog popup = ShadowDialog.getLatestDialog();
        ListView left = (ListView) popup.findViewById(R.id.leftLv);
        // 女卫's popup offers two choices; item 1 loads its records into the right list.
        assertEquals(2, left.getAdapter().getCount());
        left.performItemClick(left, 1, 1);
        ListView right = (ListView) popup.findViewById(R.id.rightLv);
        waitUntil(() -> right.getAdapter().getCount() == 2);
        right.performItemClick(right, 0, 0);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_sure));
        RepairActivity repair = openNext(washing, RepairActivity.class);
        // The form opens in confirmation mode, set by the type extra 维修确认.
        assertEquals("维修确认", repair.getIntent().getStringExtra("type"));
        RecyclerView form = (RecyclerView) repair.findViewById(R.id.listRecycler);
        waitUntil(() -> form.getAdapter().getItemCount() > 0);
        int before = count("ConfirmRepair");
        tap(repair.findViewById(R.id.title_rightlinear));
        waitUntil(() -> count("ConfirmRepair") == before + 1);

        RecyclerView after = (RecyclerView) find(openMenu("维修"), R.id.washRecycler);
        waitUntil(() -> after.getAdapter().getItemCount() >= 2);
        assertEquals("已确认", rows(after).stream().filter(r -> "TR08".equals(r.getOid())).findFirst().get().getRepairStatus());
        // a confirmed repair no longer waits for confirmation: the toilet's cell counts only the 已维修 ones
        long repaired = server.store().list("ToiletRepair").stream().filter(o -> "T1".equals(value(o, "toilet")) && "3".equals(value(o, "repairStatus"))).count();
        ExpandableListView areas = (ExpandableListView) find(openMenu("报修"), R.id.pinnedListView);
        waitUntil(() -> areas.getExpandableListAdapter().getGroupCount() > 0);
        View cell = row((RecyclerView) areas.getExpandableListAdapter().getChildView(0, 0, true, null, areas).findViewById(R.id.recycler), 0);
        assertTrue(((android.widget.TextView) cell.findViewById(R.id.valueTv)).getText().toString().endsWith("待确认:" + repaired));
    }
}
