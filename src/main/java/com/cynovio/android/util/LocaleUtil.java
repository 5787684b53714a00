/*
 * Returns the country of the default locale, which may be empty when the locale has none.
 */
package com.cynovio.android.util;

import java.util.Locale;

/**
 * Locale helper.
 */
public class LocaleUtil {
    private LocaleUtil() {
    }

    /**
     * Gets the country code of the default locale.
     */
    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }
}
