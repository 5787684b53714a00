package com.cynovio.android.audit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the application version last seen per audit key.
 */
class nncbc {
    private static final String nncba = "com.cynovio.android.audit";

    private final SharedPreferences nncbb;

    nncbc(Context context) {
        nncbb = context.getSharedPreferences(nncba, Context.MODE_PRIVATE);
    }

    /**
     * Gets the stored version code, or -1.
     */
    int nncbb(String key) {
        return nncbb.getInt(key + ".versionCode", -1);
    }

    /**
     * Gets the stored version name, or null.
     */
    String nncbd(String key) {
        return nncbb.getString(key + ".versionName", null);
    }

    void nncba(String key, int versionCode) {
        nncbb.edit().putInt(key + ".versionCode", versionCode).apply();
    }

    void nncba(String key, String versionName) {
        nncbb.edit().putString(key + ".versionName", versionName).apply();
    }
}
