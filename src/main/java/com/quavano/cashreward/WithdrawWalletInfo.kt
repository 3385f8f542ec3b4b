package com.quavano.cashreward

/**
 * 钱包Info
 */
data class WithdrawWalletInfo(
        val amountList: List<Amount>,
        val cash: String,
        val cashWithdraw: String,
        val coin: Int,
        val coinRMB: Double,
        val balanceRMB: Double,
        val isBindWx: Boolean,
        val level: Int,
        val minWithdrawAmount: String,
        val nick: String,
        val pic: String,
        val tomorrowAward: Int,
        val todayWithdrawal: Int,
        val videoTaskCount: Int
)
