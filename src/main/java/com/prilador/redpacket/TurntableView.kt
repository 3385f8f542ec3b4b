/*
 * Animates a wheel of 45-degree sectors. startAnima pulses an indicator image between scale 1 and
 * 1.1, and startRotation spins the wheel image to a chosen sector and then stops the pulse.
 * currentAngle and lastIndex carry each stop into the next spin. An optional RotateListener gets
 * every frame of the spin and the target index at its end.
 */
package com.prilador.redpacket

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.jj.battery.followspot.R

class TurntableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var rotateLisenter: RotateListener? = null
    private var valueAnimator: ValueAnimator? = null
    private val sectorAngle = 45f
    private var objectAnimator: ObjectAnimator? = null

    private var currentAngle = 0f
    private var lastIndex = 0
    /**
     * Whole extra turns added to every spin before the target sector is reached.
     */
    private var minTime = 8
    private var varTime = 45


    init {
        inflate(context, R.layout.zwudv_lafj_amsr, this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        canclAnima()
        // A spin still running ends here without its listeners, so no result arrives after the
        // screen is gone.
        objectAnimator?.removeAllListeners()
        objectAnimator?.removeAllUpdateListeners()
        objectAnimator?.cancel()
    }

    private fun canclAnima() {
        valueAnimator?.cancel()
    }


    fun setMinTimes(times: Int) {
        minTime = times
    }

    fun setRotateListener(listener: RotateListener) {
        rotateLisenter = listener
    }

    /**
     * @param time duration in milliseconds for each sector the wheel passes
     */
    fun setVarTime(time: Int) {
        varTime = time
    }

    /**
     * The pulse animator is built once and reused, so later calls only restart it, each time after
     * the 800 ms start delay.
     */
    fun startAnima() {
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofFloat(1F, 1.1F)
                .setDuration(800)
            valueAnimator!!.repeatCount = ValueAnimator.INFINITE
            valueAnimator!!.repeatMode = ValueAnimator.REVERSE
            valueAnimator!!.addUpdateListener(ValueAnimator.AnimatorUpdateListener {
                startIndicator(it)
            })
            valueAnimator!!.startDelay = 800
        }
        valueAnimator!!.start()
    }

    fun startIndicator(valueAnimator: ValueAnimator) {
        val scaleValue: Float = valueAnimator.animatedValue as Float
        // The view is looked up on every frame; if the layout has no view with this id, the frame
        // changes nothing.
        val ivIndicator = findViewById<ImageView>(R.id.gwdu_szelg_rulbxo_wmsre)
        if (ivIndicator != null) {
            ivIndicator.scaleX = scaleValue
            ivIndicator.scaleY = scaleValue
        }
    }

    /**
     * Reports only the spin; the indicator pulse does not count.
     */
    fun isRunning(): Boolean {
        if (objectAnimator != null && objectAnimator!!.isRunning) {
            return true
        }
        return false
    }

    /**
     * Spins the wheel [minTime] full turns further and stops on the sector at [index].
     */
    fun startRotation(index: Int) {
        fun Int.formatDegree() = if (this == 0) 0f else this * sectorAngle

        fun Int.finalDegree() = (index * sectorAngle)

        // currentAngle minus lastIndex's offset is the whole-turn base of the last stop, so the
        // end angle modulo 360 is index times 45. With minTime 8, a first spin to index 3 gives
        // 2880 + 135 = 3015, and a next spin to index 1 gives 2880 + 45 + 3015 - 135 = 5805.
        val finalDegr =
            360 * minTime + index.finalDegree() + currentAngle - lastIndex.formatDegree()
        val lastDegree = currentAngle
        val turnDegrees = finalDegr - currentAngle
        val sectorCount = (turnDegrees / sectorAngle).toInt()
        objectAnimator = ObjectAnimator.ofFloat(
            findViewById<ImageView>(R.id.opv_qrpp_aelqlfv),
            "rotation",
            lastDegree,
            finalDegr
        )
        // Saved before the animation runs, so the next call computes from this end angle.
        currentAngle = finalDegr
        lastIndex = index
        val accelerateDecelerateInterpolator = AccelerateDecelerateInterpolator()
        objectAnimator!!.interpolator = accelerateDecelerateInterpolator
        // Duration grows with the sectors crossed: 3015 degrees is 67 sectors, and 67 times
        // varTime 45 gives 3015 ms.
        objectAnimator!!.duration = (sectorCount * varTime).toLong()
        objectAnimator?.addUpdateListener {
            rotateLisenter?.setValueAnimator(
                it
            )
        }

        objectAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                super.onAnimationEnd(animator)
                rotateLisenter?.setValue(index, "")
            }
        })

        objectAnimator!!.start()
        // The indicator pulse stops once the spin has begun.
        canclAnima()
    }

    companion object {
        /**
         * Returns the listener stored on the given view, or null if none was set.
         */
        fun getRotateLisenter(turntableView: TurntableView): RotateListener? {
            return turntableView.rotateLisenter
        }
    }
}
