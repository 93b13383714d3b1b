/*
 * Contract for a balance stream, the streaming counterpart of the one-shot read in
 * IGetBalanceUseCase.
 */
package it.quanolio.shopping.domain.common.usecase.balance

import io.reactivex.Observable

/**
 * Stream of the current guest's balance, emitted only when it changes.
 */
fun interface IObserveBalanceUseCase {
    operator fun invoke(): Observable<Int>
}
