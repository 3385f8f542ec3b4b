// Stands in for the private ad SDK (com.androidx.*): one ad slot and the luck type that picks its loader.
package com.androidx.basis.fore.ent;

public class BasisEntry {

    private final String positionId;
    private final String positionName;
    private final int luckTypeId;
    private final String luckId;

    public BasisEntry(String positionId, String positionName, int luckTypeId, String luckId) {
        this.positionId = positionId;
        this.positionName = positionName;
        this.luckTypeId = luckTypeId;
        this.luckId = luckId;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getPositionName() {
        return positionName;
    }

    public int getLuckTypeId() {
        return luckTypeId;
    }

    public String getLuckId() {
        return luckId;
    }
}
