/*
 * Wires deep-link handling into Koin: a single URI decoder shared app-wide and a transient view
 * model built per owner. The view model's navigator is not in the graph, so callers must pass it
 * as an injection parameter when requesting the view model.
 */
package it.quanolio.shopping.di

import it.quanolio.shopping.deeplink.DecodeDeeplinkUriUseCase
import it.quanolio.shopping.deeplink.IDecodeDeeplinkUriUseCase
import it.quanolio.shopping.deeplink.IDeeplinkNewScreensNavigator
import it.quanolio.shopping.deeplink.view.DeeplinkTransientViewModel
import it.quanolio.shopping.util.RxSchedulerType
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val deeplinkModule = module {
    single<IDecodeDeeplinkUriUseCase> {
        DecodeDeeplinkUriUseCase(get())
    }
    // The navigator is supplied as the first injection parameter.
    viewModel { (navigator: IDeeplinkNewScreensNavigator) ->
        DeeplinkTransientViewModel(
            get(named(RxSchedulerType.IO)),
            navigator,
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
}
