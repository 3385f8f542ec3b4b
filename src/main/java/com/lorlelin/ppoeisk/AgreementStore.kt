/*
 * Persists whether the user agreed, as one boolean in the app_config preferences store.
 */
package com.lorlelin.ppoeisk

import com.common.helper.SpHelper

object AgreementStore {

    private const val CONFIG_NAME = "app_config"
    private const val AGREEMENT_STATUS = "agreement_status"

    fun saveAgreement(agree:Boolean){
        SpHelper.getInstance(CONFIG_NAME).put(AGREEMENT_STATUS,agree)
    }

    fun isAgree():Boolean{
        // Returns false until saveAgreement has stored a value.
        return SpHelper.getInstance(CONFIG_NAME).getBoolean(AGREEMENT_STATUS,false)
    }
}
