/*
 * Delegates ranking requests to the injected API data source.
 */
package com.domain.usecase

import com.quavano.cashreward.RankEntry
import com.quavano.oeuejs.yetehgs.ApiResult
import com.belnonix.app.repository.IdiomRedPacketApi

class RankRepository(private val dataSource: IdiomRedPacketApi) {

    /**
     * The meta map is forwarded unchanged, and the API result is returned as is.
     */
    suspend fun getRankList(meta: Map<String, Any>): ApiResult<List<RankEntry>> {
        return dataSource.getRankList(meta)
    }
}
