/*
 * Handles the Windmill SDK callbacks for a splash ad, reading the context, ad, container, slot id,
 * event callback, auto-show flag and result listener that init stores in public fields. On load, a
 * ready ad is cached in AdCache under the slot id and, if a container was given, shown at once. A
 * not-ready ad or a load failure caches null instead and, when a listener exists, sends two
 * reports to AdManager and calls listener.error. Present, click and close events go to the event
 * callback, and presenting also updates AdManager's eCPM and may start preloading another splash.
 */
package ads.ads.ads.sigmob;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.androidx.basis.BasisTask;
import com.androidx.provider.R;
import com.androidx.provider.callback.ClassifyListener;
import com.androidx.utils.PlateStringUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.splash.IWMSplashEyeAd;
import com.windmill.sdk.splash.WMSplashAd;
import com.windmill.sdk.splash.WMSplashAdListener;

import ads.ads.ads.core.AdCache;

/**
 * Receives the ad callbacks for one splash slot. Every callback reads the fields set by init, so
 * init must run before loading starts. Listener and eventCallback may be null, and each use is
 * guarded.
 */
public class SigmobSplashListener implements WMSplashAdListener {

    /**
     * Tag for every Log call in this listener.
     */
    public String logTag = "SigSplash";

    /**
     * 传递过来的参数
     **/
    public Context context;
    public String slotId;
    public ads.ads.ads.report.AdEventCallback eventCallback;
    public ViewGroup container;
    public ClassifyListener listener;
    public WMSplashAd splashAd;
    /**
     * Read only when the ad is presented, to decide whether the next splash is preloaded.
     */
    public boolean autoShow;

    @Override
    public void onSplashAdSuccessPresent(AdInfo adInfo) {
        Log.d(logTag, "onSplashAdSuccessPresent" + adInfo.geteCPM());
        if (null != eventCallback) {
            // The eCPM is divided by 100 through NumberUtils.divide, and updateEcpm below receives
            // the same quotient, so both see one value.
            eventCallback.onShow(PlateStringUtils.getString(R.string.euahd_uetfmnz_yufi),
                    slotId,
                    adInfo.getNetworkPlacementId(),
                    adInfo.getNetworkName(),
                    ads.ads.ads.util.NumberUtils.divide(
                            adInfo.geteCPM(), "100", 1),
                    String.valueOf(adInfo.getNetworkId()), null);
        }

        ads.ads.ads.core.AdManager.getInstance()
                .updateEcpm(1, ads.ads.ads.util.NumberUtils.divide(
                adInfo.geteCPM(), "100", 1));
        // Splash mode 1 together with an auto-shown ad starts loading the next splash, passing a
        // null listener, so no result callback is handed to that preload.
        if (ads.ads.ads.core.AdManager.getInstance().getSplashMode() == 1
                && autoShow) {
            ads.ads.ads.loader.loader.SplashPreloader.load(context, (ClassifyListener) null);
        }
    }

    @Override
    public void onSplashAdSuccessLoad(String s) {
        // A load callback alone is not taken as success: a missing ad object or one whose isReady
        // is false goes down the failure path.
        if (splashAd == null || !splashAd.isReady()) {
            Log.e(logTag, "预缓存 开屏失败isAdReady为false");
            // Overwrites any ad cached for this slot with null.
            AdCache.getInstance().put(slotId, (Object) null);
            if (eventCallback != null) {
                eventCallback.onClosed(PlateStringUtils.getString(R.string.euahd_uetfmnz_yufi), slotId);
            }
            // Reports are sent only when a listener was given. Code 0 goes first with an empty
            // message, then code 2 with the reason, both for the position returned by
            // getPosition(BASIS_ZERO).
            if (listener != null) {
                ads.ads.ads.core.AdManager.getInstance()
                        .report(0, PlateStringUtils.getString(R.string.euahd_uetfmnz_yufi),
                                ads.ads.ads.core.AdConstants.SPLASH_TYPE,
                                "",
                                ads.ads.ads.core.AdManager.getInstance()
                                        .getPosition(BasisTask.BASIS_ZERO).getPositionName(),
                                ads.ads.ads.core.AdManager.getInstance()
                                        .getPosition(BasisTask.BASIS_ZERO)
                                        .getPositionId());
                ads.ads.ads.core.AdManager.getInstance()
                        .report(2, PlateStringUtils.getString(R.string.euahd_uetfmnz_yufi),
                                ads.ads.ads.core.AdConstants.SPLASH_TYPE,
                                "isAdReady为false",
                                ads.ads.ads.core.AdManager.getInstance()
                                        .getPosition(BasisTask.BASIS_ZERO).getPositionName(),
                                ads.ads.ads.core.AdManager.getInstance()
                                        .getPosition(BasisTask.BASIS_ZERO)
                                        .getPositionId());
                listener.error("sigSplashAd isAdReady为false");
            }
        } else {
            Log.e(logTag, "预缓存 开屏成功");
            // The ready ad is cached even when it is also shown immediately below.
            AdCache.getInstance().put(slotId, splashAd);
            if (container != null) {
                container.removeAllViews();
                splashAd.showAd(container);
                // Cleared after one show so that a repeated load callback does not show into the
                // same container again; listener.success runs whether or not the ad was shown
                // here.
                container = null;
            }
            if (listener != null) {
                listener.success();
            }
        }
    }

