/*
 * Reads the app's distribution channel from the UMENG_CHANNEL entry in the manifest meta-data. If
 * that lookup throws, it asks the Umeng analytics SDK instead. Callers always get a non-null
 * string, where "" means there was no context or no channel.
 */
package com.fennelor.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.umeng.analytics.AnalyticsConfig;

public class ChannelUtils {


    /**
     * Delegates unchanged to getChannelName.
     */
    public static String getChannel(Context context) {
        return getChannelName(context);
    }

    public static String getChannelName(Context context) {
        if (context == null) {
            return "";
        }
        String channelName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    // A missing UMENG_CHANNEL entry stays null, and so gives "".
                    channelName = java.util.Objects.toString(applicationInfo.metaData.get("UMENG_CHANNEL"), null);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Only reached when the package lookup throws. A null from the SDK is still turned
            // into "" by the return below.
            channelName = AnalyticsConfig.getChannel(context);
        }

        return channelName == null ? "" : channelName;
    }


}
