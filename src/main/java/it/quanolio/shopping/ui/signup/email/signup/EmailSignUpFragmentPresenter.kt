/*
 * Validates an email sign-up form and registers a guest when the sign-up flow signals that this
 * step should advance. Once the view is attached, `signUpManager` next-events that match `stepKey`
 * trigger the checks. They read the view's fields and run a chain of checks, each of which shows
 * its own error and drops the event. They then create the guest on the io scheduler. The resulting
 * loading, success or error state is applied on the main thread by `setState`. On success, the
 * flow either completes the step directly or first logs in with the credentials kept in
 * `signUpManager`, depending on the organization's phone-verification setting.
 */
package it.quanolio.shopping.ui.signup.email.signup

import androidx.compose.runtime.internal.StabilityInferred

import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter

import io.reactivex.disposables.Disposable

import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.api.model.auth.EmailLoginBundle
import it.quanolio.shopping.api.model.auth.SignUpCredentials
import it.quanolio.shopping.domain.guest.ILoginUseCase
import it.quanolio.shopping.ui.signup.ISignInSignUpManager
import it.quanolio.shopping.ui.signup.NoPhoneLoginHandler
import it.quanolio.shopping.ui.signup.SignUpEvent
import it.quanolio.shopping.ui.signup.holder.StepKey
import it.quanolio.shopping.util.subscribeSafe

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

@StabilityInferred(parameters = 0)
class EmailSignUpFragmentPresenter : BaseRxPresenter<EmailSignUpFragmentContract.View,
        EmailSignUpFragmentContract.Interactor,
        EmailSignUpFragmentContract.Routing>(), com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter<EmailSignUpFragmentContract.View>, KoinComponent {

    /**
     * Must be assigned before any next-event reaches the subscription, because the first filter
     * reads it and an unset lateinit throws.
     */
    lateinit var stepKey: StepKey

    private val signUpManager: ISignInSignUpManager by inject()

    private val login: ILoginUseCase by inject()

    private var onNextSubscription: Disposable? = null

    /**
     * Read once when the presenter is constructed, so it depends on `interactor` already being
     * available at that point.
     */
    private val requiresPhoneVerification = interactor.getOrganization().requirePhoneVerification

    override fun attachView(view: EmailSignUpFragmentContract.View) {
        super.attachView(view)
        // Each attach replaces the previous subscription to the sign-up manager's next events.
        onNextSubscription?.dispose()
        onNextSubscription = createOnNextSubscription()
    }

    override fun createInteractor(): EmailSignUpFragmentContract.Interactor =
            EmailSignUpFragmentContract.Module.interactor()

    override fun createRouting(): EmailSignUpFragmentContract.Routing =
            EmailSignUpFragmentContract.Module.routing()

    /**
     * Create the on next subscription
     *
     * @return return the created subscription to manually dispose when done with the observable
     */
    private fun createOnNextSubscription(): Disposable {
        // Each check uses a `doOnNext` to show an error and a matching `filter` to stop the event,
        // so an invalid form never reaches `createGuest`.
        return signUpManager
                .onNextEvent()
                .filter {
                    it.stepKey == stepKey
                }
                .map {
                    // With no view attached, all three values become empty and are stopped by the
                    // blank check below.
                    Triple(view?.email ?: "", view?.password ?: "", view?.repeatPassword ?: "")
                }
                .doOnNext {
                    // The three checks run independently, so every blank field gets its error in
                    // one pass before the filter drops the event.
                    if (it.first.isBlank()) view?.showEmailBlankError()
                    if (it.second.isBlank()) view?.showPasswordBlankError()
                    if (it.third.isBlank()) view?.showRepeatPasswordBlankError()
                }
                .filter {
                    it.first.isNotBlank() && it.second.isNotBlank() && it.third.isNotBlank()
                }
                .doOnNext {
                    if (!interactor.verifyEmailPatter(it.first))
                        view?.showEmailNotValidError()
                }.filter {
                    interactor.verifyEmailPatter(it.first)
                }.doOnNext {
                    // For example, a seven-character password such as "abc1234" shows the length
                    // error and stops here, while eight characters pass.
                    if (it.second.length < 8) view?.showPasswordLengthError()
                }
                .filter {
                    it.second.length >= 8
                }
                .doOnNext {
                    if (it.second != it.third)
                        view?.showPasswordsDontMatchError()
                }
                .filter {
                    it.second == it.third
                }
                .doOnNext {
                    // Stored before the request so the no-phone login in `setState` can reuse
                    // them; cleared again if guest creation fails.
                    signUpManager.email = it.first
                    signUpManager.password = it.second
                }
                .map {
                    SignUpCredentials(it.first, it.second)
                }
                .flatMap {
                    // Each accepted event emits `LoadingState` first and then either
                    // `SuccessState` or `ErrorState`.
                    interactor.createGuest(it)
                            .toObservable()
                            .map {
                                EmailSignUpState.SuccessState as EmailSignUpState
                            }
                            .startWith(EmailSignUpState.LoadingState)
                            .doOnError {
                                signUpManager.email = ""
                                signUpManager.password = ""
                            }
                            .onErrorReturn {
                                // Turning the failure into a state keeps the outer subscription
                                // alive for later next-events, so the error callback below only
                                // sees failures outside this inner stream.
                                EmailSignUpState.ErrorState(it)
                            }
                            .subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    setState(it)
                }, {
                    Timber.e(it)
                })
    }


    /**
     * Apply the current sign up state to the view
     * @param state the current email sign up state
     */
    private fun setState(state: EmailSignUpState) {
        when (state) {
            EmailSignUpState.LoadingState -> view?.showLoading()
            is EmailSignUpState.ErrorState -> {
                view?.hideLoading()
                view?.showErrorDialog(state.err.getNetworkError().message)
            }
            EmailSignUpState.SuccessState -> {
                // When phone verification is required, the step completes right away without
                // logging in here.
                if (requiresPhoneVerification) {
                    view?.hideLoading()
                    signUpManager
                            .signInEvents
                            .onNext(SignUpEvent.StepCompletedEvent(stepKey))
                } else {
                    // Registered through `addSubscription`, so the presenter holds it. The step
                    // completes only after the login built from the stored email and password
                    // succeeds.
                    addSubscription(NoPhoneLoginHandler({
                        view?.showLoading()
                    }, {
                        view?.hideLoading()
                    }, { e ->
                        view?.showErrorDialog(e.getNetworkError().message)
                    }, {
                        login.invoke(EmailLoginBundle(signUpManager.email, signUpManager.password, ""))
                    }, {
                        signUpManager
                                .signInEvents
                                .onNext(
                                        SignUpEvent.StepCompletedEvent(stepKey)
                                )
                    }).performLogin().subscribeSafe())
                }
            }
        }
    }

}
