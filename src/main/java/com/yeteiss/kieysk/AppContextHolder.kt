package com.yeteiss.kieysk

import android.app.Application
import android.content.Context
import com.tencent.mmkv.MMKV
import com.calnevex.reward.rewardModule
import com.lorlelin.ppoeisk.AgreementStore
import com.rendador.service.ClearActivityReceiver
import com.solnorix.random.showNotify
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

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
        // Set first, because code started below may read it. Reading CONTEXT before onCreate
        // throws, since it is lateinit.
        CONTEXT = this
        // MMKV must be initialized before any MMKV read, including any the consent check below
        // makes.
        MMKV.initialize(this)
        // Koin gives the screens their view models; a new Application (each Robolectric test
        // makes one) starts it afresh
        stopKoin()
        startKoin {
            androidContext(this@AppContextHolder)
            modules(rewardModule)
        }
        // a launch after consent shows the persistent notification again
        if (AgreementStore.isAgree()) initwork()
    }

    /** Starts the SDKs once the user has given consent. */
    fun initSDK() {
    }

    /** Starts the app's own work once the user has given consent. */
    fun initwork() {
        showNotify(this)
        ClearActivityReceiver.register(this)
    }
}
