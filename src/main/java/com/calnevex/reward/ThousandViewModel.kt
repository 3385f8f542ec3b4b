/*
 * Fetches reward-task data from ThousandRepository and publishes successful results through
 * LiveData for observers. Each public method starts a coroutine with launchUI and runs one
 * repository call on Dispatchers.IO. It then branches on the ApiResult: Success writes the data
 * into that method's own LiveData, and ErrorMessage shows a short toast in the first three
 * methods. The four LiveData fields are independent, so the methods need no particular call order.
 */
package com.calnevex.reward

import androidx.lifecycle.MutableLiveData
import com.app.reward.viewmodel.MainViewModel
import com.quavano.cashreward.RewardRecord
import com.quavano.cashreward.TaskCenterState
import com.quavano.cashreward.TaskItem
import com.quavano.oeuejs.yetehgs.ApiResult
import com.quavano.oeuejs.yetehgs.DayCount
import com.quavano.oeuejs.yetehgs.TaskRequest
import com.fennelor.helper.SimpleToast
import com.domain.usecase.ThousandRepository
import com.belnonix.app.repository.IdiomRedPacketApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class ThousandViewModel(
    private val thousandRepository: ThousandRepository
) : MainViewModel(IdiomRedPacketApi()){

    /**
     * Typed Any, so observers must cast whatever checkType's Success result carries.
     */
    val checkTypeBean = MutableLiveData<Any>()
    val completeBean = MutableLiveData<TaskItem>()
    val awardBean = MutableLiveData<RewardRecord>()
    val thousandHomeInfoBean = MutableLiveData<TaskCenterState>()

    fun checkType(days: DayCount): Job = launchUI{
        // Any ApiResult other than Success or ErrorMessage falls to the empty else branch, so
        // checkTypeBean keeps its previous value and observers get no update.
        when (val result = withContext(Dispatchers.IO) {
            thousandRepository.checkType(days)
        }) {
            is ApiResult.Success -> {
                // This assignment runs after withContext returns, so it runs in launchUI's context
                // rather than on the IO dispatcher; LiveData's value setter must be called on the
                // main thread.
                checkTypeBean.value = result.data
            }
            is ApiResult.ErrorMessage -> SimpleToast.showShort(result.message)
            else -> {}
        }
    }

    fun complete(taskId: TaskRequest): Job = launchUI{
        when (val result = withContext(Dispatchers.IO) {
            thousandRepository.complete(taskId)
        }) {
            is ApiResult.Success -> {
                completeBean.value = result.data
            }
            is ApiResult.ErrorMessage -> SimpleToast.showShort(result.message)
            else -> {}
        }
    }

    fun award(taskId: TaskRequest): Job = launchUI{
        when (val result = withContext(Dispatchers.IO) {
            thousandRepository.award(taskId)
        }) {
            is ApiResult.Success -> {
                awardBean.value = result.data
            }
            is ApiResult.ErrorMessage -> SimpleToast.showShort(result.message)
            else -> {}
        }
    }

    // Errors are not shown to the user here; only a successful result is published
    fun thousandHomeInfo(): Job = launchUI{
        when (val result = withContext(Dispatchers.IO) {
            thousandRepository.thousandHomeInfo()
        }) {
            is ApiResult.Success -> {
                thousandHomeInfoBean.value = result.data
            }
            else -> {}
        }
    }
}
