// Stands in for the private ad SDK (com.androidx.*): the ad entry points, each one a SourceRequest.
package com.androidx.provider.luck;

import android.app.Activity;
import android.view.ViewGroup;

import com.androidx.basis.fore.ent.BasisEntry;
import com.androidx.provider.callback.ResourceCallback;
import com.androidx.utils.PlateContextUtils;

import adsdk.provider.resource.request.SourceRequest;

public class LuckWork {

    /** Splash: shown in the container, or only loaded when there is none. */
    public static void loadS(Activity activity, BasisEntry entry, ViewGroup container,
                             boolean dismissible, ResourceCallback callback) {
        request(new SourceRequest.Builder(activity, entry).setContainer(container)
                .setDismissible(dismissible).setCallback(callback));
    }

    /** Interstitial, full-screen and reward video. */
    public static void loadV(Activity activity, BasisEntry entry, boolean dismissible,
                             ResourceCallback callback) {
        request(new SourceRequest.Builder(activity, entry)
                .setDismissible(dismissible).setCallback(callback));
    }

    /** Native ad in the container. */
    public static void loadN(Activity activity, BasisEntry entry, ViewGroup container,
                             boolean dismissible, int type) {
        request(new SourceRequest.Builder(activity, entry).setContainer(container)
                .setDismissible(dismissible).setAdType(type));
    }

    /** Mixed native ad in the container; style is the slot index. */
    public static void loadRNMix(Activity activity, BasisEntry entry, ViewGroup container,
                                 boolean dismissible, int type, int style) {
        request(new SourceRequest.Builder(activity, entry).setContainer(container)
                .setDismissible(dismissible).setAdType(type).setSlotIndex(style));
    }

    private static void request(SourceRequest.Builder builder) {
        if (builder.activity != null) {
            PlateContextUtils.mContext = builder.activity.getApplicationContext();
        }
        builder.build().request();
    }
}
