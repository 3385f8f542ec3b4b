/*
 * Builds a view model on MainViewModel with a new IdiomRedPacketApi and exposes its
 * DataSourceHolder.
 */
package com.calnevex.reward

import com.app.reward.viewmodel.MainViewModel
import com.domain.usecase.DataSourceHolder
import com.belnonix.app.repository.IdiomRedPacketApi

class FamilyViewModel(val familyRepository: DataSourceHolder) :
    MainViewModel(IdiomRedPacketApi())
