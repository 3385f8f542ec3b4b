/*
 * Fetches a list of idiom quizzes through the injected use case on the IO dispatcher and publishes
 * a successful result to a LiveData for observers. Calling it again with a new map replaces the
 * published list only when that call succeeds.
 */
package com.calnevex.reward

import androidx.lifecycle.MutableLiveData
import com.app.reward.viewmodel.MainViewModel
import com.quavano.cashreward.IdiomQuiz
import com.quavano.oeuejs.yetehgs.ApiResult
import com.domain.usecase.IdiomTreasureUseCase
import com.belnonix.app.repository.IdiomRedPacketApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BecomeLiterateTreasureViewModel(private val becomeLiterateTreasureRepository: IdiomTreasureUseCase) : MainViewModel(IdiomRedPacketApi()) {

    val becomeLiterateTreasureInfo = MutableLiveData<List<IdiomQuiz>>()

    fun getBecomeLiterateTreasureInfo(map: Map<String, Any>) = launchUI {
        val result = withContext(Dispatchers.IO) {
            becomeLiterateTreasureRepository.getThreeIdiom(map)
        }
        // Only a Success result updates the LiveData; any other result is dropped, so observers
        // keep seeing the previous list.
        if (result is ApiResult.Success) {
            becomeLiterateTreasureInfo.value = result.data
        }
    }
}
