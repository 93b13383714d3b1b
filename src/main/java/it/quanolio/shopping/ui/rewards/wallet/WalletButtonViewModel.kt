/*
 * Backs the wallet button with a live voucher count label and click navigation. At construction it
 * subscribes to the voucher count stream on the IO scheduler, formats each count through a string
 * resource and posts it to LiveData. The subscription is kept in the injected disposable
 * container, which is cleared when the view model is cleared.
 */
package it.quanolio.shopping.ui.rewards.wallet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import it.quanolio.shopping.R
import it.quanolio.shopping.domain.common.usecase.IGetStringUseCase
import it.quanolio.shopping.domain.voucher.IObserveVouchersCountUseCase
import it.quanolio.shopping.ui.navigation.NavigationViewModel
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger
import it.quanolio.shopping.util.subscribeSafe
import io.reactivex.schedulers.Schedulers

class WalletButtonViewModel(
    private val eventsLogger: IEventsLogger,
    private val compositeDisposable: CompositeDisposable,
    observeVouchersCount: IObserveVouchersCountUseCase,
    getString: IGetStringUseCase
) : NavigationViewModel<WalletButtonDestinations>() {

    private val _availableVouchersText = MutableLiveData<String>()
    val availableVouchersText: LiveData<String> = _availableVouchersText

    fun onButtonClick() {
        eventsLogger.logClickEvent(AnalyticsEvent.TypeEnum.CLICKED_WALLET)
        emitNavigationEvent(Wallet)
    }

    init {
        // Counts may be emitted off the main thread, hence postValue rather than setValue.
        observeVouchersCount()
            .subscribeOn(Schedulers.io())
            .doOnNext { _availableVouchersText.postValue(getString(R.string.d_generic_number_vouchers, it)) }
            .subscribeSafe()
            .apply { compositeDisposable.add(this) }
    }

    override fun onCleared() {
        super.onCleared()
        // clear disposes the voucher subscription while leaving the container reusable.
        compositeDisposable.clear()
    }
}
