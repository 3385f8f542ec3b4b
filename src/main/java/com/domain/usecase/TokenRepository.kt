/*
 * Obtains account status by delegating token requests to the injected API data source.
 */
package com.domain.usecase

import com.quavano.cashreward.UserAccountStatus
import com.quavano.oeuejs.yetehgs.ApiResult
import com.belnonix.app.repository.IdiomRedPacketApi

/**
 * dataSource is public, so callers can also reach the API directly.
 */
class TokenRepository(val dataSource: IdiomRedPacketApi) {

    suspend fun getToken(mapMeta: Map<String, Any>): ApiResult<UserAccountStatus> {
        return dataSource.getToken(mapMeta)
    }

}
