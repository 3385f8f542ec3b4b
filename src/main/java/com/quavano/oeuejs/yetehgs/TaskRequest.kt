package com.quavano.oeuejs.yetehgs

/**
 * Request body of a thousand-task completion or award: the task it is for.
 */
data class TaskRequest(val taskId: Int)
