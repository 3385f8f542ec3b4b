package com.fennelor.helper;

import android.content.Context;

import com.yeteiss.kieysk.AppContextHolder;

public class AppInfoUtil {

    /**
     * The installed version name from the manifest, or "" when it cannot be read.
     */
    public static String getAppVersionName() {
        Context context = AppContextHolder.getCONTEXT();
        try {
            // versionName is null when the manifest sets none, which also yields "".
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
