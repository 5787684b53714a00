/*
 * Always posts to the main looper, so the runnable runs after the current main-thread work
 * finishes, never inline.
 */
package com.cynovio.android.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Main thread helper.
 */
public class UiThreadHelper {
    private UiThreadHelper() {
    }

    /**
     * Posts the runnable to the main thread, even when already on it.
     */
    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
