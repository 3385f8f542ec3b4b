/*
 * Wraps one private preferences file, opened through AppContextHolder's context, with boolean put
 * and get.
 */
package com.common.helper

import android.content.Context
import android.content.SharedPreferences
import com.yeteiss.kieysk.AppContextHolder

/**
 * A named preferences store.
 */
class SpHelper private constructor(name: String) {

    private val prefs: SharedPreferences =
        AppContextHolder.CONTEXT.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun put(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String, def: Boolean): Boolean = prefs.getBoolean(key, def)

    companion object {
        @JvmStatic
        fun getInstance(name: String) = SpHelper(name)
    }
}
