/*
 * Registers ParkingInfoViewModel with Koin, taking the screen's ParkingInfoStrategy.Strings as a
 * runtime parameter and resolving the repository, API client, events logger and Gson from the
 * container.
 */
package it.quanolio.shopping.ui.parkinginfo

import com.google.gson.Gson
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.factory.strategies.parking.ParkingInfoStrategy
import it.quanolio.shopping.repository.IDemographicsRepository
import it.quanolio.shopping.util.events.IEventsLogger
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val parkingInfoModule = module {
    // Callers must pass the Strings value via parametersOf when requesting this view model.
    viewModel { (strings: ParkingInfoStrategy.Strings) ->
        ParkingInfoViewModel(
            strings = strings,
            demographicsRepository = get<IDemographicsRepository>(),
            api = get<ConsumerApi>(),
            eventsLogger = get<IEventsLogger>(),
            gson = get<Gson>(),
        )
    }
}
