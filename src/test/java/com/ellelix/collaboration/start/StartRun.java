/*
 * Walks the app from its launcher activity to each module of the main menu against a local server,
 * printing and saving a screenshot of every screen reached. next and settle both drive
 * Robolectric's main looper in real time: next until a screen has been started, settle until the
 * server has gone quiet. Every screenshot goes through save, which numbers it in order. The main
 * activity and the login intent that opened it are kept in fields, so module can replace a main
 * screen a failing module left behind. Only a total of more than five modules is asserted; modules
 * that fail to open are counted and printed.
 */
package com.ellelix.collaboration.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.LoginActivity;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.SetUrlActivity;
import com.ellelix.collaboration.activity.WelcomeActivity;
import com.ellelix.collaboration.bean.MenuBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/**
 * The start: the server stand-in on 127.0.0.1, the launcher activity in Robolectric, then the app's own screens as a
 * user goes through them (Welcome's timer, Login's server button, SetUrl, Login as test/test123, Main and each module
 * of its menu). Prints each screen reached and saves it as target/start/NN-name.png.
 * Run: mvn -B test -Dtest=StartRun
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRun {
    /**
     * Shared by every helper here; settle reads its reply count.
     */
    private static StandInServer server;
    private static final File OUT = new File("target/start");
    /**
     * Incremented before each save, so files are numbered 01, 02 and on in the order the screens
     * were reached.
     */
    private int shot;
    /**
     * Kept so a fresh main screen can be opened with the same intent after a module fails.
     */
    private Intent mainIntent;
    private MainActivity main;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
        // the app's outside HTTP hosts (the weather service) go through the stand-in; loopback stays direct
        System.setProperty("http.proxyHost", "127.0.0.1");
        // server.port() is the port the server actually listens on, as start is given 0.
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.out.println("server stand-in at " + server.address());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        reached(welcome, "Welcome");

        LoginActivity login = open(next(welcome), LoginActivity.class);
        reached(login, "Login");

        login.findViewById(R.id.title_rightlinear).performClick();
        SetUrlActivity setUrl = open(next(login), SetUrlActivity.class);
        EditText address = (EditText) setUrl.findViewById(R.id.seturl_url);
        // The field is cleared and then appended one character at a time, each append a separate
        // edit as typing would be.
        address.setText("");
        for (char c : server.address().toCharArray()) {
            address.append(String.valueOf(c));
        }
        reached(setUrl, "SetUrl");
        setUrl.findViewById(R.id.seturl_save).performClick();

        // Saving the address is expected to start Login again, where the credentials are entered.
        login = open(next(setUrl), LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_name)).setText("test");
        ((EditText) login.findViewById(R.id.login_password)).setText("test123");
        reached(login, "Login");
        login.findViewById(R.id.login_btn).performClick();

        mainIntent = next(login);
        main = open(mainIntent, MainActivity.class);
        reached(main, "Main");

        List<String> modules = new ArrayList<>();
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.main_rg_container);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View slot = bar.getChildAt(i);
            // Only visible slots with a TextView tag count as modules; the tag holds the slot's
            // label.
            if (slot.getVisibility() == View.VISIBLE && slot.getTag() instanceof TextView) {
                modules.add(((TextView) slot.getTag()).getText().toString());
            }
        }
        System.out.println("menu bar: " + modules);
        List<String> more = new ArrayList<>();
        // 更多 is not a module itself: when present, its grid's entries are read and the popup
        // dismissed before any module is opened.
        if (modules.remove("更多")) {
            GridView grid = moreGrid(main, bar);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                more.add(((MenuBean) grid.getAdapter().getItem(i)).getName());
            }
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
            System.out.println("更多: " + more);
        }
        int failed = 0;
        for (String name : modules) {
            // Bar modules pass -1; entries of 更多 pass their grid position, so the third entry
            // passes 2.
            failed += module(name, -1);
        }
        for (int i = 0; i < more.size(); i++) {
            failed += module(more.get(i), i);
        }
        System.out.println("modules: " + (modules.size() + more.size()) + ", failed to open: " + failed);
        // Failures only lower the printed count; the test fails only when five or fewer modules
        // were found in all.
        assertTrue(modules.size() + more.size() > 5);
    }

    /**
     * Opens one module as the user does (bottom bar, or the 更多 grid) and saves its screen; 1 if it failed. A module
     * that fails leaves its transaction pending, so the main screen is opened again from the login's intent.
     */
    private int module(String name, int morePosition) {
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.main_rg_container);
        try {
            if (morePosition < 0) {
                labelled(bar, name).performClick();
            } else {
                // moreGrid taps 更多 again for each entry, so the grid is always read from a freshly
                // opened popup.
                moreGrid(main, bar).performItemClick(null, morePosition, morePosition);
            }
            settle();
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
            System.out.println("  module " + name + " -> " + (shown == null ? "none" : shown.getClass().getSimpleName()));
            save(main, "Main-" + name);
            return 0;
        } catch (Throwable e) {
            System.out.println("  module " + name + " failed: " + e);
            // The replacement main screen becomes the field every later module uses.
            main = open(mainIntent, MainActivity.class);
            return 1;
        }
    }

    private static GridView moreGrid(MainActivity main, ViewGroup bar) {
        labelled(bar, "更多").performClick();
        // Idling runs the tap's queued work so the popup exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.otherMenuGrid);
    }

    private static View labelled(ViewGroup bar, String name) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            View slot = bar.getChildAt(i);
            if (slot.getTag() instanceof TextView && name.equals(((TextView) slot.getTag()).getText().toString())) {
                return slot;
            }
        }
        // Unlike StartPartTest.labelled, a missing label throws instead of returning null.
        throw new AssertionError("no menu " + name);
    }

    private void reached(Activity activity, String name) throws Exception {
        settle();
        System.out.println("reached " + activity.getClass().getName());
        save(activity, name);
    }

    private void save(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // 720 by 1280 pixels is the configured 360 by 640 dp at xhdpi's factor of two.
        int w = 720, h = 1280;
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        // Measured and laid out at exactly that size before drawing, so every image covers the
        // full screen whatever size the window had.
        decor.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        OUT.mkdirs();
        // The third shot, of SetUrl, becomes target/start/03-SetUrl.png; the two Login shots
        // differ only by number.
        File png = new File(OUT, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + png.getPath());
    }

    /**
     * Runs the main looper until the activity has started the next screen (permission requests are passed over);
     * Welcome's timer takes 3 seconds.
     */
    private static Intent next(Activity from) {
        // 15 seconds leaves room for Welcome's 3-second timer.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity consumes each started intent; ones without a component are
            // consumed and skipped, and polling continues.
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                return intent;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
            }
            // The short sleep lets real time pass for timers and the server's replies between
            // idles.
            sleep(20);
        }
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Runs the main looper until the screen's replies have landed: the stand-in has answered no request for half a
     * second (at most 10 seconds in all).
     */
    private static void settle() {
        // quiet holds the time of the last change in the server's reply count.
        long end = System.currentTimeMillis() + 10000, quiet = System.currentTimeMillis();
        for (int seen = server.replies(); System.currentTimeMillis() < end; sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            // Any new reply restarts the half-second window: replies at 0.3 s and 0.9 s make it
            // return at about 1.4 s.
            if (server.replies() != seen) {
                seen = server.replies();
                quiet = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quiet > 500) {
                return;
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt becomes a test failure, so callers need not handle the checked
            // exception.
            throw new AssertionError(e);
        }
    }
}
