/*
 * Logs at error level under a fixed tag, splitting text longer than 3072 characters into chunks
 * with numbered tags. content must be non-null.
 */
package com.fennelor.helper;

import android.util.Log;

public class LogUtils {

    public static final String TAG = "TYTKJHDSJUB";

    public static void e(String content) {
        if (content.length() <= 3072) {
            Log.e(TAG, content);
        } else {
            int index = 0;
            // For example, 7000 characters log as -0 and -1 with 3072 characters each, then -2
            // with the last 856.
            while (content.length() > 3072) {
                String temp = content.substring(0, 3072);
                content = content.substring(3072);
                Log.e(TAG + "-" + index + ":", temp);
                index++;
            }
            Log.e(TAG + "-" + index + ":", content);
        }
    }
}
