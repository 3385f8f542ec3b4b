/*
 * Holds two optional text fields that both default to null, so an instance can be built with no
 * arguments.
 */
package com.quavano.cashreward

data class AccountInfo(

    val realName: String? = null,

    val zfbAccount: String? = null

)
