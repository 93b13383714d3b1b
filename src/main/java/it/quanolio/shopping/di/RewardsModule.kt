/*
 * Registers the reward redemption and reward details dependencies in a Koin module: a sound
 * player, the use cases, and the details view model. The view model receives the redeem and
 * content-state use cases declared here and gets its other collaborators by type from the rest of
 * the container.
 */
package it.quanolio.shopping.di

import it.quanolio.shopping.domain.common.sound.IPlayRedeemRewardSound
import it.quanolio.shopping.domain.common.sound.PlayRedeemRewardSound
import it.quanolio.shopping.domain.reward.GetRewardByIdUseCase
import it.quanolio.shopping.domain.reward.IGetRewardByIdUseCase
import it.quanolio.shopping.domain.reward.IMapVoucherToItemCardUseCase
import it.quanolio.shopping.domain.reward.IRedeemRewardUseCase
import it.quanolio.shopping.domain.reward.MapVoucherToItemCardUseCase
import it.quanolio.shopping.domain.reward.RedeemRewardUseCase
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.ui.rewards.details.content.CreateRewardDetailsContentStateUseCase
import it.quanolio.shopping.ui.rewards.details.content.ICreateRewardDetailsContentStateUseCase
import it.quanolio.shopping.ui.rewards.details.content.RewardDetailsContentViewModel
import it.quanolio.shopping.util.RxSchedulerType

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val rewardsModule = module {
    // `androidContext()` only works if an Android context was passed to Koin at startup, otherwise
    // it throws when this singleton is first created.
    single<IPlayRedeemRewardSound> { PlayRedeemRewardSound(androidContext()) }
    factory<IRedeemRewardUseCase> {
        RedeemRewardUseCase(
            ioScheduler = get(named(RxSchedulerType.IO)),
            api = get(),
            cacheCleaner = get(),
            eventLogger = get(),
            guestRepository = get(),
            playRedeemRewardSound = get()
        )
    }
    factory<ICreateRewardDetailsContentStateUseCase> {
        CreateRewardDetailsContentStateUseCase()
    }
    single<IGetRewardByIdUseCase> { GetRewardByIdUseCase(get()) }
    factory<IMapVoucherToItemCardUseCase> { MapVoucherToItemCardUseCase() }
    // `viewModel` ties each instance to its owner's ViewModel store, so it survives configuration
    // changes instead of being rebuilt on every injection.
    viewModel {
        RewardDetailsContentViewModel(
            redeemReward = get(),
            createContentState = get(),
            getString = get(),
            compositeDisposable = get(),
            eventsLogger = get(),
            organizationRepository = get(),
            isPointsEnabled = get<AppStrategiesFactory>().isPointsEnabled
        )
    }
}
