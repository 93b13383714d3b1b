/*
 * Contract for a stream of the guest's voucher count.
 */
package it.quanolio.shopping.domain.voucher

import io.reactivex.Observable

fun interface IObserveVouchersCountUseCase {
    operator fun invoke(): Observable<Int>
}
