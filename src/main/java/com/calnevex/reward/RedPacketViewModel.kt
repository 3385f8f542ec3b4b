/*
 * Loads red-packet data for observers: each fetch method starts a coroutine through launchUI, runs
 * its use-case call inside withContext(Dispatchers.IO), and writes the data into its own LiveData
 * only when the result is ApiResult.Success. The fields are independent, so the methods can be
 * called in any order.
 */
package com.calnevex.reward

import androidx.lifecycle.MutableLiveData
import com.app.reward.viewmodel.MainViewModel
import com.quavano.oeuejs.yetehgs.ApiResult
import com.quavano.cashreward.HundredRedPacketAward
import com.quavano.cashreward.HundredRedPacketProfitRecord
import com.quavano.cashreward.HundredRedPacketSign
import com.quavano.cashreward.HundredRedPacketTask
import com.domain.usecase.RedPacketUseCase
import com.belnonix.app.repository.IdiomRedPacketApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * The use case does every fetch here, while the base class gets its own new IdiomRedPacketApi.
 */
class RedPacketViewModel(private val hundredRedPacketRepository: RedPacketUseCase) :
    MainViewModel(dataSource = IdiomRedPacketApi()) {
    val hundredRedPacketSignInfo = MutableLiveData<List<HundredRedPacketSign>>()

    /**
     * 红包签到
     */
    fun getRedPacketCheckIn(type:Int) = launchUI {
        // withContext suspends until the IO call returns, then hands the result back to launchUI's
        // context before the LiveData is set.
        val result = withContext(Dispatchers.IO) {
            hundredRedPacketRepository.getRedPacketCheckIn(type)
        }
        // Any result other than Success is dropped, so observers keep the previous list and get no
        // error.
        if (result is ApiResult.Success){
            hundredRedPacketSignInfo.value = result.data
        }
    }

    val hundredRedPacketTaskInfo = MutableLiveData<List<HundredRedPacketTask>>()
    fun getTaskList() = launchUI {
        val result = withContext(Dispatchers.IO) {
            hundredRedPacketRepository.getTaskList()
        }
        if (result is ApiResult.Success){
            hundredRedPacketTaskInfo.value = result.data
        }
    }
    val hundredRedPacketProfitRecordInfo = MutableLiveData<List<HundredRedPacketProfitRecord>>()
    /**
     * 获取提现记录
     */
    fun getRedPacketProfitRecord(map:Map<String, Any>) = launchUI {
        val result = withContext(Dispatchers.IO) {
            // The map is passed through unchanged as the request parameters.
            hundredRedPacketRepository.getRedPacketProfitRecord(map)
        }
        if (result is ApiResult.Success){
            hundredRedPacketProfitRecordInfo.value = result.data
        }
    }
    /**
     * 获取红包任务完成
     */
    val hundredRedPacketTask = MutableLiveData<HundredRedPacketTask>()
    fun getTaskComplete(map: Map<String, Any>)= launchUI {
        val result = withContext(Dispatchers.IO) {
            hundredRedPacketRepository.getTaskComplete(map)
        }
        if (result is ApiResult.Success){
            // This holds a single task, unlike the list in hundredRedPacketTaskInfo.
            hundredRedPacketTask.value = result.data
        }
    }
    /**
     * 获取红包任务奖励
     */
    val hundredRedPacketAward = MutableLiveData<HundredRedPacketAward>()
    fun getTaskAward(map: Map<String, Any>) = launchUI {
        val result = withContext(Dispatchers.IO) {
            hundredRedPacketRepository.getTaskAward(map)
        }
        // As above, a failed award call leaves the earlier award value in place.
        if (result is ApiResult.Success){
            hundredRedPacketAward.value = result.data
        }
    }
}
