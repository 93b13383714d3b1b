/*
 * Collects a phone number as a country prefix plus typed digits, and submits it for guest
 * verification when the sign-up flow advances this fragment's step. Views are bound in
 * onCreateView, and onViewCreated then subscribes to the sign-up manager's next events. Each event
 * for this step's key is turned into a verify request, run off the main thread, and returned to
 * setState as a loading, success or error state. On success the results are written into the
 * shared sign-up manager, which then gets a step-completed event. The prefix comes from the SIM
 * region, the picker dialog or, in debug builds, a fixed value.
 */
package it.quanolio.shopping.ui.signup.phone.registration

import com.google.i18n.phonenumbers.PhoneNumberUtil

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import it.quanolio.shopping.R
import it.quanolio.shopping.api.errors.AlertDialogFacade
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.api.model.auth.VerifyRequestInput
import it.quanolio.shopping.api.model.auth.toVerifyRequestInput
import it.quanolio.shopping.delegate.ISupportProgressDialogDelegate
import it.quanolio.shopping.delegate.ProgressDialogDelegate
import it.quanolio.shopping.domain.guest.IVerifyGuestUseCase
import it.quanolio.shopping.ui.signup.ISignInSignUpManager
import it.quanolio.shopping.ui.signup.SignUpEvent
import it.quanolio.shopping.ui.signup.holder.SignInSignUpActivity
import it.quanolio.shopping.ui.signup.holder.StepKey
import it.quanolio.shopping.ui.signup.phone.registration.PhoneNumberRegistrationState.ErrorState
import it.quanolio.shopping.ui.signup.phone.registration.PhoneNumberRegistrationState.LoadingState
import it.quanolio.shopping.ui.signup.phone.registration.PhoneNumberRegistrationState.SuccessState
import it.quanolio.shopping.util.login_helper.UserCreationHelper
import it.quanolio.shopping.util.widgets.isDebug
import it.quanolio.shopping.util.widgets.onDone

import org.koin.android.ext.android.inject

import timber.log.Timber

@StabilityInferred(parameters = 0)
class PhoneNumberRegistrationFragment : Fragment(), OnCountryCodeSelectedListener {
    companion object {
        private const val STEP_KEY = "step_key"

        /**
         * Builds the fragment with its step key in the arguments; stepKey reads it back later, and
         * the non-null cast throws if the fragment was made without these arguments.
         */
        fun create(stepKey: StepKey) = PhoneNumberRegistrationFragment().apply {
            arguments = Bundle().apply {
                putSerializable(STEP_KEY, stepKey)
            }
        }
    }


    private lateinit var rlCountryCodes: RelativeLayout
    private lateinit var tvCountryCodes: TextView
    private lateinit var edtPhoneNumber: EditText

    /**
     * Lazy, so requireContext runs only on the first show, when the fragment is attached.
     */
    private val pdContactingServer: ISupportProgressDialogDelegate by lazy {
        ProgressDialogDelegate(requireContext())
    }

    private val compositeDisposable = CompositeDisposable()

    private val stepKey: StepKey by lazy {
        arguments?.getSerializable(STEP_KEY) as StepKey
    }

    private val signUpManager: ISignInSignUpManager by inject()

    private val verifyGuest: IVerifyGuestUseCase by inject()


    private val userCreationHelper: UserCreationHelper by inject()


    private fun createVerifyRequestInput(): VerifyRequestInput = signUpManager.toVerifyRequestInput(phone)

    /**
     * Read again on every access from whatever the two views show at that moment, joined with no
     * separator, e.g. "+32" and "123456" give "+32123456".
     */
    private val phone: String
        get() = "${tvCountryCodes.text}${edtPhoneNumber.text}"

    private fun showLoading() {
        pdContactingServer.show()
    }

    private fun hideLoading() {
        pdContactingServer.dismiss()
    }

    private fun showDialog() {
        val fragment = CountryCodesDialogFragment.newInstance(this)
        fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog)
        fragment.show(childFragmentManager, null)
    }

    /**
     * Called by the dialog opened in showDialog, which gets this fragment as its listener; it
     * replaces the displayed prefix.
     */
    override fun onCountryCodeSelected(countryPrefix: String) {
        tvCountryCodes.text = countryPrefix
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_phone_number_registration, container, false)
        rlCountryCodes = root.findViewById(R.id.rlCountryCodes)
        tvCountryCodes = root.findViewById(R.id.tvCountryCodes)
        edtPhoneNumber = root.findViewById(R.id.edtPhoneNumber)
        return root
    }

    override fun onDestroyView() {
        // clear rather than dispose keeps the container usable, so the subscription added again in
        // onViewCreated works after the view is recreated.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        edtPhoneNumber.requestFocusFromTouch()

        // Only events whose step key matches this fragment's key start a request. onErrorReturn
        // sits inside flatMap, so a failed request becomes an ErrorState and the outer
        // subscription keeps listening. startWith makes LoadingState arrive before the result.
        compositeDisposable.add(signUpManager.onNextEvent()
            .filter { it.stepKey == stepKey }
            .map { createVerifyRequestInput() }
            .flatMap { verifyRequestInput ->
                verifyGuest.invoke(verifyRequestInput)
                    .toObservable()
                    .map<PhoneNumberRegistrationState> { SuccessState(it) }
                    .startWith(LoadingState)
                    .onErrorReturn { ErrorState(it) }
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                setState(it)
            }, {
                Timber.e(it)
            }))

        // simCountryIso is upper-cased before the lookup, e.g. "be" becomes "BE", which maps to 32
        // and displays "+32". An unknown region gives 0 and keeps the layout's prefix.
        val tm = activity?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val countryCodeValue = tm.simCountryIso.uppercase()
        val util = PhoneNumberUtil.getInstance()
        val countryCode = util.getCountryCodeForRegion(countryCodeValue)

        if (countryCode != 0) {
            tvCountryCodes.text = "+$countryCode"
        }

        rlCountryCodes.setOnClickListener {
            showDialog()
        }

        // The keyboard's done action only advances the flow when the host is a
        // SignInSignUpActivity; under any other host it does nothing.
        edtPhoneNumber.onDone {
            (activity as? SignInSignUpActivity)?.pressNext()
        }

        // Runs after the SIM lookup, so in debug builds this prefix and the helper's number
        // replace the detected ones.
        isDebug {
            tvCountryCodes.text = "+32"
            edtPhoneNumber.setText(userCreationHelper.phoneNumber)
        }
    }

    private fun setState(state: PhoneNumberRegistrationState) {
        when (state) {

            LoadingState -> showLoading()

            is SuccessState -> {
                hideLoading()

                signUpManager.run {
                    // Both fields are stored before StepCompletedEvent is emitted, so anything
                    // reacting to that event already sees them. phone is read here at response
                    // time, not when the request was sent.
                    lastDigitsOfThePhoneNumber = state.verifyRequestResponse.sentTo
                    phoneNumber = phone
                    signInEvents.onNext(SignUpEvent.StepCompletedEvent(stepKey))
                }
            }

            is ErrorState -> {
                hideLoading()

                // The alert text comes from the error mapped by getNetworkError; the loading
                // dialog is hidden first so it doesn't stay over the alert.
                AlertDialogFacade.showAlert(requireContext(),
                    getString(R.string.number_registration), state.err.getNetworkError().message)
            }
        }
    }
}
