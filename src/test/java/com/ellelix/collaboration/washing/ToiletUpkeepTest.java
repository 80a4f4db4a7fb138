/*
 * Drives the washing module's toilet upkeep screens as a logged-in user reaching them from the
 * main menus: material requisition and its history, inspections, deductions, and the hand-off to
 * an external inspection activity. Each test opens a menu with openMenu, taps the add icon or a
 * row, and follows each started activity with openNext. The tests check the toasts the forms raise
 * on missing input and the records the test server's store gains. Submits are checked by counting
 * a store list before and after, then reading back a saved record's fields.
 */
package com.ellelix.collaboration.washing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.washing.activity.InspectionActivity;
import com.ellelix.collaboration.washing.activity.MaterialCollarActivity;
import com.ellelix.collaboration.washing.activity.MaterialHistoryActivity;
import com.ellelix.collaboration.washing.activity.WithDrawingChooseActivity;
import com.ellelix.collaboration.washing.activity.WithdrawingActivity;

import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Material requisition and history, inspection, the external inspection app, deductions. */
public class ToiletUpkeepTest extends WashingTest {

    @Test
    public void requisitionsMaterialForAToilet() {
        MainActivity main = openMenu("物料");
        tap(find(main, R.id.addIv));
        MaterialCollarActivity collar = openNext(main, MaterialCollarActivity.class);

        // Submitting before any toilet is picked must be refused with the empty-toilet toast.
        tap(collar.findViewById(R.id.sureTv));
        assertEquals("卫生间不能为空,请选择!", lastToast());
        // Picking the first toilet fills the material list; the wait runs the looper until both
        // material rows have arrived.
        pickFrom(collar.findViewById(R.id.toiletTv), 0);
        RecyclerView materials = (RecyclerView) collar.findViewById(R.id.listRecycler);
        waitUntil(() -> materials.getAdapter().getItemCount() == 2);
        assertEquals("卷纸", ((TextView) row(materials, 1).findViewById(R.id.nameTv)).getText().toString());
        // 本年: the toilet's requisitions of 洗手液 this year (10 on 2026-12-10)
        assertEquals("10", ((TextView) row((RecyclerView) collar.findViewById(R.id.historyRecycler), 0).findViewById(R.id.countTv)).getText().toString());
        // The second material's count field starts empty, and a typed 0 is refused with the same
        // empty-count toast as no count at all.
        EditText count = (EditText) row(materials, 1).findViewById(R.id.countEt);
        assertEquals("", count.getText().toString());
        type(count, "0");
        tap(collar.findViewById(R.id.sureTv));
        assertEquals("领取物料数量不能为空,请核实!", lastToast());

        type(count, "3");
        // Counting before the submit lets the test check that exactly one record is added, however
        // many the store already holds.
        int before = count("MaterialCollar");
        tap(collar.findViewById(R.id.sureTv));
        // The submit first asks for confirmation in a dialog; only its sure button sends the
        // record, after which the screen finishes.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_sure));
        waitUntil(collar::isFinishing);
        assertEquals(before + 1, count("MaterialCollar"));
        JsonObject saved = server.store().list("MaterialCollar").get(0);
        // The saved record names the material of row 1 by its oid and carries the typed count as a
        // string.
        assertEquals("MA2", saved.getAsJsonObject("material").get("oid").getAsString());
        assertEquals("3", saved.get("number").getAsString());
    }

