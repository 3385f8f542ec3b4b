// Stands in for the private ad SDK (com.androidx.*): the app context the SDK works with.
package com.androidx.utils;

import android.content.Context;

public class PlateContextUtils {

    public static Context mContext;

    /** The running Application (found through ActivityThread), else the context last set. */
    public static Context getContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app != null) {
                mContext = (Context) app;
            }
        } catch (Exception ignored) {
        }
        return mContext;
    }
}
