/*
 * Keeps Sentry's current user in step with the guest repository. Each emitted guest becomes a
 * Sentry user whose id is the guest id as a string.
 */
package it.quanolio.shopping.domain.common.usecase

import io.sentry.Sentry
import io.sentry.protocol.User

import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.util.subscribeOnIo
import it.quanolio.shopping.util.subscribeSafe

class UpdateSentryScopeUseCase(
    private val guestRepository: IGuestRepository,
) : IUpdateSentryScopeUseCase {
    override operator fun invoke() {
        guestRepository.observeGuest()
            .subscribeOnIo()
            .subscribeSafe { guest ->
                User().apply { this.id = guest.id.toString() }
                    .let(Sentry::setUser)
            }
    }
}
