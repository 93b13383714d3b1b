/*
 * Keeps the login state as a session token in SharedPrefs and runs the logout sequence. isLoggedIn
 * and session read that stored token, and newSession writes it. logOut resolves its collaborators
 * from Koin on each call and first creates an anonymous guest, then calls the logout API. Only
 * after both succeed does it clear the session, caches and sign-up state, install the guest and
 * report completion on the main thread. Every failure it reports uses code -1.
 */
package it.quanolio.shopping.auth

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.api.model.auth.Session
import it.quanolio.shopping.factory.strategies.tracking.IAggregateTracker
import it.quanolio.shopping.monitoring.IBluetoothCheckInManager
import it.quanolio.shopping.repository.ICacheCleaner
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.services.content.NetworkCallbackListener
import it.quanolio.shopping.ui.signup.ISignInSignUpManager
import it.quanolio.shopping.util.SharedPrefs
import it.quanolio.shopping.util.events.model.Events
import it.quanolio.shopping.util.subscribeSafe
import org.koin.java.KoinJavaComponent
import com.facebook.login.LoginManager

object AuthFacade {
    @JvmStatic
    val isLoggedIn: Boolean get() {
        // A null, empty or whitespace-only token counts as logged out.
        return !session.isNullOrBlank()
    }

    fun logOut(callbackListener: NetworkCallbackListener){
        // With no session there is nothing to end, so the caller gets -1 at once.
        if(!isLoggedIn) { callbackListener.requestFailed(-1); return }

        val guestHandler: IGuestRepository = KoinJavaComponent.get(IGuestRepository::class.java)
        val quanolioApi: IQuanolioApi = KoinJavaComponent.get(IQuanolioApi::class.java)
        val aggregateTracker: IAggregateTracker = KoinJavaComponent.get(IAggregateTracker::class.java)
        val bluetoothCheckInManager: IBluetoothCheckInManager = KoinJavaComponent.get(IBluetoothCheckInManager::class.java)
        // The guest is created before the server logout, so a failure here ends the chain with the
        // current session and data still in place.
        guestHandler.createAnonymousGuest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { callbackListener.requestFailed(-1) }
                .subscribeSafe(
                { guest ->
                    val single = quanolioApi.logout()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                    single.doOnError { callbackListener.requestFailed(-1) }.subscribeSafe(
                            {
                                Events.loggedOut()
                                bluetoothCheckInManager.stopScanning()
                                // Tracking is stopped before the session and caches are cleared,
                                // and started again only after the guest is stored and the caller
                                // notified.
                                aggregateTracker.stopTracking()
                                LoginManager.getInstance().logOut()
                                removeUserCachedData()
                                removeSession()
                                clearSignUpManager()
                                guestHandler.setLocalGuest(guest)

                                callbackListener.requestComplete()
                                aggregateTracker.startTracking()
                            })
                })
    }

    val session: String?
        get() = SharedPrefs.getString(SharedPrefs.Key.SESSION)

    fun newSession(session: Session){
        // Only the token is persisted, and isLoggedIn depends on it being non-blank.
        SharedPrefs.put(SharedPrefs.Key.SESSION, session.token)
    }

    fun removeUserCachedData(){
        val cleaner: ICacheCleaner = KoinJavaComponent.get(ICacheCleaner::class.java)
        cleaner.clearAll()
        // Besides the cache, the parking consent flag is removed.
        SharedPrefs.removeKey(SharedPrefs.Key.PARKING_CONSENT_GRANTED)
    }

    private fun removeSession(){
        SharedPrefs.removeKey(SharedPrefs.Key.SESSION)
    }

    private fun clearSignUpManager(){
        val signInSignUpManager: ISignInSignUpManager = KoinJavaComponent.get(ISignInSignUpManager::class.java)
        signInSignUpManager.clear()
    }
}
