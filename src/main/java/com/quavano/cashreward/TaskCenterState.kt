/*
 * Immutable record with no defaults, so all nine of its values must be supplied when it is built.
 */
package com.quavano.cashreward

data class TaskCenterState(
    val awardRedStart: String,
    val currDay: String,
    val currTime: Int,
    val dailyTaskList: List<DailyTask>,
    val hideTaskInfo: HideTaskInfo,
    val limitDays: Int,
    val limitRedPacket: Int,
    val limitRedPacketRMB: Double,
    val progress: Int
)
