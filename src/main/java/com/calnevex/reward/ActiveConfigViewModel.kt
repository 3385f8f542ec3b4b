/*
 * Fetches the active-config image list from ConfigRepository on the IO dispatcher and publishes it
 * through activeConfigBean. Observers get nothing new unless the result is ApiResult.Success.
 */
package com.calnevex.reward

import androidx.lifecycle.MutableLiveData
import com.app.reward.viewmodel.MainViewModel
import com.quavano.cashreward.ImageLink
import com.quavano.oeuejs.yetehgs.ApiResult
import com.domain.usecase.ConfigRepository
import com.belnonix.app.repository.IdiomRedPacketApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ActiveConfigViewModel(private val configRepository: ConfigRepository) : MainViewModel(dataSource = IdiomRedPacketApi()) {
    val activeConfigBean = MutableLiveData<List<ImageLink>>()
    fun activeConfig() = launchUI {
        //开启子线程请求
        val respon = withContext(Dispatchers.IO) { configRepository.getConfigInfoActiveConfig() }
        //请求结果在主线程
        if (respon is ApiResult.Success) {
            // This sets the LiveData value directly, which is only allowed on the main thread, so
            // it must run after withContext has returned.
            activeConfigBean.value = respon.data
        }
    }
}
