/*
 * Checks the app's packaging under Robolectric. The activity that answers a launcher intent must
 * be the welcome activity, and the app name string must load from the generated R class.
 */
package com.ellelix.collaboration;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManifestTest {

    @Test
    public void launcherIsWelcomeActivityAndResourcesLoad() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app, so another installed launcher cannot answer.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        assertEquals("com.ellelix.collaboration.activity.WelcomeActivity", info.activityInfo.name);
        assertEquals("Airport", app.getString(com.ellelix.airport.R.string.app_name));
    }
}
