/*
 * Carries the total coin balance, which has no default and must always be supplied.
 */
package com.quavano.cashreward

data class ShakeRedPacketFirstAward(
    val balance: Int//金币总数
)
