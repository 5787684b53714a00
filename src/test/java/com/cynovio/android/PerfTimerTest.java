/*
 * Checks that PerfTimer.stop prints the seconds elapsed since PerfTimer.start, by capturing
 * System.out around the two calls and parsing what was printed.
 */
package com.cynovio.android;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.soft.PerfTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class PerfTimerTest {

    @Test
    public void stopPrintsSecondsSinceStart() {
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // Autoflush makes each print reach the buffer at once, and finally restores the real
        // stream even if a call throws.
        System.setOut(new PrintStream(captured, true));
        try {
            PerfTimer.start();
            // Robolectric's fake clock backs System.currentTimeMillis(); this advances it.
            SystemClock.sleep(50);
            PerfTimer.stop();
        } finally {
            System.setOut(out);
        }
        // 50 ms is 0.05 s; requiring at least 0.04 leaves a margin below the exact value.
        assertTrue(Double.parseDouble(captured.toString().trim()) >= 0.04);
    }
}
