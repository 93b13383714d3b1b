/*
 * Koin wiring for redemption screens. The confirmation view model takes a
 * RedemptionConfirmationConfig from the caller, while the active card view model is built entirely
 * from injected services. Both view models receive the same TimerUseCase instance.
 */
package it.quanolio.shopping.di

import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.domain.common.usecase.IGetStringUseCase
import it.quanolio.shopping.repository.IStorageRepository
import it.quanolio.shopping.sensor.rotation.IDeviceRollMonitor
import it.quanolio.shopping.ui.redemption.ITimerUseCase
import it.quanolio.shopping.ui.redemption.RedemptionConfirmationConfig
import it.quanolio.shopping.ui.redemption.RedemptionConfirmationViewModel
import it.quanolio.shopping.ui.redemption.TimerUseCase
import it.quanolio.shopping.ui.redemption.card.ActiveRedemptionCardViewModel
import it.quanolio.shopping.util.events.IEventsLogger
import org.koin.dsl.module

val redemptionModule = module {
    // A new view model is created per request, and the caller must pass a
    // RedemptionConfirmationConfig as the first parameter.
    factory<RedemptionConfirmationViewModel> { params ->
        val config = params.component1<RedemptionConfirmationConfig>()

        val logger = get<IEventsLogger>()
        val monitor = get<IDeviceRollMonitor>()
        val timerUseCase = get<ITimerUseCase>()
        val repository = get<IStorageRepository>()

        // The constructor takes the repository before the timer use case, which is not the order
        // in which the locals are resolved.
        RedemptionConfirmationViewModel(config, logger, monitor, repository, timerUseCase)
    }

    // Needs no parameters, so it can be resolved without a parametersOf call.
    factory<ActiveRedemptionCardViewModel> {
        ActiveRedemptionCardViewModel(
            get<IEventsLogger>(),
            get<IGetStringUseCase>(),
            get<ITimerUseCase>(),
            get<ConsumerApi>(),
            get<IStorageRepository>()
        )
    }

    // Registered once, so every view model that asks for ITimerUseCase gets the same TimerUseCase
    // instance.
    single<ITimerUseCase> {
        TimerUseCase()
    }
}