    @Test
    public void showsTheRequisitionsOfAToilet() {
        MainActivity main = openMenu("物料");
        tap(find(main, R.id.addIv));
        MaterialCollarActivity collar = openNext(main, MaterialCollarActivity.class);
        pickFrom(collar.findViewById(R.id.toiletTv), 0);
        // The detail link opens the history screen for the toilet just picked; the test only
        // checks that its list gets rows.
        tap(collar.findViewById(R.id.detailListTv));
        MaterialHistoryActivity history = openNext(collar, MaterialHistoryActivity.class);
        RecyclerView list = (RecyclerView) history.findViewById(R.id.recycler);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void inspectsAToilet() {
        MainActivity main = openMenu("巡检");
        RecyclerView list = (RecyclerView) find(main, R.id.recycler);
        // The inspection list must fill before the add icon is tapped.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        tap(find(main, R.id.addIv));
        InspectionActivity inspection = openNext(main, InspectionActivity.class);

        // The repair button is the submit, so tapping it with no location picked gives the
        // empty-toilet toast.
        tap(inspection.findViewById(R.id.repairTv));
        assertEquals("卫生间不能为空,请选择!", lastToast());
        pickFrom(inspection.findViewById(R.id.locationTv), 0);
        RecyclerView cleanliness = (RecyclerView) inspection.findViewById(R.id.cleanlinessRecycler);
        waitUntil(() -> cleanliness.getAdapter().getItemCount() > 0);
        int before = count("InspectionManager");
        // Once the cleanliness questions have loaded, one tap adds one inspection record; the wait
        // polls the store size, not the screen.
        tap(inspection.findViewById(R.id.repairTv));
        waitUntil(() -> count("InspectionManager") == before + 1);

        // A freshly opened menu reloads the list; its first row's info text must start with XJ-,
        // and the text itself is the failure message.
        RecyclerView after = (RecyclerView) find(openMenu("巡检"), R.id.recycler);
        waitUntil(() -> after.getAdapter().getItemCount() > 0);
        String info = ((TextView) row(after, 0).findViewById(R.id.infoTv)).getText().toString();
        assertTrue(info, info.startsWith("XJ-"));
    }

    /** A second toilet picked replaces the first one's questions: each shows once, and each is sent once. */
    @Test
    public void inspectsTheToiletPickedLast() {
        MainActivity main = openMenu("巡检");
        tap(find(main, R.id.addIv));
        InspectionActivity inspection = openNext(main, InspectionActivity.class);
        RecyclerView cleanliness = (RecyclerView) inspection.findViewById(R.id.cleanlinessRecycler);
        // Toilet 0 is picked and loaded first, then toilet 1, so the second pick has questions of
        // its own to replace.
        pickFrom(inspection.findViewById(R.id.locationTv), 0);
        waitUntil(() -> cleanliness.getAdapter().getItemCount() > 0);
        pickFrom(inspection.findViewById(R.id.locationTv), 1);
        settled();
        // After the second pick has settled, the list must hold exactly two rows.
        assertEquals(2, cleanliness.getAdapter().getItemCount());
        // row waits until the second question's row is laid out before the submit.
        row(cleanliness, 1);
        int before = count("InspectionManager");
        tap(inspection.findViewById(R.id.repairTv));
        waitUntil(() -> count("InspectionManager") == before + 1);
        JsonObject saved = server.store().list("InspectionManager").get(0);
        // The saved inspection must be for T2, the toilet picked last, with two cleanLine entries;
        // the record's JSON is the failure message.
        assertEquals("T2", saved.getAsJsonObject("toilet").get("oid").getAsString());
        assertEquals(saved.toString(), 2, saved.getAsJsonArray("cleanLine").size());
    }

    /** A row still shown when a pull-to-refresh empties its list is tapped before page 1 is back (物料, 巡检, 扣款). */
    @Test
    public void aRowTappedWhileItsListRefreshesIsIgnored() {
        // The same check runs against each of the three list menus in turn.
        for (String menu : new String[]{"物料", "巡检", "扣款"}) {
            MainActivity main = openMenu(menu);
            RecyclerView list = (RecyclerView) find(main, R.id.recycler);
            // The row view is captured before the refresh, so after the list empties it stands for
            // a position the adapter no longer has.
            View shown = row(list, 0);
            // the stand-in answers nothing while its store is held: page 1 stays on its way
            synchronized (server.store()) {
                ((TwinklingRefreshLayout) find(main, R.id.refreshLayout)).startRefresh();
                // the header slides in, then the list is emptied and page 1 asked for
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // The menu name is the assertion message, showing which list failed to empty.
                assertEquals(menu, 0, list.getAdapter().getItemCount());
                // Clicking the stale row while page 1 has not come back must not throw.
                shown.performClick();
            }
            // Leaving the synchronized block lets the server answer, and page 1 must then refill
            // the list.
            waitUntil(() -> list.getAdapter().getItemCount() > 0);
        }
    }

    @Test
    public void opensTheExternalInspectionAppForTheStaff() {
        MainActivity main = openMenu("智慧卫生间");
        // Row 3 of the 智慧卫生间 menu starts the external ReviewActivity by its class name.
        clickRow((RecyclerView) find(main, R.id.menuRecycler), 3);
        Intent review = nextStartedActivity(main);
        assertEquals("com.telecom.airport.inspect.ReviewActivity", review.getComponent().getClassName());
        // The intent carries the inspector's account and name, compared here with the login
        // preferences read back with empty defaults.
        assertEquals(PrefUtils.getString(main, "loginUserCode", ""), review.getStringExtra("inspector_account"));
        assertEquals(PrefUtils.getString(main, "staffname", ""), review.getStringExtra("inspector_username"));
    }

    @Test
    public void recordsADeduction() {
        MainActivity main = openMenu("扣款");
        tap(find(main, R.id.addIv));
        WithdrawingActivity withdrawing = openNext(main, WithdrawingActivity.class);
        // The title bar's right-hand button is the submit; without a toilet it gives the
        // empty-toilet toast.
        tap(withdrawing.findViewById(R.id.title_rightlinear));
        assertEquals("卫生间不能为空,请选择!", lastToast());
        pickFrom(withdrawing.findViewById(R.id.toiletTv), 0);

        // the keyword finds the content holding it, not its group's other contents; the same item picked again is not added again
        type((TextView) withdrawing.findViewById(R.id.keywordEt), "积水");
        // Two rounds of the same search and pick: the second round picks the same item, which must
        // not be added again.
        for (int i = 0; i < 2; i++) {
            tap(withdrawing.findViewById(R.id.queryTv));
            Intent chooseIntent = nextStartedActivity(withdrawing);
            WithDrawingChooseActivity choose = open(WithDrawingChooseActivity.class, chooseIntent);
            ExpandableListView contents = (ExpandableListView) choose.findViewById(R.id.expandableListView);
            waitUntil(() -> contents.getExpandableListAdapter().getGroupCount() > 0);
            // Only the one content matching the keyword is listed under the first group.
            assertEquals(1, contents.getExpandableListAdapter().getChildrenCount(0));
            View content = contents.getExpandableListAdapter().getChildView(0, 0, false, null, contents);
            tap(content.findViewById(R.id.checkbox));
            tap(choose.findViewById(R.id.title_rightlinear));
            // The chooser's result code and intent are passed to the deduction screen through
            // receiveResult.
            shadowOf(withdrawing).receiveResult(chooseIntent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        }
        RecyclerView lines = (RecyclerView) withdrawing.findViewById(R.id.recycler);
        waitUntil(() -> lines.getAdapter().getItemCount() > 0);
        // After both rounds there is one heading row, holding a single item.
        assertEquals(1, lines.getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) row(lines, 0).findViewById(R.id.itemRecycler)).getAdapter().getItemCount());

        ((TextView) withdrawing.findViewById(R.id.remarkTv)).setText("地面积水");
        // Counting first lets the wait require exactly one new deduction.
        int before = count("Withdrawing");
        tap(withdrawing.findViewById(R.id.title_rightlinear));
        waitUntil(() -> count("Withdrawing") == before + 1);

        // reopened from its row, the deduction shows its item under its heading, as the form showed it
        MainActivity list = openMenu("扣款");
        // A freshly opened deduction list is clicked on its first row, opening the same form
        // screen in its reopened state.
        clickRow((RecyclerView) find(list, R.id.recycler), 0);
        RecyclerView reopened = (RecyclerView) openNext(list, WithdrawingActivity.class).findViewById(R.id.recycler);
        waitUntil(() -> reopened.getAdapter().getItemCount() > 0);
        // The heading is the group name, and its first item is the content picked above.
        assertEquals("卫生", ((TextView) row(reopened, 0).findViewById(R.id.nameTv)).getText().toString());
        View item = row((RecyclerView) row(reopened, 0).findViewById(R.id.itemRecycler), 0);
        assertEquals("地面有积水", ((TextView) item.findViewById(R.id.contentTv)).getText().toString());
    }
}
