/*
 * Pairs a day number and status flags with a mutable Task list.
 */
package com.quavano.cashreward

/**
 * copy() reuses the same taskList, so edits to it show in both copies.
 */
data class DailyTask(
    val days: Int,
    val isNow: Boolean,
    val status: Int,
    val taskList: MutableList<Task>
)
