package com.app.redpacket.barrage;

/**
 * An item a BaseBarrageAdapter shows; the type picks its row layout.
 */
public interface BarrageItem {
    /**
     * BaseBarrageAdapter never calls this; only its getItemLayout implementations can.
     */
    int getType();
}
