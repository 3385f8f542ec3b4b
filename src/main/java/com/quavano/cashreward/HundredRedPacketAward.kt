/*
 * Keeps a user's red packet figures as one Int, one Double and three strings.
 */
package com.quavano.cashreward

data class HundredRedPacketAward(
    val userId: Int,
    val redPacket: Int,
    val redPacketRMB: Double,
    val awardRedPacket: String,
    val cash: String,
    val awardCash: String
)
