/*
 * Wraps RxView click events with throttleFirst, so the callback fires on the first click and
 * ignores further clicks for the next two seconds.
 */
package com.fennelor.helper

import android.view.View
import com.jakewharton.rxbinding.view.RxView
import rx.functions.Action1
import java.util.concurrent.TimeUnit

object ViewClickHelper {

    interface OnEvent {
        fun onEventClick()
    }

    /**
     * 过滤2秒内重复点击
     */
    fun doubleClick(view: View, onEvent: OnEvent) {
        RxView.clicks(view).throttleFirst(2, TimeUnit.SECONDS)
            .subscribe(object : Action1<Void?> {
                override fun call(aVoid: Void?) {
                    onEvent.onEventClick()
                }
            })
    }
}
