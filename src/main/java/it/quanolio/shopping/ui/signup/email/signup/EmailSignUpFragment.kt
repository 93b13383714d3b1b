/*
 * Sign-up screen for email and password. It exposes the three text fields, trimmed, to its
 * presenter and shows the presenter's field errors, loading dialog and alert dialogs. The step key
 * is read from the arguments set by create and handed to the presenter in onViewCreated, so the
 * presenter has it before the user can act. Pressing done on the repeat-password field asks a
 * hosting SignInSignUpActivity to move on, and inside isDebug the fields are prefilled.
 */
package it.quanolio.shopping.ui.signup.email.signup

import com.mateuszkoslacz.moviper.base.view.fragment.ViperAiPassiveFragment
import org.koin.android.ext.android.inject
import android.os.Bundle
import android.view.View
import android.widget.EditText
import it.quanolio.shopping.R
import it.quanolio.shopping.api.errors.AlertDialogFacade
import it.quanolio.shopping.delegate.ISupportProgressDialogDelegate
import it.quanolio.shopping.delegate.ProgressDialogDelegate
import it.quanolio.shopping.ui.signup.holder.SignInSignUpActivity
import it.quanolio.shopping.ui.signup.holder.StepKey
import it.quanolio.shopping.util.login_helper.UserCreationHelper
import it.quanolio.shopping.util.widgets.isDebug
import it.quanolio.shopping.util.widgets.onDone

class EmailSignUpFragment : ViperAiPassiveFragment<EmailSignUpFragmentContract.View>(),
    EmailSignUpFragmentContract.View {

    /**
     * The dialog is built on first use with requireContext, so the first showLoading must run
     * while the fragment is attached.
     */
    private val loadingDialog: ISupportProgressDialogDelegate by lazy { ProgressDialogDelegate(requireContext()) }
    /**
     * Each lookup runs on every use against the current view, so every use must come after the
     * view exists.
     */
    private val emailField get() = requireView().findViewById<EditText>(R.id.email)
    private val passwordField get() = requireView().findViewById<EditText>(R.id.password)
    private val repeatPasswordField get() = requireView().findViewById<EditText>(R.id.repeatPassword)
    /**
     * The key is read once, on first access. If the fragment was not built through create, the
     * arguments hold no key and the cast throws.
     */
    private val stepKey by lazy { arguments?.getSerializable(STEP_KEY) as StepKey }

    private val userCreator: UserCreationHelper by inject()

    override fun getLayoutId(): Int
        = R.layout.fragment_email_sign_up

    // Trims every character up to and including the space character at both ends
    override val email: String
        get() = emailField.text.toString().trim { it <= ' ' }

    /**
     * The same trimming as email applies, so " secret12 " is reported as "secret12". The password
     * match check therefore compares trimmed values.
     */
    override val password: String
        get() = passwordField.text.toString().trim { it <= ' ' }

    override val repeatPassword: String
        get() = repeatPasswordField.text.toString().trim { it <= ' ' }

    /**
     * Nothing is bound here because the fields are looked up on each access through their getters.
     */
    override fun injectViews(view: View?) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (presenter as EmailSignUpFragmentPresenter).stepKey = stepKey

        // Done on the last field acts like the next button. Under any other host activity, the key
        // press does nothing.
        repeatPasswordField.onDone {
            val activity = activity
            if(activity is SignInSignUpActivity) {
                activity.pressNext()
            }
        }

        isDebug {
            // Both password fields get the same value, so a prefilled form passes the match check.
            val (email, password) = userCreator.emailAndPassword
            emailField.setText(email)
            passwordField.setText(password)
            repeatPasswordField.setText(password)
        }
    }

    override fun showLoading() {
        loadingDialog.show()
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    override fun showEmailBlankError() {
        emailField.error = getString(R.string.validation_err)
    }

    override fun showPasswordsDontMatchError() {
        repeatPasswordField.error = resources.getString(R.string.passwords_dont_match)
    }

    override fun showErrorDialog(message: String) {
        AlertDialogFacade.showAlert(requireContext(), getString(R.string.error), message)
    }

    override fun showEmailNotValidError() {
        emailField.error = resources.getString(R.string.email_not_valid)
    }

    override fun showPasswordBlankError() {
        passwordField.error = getString(R.string.validation_err)
    }

    override fun showPasswordLengthError() {
        // The value 8 fills the format argument of the password_length text.
        passwordField.error = String.format(resources.getString(R.string.password_length), 8)
    }

    override fun showRepeatPasswordBlankError() {
        repeatPasswordField.error = getString(R.string.validation_err)
    }

    /**
     * This is the presenter that onViewCreated casts to receive the step key.
     */
    override fun createPresenter(): com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter<EmailSignUpFragmentContract.View> = EmailSignUpFragmentPresenter()

    companion object {
        private const val STEP_KEY = "step_key"

        // The key goes into the arguments bundle, which Android restores when it recreates the
        // fragment.
        fun create(stepKey: StepKey): EmailSignUpFragment {
            val fragment = EmailSignUpFragment()
            fragment.arguments = Bundle().also { bundle ->
                bundle.putSerializable(STEP_KEY, stepKey)
            }

            return fragment
        }
    }
}
