/*
 * Checks that CynoVioSdk.setUserId announces the change as a local broadcast with the action
 * com.pridalio.core.USER_ID_CHANGED. Two receivers record the actions they get. Only the one
 * filtered on that action may fire, and only after the main looper runs, because delivery is
 * posted rather than made inside setUserId.
 */
package com.cynovio.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalBroadcastTest {

    @Test
    public void userIdChangeReachesOnlyMatchingReceiver() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> matching = new ArrayList<>();
        List<String> other = new ArrayList<>();
        BroadcastReceiver a = receiver(matching);
        BroadcastReceiver b = receiver(other);
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        manager.registerReceiver(a, new IntentFilter("com.pridalio.core.USER_ID_CHANGED"));
        manager.registerReceiver(b, new IntentFilter("other.ACTION"));
        try {
            CynoVioCore.getInstance().setApplicationContext(context);
            CynoVioSdk.setUserId("user-1");
            // Nothing has arrived yet, because delivery waits for the main looper, which the next
            // step drains.
            assertEquals(0, matching.size());

            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("user-1", CynoVioSdk.getUserId());
            assertEquals(1, matching.size());
            assertEquals("com.pridalio.core.USER_ID_CHANGED", matching.get(0));
            assertEquals(0, other.size());
        } finally {
            // Unregistering in finally runs even after a failed assertion, so the receivers never
            // outlive the test.
            manager.unregisterReceiver(a);
            manager.unregisterReceiver(b);
        }
    }

    private static BroadcastReceiver receiver(List<String> actions) {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actions.add(intent.getAction());
            }
        };
    }
}
