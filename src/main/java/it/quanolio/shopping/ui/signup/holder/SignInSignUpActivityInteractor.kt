/*
 * Gives the sign-in/sign-up presenter access to demographics, organization, analytics and consent
 * data through repositories and a use case resolved by Koin. Each method works on its own, and
 * none of them depends on another being called first.
 */
package it.quanolio.shopping.ui.signup.holder

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import io.reactivex.Completable
import io.reactivex.Single
import it.quanolio.shopping.api.model.organization.Organization
import it.quanolio.shopping.domain.common.usecase.IUpdateConsentUseCase
import it.quanolio.shopping.repository.IDemographicsRepository
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.repository.IValuesRepository
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SignInSignUpActivityInteractor(

) : BaseRxInteractor(), SignInSignUpActivityContract.Interactor, KoinComponent {

    /**
     * These dependencies are resolved lazily on first access, so Koin must provide them before any
     * method here is called.
     */
    private val demographicsRepository: IDemographicsRepository by inject()
    private val organizationRepository: IOrganizationRepository by inject()
    private val valuesRepository: IValuesRepository by inject()
    private val updateConsent: IUpdateConsentUseCase by inject()

    // Emits true when at least one dynamic demographic field has no value yet
    override fun checkDemographics(): Single<Boolean> {
        // An empty list of dynamic demographics yields false, because any() over no elements is
        // false.
        return demographicsRepository.getDynamicDemographics()
            .map {
                it.map {
                    it.value
                }
            }
            .map { it.any { it == null } }
    }

    override fun getOrganization(): Organization {
        // This throws a NullPointerException when no organization is stored, so callers must only
        // use it once one exists.
        return organizationRepository.getOrganization()!!
    }

    override fun logLoggedIn() {
        Events.simpleEvent(AnalyticsEvent.TypeEnum.LOGGED_IN)
    }

    override fun updateUserDataSharingPreferences(): Completable {
        // The use case runs only when a sign-up consent is pending; otherwise the call completes
        // at once and does nothing.
        return valuesRepository.consentSignUp?.let {
            updateConsent(it)
                .doOnSuccess {
                    // The consent is cleared only after success, so a failed update leaves it
                    // pending and a later call sends it again.
                    valuesRepository.consentSignUp = null
                }
                .ignoreElement()
        } ?: Completable.complete()
    }

}
