/*
 * Guard helpers that throw with the caller's message: IllegalArgumentException for a null
 * argument, IllegalStateException when the current thread's looper is not the main looper.
 */
package com.cynovio.android.util;

import android.os.Looper;

/**
 * Argument and thread checks.
 */
public class Validate {
    private Validate() {
    }

    /**
     * Throws {@link IllegalArgumentException} with the message when the object is null.
     */
    public static void notNull(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Throws {@link IllegalStateException} with the message when not on the main thread.
     */
    public static void runningOnUiThread(String message) {
        // A thread with no looper gets null from myLooper, which also fails.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
