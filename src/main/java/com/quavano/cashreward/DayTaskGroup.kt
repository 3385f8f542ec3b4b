/*
 * Pairs a group name with its day tasks; the task list defaults to null, not empty.
 */
package com.quavano.cashreward

data class DayTaskGroup(
    val name: String = "",
    val dayTaskList: List<DayTaskItem>? = null
)
