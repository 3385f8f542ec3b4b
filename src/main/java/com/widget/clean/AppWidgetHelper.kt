package com.widget.clean

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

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
        context.registerReceiver(createWpReceiver,filter)
        val intent = Intent()
        intent.action = ACTION_CREATE_WG_ONE
        val successCallback = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        appWidgetManager?.requestPinAppWidget(myProvider, null, successCallback)!!
    }catch (e:Exception){
        false
    }
}
