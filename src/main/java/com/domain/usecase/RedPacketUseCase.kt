/*
 * Wraps IdiomRedPacketApi for check-in, task and profit-record calls. Each suspend function
 * forwards its argument and returns the repository's ApiResult untouched. No state is kept between
 * calls, and nothing here enforces an order among them.
 */
package com.domain.usecase

import com.belnonix.app.repository.IdiomRedPacketApi
import com.quavano.cashreward.HundredRedPacketAward
import com.quavano.cashreward.HundredRedPacketProfitRecord
import com.quavano.cashreward.HundredRedPacketSign
import com.quavano.cashreward.HundredRedPacketTask
import com.quavano.oeuejs.yetehgs.ApiResult

class RedPacketUseCase(private val hundredRedPacketRepository: IdiomRedPacketApi) {
    /**
     * The type integer is forwarded with no range check here.
     */
    suspend fun getRedPacketCheckIn(type: Int): ApiResult<List<HundredRedPacketSign>> =
        hundredRedPacketRepository.getRedPacketCheckIn(type)

    suspend fun getTaskList(): ApiResult<List<HundredRedPacketTask>> =
        hundredRedPacketRepository.getTaskList()

    suspend fun getRedPacketProfitRecord(map: Map<String, Any>): ApiResult<List<HundredRedPacketProfitRecord>> =
        hundredRedPacketRepository.getRedPacketProfitRecord(map)

    /**
     * As with the other map-based calls, the map is passed on without any key checks.
     */
    suspend fun getTaskComplete(map: Map<String, Any>): ApiResult<HundredRedPacketTask> =
        hundredRedPacketRepository.getTaskComplete(map)

    suspend fun getTaskAward(map: Map<String, Any>): ApiResult<HundredRedPacketAward> =
        hundredRedPacketRepository.getTaskAward(map)
}
