/*
 * Bundles two integer counts with one string value as an immutable record.
 */
package com.quavano.cashreward

data class HideTaskInfo(
    val checkInDays: Int,
    val withdrawalCnt: Int,
    val cashWithdrawal: String
)
