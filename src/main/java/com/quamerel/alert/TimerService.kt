package com.quamerel.alert

import android.content.Context
import android.content.Intent
import android.os.Build

fun startTimerService(context: Context) {
        val intent = Intent(context, TimerService::class.java)
        // From Android O, background apps must use startForegroundService, and the service must
        // then call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent)
        } else {

            context.startService(intent)
        }
    }
