/*
 * Drifts the layout around its parent's visible area in straight diagonal runs that bounce off the
 * edges. Showing the view calls prepare. If the parent's visible rectangle is still unknown,
 * prepare waits for a first global layout. setStatu then places the view at random and startMoving
 * animates one run, with the animator driving x and updatePosition deriving y from the run's
 * angle. The end listener chains the next run until cancle sets cancelled on hide or detach.
 */
package com.prilador.redpacket;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.Random;

public class RedPacketFloatLayout extends FrameLayout {
    //随机数
    private Random random = new Random();
    //角度
    private int angle = 60;
    //基准时长
    private long baseDuration = 5000;
    //下降
    private boolean descending;
    //在右边
    public boolean atRightEdge;
    //起点x
    private int startX;
    //起点y
    private int startY;
    //终点x
    private int endX;
    //是否正在动画中
    private boolean animating;
    //是否cancel
    private boolean cancelled;
    //可见区域
    private Rect rect = new Rect();
    private ValueAnimator valueAnimator;
    //等待首次布局的监听
    private OnGlobalLayoutListener layoutListener;

    public RedPacketFloatLayout(Context context) {
        this(context, null);
    }

    public RedPacketFloatLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPacketFloatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RedPacketFloatLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Every visibility change comes through here, including the ones prepare and setStatu make
     * themselves. Hiding stops the motion, and showing starts it unless animating is already set.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != VISIBLE) {
            cancle();
        } else {
            cancelled = false;
            prepare(true);
        }
    }

    private void cancle() {
        cancelled = true;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        // A hide while the first layout is awaited drops that start, so a later show prepares again.
        if (layoutListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
            animating = false;
        }
    }

    /**
     * animating blocks re-entry, so setStatu's own show comes back here and returns at once.
     * Hiding with INVISIBLE runs cancle, which sets cancelled, and the show in setStatu clears it
     * again before any motion starts.
     */
    private void prepare(boolean placeRandomly) {
        if (!animating) {
            animating = true;
            cancelled = false;
            if (placeRandomly) {
                setVisibility(INVISIBLE);
            }
            if (rect.isEmpty()) {
                layoutListener = new OnGlobalLayoutListener(this, placeRandomly);
                getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            } else {
                setStatu(placeRandomly);
            }
        }
    }

    public void setStatu(boolean placeRandomly) {
        updateVisibleRect();
        if (placeRandomly) {
            start();
        }
        setVisibility(VISIBLE);
        startMoving();
    }

    /**
     * The parent's rectangle is read only once, so later changes to the parent's size are not
     * seen. The parent must be a ViewGroup for the cast to succeed.
     */
    public final void updateVisibleRect() {
        if (rect.isEmpty()) {
            ((ViewGroup) getParent()).getLocalVisibleRect(rect);
        }
    }

    /**
     * Picks a random top-left point that keeps the view inside rect. With rect.left 0, rect.right
     * 1000 and width 200, x falls in 0..799. If the view is as wide or as tall as rect, it keeps
     * its position on that axis.
     */
    public void start() {
        int width = getWidth();
        int height = getHeight();
        int xGap = rect.right - width;
        int yGap = rect.bottom - height;
        if (xGap > 0) {
            setX(rect.left + random.nextInt(xGap));
        }
        if (yGap > 0) {
            setY(rect.top + random.nextInt(rect.bottom - height));
        }
    }

    /**
     * Runs only when rect is strictly larger than the view on both axes. The old animator loses
     * its listeners before it is cancelled, so its end callback cannot chain another run.
     */
    public final void startMoving() {
        if (rect.width() > getWidth() && rect.height() > getHeight()) {
            if (valueAnimator != null) {
                valueAnimator.removeAllListeners();
                if (valueAnimator.isRunning()) {
                    valueAnimator.cancel();
                }
                valueAnimator = null;
            }
            startY = (int) getY();
            // Each run gets a new slope between 30 and 69 degrees.
            angle = 30 + random.nextInt(40);
            updateTargets();
            valueAnimator = ObjectAnimator.ofInt(startX, endX);
            int xGap = Math.abs(startX - endX);
            // Duration grows with the horizontal distance so the speed stays the same. With
            // rect.right 1000 and width 200, an 800 px run takes 5000 ms and a 400 px run takes
            // 2500 ms.
            long duration = (long) Math.abs(baseDuration * (xGap / (float) (rect.right - getWidth())));
            valueAnimator.setDuration(duration);
            valueAnimator.addUpdateListener(new UpdateLisenter(this, xGap));
            valueAnimator.addListener(new AnimatorListener(this));
            valueAnimator.start();
        }
    }

    /**
     * Direction flips only when x is exactly on an edge. Otherwise the last direction is kept, so
     * a run cut short by a vertical bounce carries on the same way.
     */
    public final void updateTargets() {
        int width = getWidth();
        float currentX = getX();
        if (currentX == 0){
            atRightEdge = false;
        }
        if (currentX == rect.right - width) {
            atRightEdge = true;
        }
        startX = (int) currentX;
        if (atRightEdge) {
            endX = rect.left;
        } else {
            endX = rect.right - width;
        }
    }

    /**
     * gap is the horizontal distance covered so far, and y moves gap/tan(angle) away from startY.
     * At 45 degrees, 100 px sideways gives 100 px vertically. Moving left from startX 500 to endX
     * 0 gives distance 500, so x 400 gives gap 100.
     */
    public void updatePosition(int distance, ValueAnimator animation) {
        int x = (int) animation.getAnimatedValue();
        setX(x);
        int gap = atRightEdge ? distance - x : x - startX;
        int y = descending ? (int) (startY - gap / Math.tan(Math.toRadians(angle))) : (int) (startY + gap / Math.tan(Math.toRadians(angle)));
        setY(y);
        // Reaching the bottom or the top flips the vertical flag and cancels the run. The end
        // listener then starts a new run from the current point, which makes the bounce.
        if (!descending && y >= rect.bottom - getHeight()) {
            descending = true;
            valueAnimator.cancel();
        }
        if (descending && y <= 0) {
            descending = false;
            valueAnimator.cancel();
        }
    }

    public class AnimatorListener extends AnimatorListenerAdapter {
        RedPacketFloatLayout redPacketFloatLayout;

        public AnimatorListener(RedPacketFloatLayout redPacketFloatLayout) {
            this.redPacketFloatLayout = redPacketFloatLayout;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Cancelling also fires onAnimationEnd. If cancelled is not set (a bounce or a
            // finished run), another run is chained. If cancle set it, animating is cleared so a
            // later show can prepare again.
            if (cancelled) {
                animating = false;
            } else {
                redPacketFloatLayout.startMoving();
            }
        }
    }

    public class OnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
        RedPacketFloatLayout redPacketFloatLayout;

        public OnGlobalLayoutListener(RedPacketFloatLayout redPacketFloatLayout, boolean startOnLayout) {
            this.redPacketFloatLayout = redPacketFloatLayout;
            this.startOnLayout = startOnLayout;
        }

        public boolean startOnLayout;

        @Override
        public void onGlobalLayout() {
            // The listener removes itself and clears the field before calling setStatu, so cancle
            // will not try to remove it a second time.
            redPacketFloatLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            layoutListener = null;
            redPacketFloatLayout.setStatu(startOnLayout);
        }
    }

    public class UpdateLisenter implements ValueAnimator.AnimatorUpdateListener{
        int distance;
        RedPacketFloatLayout redPacketFloatLayout;

        UpdateLisenter(RedPacketFloatLayout redPacketFloatLayout,int xGap){
            this.redPacketFloatLayout = redPacketFloatLayout;
            distance = xGap;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            redPacketFloatLayout.updatePosition(distance, animation);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancle();
    }
}
