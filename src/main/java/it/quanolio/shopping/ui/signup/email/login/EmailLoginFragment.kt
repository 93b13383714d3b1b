/*
 * Runs one email and password step of a sign-in flow. It waits for the shared manager to emit a
 * next event carrying its own step key, validates both fields and then takes one of two paths,
 * fixed when the instance is built: a verification request whose result becomes loading, success
 * or error states, or a direct login driven by NoPhoneLoginHandler. Success stores the credentials
 * in the manager and emits a step-completed event, while a phone-missing error hands the
 * credentials over and emits NoPhoneNumberEvent instead. The subscription is made in onViewCreated
 * and cleared in onDestroyView.
 */
package it.quanolio.shopping.ui.signup.email.login

import io.reactivex.disposables.CompositeDisposable

import android.content.Context
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment

import org.koin.android.ext.android.inject

import it.quanolio.shopping.R
import it.quanolio.shopping.api.errors.AlertDialogFacade
import it.quanolio.shopping.api.errors.NetworkError
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.api.model.auth.EmailLoginBundle
import it.quanolio.shopping.api.model.auth.VerifyRequestInput
import it.quanolio.shopping.delegate.ISupportProgressDialogDelegate
import it.quanolio.shopping.delegate.ProgressDialogDelegate
import it.quanolio.shopping.domain.guest.ILoginUseCase
import it.quanolio.shopping.domain.guest.IVerifyGuestUseCase
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.ui.signup.ISignInSignUpManager
import it.quanolio.shopping.ui.signup.NoPhoneLoginHandler
import it.quanolio.shopping.ui.signup.SignUpEvent
import it.quanolio.shopping.ui.signup.holder.StepKey
import it.quanolio.shopping.ui.webview.WebViewActivity
import it.quanolio.shopping.util.subscribeSafe
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class EmailLoginFragment : Fragment() {

    private lateinit var emailText: EditText

    private lateinit var passwordText: EditText

    private lateinit var tvForgotPassword: TextView

    private val organizationRepository: IOrganizationRepository by inject()

    private val verifyGuest: IVerifyGuestUseCase by inject()

    private val login: ILoginUseCase by inject()

    /**
     * Read once during construction, so the organization must already be available when the
     * fragment is instantiated (the !! throws otherwise), and a later change does not switch the
     * pipeline built in onViewCreated.
     */
    private val requiresPhoneVerification: Boolean =
        organizationRepository.getOrganization()!!.requirePhoneVerification

    /**
     * Lazy because requireContext only works once the fragment is attached, so the dialog cannot
     * be built in the constructor.
     */
    private val loadingDialog: ISupportProgressDialogDelegate by lazy {
        ProgressDialogDelegate(requireContext())
    }

    /**
     * Filled by validate just before each request and read afterwards by the request input, the
     * login lambda and the success and error handlers.
     */
    private var email: String = ""

    private var password: String = ""

    /**
     * Set by create; if the arguments are missing, the cast of null to StepKey throws on first
     * access.
     */
    private val stepKey: StepKey by lazy {
        arguments?.getSerializable(STEP_KEY) as StepKey
    }

    private val manager: ISignInSignUpManager by inject()

    private val compositeDisposable = CompositeDisposable()

    private fun hideLoadingMessage() {
        loadingDialog.dismiss()
    }

    private fun initViews(view: View) {
        emailText = view.findViewById(R.id.et_email)
        passwordText = view.findViewById(R.id.et_password)
        tvForgotPassword = view.findViewById(R.id.tv_forgot_your_password)
    }

    /**
     * Called on the main thread, because the verification pipeline applies observeOn before
     * subscribing.
     */
    private fun setUiState(state: EmailLoginState) {
        when (state) {
            is EmailLoginState.SuccessState -> {
                hideLoadingMessage()
                manager.email = email
                manager.password = password
                // Passes the sentTo value of the verification response on to the manager together
                // with the credentials.
                manager.lastDigitsOfThePhoneNumber = state.verifyRequestResponse.sentTo
                manager.signInEvents.onNext(SignUpEvent.StepCompletedEvent(stepKey))
            }
            is EmailLoginState.ErrorState -> {
                hideLoadingMessage()
                showLoginError(state.err)
            }
            is EmailLoginState.LoadingState -> {
                showLoadingMessage()
            }
        }
    }

    private fun showLoadingMessage() {
        loadingDialog.show()
    }

    /**
     * A phone-missing error is not shown as an alert: the credentials go to the manager,
     * NoPhoneNumberEvent is emitted and the method returns before the dialog.
     */
    private fun showLoginError(e: Throwable) {
        // Check Phone missing
        (e.getNetworkError().custom as? NetworkError.Custom.PhoneMissing)?.let {
            manager.email = email
            manager.password = password
            manager.signInEvents.onNext(SignUpEvent.NoPhoneNumberEvent)
            return
        }
        AlertDialogFacade.showAlert(
            requireContext(), getString(R.string.error), e.getNetworkError().message
        )
    }

    private fun validate(): Boolean {
        var valid = true

        email = emailText.text.toString().trim { it <= ' ' }
        password = passwordText.text.toString().trim { it <= ' ' }
        if (password.isEmpty() || password.length < 8) {
            passwordText.error = String.format(
                resources.getString(R.string.password_validator), 8
            )
            passwordText.isFocusableInTouchMode = true
            passwordText.requestFocus()
            valid = false
        } else {
            passwordText.error = null
        }

        if (email.isEmpty() || !android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailText.error = getString(R.string.email_validator)
            emailText.isFocusableInTouchMode = true
            emailText.requestFocus()
            return false
        } else {
            emailText.error = null
        }
        return valid
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root: View = inflater.inflate(R.layout.email_login_layout, container, false)
        initViews(root)
        return root
    }

    /**
     * Clearing disposes the pending next-event subscription, so a later event cannot reach views
     * that are gone, and the container stays usable when the view is recreated.
     */
    override fun onDestroyView() {
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The link opens the forgot-password resource URL with "password" appended, inside the
        // in-app web view.
        tvForgotPassword.setOnClickListener {
            startActivity(
                WebViewActivity.newIntent(
                    requireContext(),
                    getString(R.string.url_forgot_password) + "password",
                    getString(R.string.forgot_your_password)
                )
            )
        }
        // Both pipelines ignore events for other step keys, and they drop events whose input fails
        // validate, so no request is sent for invalid fields.
        compositeDisposable.add(
            if (requiresPhoneVerification)
                manager.onNextEvent()
                    .filter { it.stepKey == stepKey }
                    .filter { validate() }
                    .map {
                        VerifyRequestInput(
                            email = email,
                            password = password
                        )
                    }
                    .flatMap {
                        // Each request first yields LoadingState and then a success or error
                        // state; onErrorReturn turns a failure into a state, so one failed attempt
                        // does not end the outer stream and the next tap can retry.
                        verifyGuest(it)
                            .subscribeOn(Schedulers.io())
                            .toObservable()
                            .map<EmailLoginState> { EmailLoginState.SuccessState(it) }
                            .startWith(EmailLoginState.LoadingState)
                            .onErrorReturn { EmailLoginState.ErrorState(it) }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { setUiState(it) },
                        { throw Throwable(it) }
                    )
            else
                manager.onNextEvent()
                    .filter { it.stepKey == stepKey }
                    .filter { validate() }
                    .flatMapCompletable {
                        // The handler receives the dialog, error and success callbacks together
                        // with the login call built from the validated fields; success here emits
                        // only the step-completed event, without writing credentials to the
                        // manager.
                        NoPhoneLoginHandler(
                            showLoading = {
                                showLoadingMessage()
                            },
                            hideLoading = {
                                hideLoadingMessage()
                            },
                            showError = { throwable ->
                                showLoginError(throwable)
                            },
                            loginRequest = {
                                login(
                                    EmailLoginBundle(
                                        email = email,
                                        password = password,
                                        sms_code = ""
                                    )
                                )
                            },
                            onLoginSuccess = {
                                manager.signInEvents.onNext(SignUpEvent.StepCompletedEvent(stepKey))
                            }
                        ).performLogin()
                    }
                    .subscribeSafe()
        )
    }

    companion object {
        private const val STEP_KEY = "step_key"

        /**
         * The step key travels in the arguments bundle, where it can be read again when the
         * fragment is recreated from saved state.
         */
        fun create(stepKey: StepKey): EmailLoginFragment {
            val result = EmailLoginFragment()
            val bundle = Bundle()
            bundle.putSerializable(STEP_KEY, stepKey)
            result.arguments = bundle
            return result
        }
    }
}
