/*
 * Stores the countdown timer's state, length in seconds and finished flag in SpStore under fixed
 * keys, and cancels notifications by id.
 */
package com.quamerel.alert

import android.app.NotificationManager
import android.content.Context
import android.text.TextUtils
import com.quamerel.app.feature.alert.data.TimerStateBox
import com.quamerel.app.feature.alert.data.gson
import com.fennelor.helper.SpStore
import com.yeteiss.kieysk.AppContextHolder

object TimerPrefs {
    const val TIMER_NOTIF_ID = 9999

    fun setTimerState(state: TimerState) {
        // The state is wrapped in TimerStateBox so getTimerState can read it back as that type and
        // unwrap it.
        SpStore.set("timer_state", gson.toJson(TimerStateBox(state)))
    }

    fun getTimerState(): TimerState {
        val res = SpStore.getString("timer_state")
        // A missing or empty stored value means no state was ever saved, so Idle is returned
        // instead of parsing.
        return if(TextUtils.isEmpty(res))TimerState.Idle else gson.fromJson(res, TimerStateBox::class.java).state
    }

    fun setTimerSeconds(time : Int){
        SpStore.set("timer_seconds",time)
    }

    fun getTimerSeconds():Int{
        return SpStore.getInt("timer_seconds")
    }

    fun getTimerEnd():Boolean{
        return SpStore.getBoolean("timer_end")
    }

    fun setTimerEnd(isEnd:Boolean){
        SpStore.set("timer_end",isEnd)
    }

    fun hideNotification(id: Int) {
        // Uses the app-wide context, so the call works without an Activity.
        val manager = AppContextHolder.CONTEXT.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(id)
    }
}
