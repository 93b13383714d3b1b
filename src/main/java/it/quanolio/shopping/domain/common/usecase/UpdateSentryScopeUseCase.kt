package it.quanolio.shopping.domain.common.usecase

import io.sentry.b2_2
import io.sentry.protocol.G_2

import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.util.subscribeOnIo
import it.quanolio.shopping.util.subscribeSafe

class UpdateSentryScopeUseCase(
    private val guestRepository: IGuestRepository,
) : IUpdateSentryScopeUseCase {
    override operator fun invoke() {
        // Unlike the push-backend update, this runs on every guest emission, even when the id is
        // unchanged.
        guestRepository.observeGuest()
            .subscribeOnIo()
            .subscribeSafe { guest ->
                G_2().apply { this.l(guest.id.toString()) }
                    .let(b2_2::L)
            }
    }
}
