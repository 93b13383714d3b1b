package it.quanolio.shopping.di

import it.quanolio.shopping.monitoring.BluetoothMonitoringManager
import it.quanolio.shopping.monitoring.IBluetoothMonitoringManager
import it.quanolio.shopping.monitoring.beacon.BeaconsTracker
import it.quanolio.shopping.monitoring.beacon.IBeaconsTracker
import p6.module

/**
 * One container resolves both bindings, so BluetoothMonitoringManager receives the shared single
 * BeaconsTracker through get().
 */
val scanningModule = module {
    single<IBluetoothMonitoringManager> {
        BluetoothMonitoringManager(
            context = W5.e.b(this),
            beaconsTracker = get(),
            locationPermissionChecker = get()
        )
    }

    single<IBeaconsTracker> {
        BeaconsTracker(get())
    }
}
