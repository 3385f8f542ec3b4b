/*
 * Fetches turntable state by passing the request map straight to the API data source.
 */
package com.domain.usecase

import com.quavano.cashreward.TurntableState
import com.quavano.oeuejs.yetehgs.ApiResult
import com.belnonix.app.repository.IdiomRedPacketApi

class TurnRepository(val dataSource: IdiomRedPacketApi) {
    suspend fun getTurnDetail(map: Map<String, Any>): ApiResult<TurntableState> {
        return dataSource.getTurnDetail(map)
    }
}
