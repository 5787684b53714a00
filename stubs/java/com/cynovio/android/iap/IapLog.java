// Stand-in for the store billing SDK (com.cynovio.android.iap): its log, written through android.util.Log.
package com.cynovio.android.iap;

import android.util.Log;

public final class IapLog {
    private IapLog() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
