/*
 * Gets a device identifier through BSNativeInterface.activity, which must be set before
 * GetDeviceId is called.
 */
package org.dorvevia.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import org.dorvevia.BSNativeInterface;

public class DeviceIdHelper {
    /**
     * The phone's IMEI, or Android's ANDROID_ID where the system gives no IMEI.
     */
    public static String GetDeviceId() {
        String deviceId = null;
        try {
            TelephonyManager tm = (TelephonyManager) BSNativeInterface.activity
                    .getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        } catch (SecurityException e) {
            Log.d(BSNativeInterface.DEBUG_TAG, "[DeviceIdHelper] no IMEI: " + e.getMessage());
        }
        // A null id and an empty id both fall back to ANDROID_ID.
        if (deviceId == null || deviceId.length() == 0) {
            deviceId = Settings.Secure.getString(BSNativeInterface.activity.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }
}
