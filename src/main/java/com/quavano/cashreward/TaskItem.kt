/*
 * Carries one task's data as eleven immutable, non-null values.
 */
package com.quavano.cashreward

/**
 * Every parameter lacks a default, so all eleven must be passed, and equality compares all of
 * them.
 */
data class TaskItem(
    val dayMaxCount: Int,
    val isAward: Boolean,
    val isComplete: Boolean,
    val progress: Int,
    val taskAward: String,
    val taskBtnName: String,
    val taskIcon: String,
    val taskId: Int,
    val taskName: String,
    val taskSubName: String,
    val taskType: Int
)
