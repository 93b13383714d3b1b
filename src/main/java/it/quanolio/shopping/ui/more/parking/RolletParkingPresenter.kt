/*
 * Runs the parking screen's flow from view events. On create it shows the consent dialog when no
 * consent is stored; otherwise it fetches a token and loads the web view. Accepting consent posts
 * it to the API, stores the flag on success and opens the web view with the returned token;
 * declining closes the activity. Both requests run on the IO scheduler and report back on the main
 * thread. Failures go to an error dialog whose retry repeats whichever step fits the stored flag,
 * and every subscription is registered through addSubscription.
 */
package it.quanolio.shopping.ui.more.parking

import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import it.quanolio.shopping.api.errors.NetworkError
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.api.parking.model.ParkingToken
import it.quanolio.shopping.util.subscribeSafe
import org.koin.core.component.KoinComponent
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class RolletParkingPresenter : BaseRxPresenter<RolletParkingContract.View, RolletParkingContract.Interactor, RolletParkingContract.Routing>(),
    com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter<RolletParkingContract.View>,
    KoinComponent {

    override fun attachView(view: RolletParkingContract.View?) {
        super.attachView(view)

        // Each view stream is used only if a view is attached; with a null view every one of these
        // subscriptions is null.
        val onCreate = view?.onCreate?.subscribeSafe {
            if (interactor.shouldShowConsentDialog()) {
                view.showConsentDialog()
            } else {
                refreshWebView()
            }
        }

        val onStart = view?.onStart?.subscribeSafe {
            interactor.logViewStarted()
        }

        val onStop = view?.onStop?.subscribeSafe {
            interactor.logViewStopped()
        }

        val onConsentAgreementClicked = view?.consentAgreementClicked?.subscribeSafe {
            handleConsentAgreement()
        }

        // Declining stores nothing, so the consent dialog shows again the next time the screen is
        // created.
        val onConsentRefusalClicked = view?.consentRefusalClicked?.subscribeSafe {
            interactor.logConsentDeclined()
            routing.closeActivity()
        }

        val onCloseButtonClicked = view?.errorDialogCloseButtonClicked?.subscribeSafe {
            view.closeErrorDialog()
            routing.closeActivity()
        }

        val onRetryButtonClicked = view?.errorDialogRetryButtonClicked?.subscribeSafe {
            handleRetryButtonClick(view)
        }

        // listOfNotNull drops the nulls, so only real subscriptions are registered.
        listOfNotNull(
            onCreate,
            onStart,
            onStop,
            onConsentAgreementClicked,
            onConsentRefusalClicked,
            onCloseButtonClicked,
            onRetryButtonClicked
        ).forEach { addSubscription(it) }
    }

    // Shows loading while the request runs; the token received opens the parking web view.
    private fun handleConsentAgreement() {
        interactor.sendConsent()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { _ ->
                view?.showLoading()
            }
            .doFinally {
                // doFinally runs after success or error alike, so acceptance is logged, caches
                // cleared and the dialog closed even when the post fails.
                interactor.logConsentAccepted()
                interactor.clearHomeTabCaches()
                view?.hideLoading()
                view?.closeConsentDialog()
            }
            .subscribe(
                {
                    // The flag is saved only on success; after a failure, retry goes back through
                    // this method and posts consent again.
                    interactor.saveParkingConsent()
                    loadParkingFragment(it)
                },
                {
                    handleParkingError(it)
                }
            )
            .let {
                addSubscription(it)
            }
    }

    private fun handleRetryButtonClick(view: RolletParkingContract.View) {
        view.closeErrorDialog()
        // Stored consent means only the token fetch needs repeating; without it the consent post
        // is sent again.
        if (interactor.hasParkingConsent()) {
            refreshWebView()
        } else {
            handleConsentAgreement()
        }
    }

    private fun refreshWebView() {
        interactor.getParkingToken()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { _ ->
                view?.showLoading()
            }
            .doFinally {
                // Home tab caches are cleared after every token fetch, whether it succeeds or
                // fails.
                interactor.clearHomeTabCaches()
                view?.hideLoading()
            }
            .subscribe(
                {
                    loadParkingFragment(it)
                },
                {
                    handleParkingError(it)
                }
            )
            .let {
                addSubscription(it)
            }
    }

    // A rejected parking token revokes the stored consent.
    private fun handleParkingError(it: Throwable) {
        if (it.getNetworkError().custom == NetworkError.Custom.ParkingToken) {
            interactor.clearParkingConsent()
        }
        // Every error, token-related or not, ends in the dialog showing the network error's
        // message.
        view?.showErrorDialog(it.getNetworkError().message)
    }

    private fun loadParkingFragment(parkingToken: ParkingToken) {
        val url = interactor.getWebViewUrl(parkingToken)
        routing.reloadWebViewFragment(url)
    }


    override fun createInteractor(): RolletParkingContract.Interactor {
        return RolletParkingContract.Module.interactor()
    }

    override fun createRouting(): RolletParkingContract.Routing {
        return RolletParkingContract.Module.routing()
    }
}
