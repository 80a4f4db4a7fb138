package com.ellelix.collaboration.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.LoginActivity;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.testing.AppTest;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Plan job tests: log in as the app does, open MainActivity with the login's intent and choose a menu the way its
 * bottom bar or its 更多 grid does.
 */
public abstract class PlanPartTest extends AppTest {

    /** Logs in and opens the main screen it starts: "test" gets the new API (version 17), "old" version 6. */
    protected MainActivity main(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_name)).setText(user);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            Intent i = shadowOf(login).getNextStartedActivity();
            if (i != null && i.getComponent() != null && MainActivity.class.getName().equals(i.getComponent().getClassName())) {
                next[0] = i;
            }
            return next[0] != null;
        });
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }

    /** Taps the menu by its name: on the bottom bar, or in the 更多 grid. Returns the fragment shown. */
    protected static Fragment openMenu(MainActivity main, String name) {
        View bar = main.findViewById(R.id.main_rg_container);
        View item = tagged(bar, name);
        if (item == null) {
            tagged(bar, "更多").performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            GridView grid = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.otherMenuGrid);
            int position = 0;
            while (!name.equals(((MenuBean) grid.getAdapter().getItem(position)).getName())) position++;
            grid.performItemClick(null, position, position);
        } else {
            item.performClick();
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        assertNotNull(name, shown);
        return shown;
    }

    /** The clickable menu view whose tag is the label with the given text. */
    private static View tagged(View v, String name) {
        if (v.isClickable() && v.getTag() instanceof TextView && name.equals(((TextView) v.getTag()).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = tagged(((ViewGroup) v).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static <T extends Activity> T openNext(Activity from, Class<T> type) {
        Intent intent = nextStartedActivity(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Makes a list lay out its rows as on a phone screen. */
    protected static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 1));
    }

    /** The rows a list shows, without the header and footer a refreshing list (RefreshSwipeMenuListView) adds. */
    protected static int rowCount(android.widget.ListView list) {
        return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    protected static void clickItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    /** Taps a view and lets the main loop run, as a second tap only lands after that (ButterKnife debounces). */
    protected static void click(View v) {
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    protected static int count(String type) {
        return server.store().list(type).size();
    }

    protected static void waitForToast(String text) {
        try {
            waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast \"" + text + "\" not shown; last: " + ShadowToast.getTextOfLatestToast());
        }
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static android.app.Application context() {
        return RuntimeEnvironment.getApplication();
    }
}
