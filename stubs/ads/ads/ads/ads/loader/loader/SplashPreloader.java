// Stands in for the private ad SDK (Sigmob adapter, ads.ads.ads): loads the next splash into the cache.
package ads.ads.ads.loader.loader;

import android.content.Context;

import com.androidx.basis.BasisTask;
import com.androidx.provider.callback.ClassifyListener;
import com.windmill.sdk.splash.WMSplashAd;

import ads.ads.ads.core.AdManager;
import ads.ads.ads.sigmob.SigmobSplashListener;

public class SplashPreloader {

    /** Loads the secondary splash slot without a container, so it is only cached. */
    public static void load(Context context, ClassifyListener listener) {
        String slotId = AdManager.getInstance().getPosition(BasisTask.BASIS_ZERO).getLuckId();
        SigmobSplashListener splashListener = new SigmobSplashListener();
        WMSplashAd splashAd = new WMSplashAd(context, slotId, splashListener);
        splashListener.init(context, splashAd, null, slotId, null, false, listener);
        splashAd.loadAdOnly();
    }
}
