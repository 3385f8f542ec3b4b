/*
 * Draws a horizontal progress bar as two rounded rectangles: a full-width track, and a progress
 * bar that grows from a left inset. XML attributes set the sizes and colours once, in the
 * constructor, and onSizeChanged lays out both rectangles. updateProgressRect is the one place
 * that stores the percent, recomputes the progress width and invalidates. Percent changes made
 * before the view has a size are posted to run later, and animated changes drive
 * updateProgressRect frame by frame from a ValueAnimator.
 */
package com.prilador.redpacket;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jj.battery.followspot.R;

public class ProgressView extends View {

    private int trackHeight;
    private int trackColor;
    private int trackRadius;
    private int thumbHeight;
    private int progressColor;
    private int progressRadius;
    private int progressStart;
    /**
     * Fraction of the inner width that is filled, normally 0 to 1. It is not clamped, so a value
     * above 1 draws past the right inset.
     */
    private float percent;

    private Paint trackPaint = new Paint();
    private Paint progressPaint = new Paint();

    private RectF trackRect = new RectF();
    private RectF progressRect = new RectF();

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaint(trackPaint, trackColor);
        initPaint(progressPaint, progressColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(trackRect, trackRadius, trackRadius, trackPaint);
        canvas.drawRoundRect(progressRect, progressRadius, progressRadius, progressPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the view at least as tall as the track, so a smaller measured height never clips
        // it.
        int height = Math.max(getMeasuredHeight(), trackHeight);
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Centres the track vertically: with h = 60 and trackHeight = 36, the track spans y 12 to
        // 48 across the full width.
        float top = (h - trackHeight) / 2f;
        trackRect.set(0, top, w, top + trackHeight);
        top = (h - thumbHeight) / 2f;
        progressRect.set(progressStart, top, progressStart, top + thumbHeight);
        // Reapplies the stored percent, so a resize keeps the same filled fraction instead of the
        // zero-width rectangle just set.
        updateProgressRect(percent);
    }

    public void setCurrentPercent(float percent) {
        setPercent(percent, false);
    }

    // Styleable indices of R.styleable.ProgressView
    private void readAttributes(Context context, AttributeSet attrs) {
        // The defaults are raw pixels, not dp: a 36 px track and thumb, 18 px corner radii and no
        // inset.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ProgressView);
        trackHeight = array.getDimensionPixelSize(1, 36);
        trackColor = array.getColor(0, 0xFFF6F6F6);
        trackRadius = array.getDimensionPixelSize(2, 18);
        thumbHeight = array.getDimensionPixelSize(5, 36);
        progressColor = array.getColor(4, 0xFFFF630E);
        progressRadius = array.getDimensionPixelSize(6, 18);
        progressStart = array.getDimensionPixelSize(3, 0);
        array.recycle();
    }

    private void initPaint(Paint paint, int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    public void setPercent(float percent, boolean animate) {
        setPercentWithDuration(percent, animate, 750);
    }

    public void setPercentWithDuration(float percent, boolean animate, int duration) {
        // Before the first layout the width is 0, which would give an empty bar. The request is
        // therefore posted to run on a later pass of the UI thread, and that pass does not check
        // the size again.
        if (getWidth() <= 0 || getHeight() <= 0) {
            post(new SetPercentRunnable(this, animate, percent, duration));
            return;
        }
        animatePercent(animate, percent, duration);
    }

    private void animatePercent(boolean animate, float percent, int duration) {
        if (animate) {
            // Starts from the currently stored percent, so a new animation continues from wherever
            // the bar is drawn now.
            ValueAnimator animator = ValueAnimator.ofFloat(this.percent, percent).setDuration(duration);
            animator.addUpdateListener(new PercentUpdateListener(this));
            animator.start();
        } else {
            updateProgressRect(percent);
        }
    }


    //region 内部类和方法
    private void updateProgressRect(float percent) {
        // The right edge is progressStart plus percent of the width left after an inset on both
        // sides. For example, width 300, inset 10 and percent 0.5 give 10 + 280 * 0.5 = 150. The
        // vertical offset here uses integer division, unlike the one in onSizeChanged.
        this.percent = percent;
        int width = getWidth();
        int progressStart = this.progressStart;
        progressRect.set(progressStart, (getHeight() - thumbHeight) / 2, progressStart + (width - progressStart * 2) * percent, (getHeight() - thumbHeight) / 2 + thumbHeight);
        invalidate();
    }


    public class PercentUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        ProgressView progressView;

        PercentUpdateListener(ProgressView progressView) {
            this.progressView = progressView;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Each frame passes the interpolated value to updateProgressRect, which also records
            // it as the current percent.
            float value = (float) animation.getAnimatedValue();
            progressView.updateProgressRect(value);
        }
    }

    public class SetPercentRunnable implements Runnable {
        ProgressView progressView;
        boolean animate;
        float targetPercent;
        int duration;

        SetPercentRunnable(ProgressView progressView, boolean animate, float targetPercent, int duration) {
            this.progressView = progressView;
            this.animate = animate;
            this.targetPercent = targetPercent;
            this.duration = duration;
        }

        @Override
        public void run() {
            progressView.animatePercent(animate, targetPercent, duration);
        }
    }
    //endregion
}
