/*
 * Declares a Koin module of shared helper services. Six are singletons built once, on first
 * request, and reused afterwards; the resource provider and the CompositeDisposable are factories
 * that give a new instance per injection. Constructor dependencies come from the container by type
 * or from the Android context.
 */
package it.quanolio.shopping.di

import io.reactivex.disposables.CompositeDisposable
import it.quanolio.shopping.domain.common.usecase.error.ILogNonFataUseCase
import it.quanolio.shopping.domain.common.usecase.error.LogNonFataUseCase
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.sensor.rotation.DeviceRollMonitor
import it.quanolio.shopping.sensor.rotation.IDeviceRollMonitor
import it.quanolio.shopping.util.bluetooth.BluetoothManager
import it.quanolio.shopping.util.bluetooth.IBluetoothManager
import it.quanolio.shopping.util.login_helper.UserCreationHelper
import it.quanolio.shopping.util.open_hours.IOpenHoursFormatter
import it.quanolio.shopping.util.open_hours.OpenHoursFormatter
import it.quanolio.shopping.util.resource.IResourceProvider
import it.quanolio.shopping.util.resource.ResourceProvider
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val utilModule = module {
    single<IOpenHoursFormatter> {
        OpenHoursFormatter(
            gson = get(),
            getString = get()
        )
    }

    factory<IResourceProvider> {
        // Uses the application context, which lives as long as the process, so keeping it doesn't
        // hold on to any activity.
        ResourceProvider(context = androidApplication())
    }

    // A factory, so each consumer gets its own CompositeDisposable, and clearing one leaves the
    // others' subscriptions untouched.
    factory { CompositeDisposable() }

    single<IBluetoothManager> {
        BluetoothManager()
    }

    single {
        // Koin stores whatever getInstance returns on first request and hands out that same object
        // afterwards.
        AppStrategiesFactory.getInstance()
    }

    single<ILogNonFataUseCase> {
        LogNonFataUseCase()
    }

    single {
        UserCreationHelper(
            storageManager = get()
        )
    }

    single<IDeviceRollMonitor> {
        DeviceRollMonitor(
            context = androidContext()
        )
    }
}
