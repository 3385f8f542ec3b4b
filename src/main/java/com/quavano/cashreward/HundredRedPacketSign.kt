/*
 * Immutable data class of four Int fields and one Double cash value, compared by value.
 */
package com.quavano.cashreward

data class HundredRedPacketSign(
    val show: Int,
    val cash: Double,
    val redPacket: Int,
    val hasCheckIn: Int,
    val isNow: Int,
)
