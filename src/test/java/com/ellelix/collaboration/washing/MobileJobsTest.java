/*
 * Drives the mobile repair, construction check, training record and monitoring screens under
 * Robolectric, starting each test from a main menu row and following each started activity with
 * openNext. Lists and forms load asynchronously, so every step waits for an adapter to fill before
 * tapping. A save is proven by waiting until the server store's count for its class code rises by
 * one from a count taken just before. Scans are driven by setting QrScanHelper.nextResult before
 * tapping a scan button. Since earlier tests may already have handled seeded records, some tests
 * first copy one under a new oid.
 */
package com.ellelix.collaboration.washing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.utils.QrScanHelper;
import com.ellelix.collaboration.washing.activity.MobileBuildCheckActivity;
import com.ellelix.collaboration.washing.activity.MobileBuildCheckListActivity;
import com.ellelix.collaboration.washing.activity.MobileBuildListActivity;
import com.ellelix.collaboration.washing.activity.MobileMonitorActivity;
import com.ellelix.collaboration.washing.activity.MobileMonitoringExecuteListActivity;
import com.ellelix.collaboration.washing.activity.MobileRepairActivity;
import com.ellelix.collaboration.washing.activity.MobileRepairListActivity;
import com.ellelix.collaboration.washing.activity.MonitoringExecuteActivity;
import com.ellelix.collaboration.washing.activity.TrainStaffActivity;
import com.ellelix.collaboration.washing.bean.MobileRepairListBean;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Mobile repair, construction plan and checks, training records, monitoring. */
public class MobileJobsTest extends WashingTest {
    /**
     * Holds the photo written by takesASitePhotoVoucher; JUnit creates the folder before each test
     * and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** Opens a main menu and taps one of its submenus. */
    private MainActivity openSubmenu(String menu, int position) {
        // Returns the main menu activity, not the submenu screen: callers pass it to openNext to
        // reach the activity the row started.
        MainActivity main = openMenu(menu);
        clickRow((RecyclerView) find(main, R.id.menuRecycler), position);
        return main;
    }

