/*
 * Requests a token with the caller's parameter map on the IO dispatcher. On success it publishes
 * the account status to data, and on ApiResult.Error it posts a fixed service-error message to the
 * inherited error LiveData.
 */
package com.calnevex.reward

import androidx.lifecycle.MutableLiveData
import com.app.reward.viewmodel.MainViewModel
import com.quavano.cashreward.UserAccountStatus
import com.quavano.oeuejs.yetehgs.ApiResult
import com.domain.usecase.TokenRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TokenViewModel(val splashRepository: TokenRepository) : MainViewModel() {
    val data = MutableLiveData<UserAccountStatus?>()

    fun getToken(map: MutableMap<String, Any>) = launchUI {
        //开启子线程请求
        val respon = withContext(Dispatchers.IO) { splashRepository.getToken(map) }

        //请求结果在主线程
        if (respon is ApiResult.Success) {
            // A successful result with a null payload is still published, because data accepts
            // null.
            data.value = respon.data
        } else if (respon is ApiResult.Error) {
            error.value = "服务异常，请稍后重试！"
        }
    }
}
