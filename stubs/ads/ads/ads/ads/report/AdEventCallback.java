// Stands in for the private ad SDK (Sigmob adapter, ads.ads.ads): what an adapter reports about its ad.
package ads.ads.ads.report;

import com.androidx.basis.fore.ent.BasisEntry;

public interface AdEventCallback {
    void onShow(String src, String slotId, String placementId, String networkName, String ecpm,
                String networkId, BasisEntry basisEntry);

    void onClosed(String src, String slotId);

    void onClick(String src, String slotId);

    void onError(String src, String slotId, String msg);
}
