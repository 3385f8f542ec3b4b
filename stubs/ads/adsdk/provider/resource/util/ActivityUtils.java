// Stands in for the private ad SDK (com.androidx.provider): whether an activity can still show an ad.
package adsdk.provider.resource.util;

import android.app.Activity;

public class ActivityUtils {

    public static boolean isValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
