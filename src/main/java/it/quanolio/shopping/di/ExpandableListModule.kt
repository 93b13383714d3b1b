/*
 * Koin module that builds a new ExpandableListViewModel per request, combining caller-supplied
 * parameters with the injected events logger.
 */
package it.quanolio.shopping.di

import it.quanolio.shopping.ui.composables.screen.expandable_list.ExpandableListViewModel
import it.quanolio.shopping.ui.navigation.INavigator
import it.quanolio.shopping.util.events.IEventsLogger
import org.koin.dsl.module

val expandableListModule = module {
    // The first parameter is passed through as given, and the second must be an INavigator for
    // resolution to succeed.
    factory<ExpandableListViewModel> { params ->
        ExpandableListViewModel(
            params.component1(),
            params.component2<INavigator>(),
            get<IEventsLogger>()
        )
    }
}
