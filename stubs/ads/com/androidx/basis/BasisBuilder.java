// Stands in for the private ad SDK (com.androidx.*): the SDK's start settings.
package com.androidx.basis;

public class BasisBuilder {

    /** 1 asks for the "background" broadcast on clicks (Huawei); the stand-in starts with 0. */
    private int hzhType;

    public int getHzhType() {
        return hzhType;
    }
}
