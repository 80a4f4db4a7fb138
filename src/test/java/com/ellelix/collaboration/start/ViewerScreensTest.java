/*
 * Covers viewer screens and background services: the scanned file list and its chooser callback, a
 * log picture opened in the image viewer, the web view's loaded address, the document reader's
 * read confirmation, the update service with a download that fails its check or with no address at
 * all, and the notification listener re-reading the server's lock flag. Several screens and
 * services are built directly with Robolectric.buildActivity or buildService and given their
 * inputs as intent extras. Results come back through library singletons (FilePickerManager,
 * DocumentOpener), the server store, the shown toast or BaseApplication's static lockScreen flag.
 */
package com.ellelix.collaboration.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.FileActivity;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.ShowImageActivity;
import com.ellelix.collaboration.activity.TbsWebActivity;
import com.ellelix.collaboration.activity.WebViewActivity;
import com.ellelix.collaboration.activity.user.WorkLogActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.service.NotificationMessageListenerService;
import com.ellelix.collaboration.service.UpdateService;
import com.ellelix.collaboration.utils.DocumentOpener;
import com.ellelix.collaboration.utils.ObjectStore;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import lib.filepicker.core.manager.FilePickerManager;

/**
 * File chooser, image viewer, web view, document reader, app update, notification
 * listener. FileActivity, WebViewActivity and UpdateService have no starter in the tree; their tests open them directly.
 */
public class ViewerScreensTest extends StartPartTest {

    @Test
    public void scannedOfficeFileIsChosenInTheFileList() throws Exception {
        // A one-byte .docx under Download; only its name and path are checked, never its content.
        File doc = new File(Environment.getExternalStorageDirectory(), "Download/plan.docx");
        doc.getParentFile().mkdirs();
        Files.write(doc.toPath(), new byte[]{1});
        // Storage is marked mounted before main() runs, which is when the test expects the scan to
        // happen.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        main("test", "test123");
        waitUntil(() -> {
            // The scan result is kept in ObjectStore under f.rim; the wait ends once that list
            // exists and is non-empty.
            List<RecyclerImageBean> scanned = (List<RecyclerImageBean>) ObjectStore.loadObject("f.rim");
            return scanned != null && !scanned.isEmpty();
        });
        List<String> chosen = new ArrayList<>();
        // The callback collects every chosen path into the list, so chosen.get(0) is the first
        // chosen file.
        FilePickerManager.getInstance().setCallback(chosen::addAll);
        FileActivity files = Robolectric.buildActivity(FileActivity.class).setup().get();
        RecyclerView list = (RecyclerView) files.findViewById(R.id.fileRv);
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("plan.docx", ((TextView) list.getChildAt(0).findViewById(R.id.fileNameTv)).getText().toString());
        list.getChildAt(0).findViewById(R.id.checkbox).performClick();
        click(files, R.id.title_rightlinear);
        assertEquals(doc.getAbsolutePath(), chosen.get(0));
    }

    @Test
    public void logPictureOpensInTheViewer() {
        JsonObject log = new JsonObject();
        log.addProperty("oid", "WL-PIC");
        log.addProperty("content", "现场照片");
        log.addProperty("pictures", "attachment/ip1/a.png:a.png");
        server.store().list("WorkLog").add(0, log);
        try {
            MainActivity main = main("test", "test123");
            RecyclerView logs = (RecyclerView) openMenu(main, "日志").getView().findViewById(R.id.recycler);
            waitUntil(() -> logs.getAdapter().getItemCount() > 0);
            // An explicit 480x800 measure and layout make the list create and place its rows
            // before the first one is clicked.
            logs.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            logs.layout(0, 0, 480, 800);
            logs.getChildAt(0).performClick();
            WorkLogActivity opened = openNext(main, WorkLogActivity.class);
            RecyclerView pictures = (RecyclerView) opened.findViewById(R.id.imageRecycler);
            waitUntil(() -> pictures.getChildCount() == 1);
            // The picture is tapped with touch events sent through the list instead of
            // performClick on the row, so handling that reads the list's touches is reached.
            tap(pictures, pictures.getChildAt(0));
            ShowImageActivity viewer = openNext(opened, ShowImageActivity.class);
            assertEquals("1/1", ((TextView) viewer.findViewById(R.id.count)).getText().toString());
        } finally {
            server.store().list("WorkLog").remove(log);
        }
    }

