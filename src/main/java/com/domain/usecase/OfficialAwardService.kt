package com.domain.usecase

import com.quavano.cashreward.IdiomQuestion
import com.quavano.cashreward.OfficialRankInfo
import com.quavano.oeuejs.yetehgs.ApiResult
import com.belnonix.app.repository.IdiomRedPacketApi

class OfficialAwardService(private val officialAwardRepository: IdiomRedPacketApi) {
    /**
     * The map is forwarded as given; its keys and values are not checked here.
     */
    suspend fun getOfficialAwardInfo(map: Map<String, Any>): ApiResult<OfficialRankInfo> {
        return officialAwardRepository.getOfficialAwardInfo(map)
    }

    suspend fun getLibraryIdiom(map: Map<String, Any>): ApiResult<List<IdiomQuestion>> {
        return officialAwardRepository.getLibraryIdiom(map)
    }


}
