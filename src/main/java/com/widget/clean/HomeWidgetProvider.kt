/*
 * Supplies the home-screen widget's layout, whose tap target launches SplashActivityZs. It also
 * records in SpStore, under "isCreateAppWidget", whether the widget is placed. The system calls
 * onEnabled when the first instance is added and onDisabled when the last is removed. So the flag
 * tracks whether any instance exists, not each add or removal.
 */
package com.widget.clean

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import com.jj.battery.followspot.R
import com.jj.battery.followspot.ui.splash.SplashActivityZs
import com.fennelor.helper.SpStore

class HomeWidgetProvider : AppWidgetProvider() {

    /**
     * This is built on the first onUpdate of this provider object and reused by later onUpdate
     * calls on the same object.
     */
    private var remoteViews: RemoteViews? = null

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        if (remoteViews == null) {
            remoteViews = RemoteViews(context!!.packageName, R.layout.ckysdvo_lgrfn_qhrymhp)
            val launchAppPendingIntent = PendingIntent.getActivity(context, 0, Intent(
                context,
                SplashActivityZs::class.java
            ), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            remoteViews!!.setOnClickPendingIntent(R.id.ouec_vglb_qfseaev,launchAppPendingIntent)
        }
        // Updating by ComponentName pushes the same views to every placed instance of this widget,
        // not only to the ids passed in.
        appWidgetManager!!.updateAppWidget(
            if (context == null) null else ComponentName(context, HomeWidgetProvider::class.java),
            remoteViews
        )
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        SpStore.set("isCreateAppWidget",true)
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        SpStore.set("isCreateAppWidget",false)
    }

}
