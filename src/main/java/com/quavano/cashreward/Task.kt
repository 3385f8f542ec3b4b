package com.quavano.cashreward

/**
 * Id, limit, names and icon are fixed; award, completion and progress can change.
 */
data class Task(//任务类
    val dayMaxCount: Int,//最大完成数
    var isAward:Boolean,//已经奖励
    var isComplete:Boolean,//任务已经完成
    var progress: Int, //任务进度
    val taskAward: String,//奖励
    val taskIcon: String,//图标
    val taskId: Int,//id
    val taskName: String, //标题
    val taskSubName: String,//子标题
    val taskType: Int//类型
)
