package com.widget.clean

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.androidx.utils.PlateMmkvUtils

/**
 * The launcher's answer to the pin request: the widget now exists, so it is not offered again.
 */
class AppWgBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Context and intent are not read: any broadcast delivered here sets the flag.
        PlateMmkvUtils.set("isCreateAppWidget", true)
    }
}