    /**
     * Sends a down and then an up event, 50 ms apart, at the centre of child to parent; child's
     * left and top are relative to parent, so a 100x100 child at (0, 0) is tapped at (50, 50). The
     * looper is idled afterwards so the click that results is handled.
     */
    private static void tap(View parent, View child) {
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void webViewLoadsItsAddress() {
        String url = "http://" + server.address() + "/attachment/ip1/a.png";
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra(WebViewActivity.URL, url)).setup().get();
        // Only the last URL given to the WebView is compared; nothing is fetched from the address.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void readerShowsTheDocumentAndReportsItRead() throws Exception {
        // An empty temp file whose name the reader is expected to show as its first text.
        File doc = File.createTempFile("rules", ".docx");
        boolean[] read = new boolean[1];
        DocumentOpener.getInstance().setListener(result -> read[0] = result);
        TbsWebActivity reader = Robolectric.buildActivity(TbsWebActivity.class, new Intent()
                .putExtra("filePath", doc.getAbsolutePath()).putExtra("checkRemark", "我已阅读完毕")).setup().get();
        // The name is read from the first child of the first child under root.
        TextView shown = (TextView) ((ViewGroup) ((ViewGroup) reader.findViewById(R.id.root)).getChildAt(0)).getChildAt(0);
        assertEquals(doc.getName(), shown.getText().toString());
        CheckBox done = (CheckBox) reader.findViewById(R.id.checkbox);
        assertEquals("我已阅读完毕", done.getText().toString());
        done.performClick();
        // Checking the box must report true through DocumentOpener's listener and then hide the
        // box.
        assertTrue(read[0]);
        assertEquals(View.GONE, done.getVisibility());
    }

    @Test
    public void downloadThatIsNoSignedApkIsNotInstalled() {
        // The download folder is created first so the service has a place to write the file.
        new File(BaseApplication.filepath).mkdirs();
        // The address serves a PNG, not an APK, so checking the downloaded file fails and the
        // failure toast is the expected outcome; flags are 0 and the start id is 1.
        Robolectric.buildService(UpdateService.class, new Intent()
                .putExtra("version_url", "http://" + server.address() + "/attachment/ip1/a.png")).create().startCommand(0, 1);
        waitForToast("校验安装文件失败!");
    }

    /** Tapping the download's notification starts the service again, without an address. */
    @Test
    public void notificationTapWithoutAddressKeepsTheService() {
        // The test passes if the start without version_url throws nothing.
        Robolectric.buildService(UpdateService.class, new Intent()).create().startCommand(0, 2);
    }

    @Test
    public void postedNotificationRechecksTheServerLock() {
        MainActivity main = main("test", "test123");
        // Starting MainActivity is expected to start the listener service; that same intent builds
        // the service under test.
        Intent started = shadowOf(main).getNextStartedService();
        assertEquals(NotificationMessageListenerService.class.getName(), started.getComponent().getClassName());
        NotificationMessageListenerService listener = Robolectric.buildService(NotificationMessageListenerService.class, started).create().get();
        JsonObject lock = new JsonObject();
        lock.addProperty("oid", "MC-LOCK2");
        lock.addProperty("subject", "系统维护");
        lock.addProperty("lock", "1");
        server.store().list("MessageCenter").add(lock);
        try {
            // A notification posted by another package prompts the listener to read the server's
            // lock again.
            listener.onNotificationPosted(new StatusBarNotification("com.other", "com.other", 1, null, 0, 0, 0,
                    new Notification(), Process.myUserHandle(), 0L));
            waitUntil(() -> BaseApplication.lockScreen);
        } finally {
            server.store().list("MessageCenter").remove(lock);
            // With the lock record removed, a second notification (id 2) must clear the static
            // lockScreen flag, so later tests start unlocked.
            listener.onNotificationPosted(new StatusBarNotification("com.other", "com.other", 2, null, 0, 0, 0,
                    new Notification(), Process.myUserHandle(), 0L));
            waitUntil(() -> !BaseApplication.lockScreen);
        }
    }
}
