// Stands in for the private ad SDK (com.androidx.provider): the splash loader, run through SigmobSplashListener.
package adsdk.provider.resource.channel;

import com.androidx.basis.fore.ent.BasisEntry;
import com.androidx.provider.R;
import com.androidx.utils.PlateStringUtils;
import com.windmill.sdk.splash.WMSplashAd;

import adsdk.provider.resource.base.SourceLoader;
import ads.ads.ads.report.AdEventCallback;
import ads.ads.ads.sigmob.SigmobSplashListener;

/**
 * Loads a WindMill splash for the entry's slot: shown in the container when there is one, only
 * cached when there is none. The splash events go to the parent listener.
 */
public class ChannelFlexLoader extends SourceLoader {

    @Override
    public void show() {
        String slotId = entry != null ? entry.getLuckId() : "";
        parent.onRequest(PlateStringUtils.getString(R.string.euahd_uetfmnz_yufi), slotId);
        SigmobSplashListener splashListener = new SigmobSplashListener();
        WMSplashAd splashAd = new WMSplashAd(activity, slotId, splashListener);
        splashListener.init(activity, splashAd, container, slotId, new AdEventCallback() {
            @Override
            public void onShow(String src, String slotId, String placementId, String networkName,
                               String ecpm, String networkId, BasisEntry basisEntry) {
                parent.onSuccess(src, slotId, networkName, placementId, ecpm, networkId,
                        basisEntry != null ? basisEntry : entry);
            }

            @Override
            public void onClosed(String src, String slotId) {
                parent.onDismiss(src, slotId);
            }

            @Override
            public void onClick(String src, String slotId) {
                parent.onClick(src, slotId);
            }

            @Override
            public void onError(String src, String slotId, String msg) {
                parent.onFailure(src, slotId, msg);
            }
        }, container != null, null);
        splashAd.loadAdOnly();
    }
}
