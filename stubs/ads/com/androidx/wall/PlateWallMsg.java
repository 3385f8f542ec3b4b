// Stands in for the private ad SDK (com.androidx.*): the EventBus message the SDK's wall posts.
package com.androidx.wall;

public class PlateWallMsg {

    private final int code;

    public PlateWallMsg(int code) {
        this.code = code;
    }

    public int eventCode() {
        return code;
    }
}
