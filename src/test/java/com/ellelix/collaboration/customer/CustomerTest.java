package com.ellelix.collaboration.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.airport.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.testing.AppTest;
import com.ellelix.collaboration.utils.ObjectStore;
import com.ellelix.collaboration.utils.PrefUtils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Customer job tests: log in as the app does, then open the module's screens the way the main menu, buttons and rows do.
 */
public abstract class CustomerTest extends AppTest {

    /**
     * ButterKnife's click debouncer is one static flag, re-set by a runnable on the main looper; a test that ends
     * right after a bound click would leave it off for the next test.
     */
    @Before
    public void enableBoundClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Whether an add button draws the blue ＋ and no word: its centre blue, a point a quarter in on its diagonal empty. */
    protected static boolean showsPlus(View button) {
        waitUntil(() -> button.getWidth() > 0); // laid out
        int w = button.getWidth(), h = button.getHeight();
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888);
        button.draw(new android.graphics.Canvas(shot));
        return shot.getPixel(w / 2, h / 2) == 0xFF1E88E5 && shot.getPixel(w / 4, h / 4) == 0 && drawnTexts(button, w, h).isEmpty();
    }

    /** Logs in as the test user and waits for what the login stores: session, company, menus (i.rim), sale companies. */
    protected void loginAsTest() {
        Intent next;
        try {
            next = login("test", "test123");
        } catch (AssertionError firstTry) {
            // the first login of a test class can lose its reply to a looper barrier left by the previous class
            next = login("test", "test123");
        }
        assertNotNull(next);
        waitUntil(() -> !PrefUtils.getSessionId(RuntimeEnvironment.getApplication()).isEmpty()
                && !PrefUtils.getString(RuntimeEnvironment.getApplication(), "companyId", "").isEmpty()
                && ObjectStore.loadObject("i.rim") != null
                && BaseApplication.saleCompanys != null && !BaseApplication.saleCompanys.isEmpty());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the login's own navigation is not under test here
        }
    }

    /** Hosts a main-menu fragment the way MainActivity's container does. */
    protected static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The next activity the app started, as AppTest's, but skipping MainActivity starts that the login's own replies
     * may still make.
     */
    protected static Intent nextStartedActivity(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            Intent i;
            while ((i = shadowOf(activity).getNextStartedActivity()) != null) {
                if (i.getComponent() == null || !MainActivity.class.getName().equals(i.getComponent().getClassName())) {
                    next[0] = i;
                    return true;
                }
            }
            return false;
        });
        return next[0];
    }

    /** Starts the activity that the given one started next, checking its class. */
    protected static <T extends Activity> T openNext(Activity from, Class<T> type) {
        Intent intent = nextStartedActivity(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Taps the row of a list or grid whose adapter item text (toString of its label) matches. */
    protected static void clickItem(AbsListView list, int position) {
        list.performItemClick(null, position, position);
    }

    /** Waits until the list's adapter holds the given number of rows. */
    protected static ListAdapter waitForRows(AbsListView list, int rows) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list.getAdapter();
    }

    /** As AppTest's, but allows 30 seconds: a screen here may wait on several replies in turn. */
    protected static void waitUntil(BooleanSupplier condition) {
        waitUntil(condition, 30000);
    }

    /** Taps a view once the main looper is idle (ButterKnife ignores a tap that follows another too closely). */
    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Taps a row of a recycler list once the replies have filled it. */
    protected static void clickRow(RecyclerView list, int position) {
        waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 1));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Waits until the list shows at least this many rows (the store is shared by the tests of a run). */
    protected static void waitForSomeRows(AbsListView list, int rows) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= rows);
    }

    protected static int count(String type) {
        return server.store().list(type).size();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The form row of the new-customer screen that edits the given field, laid out as the screen shows it. */
    protected static View formRow(ViewGroup content, String code) {
        for (int i = 0; i < content.getChildCount(); i++) {
            View row = formRow((RecyclerView) content.getChildAt(i).findViewById(R.id.recycler), code);
            if (row != null) {
                return row;
            }
        }
        throw new AssertionError("no row " + code);
    }

    /** The row of a form list (CustomerAddAdapter) that edits the given field, or null. */
    protected static View formRow(RecyclerView rows, String code) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, Math.max(rows.getMeasuredHeight(), 1));
        for (int j = 0; j < rows.getChildCount(); j++) {
            InitDataBean bean = (InitDataBean) rows.getChildAt(j).getTag(R.layout.customer_add_item);
            if (bean != null && code.equals(bean.getMproperty().getCode())) {
                return rows.getChildAt(j);
            }
        }
        return null;
    }

    /** Types into a text row as a user does: focus, text, leave. */
    protected static void typeInto(View row, String text) {
        EditText edit = row.findViewById(R.id.valueEt);
        edit.requestFocus();
        edit.setText(text);
        edit.clearFocus();
    }
}
