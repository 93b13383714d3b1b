/*
 * Runs a login that takes no phone step and reports progress through the injected callbacks.
 * performLogin starts guest conversion at once, then returns a Completable that runs loginRequest
 * on io, stores the session and clears the home caches. It then refreshes the guest and, on the
 * main thread, hides loading, uploads the followed shops and calls onLoginSuccess. Errors go to
 * showError and are then turned into completion, so subscribers see completion rather than an
 * error.
 */
package it.quanolio.shopping.ui.signup

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import androidx.compose.runtime.internal.StabilityInferred

import io.reactivex.Completable
import io.reactivex.Single

import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.api.model.auth.Session
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.repository.IGuestRepository
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

@StabilityInferred(parameters = 0)
class NoPhoneLoginHandler(
    private val showLoading: () -> Unit,
    private val hideLoading: () -> Unit,
    private val showError: (Throwable) -> Unit,
    private val loginRequest: () -> Single<Session>,
    private val onLoginSuccess: () -> Unit
) : KoinComponent {
    private val guestRepository by inject<IGuestRepository>()
    private val quanolioApi by inject<IQuanolioApi>()
    private val consumerApi by inject<ConsumerApi>()

    fun performLogin(): Completable {
        // This runs when performLogin is called, not on subscribe, so it uses the guest stored
        // before the login.
        LoginHelpers.convertAnonymousUserToGuest(consumerApi, guestRepository)
        return loginRequest()
            .subscribeOn(Schedulers.io())
            .doOnSuccess {
                // The session is saved and the caches are cleared before the guest refresh starts.
                AuthFacade.newSession(it)
                LoginHelpers.clearHomeTabData()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showLoading()
            }
            .flatMap {
                // The Session value is replaced by the refresh result. The guest id for the upload
                // is read from getLocalGuest only after this completes.
                guestRepository.refreshGuest()
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                hideLoading()
                showError(it)
            }
            .doOnSuccess {
                hideLoading()
                // The subscriptions manager is fetched from global Koin here. A null local guest
                // id skips the upload.
                LoginHelpers.updateSubscriptionsOfLoggedInUser(
                    quanolioApi,
                    guestRepository.getLocalGuest()?.id,
                    org.koin.java.KoinJavaComponent.get<IShopSubscriptionsManager>(IShopSubscriptionsManager::class.java)
                );
                onLoginSuccess()
            }
            .ignoreElement()
            .onErrorComplete()
    }
}
