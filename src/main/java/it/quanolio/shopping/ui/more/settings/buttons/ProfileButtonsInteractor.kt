/*
 * Backs the profile settings buttons with sign-out, profile deletion, data-archive requests, and
 * the texts and analytics events around them. Dependencies are resolved through Koin, and the
 * strategy and text getters recompute their value on every access. Network operations are returned
 * as Rx Single or Completable values without any scheduling here, so nothing is sent until the
 * caller subscribes. The class keeps no mutable state of its own.
 */
package it.quanolio.shopping.ui.more.settings.buttons

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor

import io.reactivex.Completable
import io.reactivex.Single

import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.R
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.auth.IAuthFacadeAdapter
import it.quanolio.shopping.domain.common.usecase.IGetStringUseCase
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.factory.strategies.RequestDataArchiveMode
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ProfileButtonsInteractor : BaseRxInteractor(), ProfileButtonsContract.Interactor, KoinComponent {

    /**
     * Koin's inject() resolves lazily, so a missing binding fails on first use of the property
     * rather than at construction.
     */
    private val api: IQuanolioApi by inject()
    private val authFacadeAdapter: IAuthFacadeAdapter by inject()

    private val getString: IGetStringUseCase by inject()
    private val organizationRepository: IOrganizationRepository by inject()
    private val consumerApi: ConsumerApi by inject()
    private val guestRepo: IGuestRepository by inject()

    override fun signOut() {
        authFacadeAdapter.logOutAndRestart()
    }

    /**
     * Read from the factory's profile settings on each access, so both flags follow whatever
     * strategy instance is current.
     */
    override val dataArchiveRequestMode: RequestDataArchiveMode
        get() = AppStrategiesFactory.instance.profileSettings.dataArchiveMode
    override val shouldLoadDeletionText: Boolean
        get() = AppStrategiesFactory.instance.profileSettings.loadDeletionText

    /**
     * Each access builds a new Single that emits only the text field of the response.
     */
    override val profileDeleteDialogMessageRemote: Single<String>
        get() = consumerApi.getProfileDeleteText().map { it.text }

    override val confirmationString: String
        get() = getString(R.string.confirmation)

    /**
     * Falls back to the localized default organization name when the repository returns no
     * organization.
     */
    override val orgName: String
        get() {
            val organization = organizationRepository.getOrganization()
            var orgName = QuanolioApplication.appContext.getString(R.string.default_organization_name)
            if (organization != null) {
                orgName = organization.name
            }
            return orgName
        }

    override fun deleteProfile(): Completable {
        return api.deleteGuest()
    }

    override fun requestAutoProfileArchive(): Single<Unit> {
        return consumerApi.profileArchive()
    }

    /**
     * Null either when no local guest is stored or when the stored guest's email is itself null.
     */
    override val userEmail: String?
        get() {
            val guest = guestRepo.getLocalGuest()
            var email: String? = null
            if (guest != null) {
                email = guest.email
            }
            return email
        }

    /**
     * These three methods only record analytics events and return nothing.
     */
    override fun logDeleteProfileClicked() {
        Events.simpleEvent(AnalyticsEvent.TypeEnum.CLICKED_DELETE_PROFILE)
    }

    override fun logRequestArchiveClicked() {
        Events.simpleEvent(AnalyticsEvent.TypeEnum.CLICKED_REQUEST_ARCHIVE)
    }

    override fun logRequestArchiveSend() {
        Events.simpleEvent(AnalyticsEvent.TypeEnum.CLICKED_REQUEST_ARCHIVE_SEND)
    }
}
