package com.ellelix.collaboration.washing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.testing.AppTest;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.google.gson.JsonObject;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Washing job tests: log in as the app does, then open the module's screens the way its menus and rows do.
 */
public abstract class WashingTest extends AppTest {

    /** Logs in as the test user and opens the main screen the login starts. */
    protected MainActivity main() {
        Intent intent = login("test", "test123");
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return open(MainActivity.class, intent);
    }

    /** Logs in, then taps a main menu by its name on the bottom bar or in the 更多 grid; returns the main screen showing it. */
    protected MainActivity openMenu(String name) {
        MainActivity main = main();
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.main_rg_container);
        View item = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            View slot = bar.getChildAt(i);
            if (slot.getTag() instanceof TextView && name.equals(((TextView) slot.getTag()).getText().toString())) {
                item = slot;
            }
        }
        if (item == null) {
            for (int i = 0; i < bar.getChildCount(); i++) {
                View slot = bar.getChildAt(i);
                if (slot.getTag() instanceof TextView && "更多".equals(((TextView) slot.getTag()).getText().toString())) {
                    tap(slot);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            GridView grid = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                    .getContentView().findViewById(R.id.otherMenuGrid);
            int position = 0;
            while (!name.equals(((MenuBean) grid.getAdapter().getItem(position)).getName())) {
                position++;
            }
            grid.performItemClick(null, position, position);
        } else {
            tap(item);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        assertNotNull(name, shown);
        return main;
    }

    /** A view of the fragment the main screen shows. */
    protected static View find(MainActivity main, int id) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container).getView().findViewById(id);
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that the given one started next, checking its class. */
    protected static <T extends Activity> T openNext(Activity from, Class<T> type) {
        Intent intent = nextStartedActivity(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Clicks a row of a list once the replies have filled it. */
    protected static void clickRow(final RecyclerView list, final int position) {
        waitUntil(() -> {
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 1));
            // clicked right after the layout: a reply landing in between would leave the row without a position
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
            enableBoundClicks();
            return row != null && row.itemView.performClick();
        });
    }

    /**
     * Clicks a view as a user tap a frame after the last one: ButterKnife's click debouncing (re-enabled by a post on the
     * clicked view, which never runs for a view that has left its window) lets it through.
     */
    protected static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        enableBoundClicks();
        view.performClick();
    }

    private static void enableBoundClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The row view of a list once the replies have filled it. */
    protected static View row(final RecyclerView list, final int position) {
        waitUntil(() -> {
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 1));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens a picker (again, until its options have arrived) and picks an entry. */
    protected static void pickFrom(View opener, int position) {
        waitUntil(() -> {
            tap(opener);
            return listDialog() != null;
        });
        pick(position);
    }

    private static ListView listDialog() {
        ListView list = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.dialog_list) != null) {
                list = (ListView) dialog.findViewById(R.id.dialog_list);
            }
        }
        return list;
    }

    /** Picks an entry of the list dialog the screen has just shown. */
    protected static void pick(int position) {
        waitUntil(() -> listDialog() != null && listDialog().getAdapter() != null && listDialog().getAdapter().getCount() > position);
        ListView list = listDialog();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Types into a field as the user does: it has the focus while the text changes. */
    protected static void type(TextView field, String text) {
        field.setFocusableInTouchMode(true);
        field.requestFocus();
        field.setText(text);
        field.clearFocus();
    }

    /** Types into the form row of the given property (a multi-line one is edited in its popup). */
    protected static void fill(RecyclerView form, String property, String text) {
        View item = rowOf(form, property);
        if ("TextMult".equals(((InitDataBean) item.getTag(R.layout.customer_add_item)).getUiType())) {
            tap(item.findViewById(R.id.valueTv));
            View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ((TextView) popup.findViewById(R.id.multTextEditView)).setText(text);
            tap(popup.findViewById(R.id.sureTv));
        } else {
            type((TextView) item.findViewById(R.id.valueEt), text);
        }
    }

    /** The form row of the given property. */
    protected static View rowOf(RecyclerView form, String property) {
        for (int i = 0; i < form.getAdapter().getItemCount(); i++) {
            View item = row(form, i);
            InitDataBean bean = (InitDataBean) item.getTag(R.layout.customer_add_item);
            if (bean != null && property.equals(bean.getMproperty().getCode())) {
                return item;
            }
        }
        throw new AssertionError("no field " + property);
    }

    /** Like waitUntil, but lets the app's clock run too (uploads poll their status a second later). */
    protected static void waitWithClock(BooleanSupplier condition) {
        try {
            waitUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                return condition.getAsBoolean();
            });
        } catch (AssertionError e) {
            throw new AssertionError("timed out waiting; last toast: " + lastToast());
        }
    }

    private final Map<JsonObject, String> copies = new IdentityHashMap<>();

    /** Puts a copy of a stored record, under a new oid, first in its list, for a job that moves it on; dropped after the test. */
    protected void copyOf(String type, String oid, String newOid) {
        JsonObject copy = server.store().find(oid).deepCopy();
        copy.addProperty("oid", newOid);
        synchronized (server.store()) {
            server.store().list(type).add(0, copy);
        }
        copies.put(copy, type);
    }

    @After
    public void dropCopies() {
        synchronized (server.store()) {
            for (Map.Entry<JsonObject, String> e : copies.entrySet()) server.store().list(e.getValue()).remove(e.getKey());
        }
    }

    /** Runs the looper until a visible view in the activity's window, laid out as a screen, shows the text. */
    protected static void waitForText(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        waitUntil(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, 1080, Math.max(root.getMeasuredHeight(), 1));
            return shows(root, text);
        });
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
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
}
