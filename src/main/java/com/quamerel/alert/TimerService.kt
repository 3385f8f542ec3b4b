/*
 * Runs a per-second countdown in a started service, driven by TimerState events from EventBus.
 * Start clears any earlier run, enters the foreground and hands off to count. Each second, count
 * stores and posts Running, refreshes the notification and reschedules itself on the handler. At
 * zero it stores the end flag and Finish, posts Finish and opens CallAlertActivity with the call
 * details. Pause and Idle cancel the ticks and leave the foreground, storing Paused or Idle, while
 * Finished is only stored.
 */
package com.quamerel.alert

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * From Android O a background start needs startForegroundService, so onStartCommand calls
 * startForeground on every start.
 */
fun startTimerService(context: Context) {
        val intent = Intent(context, TimerService::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent)
        } else {

            context.startService(intent)
        }
    }

/**
 * Counts a Start down one tick a second, storing and posting Running; at zero it stores the end,
 * posts Finish and opens CallAlertActivity. Pause and Idle stop it.
 */
class TimerService : Service() {
    /**
     * All scheduled ticks live on this main-looper handler, so clearing its callbacks cancels the
     * countdown.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * True only between a Start and the next stop; onStartCommand reads it to leave the foreground
     * when no countdown runs.
     */
    private var counting = false

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager::class.java).createNotificationChannel(
                NotificationChannel("timer", "定时来电", NotificationManager.IMPORTANCE_LOW))
        }
        EventBus.getDefault().register(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Started with startForegroundService, so it enters the foreground at once and stays there
        // only while counting.
        startForeground(TimerPrefs.TIMER_NOTIF_ID, notification(TimerPrefs.getTimerSeconds()))
        if (!counting) stopForeground(true)
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    // MAIN_ORDERED: the fragment posts Idle and reads the stored state in the same click, so the
    // events are handled after that read, in the order posted.
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onMessageEvent(event: TimerState.Start) {
        // Clears any earlier countdown first, so two Starts never schedule two tick chains.
        stop()
        counting = true
        startForeground(TimerPrefs.TIMER_NOTIF_ID, notification(event.duration))
        count(event, event.duration)
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onMessageEvent(event: TimerState.Pause) {
        stop()
        // Stores Paused built from the event's fields; nothing is posted back.
        TimerPrefs.setTimerState(TimerState.Paused(event.duration, event.people, event.number, event.isVoice, event.vibration, event.style))
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onMessageEvent(event: TimerState.Idle) {
        stop()
        TimerPrefs.setTimerState(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onMessageEvent(event: TimerState.Finished) {
        TimerPrefs.setTimerState(event)
    }

    private fun count(start: TimerState.Start, tick: Int) {
        if (tick > 0) {
            val running = TimerState.Running(tick, start.people, start.number, start.isVoice, start.vibration, start.style)
            TimerPrefs.setTimerState(running)
            EventBus.getDefault().post(running)
            NotificationManagerCompat.from(this).notify(TimerPrefs.TIMER_NOTIF_ID, notification(tick))
            // Example: a Start with duration 3 posts Running 3, 2 and 1 one second apart, and
            // count(0) then ends the timer one second after 1.
            handler.postDelayed({ count(start, tick - 1) }, 1000)
            return
        }
        // Runs before the call is launched, so no tick stays queued and the foreground
        // notification is removed.
        stop()
        val finish = TimerState.Finish(start.duration, start.people, start.number, start.isVoice, start.vibration, start.style)
        TimerPrefs.setTimerEnd(true)
        TimerPrefs.setTimerState(finish)
        EventBus.getDefault().post(finish)
        // NEW_TASK is needed because the activity is started from a service context.
        startActivity(Intent(this, CallAlertActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("people", start.people).putExtra("number", start.number)
            .putExtra("vibration", start.vibration).putExtra("voice", start.isVoice).putExtra("style", start.style))
    }

    private fun stop() {
        counting = false
        handler.removeCallbacksAndMessages(null)
        stopForeground(true)
    }

    private fun notification(tick: Int): Notification = NotificationCompat.Builder(this, "timer")
        .setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
        .setContentTitle("定时来电")
        .setContentText("${tick}s后来电")
        .build()
}
