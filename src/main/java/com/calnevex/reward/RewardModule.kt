/*
 * Declares the Koin graph. IdiomRedPacketApi and thirteen repositories or use cases are singles,
 * each made once on first request and shared by everyone. Thirteen view models are built per
 * screen. Every get() is resolved by the type the constructor asks for, so a type that no started
 * module declares fails with an exception when first resolved.
 */
package com.calnevex.reward

import com.belnonix.app.repository.IdiomRedPacketApi
import com.domain.usecase.CalneVexRepository
import com.domain.usecase.ConfigRepository
import com.domain.usecase.DataSourceHolder
import com.domain.usecase.IdiomRepository
import com.domain.usecase.IdiomTreasureUseCase
import com.domain.usecase.LuckFlopHolder
import com.domain.usecase.MineUseCase
import com.domain.usecase.OfficialAwardService
import com.domain.usecase.RankRepository
import com.domain.usecase.RedPacketUseCase
import com.domain.usecase.ThousandRepository
import com.domain.usecase.TokenRepository
import com.domain.usecase.TurnRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The Koin module: the data source, every repository and use case over it, and the reward
 * view models that screens get with getViewModel().
 */
val rewardModule = module {
    // Koin matches definitions by type, not by position, so the order of these lines does not
    // change what each get() receives.
    single { IdiomRedPacketApi() }

    single { CalneVexRepository(get()) }
    single { ConfigRepository(get()) }
    single { DataSourceHolder(get()) }
    single { IdiomRepository(get()) }
    single { IdiomTreasureUseCase(get()) }
    single { LuckFlopHolder(get()) }
    single { MineUseCase(get()) }
    single { OfficialAwardService(get()) }
    single { RankRepository(get()) }
    single { RedPacketUseCase(get()) }
    single { ThousandRepository(get()) }
    single { TokenRepository(get()) }
    single { TurnRepository(get()) }

    // A viewModel definition gives each activity or fragment its own instance, kept in its
    // ViewModelStore across rotation, while the singles above are shared by all.
    viewModel { ActiveConfigViewModel(get()) }
    viewModel { AwardViewModel(get()) }
    viewModel { BecomeLiterateTreasureViewModel(get()) }
    viewModel { CalneVexViewModel(get()) }
    viewModel { FamilyViewModel(get()) }
    viewModel { IdiomViewModel(get()) }
    viewModel { OfficialAwardViewModel(get()) }
    viewModel { RankViewModel(get()) }
    viewModel { RedPacketViewModel(get()) }
    viewModel { ThousandViewModel(get()) }
    viewModel { TokenViewModel(get()) }
    viewModel { TurnViewModel(get()) }
    viewModel { UpdateViewModel(get()) }
}
