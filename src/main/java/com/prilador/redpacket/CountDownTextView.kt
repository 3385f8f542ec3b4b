/*
 * Shows a countdown in a TextView, ticking once a second from a given number of seconds down to
 * zero and then swapping the digits for a fixed label. countDownTime runs an RxJava interval on
 * the main thread. Each tick splits the remaining seconds into padded hours, minutes and seconds
 * and passes them to setCountTime. Each start and each detach from the window first disposes the
 * earlier subscription.
 */
package com.prilador.redpacket

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.TextView
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

@SuppressLint("AppCompatCustomView")
class CountDownTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    private var countdownDisposable: Disposable? = null
    private var listener: CountDownListener? = null
    /**
     * False from the first tick until the countdown completes and true before any start; a
     * countdown disposed before its end leaves it false.
     */
    var isClick: Boolean = true;

    fun setCountDownListener(listener: CountDownListener) {
        this.listener = listener;
    }

    /**
     * TextView.setTextSize reads the size in sp, and Color.parseColor throws on a color string it
     * cannot parse.
     */
    fun setStyle(color: String, fontSizeSp: Int) {
        textSize = fontSizeSp.toFloat()
        setTextColor(Color.parseColor(color))
    }

    @SuppressLint("CheckResult")
    fun countDownTime(time: Long) {
        cancelDispose()
        // intervalRange emits 0 through time, the first at once and then one per second, so time +
        // 1 ticks run; time 3 shows 00:03, 00:02, 00:01 and 00:00 before completing.
        countdownDisposable =
            Flowable.intervalRange(0, time + 1, 0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    isClick = false
                    var second = time - it
                    // Whole days are subtracted but never shown, so hours stay below 24; time 3725
                    // at tick 0 gives 1 hour, 2 minutes and 5 seconds, shown as 01:02:05.
                    val day = second / (24 * 60 * 60)
                    second -= day * 24 * 60 * 60
                    val hour = second / (60 * 60)
                    second -= hour * 60 * 60
                    val minute = second / 60
                    second -= minute * 60

                    var H = hour
                    var M = minute
                    var S = second
                    var hstr = if (H < 10) {
                        "0$H"
                    } else {
                        hour.toString() + ""
                    }

                    var mstr = if (M < 10) {
                        "0$M"
                    } else {
                        minute.toString() + ""
                    }

                    var sstr = if (S < 10) {
                        "0$S"
                    } else {
                        second.toString() + ""
                    }
                    setCountTime(hstr, mstr, sstr)
                }
                .doOnComplete {
                    // Runs only after every tick has been emitted; disposing the subscription
                    // early skips this block and the listener.
                    isClick = true
                    text = "领取金币"
                    listener?.onFinish()
                }
                .subscribe()
    }

    fun setCountTime(hours: String, minutes: String, seconds: String) {
        // Hours are dropped only when minutes are zero too, so 45 seconds shows 00:45 while 90
        // seconds shows 00:01:30.
        if (hours.equals("00") && minutes.equals("00")) {
            text = "$minutes:$seconds"
        } else {
            text = "$hours:$minutes:$seconds"
        }
    }

    /**
     * 停止倒计时
     */
    fun cancelDispose() {
        if (countdownDisposable != null && countdownDisposable?.isDisposed == false) {
            countdownDisposable?.dispose()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelDispose()
    }




    interface CountDownListener {
        fun onFinish()
    }
}
