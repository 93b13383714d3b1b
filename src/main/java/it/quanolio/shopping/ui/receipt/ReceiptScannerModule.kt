/*
 * Registers the receipt screens' dependencies with Koin: two view models whose collaborators are
 * resolved from the container, both running on Dispatchers.Default, and the scanner adapter.
 */
package it.quanolio.shopping.ui.receipt

import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.repository.IShopRepository
import it.quanolio.shopping.ui.receipt.status.ReceiptStatusViewModel
import it.quanolio.shopping.ui.receipt.tools.IReceiptScannerAdapter
import it.quanolio.shopping.ui.receipt.tools.ReceiptScannerAdapter
import it.quanolio.shopping.util.events.IEventsLogger

import kotlinx.coroutines.Dispatchers

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val receiptScannerModule = module {
    // The scan id is passed as the first definition parameter.
    viewModel { (scanId: String) ->
        ReceiptScannerViewModel(
            imagePath = scanId,
            receiptScannerAdapter = get<IReceiptScannerAdapter>(),
            consumerApi = get<ConsumerApi>(),
            guestRepository = get<IGuestRepository>(),
            shopRepository = get<IShopRepository>(),
            eventLogger = get<IEventsLogger>(),
            coroutineDispatcher = Dispatchers.Default
        )
    }

    // Unlike the scanner view model, this one takes no definition parameters, so it can be
    // injected without parametersOf.
    viewModel { ReceiptStatusViewModel(apiRepository = get<ConsumerApi>(), eventsLogger = get<IEventsLogger>(), dispatcher = Dispatchers.Default) }

    // A factory builds a new ReceiptScannerAdapter on each request, so each scanner view model
    // gets its own instance instead of a shared singleton.
    factory<IReceiptScannerAdapter> { ReceiptScannerAdapter() }
}
