/*
 * Wraps task-center operations as suspend calls that delegate straight to one API data source,
 * adding no state or checks of their own.
 */
package com.domain.usecase

import com.quavano.cashreward.RewardRecord
import com.quavano.cashreward.TaskCenterState
import com.quavano.cashreward.TaskItem
import com.quavano.oeuejs.yetehgs.ApiResult
import com.quavano.oeuejs.yetehgs.DayCount
import com.quavano.oeuejs.yetehgs.TaskRequest
import com.belnonix.app.repository.IdiomRedPacketApi

class ThousandRepository(private val thousandDatasource: IdiomRedPacketApi) {
    /**
     * Takes a day count and returns an untyped result, so callers must cast the payload
     * themselves.
     */
    suspend fun checkType(days: DayCount): ApiResult<Any> {
        return thousandDatasource.checkType(days)
    }

    suspend fun complete(taskId: TaskRequest): ApiResult<TaskItem> {
        return thousandDatasource.complete(taskId)
    }

    /**
     * Takes the same task request as complete but yields a reward record instead of a task item.
     */
    suspend fun award(taskId: TaskRequest): ApiResult<RewardRecord> {
        return thousandDatasource.award(taskId)
    }

    suspend fun thousandHomeInfo(): ApiResult<TaskCenterState> {
        return thousandDatasource.thousandHomeInfo()
    }
}
