package com.quavano.cashreward

/**
 *
 * 进度组件状态值
 */
data class ProgressState(
        val position: Int,
        val isComplete: Boolean,//点亮(常用于进度条完成状态)
        val isTip: Boolean//是否需要显示提示view
)
