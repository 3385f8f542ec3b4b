/*
 * Holds one instance that reads and writes the push switch through SpHelper.
 */
package com.lorlelin.ppoeisk

import com.common.helper.SpHelper

/**
 * The user's settings, stored under push_status in the app_config preferences file.
 */
class AppSettings private constructor() {

    fun getPush(): Boolean {
        // The default true means push counts as on until setPush first stores a value.
        return SpHelper.getInstance(CONFIG_NAME).getBoolean(PUSH_STATUS, true)
    }

    fun setPush(push: Boolean) {
        SpHelper.getInstance(CONFIG_NAME).put(PUSH_STATUS, push)
    }

    companion object {
        private const val CONFIG_NAME = "app_config"
        private const val PUSH_STATUS = "push_status"
        private val instance = AppSettings()

        @JvmStatic
        fun getInstance(): AppSettings = instance
    }
}
