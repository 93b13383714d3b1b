/*
 * Collects the SMS code the user received and uses it to log them in, then finishes this sign-up
 * step. When the shared sign-up manager emits a "next" event for this fragment's StepKey,
 * performLogin builds an email or Facebook login request with the code. The outcome becomes a
 * Loading, Success or Error state, and setState renders it. On success the session is stored, the
 * guest is refreshed and its subscriptions are updated. Only after that is StepCompletedEvent sent
 * back to the manager. Subscriptions kept in compositeDisposable live only between onViewCreated
 * and onDestroyView.
 */
package it.quanolio.shopping.ui.signup.phone.activation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import io.reactivex.Single
import it.quanolio.shopping.R
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.api.errors.AlertDialogFacade
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.api.model.auth.EmailLoginBundle
import it.quanolio.shopping.api.model.auth.FacebookLoginBundle
import it.quanolio.shopping.api.model.auth.Session
import it.quanolio.shopping.api.model.auth.toVerifyRequestInput
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.delegate.ISupportProgressDialogDelegate
import it.quanolio.shopping.delegate.ProgressDialogDelegate
import it.quanolio.shopping.domain.guest.ILoginUseCase
import it.quanolio.shopping.domain.guest.IVerifyGuestUseCase
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.ui.signup.ISignInSignUpManager
import it.quanolio.shopping.ui.signup.LoginHelpers
import it.quanolio.shopping.ui.signup.SignUpEvent
import it.quanolio.shopping.ui.signup.holder.SignInSignUpActivity
import it.quanolio.shopping.ui.signup.holder.StepKey
import it.quanolio.shopping.util.login_helper.UserCreationHelper
import it.quanolio.shopping.util.subscribeSafe
import it.quanolio.shopping.util.widgets.isDebug
import it.quanolio.shopping.util.widgets.onDone
import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.disposables.CompositeDisposable

/**
 * Build instances through create, because stepKey is read from the arguments bundle that create
 * fills in.
 */
class PhoneNumberCodeActivationFragment : Fragment() {

    private val guestRepository: IGuestRepository by inject()

    /**
     * These views call requireView(), so they must only be read between onViewCreated and
     * onDestroyView.
     */
    private val etCodeNumber: EditText
        get() = requireView().findViewById<EditText>(R.id.et_code_number)

    private val tvCodeRegistrationSubtitle: TextView
        get() = requireView().findViewById<TextView>(R.id.tv_code_registration_subtitle)

    private val tvNotMyNumber: TextView
        get() = requireView().findViewById<TextView>(R.id.tv_not_my_number)

    private val tvSendTheCodeAgain: TextView
        get() = requireView().findViewById<TextView>(R.id.tv_send_the_code_again)

    /**
     * Built on first use with requireContext(), so it must first be touched while the fragment is
     * attached; the same dialog instance is shared by every show and dismiss below.
     */
    private val loadingDialog: ISupportProgressDialogDelegate
            by lazy { ProgressDialogDelegate(requireContext()) }

    /**
     * The cast to a non-null StepKey throws if the fragment was built without arguments or without
     * this key.
     */
    private val stepKey: StepKey by lazy {
        arguments?.getSerializable(STEP_KEY) as StepKey
    }

    private val signUpManager: ISignInSignUpManager by inject()

    /**
     * Cleared rather than disposed in onDestroyView, so the container can still accept new
     * subscriptions if the view is created again.
     */
    private val compositeDisposable = CompositeDisposable()

