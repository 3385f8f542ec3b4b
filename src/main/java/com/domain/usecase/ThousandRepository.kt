package com.domain.usecase

import com.quavano.cashreward.RewardRecord
import com.quavano.cashreward.TaskCenterState
import com.quavano.cashreward.TaskItem
import com.quavano.oeuejs.yetehgs.ApiResult
import com.quavano.oeuejs.yetehgs.DayCount
import com.quavano.oeuejs.yetehgs.TaskRequest
import com.belnonix.app.repository.IdiomRedPacketApi

/**
 * Every method forwards to the data source and returns its ApiResult unchanged; callers branch on
 * Success themselves.
 */
class ThousandRepository(private val thousandDatasource: IdiomRedPacketApi) {
    /**
     * The result is typed Any, so callers must cast whatever a Success carries.
     */
    suspend fun checkType(mapMetaInfo: DayCount): ApiResult<Any> {
        val result = thousandDatasource.checkType(mapMetaInfo)
        when (val v = result) {
            is ApiResult.Success -> {

            }

            else -> {

            }
        }
        return result
    }

    suspend fun complete(idData: TaskRequest): ApiResult<TaskItem> {
        val result = thousandDatasource.complete(idData)
        when (val v = result) {
            is ApiResult.Success -> {

            }

            else -> {

            }
        }
        return result
    }

    suspend fun award(idData: TaskRequest): ApiResult<RewardRecord> {
        val result = thousandDatasource.award(idData)
        when (val v = result) {
            is ApiResult.Success -> {

            }

            else -> {

            }
        }
        return result
    }

    /**
     * Sends no request data, unlike the other calls here.
     */
    suspend fun thousandHomeInfo(): ApiResult<TaskCenterState> {
        val result = thousandDatasource.thousandHomeInfo()
        when (val v = result) {
            is ApiResult.Success -> {

            }

            else -> {

            }
        }
        return result
    }
}
