/*
 * Counts a decimal number on screen. setNumberString parses both texts as BigDecimal, and a
 * ValueAnimator blends them by its animated fraction, which eases in and out by default. Each
 * frame is printed with the larger of the two scales plus the postfix. The current text is kept in
 * shown, so setPostfixString can redraw without restarting. The running animator is cancelled on a
 * new count or when the view is detached.
 */
package com.prilador.redpacket;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A text that counts from one number to another over the duration, with a postfix after it;
 * setNumberString starts the count.
 */
public class NumberAnimView extends AppCompatTextView {
    private long duration = 1000;
    private String postfix = "";
    private String shown = "";
    private ValueAnimator animator;

    public NumberAnimView(Context context) {
        super(context);
    }

    public NumberAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPostfixString(String postfix) {
        this.postfix = postfix == null ? "" : postfix;
        // Redraws at once with the last shown number, which is empty before any count.
        setText(shown + this.postfix);
    }

    public void setNumberString(String from, String to) {
        // Text that is not a plain number throws NumberFormatException here, before any animation
        // starts.
        final BigDecimal start = new BigDecimal(from);
        final BigDecimal end = new BigDecimal(to);
        // For example, counting from "1.5" to "10.25" gives a scale of 2, so every frame shows two
        // decimals.
        final int scale = Math.max(start.scale(), end.scale());
        // Cancelling the previous animator stops its updates, so two counts never write the text
        // at the same time.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            BigDecimal value = end.subtract(start)
                    .multiply(BigDecimal.valueOf(animation.getAnimatedFraction()))
                    .add(start);
            // DOWN truncates toward zero. Halfway from 0 to 1.99 the value 0.995 shows as 0.99,
            // and the final frame at fraction 1 shows the target exactly.
            shown = value.setScale(scale, RoundingMode.DOWN).toPlainString();
            setText(shown + postfix);
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }
}
