package com.prilador.redpacket;

import android.animation.ValueAnimator;

/**
 * Follows a TurntableView spin: each frame, then the sector it stopped on.
 */
public interface RotateListener {
    void setValueAnimator(ValueAnimator valueAnimator);

    /**
     * Called once the spin stops, with the sector's index and value.
     */
    void setValue(int index, String value);
}
