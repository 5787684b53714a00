/*
 * Keeps, per audit key, the version code and name last seen, in private preferences under the key
 * plus a suffix; for key crash-reporter-ndk the code lives at crash-reporter-ndk.versionCode.
 * Missing entries read as -1 and null, so a key never stored counts as changed on its first check.
 */
package com.cynovio.android.audit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the application version last seen per audit key.
 */
class AuditVersionStorage {
    private static final String PREFERENCES_NAME = "com.cynovio.android.audit";

    private final SharedPreferences preferences;

    AuditVersionStorage(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Gets the stored version code, or -1.
     */
    int getVersionCode(String key) {
        return preferences.getInt(key + ".versionCode", -1);
    }

    /**
     * Gets the stored version name, or null.
     */
    String getVersionName(String key) {
        return preferences.getString(key + ".versionName", null);
    }

    void setVersionCode(String key, int versionCode) {
        preferences.edit().putInt(key + ".versionCode", versionCode).apply();
    }

    void setVersionName(String key, String versionName) {
        preferences.edit().putString(key + ".versionName", versionName).apply();
    }
}
