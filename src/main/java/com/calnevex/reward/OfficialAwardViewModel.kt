/*
 * Loads two independent datasets, an idiom question list and official rank info, each through the
 * injected service on the IO dispatcher, and publishes each successful result to its own LiveData.
 * The two loaders share no state and can be called in any order.
 */
package com.calnevex.reward

import androidx.lifecycle.MutableLiveData
import com.app.reward.viewmodel.MainViewModel
import com.quavano.cashreward.IdiomQuestion
import com.quavano.cashreward.OfficialRankInfo
import com.quavano.oeuejs.yetehgs.ApiResult
import com.domain.usecase.OfficialAwardService
import com.belnonix.app.repository.IdiomRedPacketApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OfficialAwardViewModel(private val officialAwardRepository: OfficialAwardService) : MainViewModel(IdiomRedPacketApi()) {

    val officialAwardInfo = MutableLiveData<OfficialRankInfo>()
    val libraryIdiomInfo = MutableLiveData<List<IdiomQuestion>>()


    fun getLibraryIdiom(
            map: Map<String, Any>) = launchUI {
        val result = withContext(Dispatchers.IO) {
            officialAwardRepository.getLibraryIdiom(map)
        }
        // A non-Success result is ignored, leaving the LiveData at its previous value. Assigning
        // value directly, unlike postValue, must happen on the main thread.
        if (result is ApiResult.Success) {
            libraryIdiomInfo.value = result.data
        }
    }

    fun getOfficialAwardInfo(map: Map<String, Any>) = launchUI {
        val result = withContext(Dispatchers.IO) {
            officialAwardRepository.getOfficialAwardInfo(map)
        }
        if (result is ApiResult.Success) {
            officialAwardInfo.value = result.data
        }
    }
}
