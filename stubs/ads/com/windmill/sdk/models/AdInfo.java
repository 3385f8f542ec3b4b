// Stands in for the WindMill ad SDK (com.windmill.sdk), not served here: the shown ad's network and price.
package com.windmill.sdk.models;

public class AdInfo {

    private final String networkName;
    private final int networkId;
    private final String networkPlacementId;
    private final String eCPM;

    public AdInfo(String networkName, int networkId, String networkPlacementId, String eCPM) {
        this.networkName = networkName;
        this.networkId = networkId;
        this.networkPlacementId = networkPlacementId;
        this.eCPM = eCPM;
    }

    public String getNetworkName() {
        return networkName;
    }

    public int getNetworkId() {
        return networkId;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public String geteCPM() {
        return eCPM;
    }
}
