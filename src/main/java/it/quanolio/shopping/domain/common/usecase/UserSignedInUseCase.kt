/*
 * Reports whether a user is logged in by reading the auth facade adapter's flag on each call.
 */
package it.quanolio.shopping.domain.common.usecase

import it.quanolio.shopping.auth.IAuthFacadeAdapter

class UserSignedInUseCase(
    private val authFacadeAdapter: IAuthFacadeAdapter,
) : IUserSignedInUseCase {
    override fun invoke(): Boolean = authFacadeAdapter.isLoggedIn
}
