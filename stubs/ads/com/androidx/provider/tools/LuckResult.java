// Stands in for the private ad SDK (com.androidx.*): sets up the ad results before the first ad.
package com.androidx.provider.tools;

import android.content.Context;

import com.androidx.provider.callback.ClassifyListener;
import com.androidx.utils.PlateContextUtils;

public class LuckResult {

    public static void init(Context context, ClassifyListener listener) {
        PlateContextUtils.mContext = context.getApplicationContext();
        if (listener != null) {
            listener.success();
        }
    }
}
