package com.ellelix.collaboration.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.user.StaffQueryActivity;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.bean.StaffBean;
import com.google.gson.JsonObject;
import com.ellelix.collaboration.testing.AppTest;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Start job tests: log in as the app does, open the main screen it starts and its menus as the user does. */
public abstract class StartPartTest extends AppTest {

    /** The user has allowed what the app asks for at login (storage, phone, camera...). */
    @Before
    public void grantPermissions() throws Exception {
        android.content.pm.PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(info.requestedPermissions);
    }

    protected MainActivity main(String user, String password) {
        return open(login(user, password), MainActivity.class);
    }

    /** Taps the menu by its name on the bottom bar, or in the 更多 grid; returns the fragment shown. */
    protected static Fragment openMenu(MainActivity main, String name) {
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.main_rg_container);
        View item = labelled(bar, name);
        if (item == null) {
            labelled(bar, "更多").performClick();
            idle();
            GridView grid = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                    .getContentView().findViewById(R.id.otherMenuGrid);
            int position = 0;
            while (!name.equals(((MenuBean) grid.getAdapter().getItem(position)).getName())) position++;
            grid.performItemClick(null, position, position);
        } else {
            item.performClick();
        }
        idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        assertNotNull(name, shown);
        return shown;
    }

    protected static View labelled(ViewGroup bar, String name) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            View slot = bar.getChildAt(i);
            if (slot.getTag() instanceof TextView && name.equals(((TextView) slot.getTag()).getText().toString())) {
                return slot;
            }
        }
        return null;
    }

    /** The next screen the activity starts (permission requests are passed over), opened. */
    protected static <T extends Activity> T openNext(Activity from, Class<T> type) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return open(next[0], type);
    }

    protected static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Picks the named person in the staff picker and confirms; returns the picker's result. */
    protected static Intent pickStaff(StaffQueryActivity staff, String name) {
        ListView people = (ListView) staff.findViewById(R.id.listview);
        waitUntil(() -> people.getAdapter() != null && people.getAdapter().getCount() > 1);
        // searched by the first character of the name, the person is the one found
        EditText search = (EditText) staff.findViewById(R.id.staffSearch_et);
        search.setText(name.substring(0, 1));
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> people.getAdapter().getCount() == 1);
        int row = 0;
        while (!name.equals(((StaffBean) people.getAdapter().getItem(row)).getName())) row++;
        people.performItemClick(null, row, row);
        click(staff, R.id.staff_sure);
        assertEquals(200, shadowOf(staff).getResultCode());
        return shadowOf(staff).getResultIntent();
    }

    /** A stored field as text (an object or list as its JSON); null if absent. */
    protected static String string(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? null
                : o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : o.get(key).toString();
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
