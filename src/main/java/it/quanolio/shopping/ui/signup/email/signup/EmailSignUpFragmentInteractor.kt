/*
 * Backs the sign-up interactor with injected guest and organization repositories, delegating to
 * them directly. It adds only the email pattern check.
 */
package it.quanolio.shopping.ui.signup.email.signup

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import org.koin.core.component.inject
import android.util.Patterns
import io.reactivex.Single
import it.quanolio.shopping.api.model.auth.SignUpCredentials
import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.api.model.organization.Organization
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.repository.IOrganizationRepository

class EmailSignUpFragmentInteractor : BaseRxInteractor(), EmailSignUpFragmentContract.Interactor,
    org.koin.core.component.KoinComponent {
    private val guestRepository: IGuestRepository by inject()
    private val organizationRepository: IOrganizationRepository by inject()

    override fun getOrganization(): Organization {
        // The repository must already hold an organization; a null result throws here.
        return organizationRepository.getOrganization()!!
    }

    override fun verifyEmailPatter(email: String?): Boolean {
        // Uses Android's built-in email address pattern, and the whole string must match.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    override fun createGuest(credentials: SignUpCredentials): Single<Guest> {
        return guestRepository.createGuest(credentials)
    }
}
