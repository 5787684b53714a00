// Stand-in for the store billing SDK (com.cynovio.android.iap): the store codes it serves.
package com.cynovio.android.iap;

public final class IapStoreCode {
    public static final String GG = "GG";
    public static final String ONESTORE = "ONESTORE";
    public static final String GALAXY = "GALAXY";
    public static final String AMAZON = "AMAZON";

    private IapStoreCode() {
    }
}
