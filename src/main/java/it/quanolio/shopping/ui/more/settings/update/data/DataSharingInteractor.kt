/*
 * Implements the screen's business calls by delegating to the guest and organization repositories,
 * an aggregate tracker and the static analytics Events helpers. Its dependencies come from Koin
 * and are resolved lazily on first access.
 */
package it.quanolio.shopping.ui.more.settings.update.data

import org.koin.core.component.inject

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor

import io.reactivex.Single

import it.quanolio.shopping.api.model.consent.ConsentDialogInfo
import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.factory.strategies.tracking.IAggregateTracker
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events

class DataSharingInteractor : BaseRxInteractor(), DataSharingContract.Interactor, org.koin.core.component.KoinComponent {

    private val guestRepository: IGuestRepository by inject()
    private val aggregateTracker: IAggregateTracker by inject()
    private val organizationRepository: IOrganizationRepository by inject()

    /**
     * Recomputed on every read: returns the text of the first DATA_SHARING toggle in the
     * organization's consent dialog info. It returns an empty string if the organization, its
     * info, its toggles or a matching toggle is missing.
     */
    override val dataSharingText: String
        get() {
            val organization = organizationRepository.getOrganization()
            val toggle = organization?.consentDialogInfo?.toggles?.find {
                it.type == ConsentDialogInfo.Toggle.ToggleType.DATA_SHARING
            }
            return toggle?.text ?: ""
        }

    override fun sendData(value: Boolean): Single<Guest> {
        return guestRepository.updateThirdPartyData(value)
    }

    override fun enableTracking() {
        aggregateTracker.startTracking()
    }

    override fun disableTracking() {
        aggregateTracker.stopTracking()
    }

    override fun logClickEvent(newState: Boolean) {
        Events.clickedThirdPartyData(newState)
    }

    override fun startScreenTracking() {
        Events.startView(AnalyticsEvent.ScreenEnum.ALLOW_THIRD_PARTY_DATA)
    }

    override fun stopScreenTracking() {
        Events.stopView(AnalyticsEvent.ScreenEnum.ALLOW_THIRD_PARTY_DATA)
    }

    override fun isSharingDataEnabled(): Single<Boolean> {
        // Reads the local guest when called, not when subscribed; with no stored guest it reports
        // sharing as enabled.
        val enabled = guestRepository.getLocalGuest()?.allowThirdPartyData ?: true
        return Single.just(enabled)
    }
}
