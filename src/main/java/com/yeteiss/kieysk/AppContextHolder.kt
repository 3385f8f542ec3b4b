package com.yeteiss.kieysk

import android.app.Application
import android.content.Context
import com.tencent.mmkv.MMKV

/**
 * The Application: holds the app context for the helpers and starts the stores.
 */
class AppContextHolder : Application() {

    companion object {
        @JvmStatic
        lateinit var CONTEXT: Context
    }

    override fun onCreate() {
        super.onCreate()
        CONTEXT = this
        MMKV.initialize(this)
    }

    /** Starts the SDKs once the user has given consent. */
    fun initSDK() {
    }

    /** Starts the app's own work once the user has given consent. */
    fun initwork() {
    }
}
