/*
 * Runs a foreground service that keeps one persistent notification built from a custom RemoteViews
 * layout; tapping it opens SplashActivityZs. onCreate publishes the service in the static instance
 * and onDestroy clears it, so a broadcast receiver can reach the live service and call update.
 * Both onStartCommand and update rebuild the notification and post it under the same fixed ID,
 * which replaces the shown notification instead of adding another.
 */
package com.rendador.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.jj.battery.followspot.ui.splash.SplashActivityZs
import com.qq.e.R
import com.yeteiss.kieysk.AppContextHolder

/**
 * 前台常驻通知服务
 */
class ForegroundNotifyService : Service() {

    companion object{
        /**
         * Only the service itself sets this, so it is null before onCreate and after onDestroy,
         * and callers must null-check it.
         */
        var instance:ForegroundNotifyService?=null
            private set
    }

    /**
     * Every startForeground call uses this ID, so each rebuild replaces the same notification.
     */
    private val NOTIFICATION_ID = 19999

    private val CHANNEL_ID = "ForegroundServiceChannel"

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    fun update(){
        startForeground(NOTIFICATION_ID, createNotification())
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int):Int {
        startForeground(NOTIFICATION_ID, createNotification())
        // START_STICKY asks the system to recreate the service after it is killed; the restart may
        // pass a null intent, which this method does not read.
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        instance = null
        stopForeground(true)
    }

    private fun createNotification(): Notification {
        // 创建通知渠道（适配 Android 8.0+）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val serviceChannel = NotificationChannel(
                CHANNEL_ID,
                AppContextHolder.CONTEXT.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            val manager = getSystemService(NotificationManager::class.java)
            manager?.createNotificationChannel(serviceChannel)
        }

        val remoteViews = RemoteViews(AppContextHolder.CONTEXT.packageName, com.jj.battery.followspot.R.layout.bpcb_amstbuq)

        // 点击通知打开应用
        val intent = Intent(this, SplashActivityZs::class.java)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across rebuilds;
        // FLAG_IMMUTABLE is required when targeting Android 12 or higher.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, 
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        remoteViews.setOnClickPendingIntent(com.jj.battery.followspot.R.id.ouec_vglb_qfseaev,pendingIntent)

        // 构建通知
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(com.jj.battery.followspot.R.mipmap.qfgfvxi_lcevtah_ytwpr)
            .setContent(remoteViews)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC) // 锁屏可见
            .build()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
