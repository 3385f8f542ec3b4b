/*
 * Forwards reward-slot, reward-task and record-page requests to the injected IdiomRedPacketApi,
 * returning each ApiResult unchanged with no caching, mapping or error handling; every method is
 * suspend, so callers need a coroutine.
 */
package com.domain.usecase

import com.quavano.cashreward.RedPacketSlot
import com.quavano.cashreward.RewardState
import com.quavano.cashreward.RobCoinRecord
import com.quavano.oeuejs.yetehgs.ApiResult
import com.belnonix.app.repository.IdiomRedPacketApi

class CalneVexRepository(private val calneVexRemoteDataSource: IdiomRedPacketApi) {
    suspend fun getRobCoinList(): ApiResult<List<RedPacketSlot>?> {
        return calneVexRemoteDataSource.getRobCoinList()
    }

    suspend fun getRewardTaskRobCoin(
        index: Int,
        ecpm: String,
        click: Int
    ): ApiResult<RewardState?> {
        // Arguments pass through in the same order, with no range or format checks here.
        return calneVexRemoteDataSource.getRewardTaskRobCoin(index, ecpm, click)
    }

    suspend fun getCalneVexRecord(
        pageNum: Int,
        pageSize: Int,
    ): ApiResult<RobCoinRecord?> {
        return calneVexRemoteDataSource.getCalneVexRecord(
            pageNum = pageNum,
            pageSize = pageSize,
        )
    }
}
