/*
 * Process-wide singleton that keeps the application context, user ID and policy list in volatile
 * fields, and hands out three identifiers: the system ANDROID_ID, a setup ID kept in private
 * preferences across launches, and a launched ID drawn once per process. Setting the user ID sends
 * a local broadcast only once the application context has been kept, so setApplicationContext
 * should be called first.
 */
package com.cynovio.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.List;
import java.util.UUID;

/**
 * The core state of the SDK.
 */
public class CynoVioCore {
    private static final String USER_ID_CHANGED_ACTION = "com.pridalio.core.USER_ID_CHANGED";
    private static final String PREFERENCES_NAME = "com.cynovio.android.core";
    private static final String SETUP_ID_KEY = "setupId";
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final CynoVioCore INSTANCE = new CynoVioCore();

    /**
     * Drawn when the singleton is built, so it stays the same for the whole process and differs in
     * each new process.
     */
    private final String launchedId = UUID.randomUUID().toString();
    private volatile Context applicationContext;
    private volatile String userId;
    private volatile List<String> optionalPolicies;

    private CynoVioCore() {
    }

    /**
     * Gets the instance.
     */
    public static CynoVioCore getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the application context.
     */
    public void setApplicationContext(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /**
     * Gets the application context, or null before it is kept.
     */
    public Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * Keeps the user ID and broadcasts its change locally.
     */
    public void setUserId(String userId) {
        this.userId = userId;
        // Read into a local so the null check and the use see the same value of the volatile
        // field; before a context is kept, the ID is stored but no broadcast goes out.
        Context context = applicationContext;
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(USER_ID_CHANGED_ACTION));
        }
    }

    /**
     * Gets the user ID.
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Keeps the optional policies.
     */
    public void setOptionalPolicies(List<String> policies) {
        optionalPolicies = policies;
    }

    /**
     * Gets the device ID (ANDROID_ID).
     */
    public String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Gets the setup ID, made on first use and kept.
     */
    public synchronized String getSetupId(Context context) {
        // Synchronized so two threads cannot both find no ID and store different ones; apply
        // writes in the background, but later reads of these preferences return the new ID at
        // once.
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(SETUP_ID_KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(SETUP_ID_KEY, id).apply();
        }
        return id;
    }

    /**
     * Gets the launched ID, made once per process.
     */
    public String getLaunchedId() {
        return launchedId;
    }
}
