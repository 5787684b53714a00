/*
 * Checks CynoVioSdk's one-time setup and its debug switch under Robolectric, reading results from
 * ShadowLog. The first test resets the private static initialized flag by reflection. It then
 * expects a null context to be refused without initializing and the first context to be kept. A
 * second initialize must leave that context in place and only log a warning. The second test shows
 * that CynoVioLog.d writes only while debug mode is on.
 */
package com.cynovio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CynoVioSdkTest {

    @Test
    public void initializeOnceWithContext() throws Exception {
        // Other test classes of this sandbox may have initialized the SDK already.
        Field initialized = CynoVioSdk.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        // The target is null because the field is static.
        initialized.set(null, false);

        try {
            CynoVioSdk.initialize(null);
            fail();
        } catch (IllegalArgumentException expected) {
            assertFalse(CynoVioSdk.isInitialized());
        }

        Application app = RuntimeEnvironment.getApplication();
        CynoVioSdk.initialize(app);
        assertTrue(CynoVioSdk.isInitialized());
        assertSame(app, CynoVioSdk.getApplicationContext());

        // Initializing again must not replace the stored context; hasLog matches the warning text
        // exactly.
        CynoVioSdk.initialize(app);
        assertTrue(hasLog(Log.WARN, "It has already been initialized."));
        assertTrue(CynoVioSdk.isInitialized());
        assertSame(app, CynoVioSdk.getApplicationContext());

        assertEquals("1.4.2", CynoVioSdk.getSdkVersion());
        CynoVioSdk.setOptionalPolicies(Collections.singletonList("policy"));
    }

    @Test
    public void debugModeControlsDebugLogs() {
        CynoVioSdk.setDebugMode(true);
        assertTrue(CynoVioSdk.isDebugMode());
        CynoVioLog.d("T", "shown");

        CynoVioSdk.setDebugMode(false);
        assertFalse(CynoVioSdk.isDebugMode());
        CynoVioLog.d("T", "hidden");

        assertTrue(hasLog(Log.DEBUG, "shown"));
        assertFalse(hasLog(Log.DEBUG, "hidden"));
    }

    /**
     * Scans every log Robolectric captured and matches both the priority and the whole message,
     * not a substring.
     */
    private static boolean hasLog(int type, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.type == type && msg.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }
}
