package com.ellelix.collaboration.house;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.testing.AppTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the house job tests: logs in as the app does, opens MainActivity with the login reply's intent and opens a
 * module through the bottom bar or its "更多" grid.
 */
public abstract class HouseAppTest extends AppTest {
    protected MainActivity main;

    protected MainActivity openMain() {
        // granted as the user does once, so that LoginActivity's permission request does not come first
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG, Manifest.permission.PROCESS_OUTGOING_CALLS,
                Manifest.permission.ACCESS_FINE_LOCATION);
        Intent next = login("test", "test123");
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        return main;
    }

    /** Taps the menu entry named name (bottom bar, else the "更多" grid) and returns the fragment it shows. */
    protected Fragment openModule(String name) {
        tapModule(name);
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    /** Taps the menu entry named name without running the looper. */
    protected void tapModule(String name) {
        View root = main.getWindow().getDecorView();
        TextView entry = findText(root, name);
        if (entry != null) {
            ((View) entry.getParent()).performClick();
        } else {
            ((View) findText(root, "更多").getParent()).performClick();
            GridView grid = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.otherMenuGrid);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (name.equals(((MenuBean) grid.getAdapter().getItem(i)).getName())) {
                    grid.performItemClick(grid.getChildAt(i), i, i);
                }
            }
        }
    }

    /** Starts the activity that from started last, as Android would, and returns it once set up. */
    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = nextStartedActivity(from);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        T next = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return next;
    }

    protected static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Runs the looper until the text shows in a visible view under root. */
    protected static TextView waitForText(View root, String text) {
        TextView[] found = new TextView[1];
        waitUntil(() -> (found[0] = findText(root, text)) != null);
        return found[0];
    }

    /** Lays the list out as a screen would and taps the row at position. */
    protected static void tapRecyclerRow(android.support.v7.widget.RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    protected static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
