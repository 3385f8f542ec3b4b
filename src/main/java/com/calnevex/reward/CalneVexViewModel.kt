/*
 * Fetches a slot list, a claimed reward and paged records from the repository on the IO
 * dispatcher, publishing only successful results, each to its own LiveData. The three calls share
 * no state, and a non-Success result leaves that LiveData at its previous value.
 */
package com.calnevex.reward

import androidx.lifecycle.MutableLiveData
import com.app.reward.viewmodel.MainViewModel
import com.quavano.cashreward.RedPacketSlot
import com.quavano.cashreward.RewardState
import com.quavano.cashreward.RobCoinRecord
import com.quavano.oeuejs.yetehgs.ApiResult
import com.domain.usecase.CalneVexRepository
import com.belnonix.app.repository.IdiomRedPacketApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * 时时抢币vm
 */
class CalneVexViewModel constructor(private val calneVexRepository: CalneVexRepository) :
    MainViewModel(IdiomRedPacketApi()) {

    //红包列表
    val redPaperList = MutableLiveData<List<RedPacketSlot>>()

    //红包奖励币
    val calneVexReward = MutableLiveData<RewardState>()

    //币明细记录
    val calneVexRecord = MutableLiveData<RobCoinRecord>()

    /**
     * 获取红包列表
     */
    fun getRobCoinList() = launchUI {
        // withContext resumes on the launching context after the IO call, so the value assignment
        // below runs off the IO thread.
        val resultList = withContext(Dispatchers.IO) {
            calneVexRepository.getRobCoinList()
        }

        when (resultList) {
            is ApiResult.Success -> {
                // LiveData requires value to be set on the main thread.
                redPaperList.value = resultList.data
            }

            else -> {}
        }
    }


    /**
     * 获取时时抢币奖励
     */
    fun getRewardTaskRobCoin(index: Int, ecpm: String, click: Int) = launchUI {
        val reward = withContext(Dispatchers.IO) {
            // The arguments are passed through without any check.
            calneVexRepository.getRewardTaskRobCoin(
                index, ecpm, click
            )
        }
        when (reward) {
            is ApiResult.Success -> {
                calneVexReward.value = reward.data
            }

            else -> {}
        }
    }

    /**
     * 获取记录
     */
    fun getCalneVexRecord(pageNum: Int, pageSize: Int) = launchUI {
        val record = withContext(Dispatchers.IO) {
            calneVexRepository.getCalneVexRecord(
                pageNum, pageSize
            )
        }

        when (record) {
            is ApiResult.Success -> {
                // Each page replaces the previous value rather than appending to it, so observers
                // must keep earlier pages themselves.
                calneVexRecord.value = record.data
            }

            else -> {}
        }
    }
}
