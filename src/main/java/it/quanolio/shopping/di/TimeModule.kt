/*
 * Registers the time provider, day-name provider and time helper as Koin factories, so each
 * injection point receives a fresh instance built with no dependencies.
 */
package it.quanolio.shopping.di

import it.quanolio.shopping.util.DayNamesProvider
import it.quanolio.shopping.util.IDayNamesProvider
import it.quanolio.shopping.util.ITimeHelper
import it.quanolio.shopping.util.ITimeProvider
import it.quanolio.shopping.util.TimeHelper
import it.quanolio.shopping.util.TimeProvider
import org.koin.dsl.module

val timeModule = module {
    factory<ITimeProvider> { TimeProvider() }

    factory<IDayNamesProvider> {
        DayNamesProvider()
    }

    factory<ITimeHelper> {
        TimeHelper()
    }
}
