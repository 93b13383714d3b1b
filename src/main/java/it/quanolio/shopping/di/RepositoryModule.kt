/*
 * Binds each repository interface to its implementation in a Koin module, so callers ask for the
 * interface type and Koin builds the class. Constructor arguments come from `get()`, which Koin
 * fills by type from definitions registered in the same container. Every binding except the
 * organization one is a `single`, so Koin builds it on first request and reuses that one instance.
 */
package it.quanolio.shopping.di

import it.quanolio.shopping.api.interceptors.SubscriptionsInterceptor
import it.quanolio.shopping.repository.ActionTriggersRepository
import it.quanolio.shopping.repository.CacheCleaner
import it.quanolio.shopping.repository.DemographicsRepository
import it.quanolio.shopping.repository.GuestRepository
import it.quanolio.shopping.repository.IActionTriggersRepository
import it.quanolio.shopping.repository.ICacheCleaner
import it.quanolio.shopping.repository.IDemographicsRepository
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.repository.IRegionRepository
import it.quanolio.shopping.repository.IRowsRepository
import it.quanolio.shopping.repository.IShopRepository
import it.quanolio.shopping.repository.IStorageRepository
import it.quanolio.shopping.repository.ITierRepository
import it.quanolio.shopping.repository.IValuesRepository
import it.quanolio.shopping.repository.OrganizationRepository
import it.quanolio.shopping.repository.RegionRepository
import it.quanolio.shopping.repository.RowsRepository
import it.quanolio.shopping.repository.ShopRepository
import it.quanolio.shopping.repository.StorageRepository
import it.quanolio.shopping.repository.TierRepository
import it.quanolio.shopping.repository.ValuesRepository

import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

val repositoryModule = module {
    single<IGuestRepository> { GuestRepository(get(), get()) }
    single<IDemographicsRepository> { DemographicsRepository(get(), get()) }
    // `factory` instead of `single`: every injection of `IOrganizationRepository` gets a new
    // `OrganizationRepository`, so no state is shared between the classes that receive one.
    factory<IOrganizationRepository> { OrganizationRepository(get(), get()) }
    single<ITierRepository> { TierRepository(get(), get()) }
    single<IActionTriggersRepository> { ActionTriggersRepository(get(), get()) }
    // Because this is a `single`, the lambda runs once, so one `SubscriptionsInterceptor` is
    // created and stays attached to the API instance for as long as the repository lives. The
    // lookup by qualifier passes the interceptor list as a definition parameter, and Koin throws
    // when it resolves this if no definition under that name can take it.
    single<IRowsRepository> {
        RowsRepository(
            // API instance built with the subscriptions interceptor added
            get(named("withExtraInterceptors")) { parametersOf(listOf(SubscriptionsInterceptor())) },
            get()
        )
    }
    single<ICacheCleaner> { CacheCleaner(get(), get()) }
    single<IRegionRepository> { RegionRepository(get(), get()) }
    single<IStorageRepository> { StorageRepository(get()) }
    single<IShopRepository> { ShopRepository(get(), get()) }
    single<IValuesRepository> { ValuesRepository(get()) }
}
