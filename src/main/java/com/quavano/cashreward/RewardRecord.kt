/*
 * Holds an immutable reward record with red packet, cash and user amounts.
 */
package com.quavano.cashreward

data class RewardRecord(
    val awardRedPacket: String,
    val redPacket: Int,
    val redPacketRMB: Double,
    val userId: Int,
    val cash: Int,
    val awardCash: Int
)
