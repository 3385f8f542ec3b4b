/*
 * Sealed set of timer states that serve both as EventBus events and as stored values. TimerService
 * handles Start, Pause, Idle and Finished; it stores and posts Running, stores Paused, and stores
 * and posts Finish. Start, Pause and Finish carry a duration, while Running and Paused carry a
 * tick.
 */
package com.quamerel.alert

sealed class TimerState {

    object Idle : TimerState()


    data class Start(
        val duration: Int,
        val people: String,
        val number: String,
        val isVoice: Boolean,
        val vibration: Boolean,
        val style: Int
    ) : TimerState()

    data class Running(
        val tick: Int,
        val people: String,
        val number: String,
        val isVoice: Boolean,
        val vibration: Boolean,
        val style: Int
    ) : TimerState()


    data class Pause(
        val duration: Int,
        val people: String,
        val number: String,
        val isVoice: Boolean,
        val vibration: Boolean,
        val style: Int
    ) : TimerState()


    data class Paused(
        val tick: Int,
        val people: String,
        val number: String,
        val isVoice: Boolean,
        val vibration: Boolean,
        val style: Int
    ) : TimerState()


    data class Finish(
        val duration: Int,
        val people: String,
        val number: String,
        val isVoice: Boolean,
        val vibration: Boolean,
        val style: Int
    ) : TimerState()


    object Finished : TimerState()
}
