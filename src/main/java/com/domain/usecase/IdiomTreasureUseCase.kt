/*
 * Forwards a parameter map to IdiomRedPacketApi.getIdiomTreasure and returns its ApiResult of
 * IdiomQuiz items unchanged.
 */
package com.domain.usecase

import com.belnonix.app.repository.IdiomRedPacketApi
import com.quavano.cashreward.IdiomQuiz
import com.quavano.oeuejs.yetehgs.ApiResult

class IdiomTreasureUseCase(private val becomeLiterateTreasureRepository: IdiomRedPacketApi) {
    /**
     * Keys and values in the map are not checked here.
     */
    suspend fun getThreeIdiom(map: Map<String, Any>): ApiResult<List<IdiomQuiz>> =
        becomeLiterateTreasureRepository.getIdiomTreasure(map)
}
