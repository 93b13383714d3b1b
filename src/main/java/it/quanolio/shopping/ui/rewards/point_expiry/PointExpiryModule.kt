/*
 * Registers the point expiry view model with Koin, taking the UI event stream as a creation
 * parameter and the API, logger and expiry strategy from the container; creation throws when the
 * factory's strategy is null.
 */
package it.quanolio.shopping.ui.rewards.point_expiry

import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.util.events.IEventsLogger
import io.reactivex.Observable
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

internal val pointExpiryModule = module {
    viewModel { (uiEvents: Observable<PointExpiryUiEvents>) ->
        return@viewModel PointExpiryViewModel(
            uiEvents,
            get<ConsumerApi>(),
            get<IEventsLogger>(),
            get<AppStrategiesFactory>().showPointExpiryStrategy!!,
        )
    }
}
