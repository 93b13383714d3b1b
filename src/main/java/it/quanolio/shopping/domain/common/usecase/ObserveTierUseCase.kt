/*
 * Builds the tier stream from guest updates. Guests without a tier are skipped, and progress is
 * set to zero when nobody is logged in.
 */
package it.quanolio.shopping.domain.common.usecase

import io.reactivex.Observable

import it.quanolio.shopping.api.model.guest.Tier
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.repository.IGuestRepository

class ObserveTierUseCase(
    private val guestRepository: IGuestRepository,
) : IObserveTierUseCase {
    override operator fun invoke(): Observable<Tier> =
        guestRepository.observeGuest()
            .filter { it.tier != null }
            .map { it.tier!! }
            .map { tier ->
                // Logged-out users see the tier with its points reset
                if (AuthFacade.isLoggedIn) {
                    tier
                } else {
                    tier.copy(progress = 0)
                }
            }
            .distinctUntilChanged()
}
