/*
 * Loads a rank list through RankRepository and publishes it as LiveData. The repository runs on
 * the IO dispatcher, and the result is handled after control returns.
 */
package com.calnevex.reward

import androidx.lifecycle.MutableLiveData
import com.app.reward.viewmodel.MainViewModel
import com.quavano.cashreward.RankEntry
import com.quavano.oeuejs.yetehgs.ApiResult
import com.domain.usecase.RankRepository
import com.belnonix.app.repository.IdiomRedPacketApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RankViewModel(private val rankRepository: RankRepository) :
    MainViewModel(IdiomRedPacketApi()) {

    val rankList = MutableLiveData<List<RankEntry>>()


    /**
     * The caller's map is passed unchanged as the request parameters.
     */
    fun getRankList(map: Map<String, Any>) = launchUI {
        // withContext suspends until the IO call finishes, so the result is handled back on
        // launchUI's context.
        withContext(Dispatchers.IO) {
            rankRepository.getRankList(map)
        }.apply {
            // Only a Success result updates rankList; any other result is dropped, so observers
            // keep the previous list.
            when (this) {
                is ApiResult.Success -> {
                    rankList.value = data
                }
                else -> {

                }
            }
        }
    }

}
