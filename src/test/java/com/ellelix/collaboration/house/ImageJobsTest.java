/*
 * Drives the 形象 report module end to end in Robolectric against the test server's store. Each test
 * opens the module through reportList, then taps, drags or fills views, and checks both the shown
 * list and the store's "ImageProgressEeport" list. Tests that add, change or delete reports copy
 * that list first and put it back afterwards, because the same store serves the other tests.
 * ownRow and reportName look up a row by reporter oid and a stored name by oid.
 */
package com.ellelix.collaboration.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.image.ImageReportActivity;
import com.ellelix.collaboration.activity.image.ImageReportDetailActivity;
import com.ellelix.collaboration.bean.ImageListBean;
import com.ellelix.collaboration.fragment.ImageFragment;
import com.ellelix.collaboration.weight.ClearCacheDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageJobsTest extends HouseAppTest {

    /**
     * The module's fragment, set by reportList, through which tests reach its search box, title
     * popup and add button.
     */
    private ImageFragment reports;

    /**
     * Opens the module and waits until the stand-in has answered all the screen asked, so that no late reply refills the
     * list after the test changes it.
     */
    private ListView reportList() {
        openMain();
        reports = (ImageFragment) openModule("形象");
        // Waiting here keeps a late reply from refilling the list after a test has changed it.
        settled();
        ListView list = (ListView) reports.getView().findViewById(R.id.fragment_image_list);
        // Tests that pick row 0 or an own row rely on the list being non-empty here.
        assertTrue(list.getAdapter().getCount() > 0);
        return list;
    }

    /** A report of the logged-in staff member ST001, the only ones the menu offers to change. */
    private static int ownRow(ListView list) {
        // Scans in adapter order and returns the first match; if none matches, the AssertionError
        // names the cause instead of failing later on an index.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ImageListBean.ResultBean.DataListBean item = (ImageListBean.ResultBean.DataListBean) list.getAdapter().getItem(i);
            if ("ST001".equals(item.getAddInfo().getValueObject().getReportPerson().getOid())) {
                return i;
            }
        }
        throw new AssertionError("no own report");
    }

    @Test
    public void reportListOpensAReport() {
        ListView list = reportList();
        // Taken before the click so the detail's title can be compared with the row's name.
        String name = ((ImageListBean.ResultBean.DataListBean) list.getAdapter().getItem(0)).getName();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ImageReportDetailActivity detail = follow(main, ImageReportDetailActivity.class);
        TextView title = (TextView) detail.findViewById(R.id.image_reportdetail_title);
        // The detail title is filled only after its reply arrives, so the comparison waits for
        // non-empty text.
        waitUntil(() -> title.getText().length() > 0);
        assertEquals(name, title.getText().toString());
    }

    /** Pulled up with a finger at the end of the list, 11 reports of 滨江花园 all show: page 2 is asked for, once however quickly pulled. */
    @Test
    public void pullUpAtTheEndLoadsTheNextPage() {
        // Kept so the finally block can restore the list.
        List<JsonObject> given = new ArrayList<>(server.store().list("ImageProgressEeport"));
        // Adds nine deep copies of the second report as IP3 to IP11; deepCopy keeps the new oid
        // off the original. With two given reports this makes eleven.
        for (int i = 3; i <= 11; i++) {
            JsonObject report = given.get(1).deepCopy();
            report.addProperty("oid", "IP" + i);
            server.store().list("ImageProgressEeport").add(report);
        }
        try {
            ListView list = reportList();
            // A first page of ten rows means the eleventh can only come from page 2.
            assertEquals(10, list.getAdapter().getCount());
            // Drags until the list cannot scroll further; the cap of ten stops the loop if it
            // never reaches the end.
            for (int i = 0; i < 10 && list.canScrollVertically(1); i++) {
                drag(main, list, -100);
            }
            // two quick pulls: the second while page 2 is still out (the stand-in holds its replies while the store is held)
            synchronized (server.store()) {
                drag(main, list, -100);
                drag(main, list, -100);
            }
            settled();
            // Eleven rather than more shows page 2 was appended once.
            assertEquals(11, list.getAdapter().getCount());
        } finally {
            // Clear then addAll restores both the content and the order of the given reports.
            server.store().list("ImageProgressEeport").clear();
            server.store().list("ImageProgressEeport").addAll(given);
        }
    }

    /** Report list search: part of a report's name finds it. */
    @Test
    public void searchFindsAReportByPartOfItsName() {
        ListView list = reportList();
        EditText search = (EditText) reports.getView().findViewById(R.id.fragment_image_searchContent);
        // Only one report's name contains this text.
        search.setText("11月");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> list.getAdapter().getCount() == 1
                && "11月形象进度".equals(((ImageListBean.ResultBean.DataListBean) list.getAdapter().getItem(0)).getName()));
        // the word 清除 is on the control that clears the box
        ((View) findText(reports.getView(), "清除").getParent()).performClick();
        // The box is empty once the parent of the 清除 text has been clicked.
        assertEquals("", search.getText().toString());
    }

    @Test
    public void newReportWithAPhotoIsSaved() throws Exception {
        reportList();
        // Snapshot before the new report, used both for the count and for cleanup.
        List<JsonObject> given = new ArrayList<>(server.store().list("ImageProgressEeport"));
        int before = given.size();
        // a report is made for one chosen project
        waitUntil(() -> {
            reports.getView().findViewById(R.id.titlelinear).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        ListView projects = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Row 1 picks the second project in the popup.
        projects.performItemClick(projects.getAdapter().getView(1, null, projects), 1, 1);
        idle();
        reports.getView().findViewById(R.id.right).performClick();
        ImageReportActivity report = follow(main, ImageReportActivity.class);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The photo's path goes through this property, which the tap on the add cell below uses.
        System.setProperty("gallerypick.paths", photo.getPath());
        RecyclerView photos = (RecyclerView) report.findViewById(R.id.image_report_recycler);
        // Without measure and layout the RecyclerView has no child views, and getChildAt would
        // find no add cell.
        photos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        photos.layout(0, 0, 1080, 600);
        // The last laid-out child is the add cell that the tap below hits.
        View add = photos.getChildAt(photos.getChildCount() - 1);
        float x = add.getLeft() + add.getWidth() / 2f, y = add.getTop() + add.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A raw DOWN/UP pair at the cell's centre goes through the RecyclerView's own touch
        // handling, as a finger would.
        photos.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        photos.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        ((TextView) report.findViewById(R.id.image_report_title)).setText("12月第三周形象进度");
        ((TextView) report.findViewById(R.id.image_report_content)).setText("外立面施工");
        // Save is tapped again until the screen finishes, because early taps can come before the
        // form is ready.
        waitUntil(() -> {
            report.findViewById(R.id.title_rightlinear).performClick();
            return report.isFinishing();
        });
        List<JsonObject> stored = server.store().list("ImageProgressEeport");
        assertEquals(before + 1, stored.size());
        // reported by the user, whose own reports the list offers to change
        assertEquals("ST001", stored.get(0).getAsJsonObject("reportPerson").get("oid").getAsString());
        try {
            // listed with its date and its photo, which its detail shows too
            ListView list = reportList();
            ImageListBean.ResultBean.DataListBean row = (ImageListBean.ResultBean.DataListBean) list.getAdapter().getItem(0);
            assertEquals("12月第三周形象进度", row.getName());
            // The report date must be today in yyyy-MM-dd, using the default time zone.
            assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), row.getReportDate());
            assertEquals("photo.png", row.getAddInfo().getImgName());
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            ImageReportDetailActivity detail = follow(main, ImageReportDetailActivity.class);
            RecyclerView images = (RecyclerView) detail.findViewById(R.id.image_reportdetail_recycler);
            waitUntil(() -> images.getAdapter().getItemCount() == 1);
        } finally {
            // retainAll drops every entry not in the snapshot, which removes the new report and
            // leaves the given ones.
            stored.retainAll(given);
        }
    }

    @Test
    public void reportWithoutPhotoIsNotSaved() {
        reportList();
        int before = server.store().list("ImageProgressEeport").size();
        waitUntil(() -> {
            reports.getView().findViewById(R.id.titlelinear).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        ListView projects = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Same project as the saving test, so the only difference is the missing photo.
        projects.performItemClick(projects.getAdapter().getView(1, null, projects), 1, 1);
        idle();
        reports.getView().findViewById(R.id.right).performClick();
        ImageReportActivity report = follow(main, ImageReportActivity.class);
        ((TextView) report.findViewById(R.id.image_report_title)).setText("无图");
        // Save is tapped until the refusal toast shows; the form must stay open.
        waitUntil(() -> {
            report.findViewById(R.id.title_rightlinear).performClick();
            idle();
            return "形象图片不能为空!".equals(ShadowToast.getTextOfLatestToast());
        });
        // An open form and an unchanged store count together show that nothing was saved.
        assertTrue(!report.isFinishing());
        assertEquals(before, server.store().list("ImageProgressEeport").size());
    }


    @Test
    public void ownReportIsEditedFromItsMenu() {
        ListView list = reportList();
        int row = ownRow(list);
        String oid = ((ImageListBean.ResultBean.DataListBean) list.getAdapter().getItem(row)).getOid();
        List<JsonObject> given = new ArrayList<>(server.store().list("ImageProgressEeport"));
        // Calls the long-click listener directly with a freshly built row view; this opens the
        // row's menu as a popup.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(row, null, list), row, row);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        findText(menu.getContentView(), "修改").performClick();
        ImageReportActivity report = follow(main, ImageReportActivity.class);
        TextView title = (TextView) report.findViewById(R.id.image_report_title);
        // the form is filled from the modify reply: title, and the project by name
        waitUntil(() -> title.getText().length() > 0);
        // The expected title is read from the store by oid, not from the list row.
        assertEquals(reportName(oid), title.getText().toString());
        assertEquals("滨江花园", ((TextView) report.findViewById(R.id.image_report_project)).getText().toString());
        try {
            title.setText("12月形象进度(修改)");
            report.findViewById(R.id.title_rightlinear).performClick();
            waitUntil(report::isFinishing);
            // Reading the name back from the store shows the change reached the server, not only
            // the form.
            assertEquals("12月形象进度(修改)", reportName(oid));
        } finally {
            server.store().list("ImageProgressEeport").clear();
            server.store().list("ImageProgressEeport").addAll(given);
        }
    }

    /**
     * Returns the name of the first stored report with this oid, or null if no stored report has
     * it.
     */
    private static String reportName(String oid) {
        for (JsonObject o : server.store().list("ImageProgressEeport")) {
            if (oid.equals(o.get("oid").getAsString())) {
                return o.get("name").getAsString();
            }
        }
        return null;
    }

    @Test
    public void ownReportIsDeletedFromItsMenu() {
        ListView list = reportList();
        int before = list.getAdapter().getCount();
        List<JsonObject> given = new ArrayList<>(server.store().list("ImageProgressEeport"));
        int row = ownRow(list);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(row, null, list), row, row);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        findText(menu.getContentView(), "删除").performClick();
        idle();
        // Iterates over a copy because confirming a dialog can change the shown-dialog list; only
        // a showing ClearCacheDialog is confirmed.
        for (android.app.Dialog dialog : new java.util.ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (dialog instanceof ClearCacheDialog && dialog.isShowing()) {
                dialog.findViewById(R.id.dialog_clear_sure).performClick();
            }
        }
        idle();
        // The list drops exactly one row once the delete reply has been handled.
        waitUntil(() -> list.getAdapter().getCount() == before - 1);
        // the stand-in is shared by the other tests, which expect the given reports
        server.store().list("ImageProgressEeport").clear();
        server.store().list("ImageProgressEeport").addAll(given);
    }
}
