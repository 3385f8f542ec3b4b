/*
 * Immutable data class; checkInDays defaults to 0 and isFirst to 1, and every other field must be
 * supplied.
 */
package com.quavano.cashreward

data class RedPacketInfo(
    val awardRedStart: String,
    val checkInDays: Int = 0,
    val redPacketAwardCnt: Int,
    val redPacket: Int,
    val redPacketRMB: Double,
    val isFirst: Int = 1
)
