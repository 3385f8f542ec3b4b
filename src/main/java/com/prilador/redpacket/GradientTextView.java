/*
 * Draws the text through an eleven-colour horizontal gradient that setTypee switches on or off.
 * The gradient spans the width captured in onSizeChanged, so setTypee(1) has an effect only after
 * the first layout; before that it just invalidates. Once a gradient matrix exists, each onDraw
 * advances a wrapping translation counter.
 */
package com.prilador.redpacket;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class GradientTextView extends AppCompatTextView {

    private Paint mPaint;
    private LinearGradient mLinearGradient;
    private Matrix mGradientMatrix;
    private int mViewWidth = 0;
    private int mTransalte = 0;

    public GradientTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first non-zero width is kept, so later size changes do not resize the gradient.
        if(mViewWidth == 0){
            mViewWidth = getMeasuredWidth();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mGradientMatrix != null) {
            // Steps a fifth of the width per draw and wraps. With width 500 it runs 100, 200 …
            // 1000, and the next step to 1100 drops back to 600.
            mTransalte += mViewWidth / 5;
            if (mTransalte > 2 * mViewWidth) {
                mTransalte -= mViewWidth;
            }
        }
    }

    /**
     *
     * @param type 1渲染，2取消渲染
     *
     */
    public void setTypee(int type) {
        if (type == 1) {
            if (mViewWidth > 0) {
                mPaint = getPaint();
                mLinearGradient = new LinearGradient(0, 0, mViewWidth, 0,
                        new int[]{0xFFFF8100, 0xFFFFF901, 0xFF46FF03, 0xFF06FFB8,
                                0xFF00E8FF, 0xFF0296FF, 0xFF0214FF, 0xFF8200FF, 0xFFBE01FF,
                                0xFFFF0096, 0xFFff0000},
                        null, Shader.TileMode.MIRROR);
                mPaint.setShader(mLinearGradient);
                mGradientMatrix = new Matrix();
            }
        } else if (type == 2) {
            mPaint = getPaint();
            // A bare Shader replaces the gradient on the text paint.
            mPaint.setShader(new Shader());
        }
        invalidate();
    }

    @Override
    public boolean isFocused() {
        // Always reports focused, whatever the real focus state.
        return true;
    }
}
