/*
 * Static readers of the context's own package: its name, label and version. Both version readers
 * share one PackageManager query that yields null when the package is not found, which they turn
 * into null or -1.
 */
package com.cynovio.android.application;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Information about the application of a context.
 */
public class ApplicationInfo {
    private ApplicationInfo() {
    }

    /**
     * Gets the package name.
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Gets the application label.
     */
    public static String getLabel(Context context) {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label != null ? label.toString() : null;
    }

    /**
     * Gets the version name, or null when unknown.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionName : null;
    }

    /**
     * Gets the version code, or -1 when unknown.
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Reads the deprecated int versionCode; the -1 fallback is what the audit version check
        // compares and stores when no code can be read.
        return info != null ? info.versionCode : -1;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags of 0 ask for the basic package fields only.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
