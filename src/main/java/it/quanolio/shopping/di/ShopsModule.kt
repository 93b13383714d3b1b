/*
 * Wires shop lookup, shop following and shop subscription interfaces to their implementations,
 * each taking its collaborators from the Koin container by type. Lookup and subscriptions are
 * singletons shared by every consumer, while the follow use case is rebuilt on each request.
 */
package it.quanolio.shopping.di

import it.quanolio.shopping.domain.shop.FollowXShopsUseCase
import it.quanolio.shopping.domain.shop.GetShopByIdUseCase
import it.quanolio.shopping.domain.shop.IFollowXShopsUseCase
import it.quanolio.shopping.domain.shop.IGetShopByIdUseCase
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.domain.subscriptions.ShopSubscriptionsManager
import it.quanolio.shopping.util.RxSchedulerType
import org.koin.core.qualifier.named
import org.koin.dsl.module

val shopsModule = module {
    single<IGetShopByIdUseCase> {
        GetShopByIdUseCase(
            shopRepository = get()
        )
    }

    // A factory, so each injection gets a new use case; both schedulers share one type, so the
    // named qualifiers pick the main-thread and IO instances.
    factory<IFollowXShopsUseCase> {
        FollowXShopsUseCase(
            mainScheduler = get(named(RxSchedulerType.MAIN)),
            ioScheduler = get(named(RxSchedulerType.IO)),
            consumerApi = get(),
            guestRepository = get(),
            eventLogger = get(),
            mapRewardToItemCard = get(),
            cacheCleaner = get()
        )
    }

    single<IShopSubscriptionsManager> {
        ShopSubscriptionsManager(
            storageManager = get(),
            cacheCleaner = get(),
            shopRepository = get(),
            api = get(),
            guestRepository = get()
        )
    }
}
