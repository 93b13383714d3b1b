/*
 * Supplies the voucher list screen with the locally stored guest's vouchers and reports the
 * screen's start and stop to analytics.
 */
package it.quanolio.shopping.ui.vouchers.list

import androidx.compose.runtime.internal.StabilityInferred
import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import it.quanolio.shopping.api.model.guest.Voucher
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events
import kotlin.collections.emptyList
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@StabilityInferred(parameters = 0)
class VoucherListInteractor: BaseRxInteractor(), VoucherListContract.Interactor, KoinComponent {

    /**
     * Resolved through Koin on first access, not at construction.
     */
    private val guestRepository: IGuestRepository by inject()

    override fun getVouchers(): List<Voucher> {
        // With no local guest this yields an empty list, which makes the presenter show the empty
        // state.
        return guestRepository.getLocalGuest()?.vouchers ?: emptyList()
    }

    override fun logStartView() {
        Events.startView(AnalyticsEvent.ScreenEnum.VOUCHERS)
    }

    override fun logStopView() {
        Events.stopView(AnalyticsEvent.ScreenEnum.VOUCHERS)
    }
}
