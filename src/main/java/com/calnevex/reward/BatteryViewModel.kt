package com.calnevex.reward

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.quavano.cashreward.BatteryChangeEvent
import com.quavano.cashreward.BatteryStatus

/**
 * Listens to the system's battery broadcasts while it lives: each battery reading is published,
 * then the plug state it carries; plugging in and out are published as they come. Values are set
 * one step later on the main thread, in broadcast order, as the platform hands the sticky state
 * over once the screen has started.
 */
class BatteryViewModel(application: Application) : AndroidViewModel(application) {
    val batteryConnectEventMutableLiveData = MutableLiveData<BatteryStatus>()
    val batteryChangeEventMutableLiveData = MutableLiveData<BatteryChangeEvent>()

    /**
     * setValue must run on the main thread. Posting also defers each update past the current
     * onReceive, and the queue keeps broadcast order.
     */
    private val main = Handler(Looper.getMainLooper())

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_BATTERY_CHANGED -> {
                    // A missing scale defaults to 100, and a zero or negative one is replaced by
                    // 100, so the division never divides by zero.
                    val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
                    val plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)
                    val event = BatteryChangeEvent()
                    // Level 45 of scale 50 gives 90. Integer division drops the remainder, so 199
                    // of 200 gives 99.
                    event.percent = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / (if (scale > 0) scale else 100)
                    event.batteryHealth = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)
                    // EXTRA_VOLTAGE is in millivolts, so 4123 becomes "4.12V".
                    event.batteryVoltage = String.format("%.2fV", intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) / 1000f)
                    // Temperature comes in tenths of a degree, so 315 becomes "31.5".
                    event.batteryTem = (intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f).toString()
                    // Any non-zero EXTRA_PLUGGED counts as plugged in, whatever the charger type.
                    val status = BatteryStatus(plugged != 0, plugged)
                    status.batteryHealth = event.batteryHealth
                    status.percent = event.percent
                    status.batteryTem = event.batteryTem
                    // the reading comes before the plug state that is shown with its percent
                    main.post {
                        batteryChangeEventMutableLiveData.value = event
                        batteryConnectEventMutableLiveData.value = status
                    }
                }
                // Connect and disconnect carry no level, so only the plug state is published.
                Intent.ACTION_POWER_CONNECTED -> main.post { batteryConnectEventMutableLiveData.value = BatteryStatus(true) }
                Intent.ACTION_POWER_DISCONNECTED -> main.post { batteryConnectEventMutableLiveData.value = BatteryStatus(false) }
            }
        }
    }

    init {
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the last reading at once
        // without waiting for a change.
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        filter.addAction(Intent.ACTION_POWER_CONNECTED)
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        // Registered on the application context so no activity is held. It is unregistered in
        // onCleared.
        application.registerReceiver(receiver, filter)
    }

    override fun onCleared() {
        // Drops posts that have not run yet, so no value is set after clearing.
        main.removeCallbacksAndMessages(null)
        getApplication<Application>().unregisterReceiver(receiver)
    }
}
