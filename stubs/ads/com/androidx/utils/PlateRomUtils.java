// Stands in for the private ad SDK (com.androidx.*): which maker's system the app runs on.
package com.androidx.utils;

import android.os.Build;

public class PlateRomUtils {

    public static boolean isHuaWei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
