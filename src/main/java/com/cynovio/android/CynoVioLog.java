/*
 * Wraps android.util.Log so a message is written only when its priority is at or above a volatile
 * minimum, which starts at WARN.
 */
package com.cynovio.android;

import android.util.Log;

/**
 * The SDK log writer, filtered by a minimum {@link Log} priority.
 */
public class CynoVioLog {
    private static volatile int logLevel = Log.WARN;

    private CynoVioLog() {
    }

    /**
     * Sets the minimum priority that is written.
     *
     * @param level an {@link Log} priority such as {@link Log#DEBUG}
     */
    public static void setLogLevel(int level) {
        logLevel = level;
    }

    /**
     * Writes a warning log.
     */
    public static void w(String tag, String msg) {
        if (Log.WARN >= logLevel) {
            Log.w(tag, msg);
        }
    }

    /**
     * Writes a debug log.
     */
    public static void d(String tag, String msg) {
        // Log.DEBUG is below Log.WARN, so with the default level this branch is skipped.
        if (Log.DEBUG >= logLevel) {
            Log.d(tag, msg);
        }
    }
}
