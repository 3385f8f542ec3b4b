package com.ledger.home.ui.bill.store

import android.text.TextUtils
import com.draranix.home.feature.bill.bean.HomeBillGroup
import com.fennelor.helper.SpStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The bills, one HomeBillGroup per month, kept as a Gson JSON list in SpStore under the caller's key.
 */
class BillDataStore private constructor() {

    /**
     * Null while nothing is stored under the key.
     */
    fun getDataList(key: String): MutableList<HomeBillGroup>? {
        val json = SpStore.getString(key)
        // A null or empty string both mean nothing is stored.
        if (TextUtils.isEmpty(json)) {
            return null
        }
        // The TypeToken keeps the element type, which a raw list class would lose. Malformed JSON
        // throws.
        return Gson().fromJson(json, object : TypeToken<ArrayList<HomeBillGroup>>() {}.type)
    }

    fun setDataList(key: String, list: MutableList<HomeBillGroup>) {
        SpStore.set(key, Gson().toJson(list))
    }

    companion object {
        private val instance = BillDataStore()

        @JvmStatic
        fun getInstance() = instance
    }
}
