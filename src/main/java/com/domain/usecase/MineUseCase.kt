/*
 * Passes two requests straight to IdiomRedPacketApi without changing them: a ChannelConfig body
 * goes to getUpdateStatu, and a FeedbackRequest goes to feedback.
 */
package com.domain.usecase

import com.belnonix.app.repository.IdiomRedPacketApi
import com.quavano.cashreward.ChannelConfig
import com.quavano.cashreward.ConfigListResult
import com.quavano.cashreward.FeedbackRequest
import com.quavano.oeuejs.yetehgs.ApiResult

class MineUseCase(private val mineDatasource: IdiomRedPacketApi) {
    suspend fun getUpdate(body: ChannelConfig): ApiResult<ConfigListResult> =
        mineDatasource.getUpdateStatu(body)

    /**
     * The ApiResult<String> is returned as received.
     */
    suspend fun feedback(request: FeedbackRequest): ApiResult<String> =
        mineDatasource.feedback(request)
}
