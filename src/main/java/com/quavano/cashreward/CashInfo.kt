/*
 * Read-only cash reward data whose cashTask field nests a CashTask.
 */
package com.quavano.cashreward

import androidx.annotation.Keep

/**
 * No property has a default, so each must be supplied.
 */
@Keep
data class CashInfo(
    val awardCashStart: String,
    val awardVideoAmount: String,
    val awardVideoCnt: Int,
    val cashQuestionCnt: Int,
    val cashQuestionDouble: Int,
    val cashTask: CashTask,
    val cashQuestionAmount: String,
    val turntableCount: Int,
    val videoTaskAwardCnt: Int,
    val cashAward: Int,
    val cashAwardCnt: Int,
    val cashWithdraw: String
)
