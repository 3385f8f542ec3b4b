/*
 * Backs a prize turntable: a four-entry prize table is filled at construction, and start draws one
 * entry by weight and posts it to data for observers. Separately, getTurnDetail loads turntable
 * state from the repository off the main thread and publishes it through turnDetail.
 */
package com.calnevex.reward

import androidx.lifecycle.MutableLiveData
import com.app.reward.viewmodel.MainViewModel
import com.quavano.cashreward.ItemInfo
import com.quavano.cashreward.TurntableState
import com.quavano.oeuejs.yetehgs.ApiResult
import com.domain.usecase.TurnRepository
import com.belnonix.app.repository.IdiomRedPacketApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TurnViewModel(val turnRepository: TurnRepository) : MainViewModel(IdiomRedPacketApi()) {

    val turnDetail = MutableLiveData<TurntableState>()

    var initDrawList: MutableList<ItemInfo> = ArrayList()

    /**
     * The weights sum to 100, matching the 1..100 draw range, and list order decides which numbers
     * each item owns.
     */
    init {
        initDrawList.add(ItemInfo(1, "现金红包", 10))
        initDrawList.add(ItemInfo(2, "礼物", 50))
        initDrawList.add(ItemInfo(3, "谢谢参与", 20))
        initDrawList.add(ItemInfo(4, "金币", 20))
    }

    fun getTurnDetail(map: Map<String, Any>) = launchUI {
        val result = withContext(Dispatchers.IO) { turnRepository.getTurnDetail(map) }
        // Only a Success result is published; any other result leaves turnDetail unchanged.
        if (result is ApiResult.Success) {
            turnDetail.value = result.data
        }
    }
    var data = MutableLiveData<ItemInfo?>()

    fun start() {
        data.value = generateAward()
    }

    /**
     * Weighted draw: each item takes a slice of 1..100 sized by its weight,
     * counted down from 100.
     */
    fun generateAward(): ItemInfo? {
        val random = randomnum(1, 100).toLong()
        var counter = 0
        var award: ItemInfo? = null
        for (i in 0..4) {
            val item = initDrawList[i]
            counter += item.weight
            if (item.weight == 0) {
                continue
            } else if (random > 100 - counter && random <= 100 - counter + item.weight) {
                award = item
                break
            }
        }
        return award
    }


    private fun randomnum(smin: Int, smax: Int): Int {
        val range = smax - smin
        val offset = Math.random() * range.toDouble()
        // offset lies in [0, 99), so rounding and adding smin gives a value from 1 to 100.
        val i = Math.round(offset) + smin
        return i.toInt()
    }


}
