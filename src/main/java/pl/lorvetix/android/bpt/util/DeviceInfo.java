package pl.lorvetix.android.bpt.util;

import android.os.Build;

public final class DeviceInfo {

    private DeviceInfo() {
    }

    /**
     * Manufacturer and model, e.g. "samsung SM-G900F".
     */
    public static String getDeviceDescription() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
