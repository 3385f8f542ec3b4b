/*
 * Asks the launcher to pin a HomeWidgetProvider widget to the home screen. showApWidget first
 * registers a receiver for a private action. It then passes a broadcast PendingIntent for that
 * action as the pin success callback, so the receiver hears when the user adds the widget. It
 * returns requestPinAppWidget's result, or false when any step throws an Exception.
 */
package com.widget.clean

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

private const val ACTION_CREATE_WG_ONE = "creat_wg_one"

private var appWidgetManager: AppWidgetManager? = null

var createWpReceiver: AppWgBroadcastReceiver? = null


fun showApWidget(context: Context): Boolean {
    appWidgetManager = AppWidgetManager.getInstance(context)
    return try {
        val myProvider =
            ComponentName(context, HomeWidgetProvider::class.java)
        val filter = IntentFilter()
        filter.addAction(ACTION_CREATE_WG_ONE)
        createWpReceiver = AppWgBroadcastReceiver()
        // The pin callback is this app's own PendingIntent; Android 14 needs the export state said.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(createWpReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(createWpReceiver,filter)
        }
        val intent = Intent()
        intent.action = ACTION_CREATE_WG_ONE
        val successCallback = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // The result is false when the default launcher does not support pinning. The success
        // callback fires only if the user actually adds the widget.
        appWidgetManager?.requestPinAppWidget(myProvider, null, successCallback)!!
    }catch (e:Exception){
        false
    }
}
