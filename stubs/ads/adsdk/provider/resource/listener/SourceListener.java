// Stands in for the private ad SDK (com.androidx.provider): what a loader reports about its ad.
package adsdk.provider.resource.listener;

import com.androidx.basis.fore.ent.BasisEntry;

public interface SourceListener {
    void onRequest(String src, String btId);

    void onSuccess(String src, String btId, String ktNetWorkName, String ktNetWorkId,
                   String money, String wz, BasisEntry basisEntry);

    void onFailure(String src, String btId, String msg);

    void onReward(int robId, String btId);

    void onError();

    void onDismiss(String src, String btId);

    void onClick(String src, String btId);
}