    /**
     * Confirms the most recent popup window through its sureTv button; callers tap signatureLinear
     * just before, so that popup is the one the tap opened.
     */
    private static void sign() {
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sureTv));
    }

    @Test
    public void registersARepairAndShowsPendingCounts() {
        // a dispatched registration, so that the 处理 list has a row to show whatever earlier tests handled
        copyOf("PresentationRepairRegister", "PR01", "PR08");
        // Sets the copy's repairStatus to 2, the dispatched state, so it belongs to the 处理 list
        // rather than to 派工.
        server.store().find("PR08").addProperty("repairStatus", "2");
        MainActivity main = openMenu("移动报修");
        RecyclerView menus = (RecyclerView) find(main, R.id.menuRecycler);
        @SuppressWarnings("unchecked")
        List<MenuBean> items = ((BaseRecyclerAdapter<MenuBean>) menus.getAdapter()).getData();
        // Submenu badges load asynchronously, so the test waits for submenu 1's unread count
        // before checking that row's code.
        waitUntil(() -> items.get(1).getUnReadCount() > 0);
        assertEquals("CloudMobileRepairDispatch", items.get(1).getCode());

        clickRow(menus, 0);
        MobileRepairActivity report = openNext(main, MobileRepairActivity.class);
        RecyclerView form = (RecyclerView) report.findViewById(R.id.listRecycler);
        waitUntil(() -> form.getAdapter().getItemCount() > 0);
        // A first save with the form still empty is refused; only after location and name are
        // filled does the second save add a record.
        tap(report.findViewById(R.id.title_rightlinear));
        assertTrue(lastToast(), lastToast().endsWith("字段不可空!"));
        fill(form, "location", "3号登机口");
        fill(form, "name", "座椅松动");
        // The count is taken just before saving, so the wait below holds whatever records other
        // tests have left in the store.
        int before = count("PresentationRepairRegister");
        tap(report.findViewById(R.id.title_rightlinear));
        waitUntil(() -> count("PresentationRepairRegister") == before + 1);
        // the new registration is listed under 派工 (to dispatch), not under 处理
        String registered = server.store().list("PresentationRepairRegister").get(0).get("oid").getAsString();
        assertTrue(listedUnder(main, 1, registered));
        assertFalse(listedUnder(main, 2, registered));
    }

    /** Whether the submenu's list (派工 1, 处理 2) holds the registration, its row showing the 报修内容 typed. */
    private boolean listedUnder(MainActivity main, int submenu, String oid) {
        clickRow((RecyclerView) find(main, R.id.menuRecycler), submenu);
        MobileRepairListActivity list = openNext(main, MobileRepairListActivity.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.listRecycler);
        waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        @SuppressWarnings("unchecked")
        List<MobileRepairListBean.MobileRepairBean> shown = ((BaseRecyclerAdapter<MobileRepairListBean.MobileRepairBean>) rows.getAdapter()).getData();
        // Both the oid and the content typed in registersARepairAndShowsPendingCounts must match
        // for the row to count.
        return shown.stream().anyMatch(r -> oid.equals(r.getOid()) && "座椅松动".equals(r.getRegisterContent()));
    }

    @Test
    public void dispatchesARegisteredRepair() {
        // A fresh copy, PR09, gives this test its own registration to dispatch, whatever earlier
        // tests did to PR01.
        copyOf("PresentationRepairRegister", "PR01", "PR09");
        MainActivity main = openSubmenu("移动报修", 1);
        MobileRepairListActivity list = openNext(main, MobileRepairListActivity.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.listRecycler);
        waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        clickRow(rows, 0);
        // Reads the started intent before opening it, to check that a row of the 派工 list opens the
        // form with class code PresentationRepairDispatch.
        Intent next = nextStartedActivity(list);
        assertEquals("PresentationRepairDispatch", next.getStringExtra("classCode"));
        MobileRepairActivity dispatch = open(MobileRepairActivity.class, next);
        RecyclerView form = (RecyclerView) dispatch.findViewById(R.id.listRecycler);
        waitUntil(() -> form.getAdapter().getItemCount() > 0);
        // Picks option 2 of the handler field's picker; the saved dispatch must then name staff
        // ST004 as its handler.
        pickFrom(rowOf(form, "handler"), 2);
        int before = count("PresentationRepairDispatch");
        tap(dispatch.findViewById(R.id.title_rightlinear));
        waitUntil(() -> count("PresentationRepairDispatch") == before + 1);
        // Index 0 of the store's list is taken as the newest dispatch; it must point back to PR09
        // through presentationRepair.
        JsonObject saved = server.store().list("PresentationRepairDispatch").get(0);
        assertEquals("PR09", saved.getAsJsonObject("presentationRepair").get("oid").getAsString());
        assertEquals("ST004", saved.getAsJsonObject("handler").get("oid").getAsString());

        // dispatched: 处理中, listed under 维修
        MobileRepairListActivity fix = openNext(openSubmenu("移动报修", 2), MobileRepairListActivity.class);
        @SuppressWarnings("unchecked")
        List<MobileRepairListBean.MobileRepairBean> fixes = ((BaseRecyclerAdapter<MobileRepairListBean.MobileRepairBean>) ((RecyclerView) fix.findViewById(R.id.listRecycler)).getAdapter()).getData();
        // The list fills asynchronously, so the wait polls the adapter's data until PR09 shows
        // with progress 处理中.
        waitUntil(() -> fixes.stream().anyMatch(r -> "PR09".equals(r.getOid()) && "处理中".equals(r.getProgress())));
    }

    @Test
    public void handlesADispatchedRepair() {
        MainActivity main = openSubmenu("移动报修", 2);
        MobileRepairListActivity list = openNext(main, MobileRepairListActivity.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.listRecycler);
        waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        // Opens the first row of the 处理 list, which relies on at least one dispatched registration
        // being in the store.
        clickRow(rows, 0);
        MobileRepairActivity handle = openNext(list, MobileRepairActivity.class);
        RecyclerView form = (RecyclerView) handle.findViewById(R.id.listRecycler);
        waitUntil(() -> form.getAdapter().getItemCount() > 0);
        fill(form, "result", "已更换座椅");
        int before = count("PresentationRepairHandle");
        tap(handle.findViewById(R.id.title_rightlinear));
        waitWithClock(() -> count("PresentationRepairHandle") == before + 1);
    }

    @Test
    public void listsTheConstructionPlan() {
        MainActivity main = openSubmenu("施工检查", 0);
        MobileBuildListActivity plan = openNext(main, MobileBuildListActivity.class);
        settled(); // the first load has come back, as a user sees it before querying
        ((TextView) plan.findViewById(R.id.startDateTv)).setText("2026-11-30 00:00");
        ((TextView) plan.findViewById(R.id.endDateTv)).setText("2026-12-31 23:59");
        // The date range is written straight into the two text views, which the query then uses,
        // so the plan falls inside it without going through date pickers.
        tap(plan.findViewById(R.id.queryTv));
        RecyclerView rows = (RecyclerView) plan.findViewById(R.id.listRecycler);
        waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        clickRow(rows, 0);
        // Tapping a plan row opens SubscribeActivity for that record, recognised here by its title
        // 吊顶维修施工登记.
        waitForText(openNext(plan, SubscribeActivity.class), "吊顶维修施工登记");
    }

    @Test
    public void checksAConstructionFoundByItsQrCode() {
        MainActivity main = openSubmenu("施工检查", 1);
        MobileBuildCheckListActivity list = openNext(main, MobileBuildCheckListActivity.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.listRecycler);
        waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        // The add button opens a blank check form; the project is chosen by scanning rather than
        // typing.
        tap(list.findViewById(R.id.addIv));
        MobileBuildCheckActivity check = openNext(list, MobileBuildCheckActivity.class);

        // The next scan returns this JSON, naming the record by class code and oid; the screen
        // then loads that project's name and check items.
        QrScanHelper.nextResult = "{\"classCode\":\"ConstructionProjectApp\",\"oid\":\"CPA1\"}";
        tap(check.findViewById(R.id.scanIv));
        TextView project = (TextView) check.findViewById(R.id.projectNameTv);
        waitUntil(() -> "航站楼吊顶维修".equals(project.getText().toString()));
        RecyclerView items = (RecyclerView) check.findViewById(R.id.checkRecycler);
        waitUntil(() -> items.getAdapter().getItemCount() > 0);

        // Saves are refused in order: first for a missing signature, then for an unticked check
        // item, so each save below stops at the next missing part.
        tap(check.findViewById(R.id.title_rightlinear));
        assertEquals("签名不能为空,请核实!", lastToast());
        tap(check.findViewById(R.id.signatureLinear));
        sign();
        tap(check.findViewById(R.id.title_rightlinear));
        waitWithClock(() -> "围挡是否完好没有选中状态,请核实!".equals(lastToast()));
        // Ticking row 0, the 围挡是否完好 item, supplies the last missing part, so this save goes
        // through.
        tap(row(items, 0).findViewById(R.id.checkbox));
        int before = count("ConstructionCheck");
        tap(check.findViewById(R.id.title_rightlinear));
        waitWithClock(() -> count("ConstructionCheck") == before + 1);
    }

    @Test
    public void takesASitePhotoVoucher() throws Exception {
        // Submenu 2 opens the same list and form activities as submenu 1, but its form requires a
        // site photo before saving.
        MainActivity main = openSubmenu("施工检查", 2);
        MobileBuildCheckListActivity list = openNext(main, MobileBuildCheckListActivity.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.listRecycler);
        waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        tap(list.findViewById(R.id.addIv));
        MobileBuildCheckActivity site = openNext(list, MobileBuildCheckActivity.class);
        QrScanHelper.nextResult = "{\"classCode\":\"ConstructionProjectApp\",\"oid\":\"CPA1\"}";
        tap(site.findViewById(R.id.scanIv));
        TextView project = (TextView) site.findViewById(R.id.projectNameTv);
        waitUntil(() -> "航站楼吊顶维修".equals(project.getText().toString()));
        tap(site.findViewById(R.id.signatureLinear));
        sign();
        tap(site.findViewById(R.id.title_rightlinear));
        assertEquals("现场图片不能为空,请核实!", lastToast());

        // Writes a real 4x4 PNG, so the picked path names a decodable image.
        File photo = temp.newFile("site.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery picker reads the paths it returns from gallerypick.paths; the property is
        // set only around the tap and cleared in finally so it cannot reach other tests.
        System.setProperty("gallerypick.paths", photo.getPath());
        try {
            RecyclerView photos = (RecyclerView) site.findViewById(R.id.siteRecycler);
            // A RecyclerView creates its child views only during layout, so it is measured and
            // laid out at 1080x600 before its last child, the add tile, is looked up.
            photos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            photos.layout(0, 0, 1080, 600);
            View add = photos.getChildAt(photos.getChildCount() - 1);
            // Aims at the centre of that child, in the RecyclerView's own coordinates.
            float x = add.getLeft() + add.getWidth() / 2f, y = add.getTop() + add.getHeight() / 2f;
            // A down at 0 ms and an up at 20 ms make a short tap, dispatched through the
            // RecyclerView so whatever listens on the list receives it.
            photos.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            photos.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, y, 0));
        } finally {
            System.clearProperty("gallerypick.paths");
        }
        int before = count("ConstructionSite");
        tap(site.findViewById(R.id.title_rightlinear));
        waitWithClock(() -> count("ConstructionSite") == before + 1);
        JsonObject saved = server.store().list("ConstructionSite").get(0);
        // The saved site record must link the scanned project CPA1 and carry the picked file's
        // path in images.
        assertEquals("CPA1", saved.getAsJsonObject("constructionApply").get("oid").getAsString());
        assertTrue(saved.toString(), saved.get("images").getAsString().endsWith("site.png"));
    }

    @Test
    public void queriesTheTrainingRecords() {
        MainActivity main = openSubmenu("施工检查", 3);
        TrainStaffActivity staff = openNext(main, TrainStaffActivity.class);
        RecyclerView rows = (RecyclerView) staff.findViewById(R.id.recycler);
        // No query is tapped: the training screen loads by itself, and the store holds exactly one
        // record for it.
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
    }

    /** Scanning a QR code from both menus with a scan button (移动监察 and 施工检查). */
    @Test
    public void opensWhatAQrCodeNames() {
        // Both menus carry a scan button in the title bar and must react to a scan the same way.
        for (String menu : new String[]{"移动监察", "施工检查"}) {
            MainActivity main = openMenu(menu);
            QrScanHelper.nextResult = "{\"classCode\":\"MonitoringPlanLine\",\"oid\":\"MP1\"}";
            tap(find(main, R.id.title_rightlinear));
            // A code naming a MonitoringPlanLine opens SubscribeActivity with a classBean extra
            // whose oid is the scanned one.
            SubscribeActivity shown = openNext(main, SubscribeActivity.class);
            assertEquals("MP1", ((com.ellelix.collaboration.bean.InitDataBean.ClassBean) shown.getIntent().getSerializableExtra("classBean")).getOid());
            waitForText(shown, "候机楼卫生监察");
        }
    }

    /** A QR code of plain text, naming no record, opens nothing from either menu with a scan button. */
    @Test
    public void aQrCodeOfPlainTextOpensNothing() {
        for (String menu : new String[]{"移动监察", "施工检查"}) {
            MainActivity main = openMenu(menu);
            // A web address is not JSON naming a class code and oid, so the scan must start no
            // activity.
            QrScanHelper.nextResult = "https://www.example.com/T1-01";
            tap(find(main, R.id.title_rightlinear));
            // The menu name is the assertion message, telling which of the two menus started
            // something.
            assertNull(menu, shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void listsTheMonitoringPlan() {
        MainActivity main = openSubmenu("移动监察", 0);
        MobileMonitorActivity plan = openNext(main, MobileMonitorActivity.class);
        settled(); // the screen opens on today onward; the seeded plan is dated 2026-12-17
        ((TextView) plan.findViewById(R.id.startDateTv)).setText("2026-12-01");
        ((TextView) plan.findViewById(R.id.endDateTv)).setText("2026-12-31");
        // The query uses the range written into the two text views, which covers the plan's date.
        tap(plan.findViewById(R.id.queryTv));
        RecyclerView rows = (RecyclerView) plan.findViewById(R.id.listRecycler);
        waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        clickRow(rows, 0);
        // The plan row opens its record in SubscribeActivity, titled 候机楼卫生监察.
        waitForText(openNext(plan, SubscribeActivity.class), "候机楼卫生监察");
    }

    @Test
    public void recordsAMonitoringExecution() {
        MainActivity main = openSubmenu("移动监察", 1);
        MobileMonitoringExecuteListActivity list = openNext(main, MobileMonitoringExecuteListActivity.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.listRecycler);
        waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        tap(list.findViewById(R.id.addIv));
        MonitoringExecuteActivity execute = openNext(list, MonitoringExecuteActivity.class);
        RecyclerView form = (RecyclerView) execute.findViewById(R.id.listRecycler);
        ViewGroup groups = (ViewGroup) execute.findViewById(R.id.containerLinear);
        // The form may render as a RecyclerView or as child views of containerLinear, so the wait
        // accepts either.
        waitUntil(() -> form.getAdapter() != null || groups.getChildCount() > 0);
        tap(execute.findViewById(R.id.title_rightlinear));
        // Saving before signing is refused by the signature check; after signing, the save adds
        // one MonitoringExecute record.
        assertEquals("签名不能为空,请核实!", lastToast());
        tap(execute.findViewById(R.id.signatureLinear));
        sign();
        int before = count("MonitoringExecute");
        tap(execute.findViewById(R.id.title_rightlinear));
        waitWithClock(() -> count("MonitoringExecute") == before + 1);
    }
}
