/*
 * Holds eight integer counters for one reward state as an immutable value, compared field by
 * field.
 */
package com.quavano.cashreward

data class CoinInfo(
    val beanAward: Int,
    val beanAwardCnt: Int,
    val limitAward: Int,
    val limitAwardCnt: Int,
    val redCoinRainCnt: Int,
    val todayFlipCnt: Int,
    val coinAwardCnt: Int,
    val watchVideoCoinAwardCnt: Int
)
