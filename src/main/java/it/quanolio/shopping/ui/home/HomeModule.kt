/*
 * Koin module that builds the home header and web view view models for injection.
 */
package it.quanolio.shopping.ui.home

import kotlinx.coroutines.Dispatchers

import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.ui.home.header.HomeHeaderViewModel
import it.quanolio.shopping.ui.webview.WebViewViewModel
import it.quanolio.shopping.util.events.AnalyticsEvent

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val homeModule = module {

    viewModel {
        // The IO dispatcher is passed in directly, while every other argument is resolved by type.
        HomeHeaderViewModel(
            get(), get(), get(), get<AppStrategiesFactory>(),
            get(), get(), get(), get(), Dispatchers.IO
        )
    }
    // Both values come from the caller's parameters, in this order. openedFrom may be null.
    viewModel { (linkArg: String, openedFrom: AnalyticsEvent.ScreenEnum?) -> WebViewViewModel(linkArg, openedFrom, get()) }

}
