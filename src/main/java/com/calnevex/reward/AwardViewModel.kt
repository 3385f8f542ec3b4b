/*
 * Holds a wallet LiveData for award screens on a MainViewModel backed by a new IdiomRedPacketApi.
 */
package com.calnevex.reward

import androidx.lifecycle.MutableLiveData
import com.app.reward.viewmodel.MainViewModel
import com.quavano.cashreward.WalletInfo
import com.domain.usecase.LuckFlopHolder
import com.belnonix.app.repository.IdiomRedPacketApi

class AwardViewModel(private val awardRepository: LuckFlopHolder) :
    MainViewModel(IdiomRedPacketApi()) {

    /**
     * No method in this class sets it, so observers get nothing until it is assigned.
     */
    val getAwardSafeHeartBean =
        MutableLiveData<WalletInfo>()

}
