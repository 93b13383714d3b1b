/*
 * Runs the change-email screen: it sends user input and lifecycle steps to its presenter as
 * UiEvent items and draws whatever ChangeEmailState the presenter sends back. Text edits, focus
 * changes, resume and pause, and button clicks from the alert and number-input dialogs all go
 * through the single uiEvents subject, so the presenter sees one ordered stream. setState turns
 * each state into a loading dialog, an error alert with retry, a code-entry dialog or a success
 * alert. Every branch except Loading dismisses the loading dialog. The views and dialog delegates
 * are looked up lazily, so they must not be touched before the view exists.
 */
package it.quanolio.shopping.ui.change_email

import io.reactivex.subjects.PublishSubject
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.material.textfield.TextInputLayout
import it.quanolio.shopping.R
import it.quanolio.shopping.api.errors.NetworkError
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.delegate.AlertDialogDelegate
import it.quanolio.shopping.delegate.INumberInputDialogDelegate
import it.quanolio.shopping.delegate.ISupportProgressDialogDelegate
import it.quanolio.shopping.delegate.NumberInputDialogDelegate
import it.quanolio.shopping.delegate.ProgressDialogDelegate
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.DialogButtonConfig
import it.quanolio.shopping.domain.common.model.NumberInputDialogState
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.demographics.ProfileUiEvent
import it.quanolio.shopping.ui.more.settings.update.UpdateViperFragment
import it.quanolio.shopping.util.L10n
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import com.jakewharton.rxbinding3.widget.textChanges

@StabilityInferred(parameters = 0)
class ChangeEmailFragment : UpdateViperFragment<ChangeEmailContract.View>(), ChangeEmailContract.View {

    /**
     * This is the only outbound channel to the presenter. A PublishSubject keeps no history, so an
     * event emitted before the presenter subscribes is lost rather than replayed.
     */
    override val uiEvents: PublishSubject<UiEvent> = PublishSubject.create()

    /**
     * requireView throws if the view has not been created yet, and the lookup runs only once, on
     * first access.
     */
    private val emailField: EditText by lazy { requireView().findViewById(R.id.email) }
    private val emailFieldLayout: TextInputLayout by lazy { requireView().findViewById(R.id.emailContainer) }

    private val loadingDialog: ISupportProgressDialogDelegate by lazy {
        ProgressDialogDelegate(requireContext())
    }

    private val alertDialogDelegate: AlertDialogDelegate by lazy {
        // Every alert button press is reported with its dialog type, so the presenter can tell a
        // success click from an initial-error or final-error click.
        AlertDialogDelegate(context) { dialogType, dialogButtonType ->
            uiEvents.onNext(ChangeEmailEvents.DialogButtonClicked(dialogType, dialogButtonType))
        }
    }

