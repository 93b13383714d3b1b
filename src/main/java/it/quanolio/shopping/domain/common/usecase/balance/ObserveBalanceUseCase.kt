/*
 * Derives the balance from each guest emission and drops repeats. A guest update that leaves the
 * balance alone, such as a voucher change, emits nothing.
 */
package it.quanolio.shopping.domain.common.usecase.balance

import io.reactivex.Observable
import it.quanolio.shopping.repository.IGuestRepository

class ObserveBalanceUseCase(
    private val guestRepository: IGuestRepository,
) : IObserveBalanceUseCase {
    override operator fun invoke(): Observable<Int> =
        guestRepository.observeGuest()
            .map { it.balance }
            .distinctUntilChanged()
}
