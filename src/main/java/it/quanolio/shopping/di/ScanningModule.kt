/*
 * Binds the Bluetooth monitoring manager and beacon tracker interfaces to single shared Koin
 * instances; the manager is built from the Android context, the tracker bound below and a
 * permissions checker resolved from the container.
 */
package it.quanolio.shopping.di

import it.quanolio.shopping.monitoring.BluetoothMonitoringManager
import it.quanolio.shopping.monitoring.IBluetoothMonitoringManager
import it.quanolio.shopping.monitoring.beacon.BeaconsTracker
import it.quanolio.shopping.monitoring.beacon.IBeaconsTracker
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val scanningModule = module {
    single<IBluetoothMonitoringManager> {
        BluetoothMonitoringManager(
            context = androidContext(),
            beaconsTracker = get(),
            locationPermissionsChecker = get()
        )
    }

    single<IBeaconsTracker> {
        // get() resolves by type when the tracker is first requested, so the matching definition
        // must be in a loaded module.
        BeaconsTracker(get())
    }
}
