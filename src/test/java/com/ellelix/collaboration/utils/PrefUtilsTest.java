package com.ellelix.collaboration.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class PrefUtilsTest {

    /** The address SetUrlActivity saves is what every one-argument getter the request code builds URLs from returns. */
    @Test
    public void theStoredServerAddressIsReadUnderEveryName() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        PrefUtils.setServerAddress(ctx, "127.0.0.1:18080");
        PrefUtils.saveSessionId(ctx, "S1");
        int getters = 0;
        for (Method m : PrefUtils.class.getMethods()) {
            if (Modifier.isStatic(m.getModifiers()) && m.getReturnType() == String.class
                    && m.getParameterTypes().length == 1 && m.getParameterTypes()[0] == Context.class) {
                String expected = m.getName().startsWith("getSession") ? "S1" : "127.0.0.1:18080";
                assertEquals(m.getName(), expected, m.invoke(null, ctx));
                getters++;
            }
        }
        assertTrue(getters >= 22);
        PrefUtils.setServerUrl(ctx, "10.0.2.2:6080");
        assertEquals("10.0.2.2:6080", PrefUtils.getServerPath(ctx));
    }

    /** Values are read back under the typed getters whatever put overload stored them (api version gates, flags). */
    @Test
    public void valuesStoredByPutAreReadByTheTypedGetters() {
        Context ctx = RuntimeEnvironment.getApplication();
        PrefUtils.put(ctx, "apiversion", 16);
        PrefUtils.put(ctx, "tenantry", true);
        PrefUtils.put(ctx, "projectoid", "P1");
        assertEquals(16, PrefUtils.getInt(ctx, "apiversion", 0));
        assertEquals(16, PrefUtils.get(ctx, "apiversion", 0));
        assertTrue(PrefUtils.getBoolean(ctx, "tenantry", false));
        assertEquals("P1", PrefUtils.get(ctx, "projectoid", ""));
        PrefUtils.put(ctx, "projectoid", null);
        assertEquals("", PrefUtils.getString(ctx, "projectoid", ""));
    }
}