    private val api: IQuanolioApi by inject()
    private val consumerApi: ConsumerApi by inject()
    private val verifyGuest: IVerifyGuestUseCase by inject()
    private val login: ILoginUseCase by inject()
    private val userCreationHelper: UserCreationHelper by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.emp_fragment_phone_number_code_activation,
            container,
            false
        )
    }

    override fun onDestroyView() {
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The subtitle is refilled on every resume, so it shows whatever phone digits the manager
        // holds at that moment; the string resource supplies the placeholder that format fills.
        tvCodeRegistrationSubtitle.text =
            getString(R.string.emp_code_registration_subtitle)
                .format(signUpManager.lastDigitsOfThePhoneNumber)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("Step key for sms code is $stepKey")

        sendCodeAgainClickListener()

        // Each tap on "not my number" is pushed straight into the manager's signInEvents as
        // NoPhoneNumberEvent.
        tvNotMyNumber.clicks()
            .map { SignUpEvent.NoPhoneNumberEvent }
            .subscribe(signUpManager.signInEvents)


        // The manager broadcasts "next" events for all steps; the StepKey filter makes only the
        // matching fragment react. Each matching event starts its own login.
        compositeDisposable.add(
            // Doing login: basically this fragment collects sms code then login in the user
            signUpManager.onNextEvent()
                .filter { it.stepKey == stepKey }
                .flatMap {
                    // performLogin() itself runs on the thread that emitted the event, so the code
                    // text is read there. Only the subscription to the returned Single moves to
                    // the io scheduler.
                    performLogin().toObservable()
                        .map<PhoneNumberCodeActivationState> {
                            // A login that succeeds becomes SuccessState carrying the Session. A
                            // failed login becomes ErrorState through onErrorReturn, so the outer
                            // stream stays alive and a later Next press can retry. For one press
                            // the UI therefore sees LoadingState, then either SuccessState or
                            // ErrorState.
                            PhoneNumberCodeActivationState.SuccessState(it)
                        }
                        .onErrorReturn { PhoneNumberCodeActivationState.ErrorState(it) }
                        .startWith(PhoneNumberCodeActivationState.LoadingState)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                }
                .subscribe({ setState(it) }, { Timber.e(it) })
        )

        // The keyboard's Done action goes through the activity's Next handling, and only when the
        // host is a SignInSignUpActivity; with any other host nothing happens.
        etCodeNumber.onDone {
            (activity as? SignInSignUpActivity)?.pressNext()
        }

        // In debug builds the field is prefilled with the code held by the user creation helper.
        isDebug {
            etCodeNumber.setText(userCreationHelper.smsCode)
        }
    }

    /**
     * The guest is refreshed before the local guest is read, so its id comes from the refreshed
     * data; if no local guest exists, a null id is passed on. On failure an alert is shown and no
     * StepCompletedEvent is sent, so the user stays on this step.
     */
    private fun fetchDataAndProceed(api: IQuanolioApi) {
        // Refreshes the guest, then updates its subscriptions and completes the step
        compositeDisposable.add(
            guestRepository.refreshGuest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val localGuest = guestRepository.getLocalGuest()
                    LoginHelpers.updateSubscriptionsOfLoggedInUser(
                        api,
                        localGuest?.id,
                        KoinJavaComponent.get(IShopSubscriptionsManager::class.java)
                    )
                    loadingDialog.dismiss()
                    signUpManager.signInEvents.onNext(SignUpEvent.StepCompletedEvent(stepKey))
                }, {
                    Timber.e(it)
                    loadingDialog.dismiss()
                    AlertDialogFacade.showAlert(
                        requireContext(),
                        it.getNetworkError().title,
                        it.getNetworkError().message
                    )
                })
        )
    }

    /**
     * Anonymous-to-guest conversion is started before the code is read; this method does not wait
     * for it to finish before the login request is built.
     */
    private fun performLogin(): Single<Session> {
        LoginHelpers.convertAnonymousUserToGuest(consumerApi, guestRepository)

        val code = etCodeNumber.text.toString()

        // A blank fbToken (empty or whitespace only) selects email login with the stored email and
        // password. Any other token selects Facebook login; for example, fbToken "" leads to an
        // EmailLoginBundle carrying the typed code.
        return if(signUpManager.fbToken.isBlank()) {
            login(
                EmailLoginBundle(signUpManager.email, signUpManager.password, code)
            )
        }else{
            login(
                FacebookLoginBundle(signUpManager.fbToken, code)
            )
        }
    }

    private fun sendCodeAgainClickListener() {
        // Asks for a new code using a verify request built from the manager's current data. On
        // success the only visible effect is that the loading dialog closes.
        tvSendTheCodeAgain.setOnClickListener {
            showLoading()
            verifyGuest(signUpManager.toVerifyRequestInput())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeSafe({
                    hideLoading()
                }, {
                    hideLoading()
                    AlertDialogFacade.showAlert(
                        requireContext(),
                        it.getNetworkError().title,
                        it.getNetworkError().message
                    )
                })
        }
    }

    private fun setState(state: PhoneNumberCodeActivationState) {
        when (state) {
            PhoneNumberCodeActivationState.LoadingState -> {
                showLoading()
            }
            is PhoneNumberCodeActivationState.SuccessState -> {
                hideLoading()
                // The new session is stored before the cached home data is cleared and the guest
                // refresh starts, so those steps run after the login is recorded.
                AuthFacade.newSession(state.session)
                // Flushing the cached home tab data after login
                LoginHelpers.clearHomeTabData()
                // Resubscribe to acquired subscriptions
                fetchDataAndProceed(api)
            }
            is PhoneNumberCodeActivationState.ErrorState -> {
                // The dialog is closed first so the alert is not shown underneath it; the same
                // network error supplies both the title and the message.
                hideLoading()
                //display dialog with error
                AlertDialogFacade.showAlert(
                    requireContext(),
                    state.err.getNetworkError().title,
                    state.err.getNetworkError().message
                )
            }
        }
    }

    private fun showLoading() {
        loadingDialog.show()
    }

    private fun hideLoading() {
        loadingDialog.dismiss()
    }

    companion object {
        private const val STEP_KEY = "step_key"

        /**
         * The StepKey travels in the arguments bundle, so the lazy stepKey can still read it when
         * the fragment is recreated from saved state.
         */
        fun create(stepKey: StepKey): PhoneNumberCodeActivationFragment {
            return PhoneNumberCodeActivationFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(STEP_KEY, stepKey)
                }
            }
        }
    }
}
