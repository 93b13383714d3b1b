/*
 * Gives the parking screen its data and side effects: parking tokens from the parking API, a
 * consent flag stored in SharedPrefs, home tab cache clearing, the web view URL and analytics
 * events. The consent flag is state shared across several methods. saveParkingConsent sets it to
 * true and clearParkingConsent removes the key. hasParkingConsent reads it, and
 * shouldShowConsentDialog reads it as its negation.
 */
package it.quanolio.shopping.ui.more.parking

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import io.reactivex.Single
import it.quanolio.shopping.R
import it.quanolio.shopping.api.parking.IParkingApi
import it.quanolio.shopping.api.parking.model.ParkingToken
import it.quanolio.shopping.repository.ICacheCleaner
import it.quanolio.shopping.util.SharedPrefs
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events
import it.quanolio.shopping.util.resource.IResourceProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RolletParkingInteractor : BaseRxInteractor(),
    RolletParkingContract.Interactor, KoinComponent {

    /**
     * Koin's inject() delegates resolve each dependency lazily, on first use.
     */
    private val parkingApi: IParkingApi by inject()
    private val resourceProvider: IResourceProvider by inject()
    private val cacheCleaner: ICacheCleaner by inject()

    override fun getParkingToken(): Single<ParkingToken> {
        return parkingApi.getParkingToken()
    }

    override fun sendConsent(): Single<ParkingToken> {
        return parkingApi.postParkingConsent()
    }

    override fun saveParkingConsent() {
        SharedPrefs.put(SharedPrefs.Key.PARKING_CONSENT_GRANTED, true)
    }

    override fun clearParkingConsent() {
        SharedPrefs.removeKey(SharedPrefs.Key.PARKING_CONSENT_GRANTED)
    }

    /**
     * True exactly when hasParkingConsent is false, so removing the key brings the dialog back.
     */
    override fun shouldShowConsentDialog(): Boolean {
        return !hasParkingConsent()
    }

    override fun hasParkingConsent(): Boolean {
        return SharedPrefs.getBoolean(SharedPrefs.Key.PARKING_CONSENT_GRANTED)
    }

    override fun clearHomeTabCaches() {
        cacheCleaner.clearHomeTabCaches()
    }

    override fun getWebViewUrl(parkingToken: ParkingToken): String {
        // Tokens are appended unchanged to the resource base URL: access a1 and refresh r2 give
        // the base plus /?user=a1&refresh=r2.
        return resourceProvider.getString(R.string.parking_url) + "/?user=${parkingToken.access}&refresh=${parkingToken.refresh}"
    }

    override fun logViewStarted() {
        Events.startView(AnalyticsEvent.ScreenEnum.PARKING)
    }

    override fun logViewStopped() {
        Events.stopView(AnalyticsEvent.ScreenEnum.PARKING)
    }

    override fun logConsentAccepted() {
        Events.simpleEvent(AnalyticsEvent.TypeEnum.ACCEPTED_PARKING_CONSENT)
    }

    override fun logConsentDeclined() {
        Events.simpleEvent(AnalyticsEvent.TypeEnum.DECLINED_PARKING_CONSENT)
    }
}
