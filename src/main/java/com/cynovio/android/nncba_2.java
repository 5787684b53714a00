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
public class nncba_2 {
    private static final String nncba = "com.pridalio.core.USER_ID_CHANGED";
    private static final String nncbb = "com.cynovio.android.core";
    private static final String nncbc = "setupId";
    private static final nncba_2 nncbd = new nncba_2();

    private final String nncbe = UUID.randomUUID().toString();
    private volatile Context nncbf;
    private volatile String nncbg;
    private volatile List<String> nncbh;

    private nncba_2() {
    }

    /**
     * Gets the instance.
     */
    public static nncba_2 nncbd() {
        return nncbd;
    }

    /**
     * Keeps the application context.
     */
    public void nncbd(Context context) {
        nncbf = context.getApplicationContext();
    }

    /**
     * Gets the application context, or null before it is kept.
     */
    public Context nncbb() {
        return nncbf;
    }

    /**
     * Keeps the user ID and broadcasts its change locally.
     */
    public void nncba(String userId) {
        nncbg = userId;
        Context context = nncbf;
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(nncba));
        }
    }

    /**
     * Gets the user ID.
     */
    public String nncbf() {
        return nncbg;
    }

    /**
     * Keeps the optional policies.
     */
    public void nncba(List<String> policies) {
        nncbh = policies;
    }

    /**
     * Gets the device ID (ANDROID_ID).
     */
    public String nncba(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Gets the setup ID, made on first use and kept.
     */
    public synchronized String nncbb(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(nncbb, Context.MODE_PRIVATE);
        String id = prefs.getString(nncbc, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(nncbc, id).apply();
        }
        return id;
    }

    /**
     * Gets the launched ID, made once per process.
     */
    public String nncbc() {
        return nncbe;
    }
}
