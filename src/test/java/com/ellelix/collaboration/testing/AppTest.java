package com.ellelix.collaboration.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.LoginActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.ObjectStore;
import com.ellelix.collaboration.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.api.ServerConfig;
import server.StandInServer;

/**
 * Base of the job tests: one server stand-in on a free loopback port for the whole run, the app pointed at it the way
 * SetUrlActivity stores an address, and the login done through LoginActivity as a user does it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = StandInServer.start(0);
            // the app's outside HTTP hosts (the weather service) go through the stand-in; loopback stays direct
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
    }

    @Before
    public void pointAppAtServer() throws Exception {
        // ButterKnife's click debouncer is one static switch, turned back on by a main-looper task that an earlier
        // test may never have run: reset it so bound clicks reach their handlers.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // AppUiUtils' reload flags are static too: a flag an earlier test's screen set (NewChooseHouseActivity sets D
        // and E after a saved transaction) is never set in a freshly started app.
        AppUiUtils.sharedFlag = AppUiUtils.sharedFlagB = AppUiUtils.sharedFlagC = false;
        AppUiUtils.sharedFlagD = AppUiUtils.sharedFlagE = AppUiUtils.needRefresh = false;
        // ObjectStore fixes its folder once per class loader, while each test gets a fresh app folder: what an
        // earlier test stored there (user, menus, companies) must not be read as this test's.
        ObjectStore.rimDirPath = RuntimeEnvironment.getApplication().getFilesDir() + "/rim/obj";
        ObjectStore.rimDir = new java.io.File(ObjectStore.rimDirPath);
        // FileProvider likewise keeps the roots it resolved first, an earlier test's external storage
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // and the list of open screens, which a fresh app starts empty
        BaseApplication.activitys.clear();
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        PrefUtils.putString(context, ServerConfig.urlKey, "http://");
        ServerConfig.setUrl("http://");
        PrefUtils.setServerAddress(context, server.address());
    }

    /** Lets replies still on their way land while this test's app exists, not in the next test's set-up. */
    @After
    public void letLateRepliesLand() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /** Logs in on LoginActivity and returns the intent it starts (MainActivity on success). */
    protected Intent login(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_name)).setText(user);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return nextStartedActivity(login);
    }

    /** Runs the main looper until the activity starts another one (replies arrive on xUtils' threads). */
    protected static Intent nextStartedActivity(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the looper until the stand-in has answered nothing new for half a second; returns its count of replies. */
    protected static int settled() {
        int[] seen = {-1};
        long[] since = {0};
        waitUntil(() -> {
            if (server.replies() != seen[0]) {
                seen[0] = server.replies();
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] > 500;
        });
        return seen[0];
    }

    /** The texts a view draws, in the order it draws them, on a canvas of the given size. */
    protected static java.util.List<String> drawnTexts(android.view.View view, int width, int height) {
        java.util.List<String> drawn = new java.util.ArrayList<>();
        view.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                drawn.add(text);
            }
        });
        return drawn;
    }

    /**
     * Drags a finger over the view from its middle by dy pixels, in moves of 4 pixels, as a user pulls a list, and waits
     * a second for the list's fling to end.
     */
    protected static void drag(Activity activity, android.view.View view, int dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int moved = 4; moved <= Math.abs(dy); moved += 4) {
            activity.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + moved, android.view.MotionEvent.ACTION_MOVE, x,
                    y + Integer.signum(dy) * moved, 0));
        }
        activity.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + Math.abs(dy), android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** Runs the main looper until the condition holds; fails after 10 seconds. */
    protected static void waitUntil(BooleanSupplier condition) {
        waitUntil(condition, 10000);
    }

    /** Runs the main looper until the condition holds, failing after the given milliseconds. */
    protected static void waitUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
