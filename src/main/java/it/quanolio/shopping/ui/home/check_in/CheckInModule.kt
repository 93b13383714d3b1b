/*
 * Koin module that wires check-in. It provides a location checker built on the application
 * context, the region check-in use case, a shared action-card event bus, a disposable bag per
 * injection and the Bluetooth check-in manager. The single bindings give every consumer one shared
 * instance.
 */
package it.quanolio.shopping.ui.home.check_in

import it.quanolio.shopping.domain.action.IGetActionsFromTodayUseCase
import it.quanolio.shopping.monitoring.BluetoothCheckInManager
import it.quanolio.shopping.monitoring.IBluetoothCheckInManager
import it.quanolio.shopping.monitoring.IBluetoothMonitoringManager
import it.quanolio.shopping.monitoring.usecase.IRegionCheckInUseCase
import it.quanolio.shopping.monitoring.usecase.RegionCheckInUseCase
import it.quanolio.shopping.repository.IRegionRepository
import it.quanolio.shopping.ui.home.check_in.actions.ISharedActionCardEventBus
import it.quanolio.shopping.ui.home.check_in.actions.SharedActionCardEventBus
import it.quanolio.shopping.util.ITimeProvider

import io.reactivex.disposables.CompositeDisposable

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val checkInModule = module {

    single<ILocationPermissionsChecker> {
        LocationPermissionsChecker(androidContext())
    }

    single<IRegionCheckInUseCase> {
        // The five dependencies are resolved by type from other modules.
        RegionCheckInUseCase(get(), get(), get(), get(), get())
    }

    // A single instance, so every component that injects the bus publishes and listens on the same
    // object.
    single<ISharedActionCardEventBus> {
        SharedActionCardEventBus()
    }

    // A fresh bag for each holder (the actions modal's check-in, the actions row view model).
    factory { CompositeDisposable() }

    single<IBluetoothCheckInManager> {
        val bluetoothMonitoringManager = get<IBluetoothMonitoringManager>()
        val getActionsFromTodayUseCase = get<IGetActionsFromTodayUseCase>()
        val regionCheckInUseCase = get<IRegionCheckInUseCase>()
        val timeProvider = get<ITimeProvider>()
        val regionRepository = get<IRegionRepository>()
        // Arguments follow the constructor's order, which puts the region repository before the
        // check-in use case, unlike the order of the lookups above.
        BluetoothCheckInManager(
            bluetoothMonitoringManager, getActionsFromTodayUseCase, regionRepository, regionCheckInUseCase, timeProvider
        )
    }

}
