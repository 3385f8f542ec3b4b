/*
 * Read-only counts of maximum and current videos, plus a process value.
 */
package com.quavano.cashreward

import androidx.annotation.Keep

@Keep
data class CashTask(
    val maxVideoCnt: Int,
    val nowVideoCnt: Int,
    val process: Int
)
