/*
 * Reads the SIM country ISO code from TelephonyManager, returning null when the system offers no
 * telephony service; AuditLogger falls back to the locale country when the result is empty.
 */
package com.cynovio.android.telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Telephony information.
 */
public class TelephonyInfo {
    private TelephonyInfo() {
    }

    /**
     * Gets the SIM country ISO code, or null when there is no telephony.
     */
    public static String getSimCountryIso(Context context) {
        TelephonyManager manager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null ? manager.getSimCountryIso() : null;
    }
}
