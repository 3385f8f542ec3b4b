/*
 * Gives the manufacturer from Build and a device id that prefers ANDROID_ID and falls back to a
 * generated id kept in SpStore.
 */
package com.fennelor.helper;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.yeteiss.kieysk.AppContextHolder;

import java.util.UUID;

public class DeviceUtil {

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * The device's ANDROID_ID; without one, a random id made once and kept in SpStore.
     */
    public static String getUniqueDeviceId() {
        String androidId = Settings.Secure.getString(AppContextHolder.getCONTEXT().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        // The stored id is read before a new one is made, so the first generated id is reused
        // until its SpStore entry is cleared.
        String id = SpStore.getString("unique_device_id");
        if (TextUtils.isEmpty(id)) {
            // Gives 32 hex characters, since the four dashes of the UUID text are removed.
            id = UUID.randomUUID().toString().replace("-", "");
            SpStore.set("unique_device_id", id);
        }
        return id;
    }
}
