/*
 * Koin wiring for game screens. The two view models are created fresh on each request from a
 * caller-supplied id string plus shared services, while the attempt-to-state use case is one
 * shared instance. Callers must pass the string parameter when resolving either view model.
 */
package it.quanolio.shopping.di

import com.google.gson.Gson
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.domain.common.usecase.IUserSignedInUseCase
import it.quanolio.shopping.domain.game.GetGameAttemptByIdMapToStateUseCase
import it.quanolio.shopping.domain.game.IGetGameAttemptByIdMapToStateUseCase
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.repository.ICacheCleaner
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.ui.rows.types.games.details.GameDetailsViewModel
import it.quanolio.shopping.ui.rows.types.games.screen.GameScreenViewModel
import it.quanolio.shopping.util.events.IEventsLogger
import org.koin.dsl.module

val gamesModule = module {
    // The first parameter must be a String. isPointsEnabled is read from AppStrategiesFactory each
    // time a view model is created, so the view model receives a plain value rather than the
    // factory.
    factory<GameDetailsViewModel> { params ->
        GameDetailsViewModel(
            params.component1<String>(),
            get<IEventsLogger>(),
            get<ConsumerApi>(),
            get<Gson>(),
            get<IUserSignedInUseCase>(),
            get<AppStrategiesFactory>().isPointsEnabled
        )
    }

    // Takes the same String first parameter as the details view model, and additionally receives
    // the cache cleaner and guest repository.
    factory<GameScreenViewModel> { params ->
        GameScreenViewModel(
            params.component1<String>(),
            get<ConsumerApi>(),
            get<IEventsLogger>(),
            get<ICacheCleaner>(),
            get<IGuestRepository>(),
            get<Gson>()
        )
    }

    // Shared single instance that depends only on ConsumerApi.
    single<IGetGameAttemptByIdMapToStateUseCase> {
        GetGameAttemptByIdMapToStateUseCase(
            get<ConsumerApi>()
        )
    }
}
