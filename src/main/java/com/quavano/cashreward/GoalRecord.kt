/*
 * Immutable record whose parameters all have defaults, so any may be omitted.
 */
package com.quavano.cashreward

data class GoalRecord(
    val id: Int = 0,
    val note: String? = null,
    val targetType: Int = 0,
    val targetValue: Int = 0,
    val time: String? = null,
    val userId: Int = 0
)