    private val numberInputDialogDelegate: INumberInputDialogDelegate by lazy {
        // Works like the alert delegate, but the click also carries the code typed into the number
        // field.
        NumberInputDialogDelegate(context) { dialogType, dialogButtonType, code ->
            uiEvents.onNext(ChangeEmailEvents.DialogButtonClicked(dialogType, dialogButtonType, code))
        }
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_change_email

    /**
     * The title comes from the buttonText of the optional custom change-email setting. When that
     * setting is null, the toolbar shows an empty title.
     */
    override val toolbarTitle: String
        get() = AppStrategiesFactory.getInstance()
            .profileSettings.customChangeEmail?.let { L10n(it.buttonText) } ?: ""

    override fun createPresenter(): ViperPresenter<ChangeEmailContract.View> {
        return ChangeEmailPresenter()
    }

    override fun onPause() {
        super.onPause()
        // Forwarded after the base class has handled the pause.
        uiEvents.onNext(ChangeEmailEvents.OnPause)
    }

    override fun onResume() {
        super.onResume()
        uiEvents.onNext(ChangeEmailEvents.OnResume)
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupEmailFieldListeners()
    }

    private fun setupEmailFieldListeners() {
        // skipInitialValue drops the emission that textChanges makes with the current text when it
        // is subscribed, so only real edits reach the presenter. For example, typing "a" then "b"
        // sends Email("a") and then Email("ab").
        emailField.textChanges().skipInitialValue()
            .map { ProfileUiEvent.ValueChange.Email(it.toString()) }
            .subscribe(uiEvents)

        emailField.setOnFocusChangeListener { _, hasFocus ->
            uiEvents.onNext(ProfileUiEvent.FocusChange.Email(hasFocus, emailField.text.toString()))
        }
    }

    override fun clearEmail() {
        emailField.setText("")
    }

    override fun clearError() {
        emailFieldLayout.error = null
    }

    override fun setState(state: ChangeEmailContract.ChangeEmailState) {
        when (state) {
            ChangeEmailContract.ChangeEmailState.Loading -> {
                showLoading()
                return
            }
            is ChangeEmailContract.ChangeEmailState.InitialError -> {
                hideLoading()
                showInitialError(state.error.getNetworkError())
                return
            }
            is ChangeEmailContract.ChangeEmailState.NetworkError -> {
                hideLoading()
                showFinalError(state.error.getNetworkError())
                return
            }
            is ChangeEmailContract.ChangeEmailState.EnterCode -> {
                hideLoading()
                with(state) {
                    numberInputDialogDelegate.handleDialogsState(
                        NumberInputDialogState.Shown(
                            dialogType = EmailChangeDialog.CONFIRMATION_DIALOG,
                            positiveButtonConfig = DialogButtonConfig.Shown(L10n(R.string.global_confirmation)),
                            negativeButtonConfig = DialogButtonConfig.Shown(L10n(R.string.global_cancel)),
                            title = L10n(R.string.global_enter_verification_code),
                            message = L10n(R.string.global_enter_verification_code_description, email)
                        )
                    )
                }
            }
            is ChangeEmailContract.ChangeEmailState.CodeError -> {
                hideLoading()
                with(state) {
                    numberInputDialogDelegate.handleDialogsState(
                        NumberInputDialogState.Shown(
                            dialogType = EmailChangeDialog.CONFIRMATION_DIALOG,
                            positiveButtonConfig = DialogButtonConfig.Shown(L10n(R.string.global_confirmation)),
                            negativeButtonConfig = DialogButtonConfig.Shown(L10n(R.string.global_cancel)),
                            title = L10n(R.string.global_enter_verification_code),
                            message = L10n(R.string.global_enter_verification_code_description, email),
                            inputFieldValue = prevCode
                        )
                    )
                }
            }
            // The success alert has only a negative OK button, whose click arrives tagged
            // SUCCESS_DIALOG. The loading dialog is dismissed after the alert is shown rather than
            // before.
            ChangeEmailContract.ChangeEmailState.Success -> {
                alertDialogDelegate.handleDialogsState(
                    AlertDialogState.Shown(
                        dialogType = EmailChangeDialog.SUCCESS_DIALOG,
                        negativeButtonConfig = DialogButtonConfig.Shown(L10n(R.string.global_ok)),
                        title = getString(R.string.profile_email_changed),
                        message = getString(R.string.profile_email_changed_message)
                    )
                )
                hideLoading()
                return
            }
        }
    }

    override fun showInitialError(error: NetworkError) {
        alertDialogDelegate.handleDialogsState(
            AlertDialogState.Shown(
                dialogType = EmailChangeDialog.INITIAL_ERROR_DIALOG,
                positiveButtonConfig = DialogButtonConfig.Shown(L10n(R.string.global_retry)),
                negativeButtonConfig = DialogButtonConfig.Shown(L10n(R.string.global_ok)),
                title = getString(R.string.global_error),
                message = error.message
            )
        )
    }

    override fun showFinalError(error: NetworkError) {
        alertDialogDelegate.handleDialogsState(
            AlertDialogState.Shown(
                dialogType = EmailChangeDialog.FINAL_ERROR_DIALOG,
                positiveButtonConfig = DialogButtonConfig.Shown(L10n(R.string.global_retry)),
                negativeButtonConfig = DialogButtonConfig.Shown(L10n(R.string.global_ok)),
                title = getString(R.string.global_error),
                message = error.message
            )
        )
    }

    override fun showLoading() {
        loadingDialog.show()
    }

    /**
     * res is a string resource id whose text is shown as the field's error under the input.
     * clearError removes it by setting null.
     */
    override fun showValidationError(res: Int) {
        emailFieldLayout.error = L10n(res)
    }
}
