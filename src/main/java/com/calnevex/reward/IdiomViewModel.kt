/*
 * Pairs an idiom repository with a MainViewModel built on a new IdiomRedPacketApi.
 */
package com.calnevex.reward

import com.app.reward.viewmodel.MainViewModel
import com.domain.usecase.IdiomRepository
import com.belnonix.app.repository.IdiomRedPacketApi

class IdiomViewModel(val idiomsRepository: IdiomRepository) : MainViewModel(IdiomRedPacketApi()) {

}
