package it.quanolio.shopping.util.events

import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.factory.strategies.tracking.AggregateTracker
import it.quanolio.shopping.factory.strategies.tracking.IAggregateTracker
import org.koin.core.module.Module
import org.koin.dsl.module

val eventsAdapterModule: Module = module {
    // factory gives each injection a new EventsLogger. This costs little because the logger holds
    // no state.
    factory<IEventsLogger> { EventsLogger() }
    // Every single event is also handed to the app's tracking strategies.
    single<IAggregateTracker> { AggregateTracker(AppStrategiesFactory.instance.trackingStrategy) }
}
