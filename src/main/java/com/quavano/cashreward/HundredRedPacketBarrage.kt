/*
 * Carries three display strings per entry; equality compares all three fields.
 */
package com.quavano.cashreward

data class HundredRedPacketBarrage(
    val headSculpture: String,
    val nickName: String,
    val timed: String
)
