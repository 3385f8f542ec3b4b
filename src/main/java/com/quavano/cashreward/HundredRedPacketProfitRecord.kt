/*
 * Describes one record with target, progress and daily limit counts plus completion and award
 * flags; equals and copy cover all eleven fields.
 */
package com.quavano.cashreward

data class HundredRedPacketProfitRecord(
    val id: Int,
    val userId: Int,
    val targetValue: Int,
    val targetType: Int,
    val note: String,
    val time: String,
    val progress: Int,
    val dayMaxCount: Int,
    val taskAward: String,
    val isComplete: Boolean,
    val isAward: Boolean
)