    @Override
    public void onSplashClosed(AdInfo adInfo, IWMSplashEyeAd iwmSplashEyeAd) {
        Log.d(logTag, "onSplashClosed");
        // The eye-ad argument is not used; only onClosed with the slot id is forwarded.
        if (eventCallback != null) {
            eventCallback.onClosed(PlateStringUtils.getString(R.string.euahd_uetfmnz_yufi), slotId);
        }
    }

    @Override
    public void onSplashAdClicked(AdInfo adInfo) {
        Log.d(logTag, "onSplashAdClicked");
        if (eventCallback != null) {
            eventCallback.onClick(PlateStringUtils.getString(R.string.euahd_uetfmnz_yufi), slotId);
        }
    }

    /**
     * Overwrites every field, so calling it again points this listener at another slot and ad.
     */
    public void init(Context context,
                           WMSplashAd splashAd,
                           ViewGroup container,
                           String slotId,
                           ads.ads.ads.report.AdEventCallback eventCallback,
                           boolean autoShow,
                           ClassifyListener classifyListener) {
        this.context = context;
        this.splashAd = splashAd;
        this.container = container;
        this.slotId = slotId;
        this.eventCallback = eventCallback;
        this.autoShow = autoShow;
        this.listener = classifyListener;
    }

    /**
     * Follows the not-ready branch of onSplashAdSuccessLoad, but sends eventCallback.onError with
     * the error message instead of onClosed.
     */
    @Override
    public void onSplashAdFailToLoad(WindMillError error, String s) {
        Log.e(logTag, "预加载 开屏失败 " + error.getMessage());
        AdCache.getInstance().put(slotId, (Object) null);
        if (eventCallback != null) {
            eventCallback.onError(PlateStringUtils.getString(R.string.euahd_uetfmnz_yufi),
                    slotId, error.getMessage());
        }
        if (listener != null) {
            ads.ads.ads.core.AdManager.getInstance()
                    .report(0, PlateStringUtils.getString(R.string.euahd_uetfmnz_yufi),
                            ads.ads.ads.core.AdConstants.SPLASH_TYPE,
                            "",
                            ads.ads.ads.core.AdManager.getInstance()
                                    .getPosition(BasisTask.BASIS_ZERO).getPositionName(),
                            ads.ads.ads.core.AdManager.getInstance()
                                    .getPosition(BasisTask.BASIS_ZERO).getPositionId());
            ads.ads.ads.core.AdManager.getInstance()
                    .report(2, PlateStringUtils.getString(R.string.euahd_uetfmnz_yufi),
                            ads.ads.ads.core.AdConstants.SPLASH_TYPE,
                            error.getMessage(),
                            ads.ads.ads.core.AdManager.getInstance()
                                    .getPosition(BasisTask.BASIS_ZERO).getPositionName(),
                            ads.ads.ads.core.AdManager.getInstance()
                                    .getPosition(BasisTask.BASIS_ZERO).getPositionId());
            // Passes the SDK's own error message, whereas the not-ready branch sends a fixed text.
            listener.error(error.getMessage());
        }
    }
}
