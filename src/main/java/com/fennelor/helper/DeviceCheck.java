/*
 * Tells a phone apart from other devices by two tests, emulator traces in Build values and the
 * telephony feature, and gives true only when both pass.
 */
package com.fennelor.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 设备检测：真机返回true，模拟器（系统标识含模拟器特征或没有电话功能）返回false
 */
public class DeviceCheck {

    public static boolean check(Context context) {
        // String.valueOf turns a null Build field into the text "null", so none of the contains or
        // startsWith checks can throw.
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        String hardware = String.valueOf(Build.HARDWARE);
        boolean emulator = fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || model.contains("Emulator") || model.contains("Android SDK built for")
                || hardware.contains("goldfish") || hardware.contains("ranchu")
                || String.valueOf(Build.PRODUCT).contains("sdk");
        // A null context counts as no telephony, so the result is false, as it is for a device
        // with no phone radio.
        boolean telephony = context != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
        return !emulator && telephony;
    }
}
