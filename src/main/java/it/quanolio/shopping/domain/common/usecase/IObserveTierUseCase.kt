/*
 * Contract for a stream of the current guest's tier.
 */
package it.quanolio.shopping.domain.common.usecase

import io.reactivex.Observable

import it.quanolio.shopping.api.model.guest.Tier

interface IObserveTierUseCase {
    operator fun invoke(): Observable<Tier>
}
