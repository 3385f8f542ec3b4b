/*
 * Describes one withdrawal entry where every field may be null.
 */
package com.quavano.cashreward

/**
 * No parameter has a default, so each must be passed explicitly, even when it is null.
 */
data class WithdrawRecord(
    val amount: String?,
    val applyTime: String?,
    val id: Int?,
    val title: String?,
    val userId: Int?,
    val status: Int?
)
