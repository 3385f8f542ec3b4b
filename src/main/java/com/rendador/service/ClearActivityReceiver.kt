/*
 * Refreshes the foreground service's persistent notification whenever the app broadcasts
 * "clearactivity_action". The companion holds at most one receiver: register creates and registers
 * one only when none is held, so repeated calls do nothing. Unregister removes it and clears the
 * reference, so a later register can create a new one. On receipt, the refresh runs only when the
 * action matches, isServiceRunning reports the service as running, and its static instance is set.
 */
package com.rendador.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

import com.solnorix.random.isServiceRunning
import com.yeteiss.kieysk.AppContextHolder

class ClearActivityReceiver : BroadcastReceiver() {
    companion object {
        private var instance: ClearActivityReceiver? = null

        fun register(context: Context) {
            if (instance == null) {
                instance = ClearActivityReceiver()
                // The filter matches this one action string, so the action check in onReceive is a
                // second guard against any other intent.
                val intentFilter = IntentFilter("clearactivity_action")
                // Only this app sends the action; Android 14 needs the export state said.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(instance, intentFilter, Context.RECEIVER_NOT_EXPORTED)
                } else {
                    context.registerReceiver(instance, intentFilter)
                }
            }
        }

        fun unregister(context: Context) {
            instance?.let {
                context.unregisterReceiver(it)
                instance = null
            }
        }
    }

    // 接收广播，刷新前台服务通知
    override fun onReceive(context: Context?, intent: Intent?) {
        if("clearactivity_action" == intent?.action){
            if(isServiceRunning(AppContextHolder.CONTEXT, ForegroundNotifyService::class.java)){
                // 广播通知刷新前台服务常驻通知
                ForegroundNotifyService.instance?.update()
            }

        }
    }
}
