// Stands in for the private ad SDK (com.androidx.*): what an ad request tells its caller.
package com.androidx.provider.callback;

public interface ResourceCallback {
    void onShow();

    void onClose();

    default void onError() {
    }

    default void onRewardFinish(int robId, String btId) {
    }
}
