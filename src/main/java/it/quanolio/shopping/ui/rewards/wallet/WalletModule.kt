/*
 * Koin wiring for the wallet screen: the button view model gets its logger, disposable container
 * and use cases from the graph, and the vouchers use case is provided as a factory, yielding a new
 * GetVouchersUseCase per request.
 */
package it.quanolio.shopping.ui.rewards.wallet

import it.quanolio.shopping.domain.common.usecase.IGetStringUseCase
import it.quanolio.shopping.domain.voucher.IObserveVouchersCountUseCase
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.ui.rewards.wallet.usecase.GetVouchersUseCase
import it.quanolio.shopping.ui.rewards.wallet.usecase.IGetVouchersUseCase
import it.quanolio.shopping.util.events.IEventsLogger
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val walletModule: Module = module {

    viewModel {
        WalletButtonViewModel(
            get<IEventsLogger>(),
            get<CompositeDisposable>(),
            get<IObserveVouchersCountUseCase>(),
            get<IGetStringUseCase>()
        )
    }

    factory<IGetVouchersUseCase> { GetVouchersUseCase(get<IGuestRepository>()) }

}
