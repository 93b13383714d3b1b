package it.quanolio.shopping.util.events

import org.koin.core.module.Module
import org.koin.dsl.module

val eventsAdapterModule: Module = module {
    // factory gives each injection a new EventsLogger. This costs little because the logger holds
    // no state.
    factory<IEventsLogger> { EventsLogger() }
}
