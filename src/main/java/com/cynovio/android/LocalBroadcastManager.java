/*
 * Process-local broadcaster: receivers register with an IntentFilter into a list of
 * receiver-filter pairs, and sendBroadcast matches an intent against every pair and posts each
 * match's onReceive to the main looper. The single instance is made lazily under the class lock
 * and keeps the application context, which every receiver gets.
 */
package com.cynovio.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivers intents to receivers registered in this process, on the main thread.
 */
public class LocalBroadcastManager {
    private static final String TAG = "LocalBroadcastManager";
    private static LocalBroadcastManager instance;

    private final Context appContext;
    /**
     * Each entry is a two-element array of receiver then filter; a receiver registered twice has
     * two entries and is called twice per matching intent.
     */
    private final List<Object[]> registrations = new ArrayList<>();

    private LocalBroadcastManager(Context context) {
        appContext = context;
    }

    /**
     * Gets the instance of this process.
     *
     * @param context any context; its application context is kept
     * @return the {@link LocalBroadcastManager} instance
     */
    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcastManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Registers a receiver for the intents matching the filter.
     */
    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        registrations.add(new Object[]{receiver, filter});
    }

    /**
     * Unregisters every registration of the receiver.
     */
    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        // Compares by identity, so every entry of that exact receiver object is removed.
        registrations.removeIf(entry -> entry[0] == receiver);
    }

    /**
     * Posts the intent to the main thread for every receiver whose filter matches it.
     */
    public void sendBroadcast(Intent intent) {
        List<Object[]> entries;
        synchronized (this) {
            // Snapshot taken under the lock so receivers can register or unregister during
            // delivery; a receiver removed after the snapshot may still be called.
            entries = new ArrayList<>(registrations);
        }
        Handler handler = new Handler(Looper.getMainLooper());
        for (Object[] entry : entries) {
            BroadcastReceiver receiver = (BroadcastReceiver) entry[0];
            IntentFilter filter = (IntentFilter) entry[1];
            // IntentFilter.match returns a negative code when nothing matches, so zero or more
            // means deliver.
            if (filter.match(intent.getAction(), intent.getType(), intent.getScheme(),
                    intent.getData(), intent.getCategories(), TAG) >= 0) {
                handler.post(() -> receiver.onReceive(appContext, intent));
            }
        }
    }
}
