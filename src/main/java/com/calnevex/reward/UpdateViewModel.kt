/*
 * Fetches update configuration and sends feedback through MineUseCase, exposing each result as
 * LiveData. Both calls run the repository on the IO dispatcher. Each then branches on the
 * ApiResult after control returns, so the LiveData assignments do not happen on the IO thread.
 */
package com.calnevex.reward

import androidx.lifecycle.MutableLiveData
import com.app.reward.viewmodel.MainViewModel
import com.quavano.cashreward.ChannelConfig
import com.quavano.cashreward.ConfigListResult
import com.quavano.cashreward.FeedbackRequest
import com.quavano.oeuejs.yetehgs.ApiResult
import com.fennelor.helper.SimpleToast
import com.domain.usecase.MineUseCase
import com.belnonix.app.repository.IdiomRedPacketApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateViewModel(private val mineRepository: MineUseCase) :
    MainViewModel(IdiomRedPacketApi()) {

    val data = MutableLiveData<ConfigListResult>()

    val feedback = MutableLiveData<String>()

    /**
     * Runs the update check for the given channel config.
     */
    fun getAappUpdate(body: ChannelConfig) = launchUI {
        withContext(Dispatchers.IO) {
            mineRepository.getUpdate(body)
        }.apply {
            when (this) {
                is ApiResult.Success -> {
                    // The qualified this is needed because the Success result has its own data
                    // property, which would shadow the view model's LiveData field.
                    this@UpdateViewModel.data.value = this.data
                }
                else -> {
                    // Every result that is not a Success, errors included, shows the same fixed
                    // short toast and leaves data unchanged.
                    SimpleToast.showShort("您已是最新版本")
                }
            }
        }

    }

    /**
     * Submits feedback and publishes the returned string; a failed result is ignored, with no
     * message.
     */
    fun getFeedback(request: FeedbackRequest) = launchUI {
        withContext(Dispatchers.IO) {
            mineRepository.feedback(request)
        }.apply {
            when (this) {
                is ApiResult.Success -> {
                    feedback.value = data
                }
                else -> {

                }
            }
        }

    }


}
