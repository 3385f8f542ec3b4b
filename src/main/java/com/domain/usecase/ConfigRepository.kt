/*
 * Fetches the active ImageLink config list from the injected IdiomRedPacketApi and returns its
 * ApiResult unchanged; it must be called from a coroutine.
 */
package com.domain.usecase

import com.quavano.cashreward.ImageLink
import com.quavano.oeuejs.yetehgs.ApiResult
import com.belnonix.app.repository.IdiomRedPacketApi

class ConfigRepository(private val mainDatasource: IdiomRedPacketApi) {
    suspend fun getConfigInfoActiveConfig(): ApiResult<List<ImageLink>?> {
        return mainDatasource.getConfigInfoActiveConfig()
    }
}
