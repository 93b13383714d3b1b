/*
 * Coordinates the sign-in and sign-up screen by listening to the view's UI events and to the
 * injected manager's shared signInEvents stream, then driving the view and routing. A flow-config
 * event picks the Facebook, sign-up or sign-in layout, and step-completed events either scroll
 * forward or finish the flow. Finishing goes through one chain: update data-sharing preferences,
 * check demographics, log the login, then route onward. All listeners are set up in attachView.
 */
package it.quanolio.shopping.ui.signup.holder

import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.api.model.auth.FacebookLoginBundle
import it.quanolio.shopping.domain.guest.ILoginUseCase
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.signup.ISignInSignUpManager
import it.quanolio.shopping.ui.signup.NoPhoneLoginHandler
import it.quanolio.shopping.ui.signup.SignUpEvent
import it.quanolio.shopping.util.subscribeSafe
import it.quanolio.shopping.util.subscribeOnIo
import it.quanolio.shopping.util.observeOnUi
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

class SignInSignUpActivityPresenter : BaseRxPresenter<SignInSignUpActivityContract.View,
    SignInSignUpActivityContract.Interactor, SignInSignUpActivityContract.Routing>(),
    com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter<SignInSignUpActivityContract.View>, KoinComponent {

    private val signInSignUpManager: ISignInSignUpManager by inject()

    /**
     * Read once when the presenter is constructed, so every flow decision below uses this same
     * value.
     */
    private val requiresPhoneVerification = getInteractor().getOrganization().requirePhoneVerification

    private val login: ILoginUseCase by inject()

    /**
     * Runs the demographics check on an IO thread and handles the result on the main thread; on
     * success it logs the login and hands the flag to routing, and on failure it shows the network
     * error message.
     */
    private fun checkDemographicsAndNavigate() {
        getInteractor().checkDemographics()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe({ shouldStartDemographics ->
                getInteractor().logLoggedIn()
                getRouting().proceedToActivity(shouldStartDemographics)
            }, {
                view?.showError(it.getNetworkError().message)
            })
    }

    private fun createCloseActivityDisposable(uiEvents: Observable<UiEvent>?): Disposable? {
        return uiEvents?.ofType(SignInSignUpEvent.CloseActivityEvent::class.java)
            ?.subscribeOnIo()
            ?.observeOnUi()
            ?.subscribe({ getRouting().handleBackNavigation() }, { Timber.e(it) })
    }

    /**
     * Chooses the layout for the requested flow. Example: key Facebook with verification required
     * and no phone number gives the no-phone Facebook flow; key signUp gives sign-up; any other
     * non-Facebook key gives sign-in.
     */
    private fun createFlowConfigDisposable(uiEvents: Observable<UiEvent>?): Disposable? {
        return uiEvents?.ofType(SignInSignUpEvent.FlowConfigEvent::class.java)
            ?.subscribe({ event ->
                if (event.isFacebook) {
                    if (requiresPhoneVerification) {
                        if (event.hasPhoneNumber) {
                            view?.setupFacebookSignInFlowHasPhoneNumber()
                        } else {
                            view?.setupFacebookSignInFlowNoPhoneNumber()
                        }
                    } else {
                        view?.hideBottomNavigation()
                        // Without phone verification, log in right away with the Facebook token alone
                        val loginHandler = NoPhoneLoginHandler(
                            { view?.showLoading() },
                            { view?.hideLoading() },
                            { view?.showError(it.getNetworkError().message) },
                            { login.invoke(FacebookLoginBundle(signInSignUpManager.fbToken, "")) },
                            { updateUserPreferences { checkDemographicsAndNavigate() } }
                        )
                        // The login is registered with the presenter's subscriptions; on success
                        // it continues into the preference update and navigation.
                        addSubscription(loginHandler.performLogin().subscribeSafe())
                    }
                } else if (event.key == "signUp") {
                    view?.setupSingUpFlow(requiresPhoneVerification)
                } else {
                    view?.setupSingInFlow(requiresPhoneVerification)
                }
            }, { Timber.e(it) })
    }

    /**
     * Asks the view for a phone number whenever the manager's shared stream reports a missing one.
     */
    private fun createNoPhoneNumberDisposable(): Disposable {
        return signInSignUpManager.signInEvents.ofType(SignUpEvent.NoPhoneNumberEvent::class.java)
            .subscribe({ view?.addPhoneNumber() }, { Timber.e(it) })
    }

    /**
     * Forwards OnNext events from the view into the manager's signInEvents, which acts here as
     * both sink and source; subscribing with an observer yields no disposable, hence the Unit
     * return.
     */
    private fun createOnNextEventSubscription(uiEvents: Observable<UiEvent>?): Unit? {
        return uiEvents?.ofType(SignUpEvent.OnNextEvent::class.java)
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(signInSignUpManager.signInEvents)
    }

    /**
     * Compares the view's last page with the completed step's page. Example: with last page 3,
     * STEP_2 scrolls forward while STEP_3 finishes the flow.
     */
    private fun handleStepCompleteEvent(): Disposable {
        return signInSignUpManager.signInEvents.ofType(SignUpEvent.StepCompletedEvent::class.java)
            .subscribeSafe { event ->
                if (view?.getLastPage() == event.key.page) {
                    updateUserPreferences { checkDemographicsAndNavigate() }
                } else {
                    view?.scrollToNextPage()
                }
            }
    }

    /**
     * Calls onSuccess only after the preferences update succeeds; on error it shows the message
     * and onSuccess never runs.
     */
    private fun updateUserPreferences(onSuccess: () -> Unit) {
        getInteractor().updateUserDataSharingPreferences().subscribeSafe(
            {
                onSuccess()
            }, {
                view?.showError(it.getNetworkError().message)
            }
        )
    }

    override fun attachView(view: SignInSignUpActivityContract.View?) {
        // The base attach runs first so the view reference used inside each listener is already
        // set.
        super.attachView(view)
        addSubscription(createCloseActivityDisposable(view?.uiEvents))
        addSubscription(createFlowConfigDisposable(view?.uiEvents))
        addSubscription(handleStepCompleteEvent())
        addSubscription(createNoPhoneNumberDisposable())
        createOnNextEventSubscription(view?.uiEvents)
    }

    override fun createInteractor(): SignInSignUpActivityContract.Interactor {
        return SignInSignUpActivityContract.Module.interactor()
    }

    override fun createRouting(): SignInSignUpActivityContract.Routing {
        return SignInSignUpActivityContract.Module.routing()
    }
}
