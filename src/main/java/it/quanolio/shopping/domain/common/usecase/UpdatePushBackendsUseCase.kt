/*
 * Starts a subscription that calls updatePushBackends each time the observed guest id changes,
 * including for the first guest emitted.
 */
package it.quanolio.shopping.domain.common.usecase

import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.services.push.updatePushBackends
import it.quanolio.shopping.util.subscribeOnIo
import it.quanolio.shopping.util.subscribeSafe

class UpdatePushBackendsUseCase(
    private val guestRepository: IGuestRepository,
) : IUpdatePushBackendsUseCase {
    override operator fun invoke() {
        guestRepository.observeGuest()
            .subscribeOnIo()
            .map { it.id }
            .distinctUntilChanged()
            .subscribeSafe { updatePushBackends() }
    }
}
