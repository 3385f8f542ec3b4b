/*
 * Reward option data; only isselect is mutable, defaulting to false until changed.
 */
package com.quavano.cashreward

import androidx.annotation.Keep

@Keep
data class Amount(
    val amount: String,
    val productId: String,
    val tag: String,
    val count: Int,
    val coin: Int,
    val videoCnt: Int,
    var isselect: Boolean = false
)
