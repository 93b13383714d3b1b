/*
 * Derives the voucher count from the guest stream, counting missing vouchers as zero, and drops
 * repeats. For example, counts 3, 3, 2 emit 3 and then 2.
 */
package it.quanolio.shopping.domain.voucher

import io.reactivex.Observable
import it.quanolio.shopping.repository.IGuestRepository

class ObserveVouchersCountUseCase(
    private val guestRepository: IGuestRepository,
) : IObserveVouchersCountUseCase {
    override operator fun invoke(): Observable<Int> =
        guestRepository.observeGuest()
            .map { it.vouchers.orEmpty().size }
            .distinctUntilChanged()
}
