/*
 * Returns the device model string from Build.MODEL.
 */
package com.cynovio.android.device;

import android.os.Build;

/**
 * Device information.
 */
public class DeviceInfo {
    private DeviceInfo() {
    }

    /**
     * Gets the device model.
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
