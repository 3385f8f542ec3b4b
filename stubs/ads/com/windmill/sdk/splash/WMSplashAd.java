// Stands in for the WindMill ad SDK (com.windmill.sdk), not served here: a splash ad shown as a placeholder.
package com.windmill.sdk.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

/**
 * Loading finishes on the main thread. A shown splash is a full-size "AD" view with a skip
 * control; it closes when skipped or after SHOW_MILLIS.
 */
public class WMSplashAd {

    private static final long SHOW_MILLIS = 5000;

    private final Context context;
    private final String placementId;
    private final WMSplashAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public WMSplashAd(Context context, String placementId, WMSplashAdListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAdOnly() {
        handler.post(() -> {
            if (context instanceof Activity && (((Activity) context).isFinishing()
                    || ((Activity) context).isDestroyed())) {
                listener.onSplashAdFailToLoad(new WindMillError(1, "activity is gone"), placementId);
                return;
            }
            ready = true;
            listener.onSplashAdSuccessLoad(placementId);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(final ViewGroup container) {
        ready = false;
        // The AdInfo here is fixed for every show: network "placeholder", id 0 and eCPM "0". The
        // WindMill SDK instead reports the network, placement and price of the ad it actually
        // served.
        final AdInfo adInfo = new AdInfo("placeholder", 0, placementId, "0");
        Context viewContext = container.getContext();
        final FrameLayout ad = new FrameLayout(viewContext);
        ad.setBackgroundColor(Color.rgb(255, 224, 130));
        ad.setOnClickListener(v -> listener.onSplashAdClicked(adInfo));
        TextView word = new TextView(viewContext);
        word.setText("AD");
        word.setTextSize(24);
        word.setTextColor(Color.rgb(62, 39, 35));
        word.setGravity(Gravity.CENTER);
        ad.addView(word, new FrameLayout.LayoutParams(-1, -1));
        int pad = (int) (12 * viewContext.getResources().getDisplayMetrics().density);
        TextView skip = new TextView(viewContext);
        skip.setText("Skip");
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(Color.rgb(66, 66, 66));
        skip.setPadding(pad, pad / 2, pad, pad / 2);
        ad.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));

        final Runnable close = new Runnable() {
            private boolean closed;

            @Override
            public void run() {
                if (closed) {
                    return;
                }
                closed = true;
                handler.removeCallbacks(this);
                container.removeView(ad);
                listener.onSplashClosed(adInfo, null);
            }
        };
        skip.setOnClickListener(v -> close.run());
        container.addView(ad, new ViewGroup.LayoutParams(-1, -1));
        listener.onSplashAdSuccessPresent(adInfo);
        handler.postDelayed(close, SHOW_MILLIS);
    }
}
