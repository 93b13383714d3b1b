/*
 * Runs the password-change form: it listens to the view's UI event stream, keeps the non-empty
 * text typed in each password field, validates fields on focus change or before saving, and sends
 * the new password through the interactor. The field map is the state shared by event handling,
 * validation and attemptUpdate, so a field that was cleared reads as null in all of them.
 */
package it.quanolio.shopping.ui.more.settings.update.password

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.more.settings.UpdateToastType
import it.quanolio.shopping.ui.more.settings.update.UpdateViperPresenter
import it.quanolio.shopping.util.subscribeSafe
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class PasswordUpdatePresenter :
    UpdateViperPresenter<PasswordUpdateContract.View, PasswordUpdateContract.Interactor, PasswordUpdateContract.Routing>(),
    ViperPresenter<PasswordUpdateContract.View> {

    /**
     * Holds only fields whose current text is non-empty, keyed by field; a cleared field is
     * removed rather than stored as an empty string.
     */
    private val passwordFieldsChanges: MutableMap<PasswordFieldKey, String> = mutableMapOf()

    /**
     * Records or drops the value and then refreshes the save button, so the button follows every
     * keystroke; typing "a" and then deleting it adds and then removes the PASSWORD entry.
     */
    private fun handleValueChange(change: PasswordUiEvent.ValueChange) {
        if (propertyIsDirty(change))
            passwordFieldsChanges[change.key] = change.value
        else
            passwordFieldsChanges.remove(change.key)

        updateSaveButton()
    }

    private fun propertyIsDirty(change: PasswordUiEvent.ValueChange): Boolean =
        change.value.isNotEmpty()

    /**
     * Checks one field against the stored values and shows or hides that field's error;
     * PASSWORD_REPEAT is judged together with PASSWORD, and either value may be null when its
     * field is empty.
     */
    private fun validateInput(key: PasswordFieldKey): Boolean {
        val valid = when (key) {
            PasswordFieldKey.PASSWORD -> interactor.isPasswordValid(passwordFieldsChanges[PasswordFieldKey.PASSWORD])

            PasswordFieldKey.PASSWORD_REPEAT -> interactor.isPasswordRepeatValid(
                passwordFieldsChanges[PasswordFieldKey.PASSWORD], passwordFieldsChanges[PasswordFieldKey.PASSWORD_REPEAT]
            )
        }

        if (!valid) view?.showInputError(key)
        else view?.hideInputError(key)

        return valid
    }

    override fun createInteractor() = PasswordUpdateContract.Module.interactor()

    override fun createRouting() = PasswordUpdateContract.Module.routing()

    override fun attachView(view: PasswordUpdateContract.View) {
        super.attachView(view)

        addSubscription(
            view.uiEvents.ofType(PasswordUiEvent.ValueChange::class.java).subscribeSafe {
                handleValueChange(it)
            })

        // Focus changes pass the base class lambdas bound to the key of the field whose focus
        // changed, so validation and error hiding act only on that field.
        addSubscription(
            view.uiEvents.ofType(PasswordUiEvent.FocusChange::class.java).subscribeSafe { change ->
                handleFocusChange(hasFocus = change.hasFocus,
                    validateField = { validateInput(change.key) },
                    hideError = { view.hideInputError(change.key) })
            })
    }

    /**
     * Only the new password counts as an unsaved change; text typed only in the repeat field does
     * not.
     */
    override fun hasUnsavedChanges() = !passwordFieldsChanges[PasswordFieldKey.PASSWORD].isNullOrEmpty()

    override fun validateAllInputs(): Boolean {
        val fieldsToValidate = listOf(PasswordFieldKey.PASSWORD, PasswordFieldKey.PASSWORD_REPEAT)
        // map runs validateInput on every field before all checks the results, so each invalid
        // field shows its error instead of stopping at the first failure.
        return fieldsToValidate.map { validateInput(it) }.all { it }
    }

    override fun logChanges() = interactor.logSavedPassword()

    override fun attemptUpdate() {
        // Does nothing when no new password is stored. The request runs on the io scheduler with
        // callbacks on the main thread; save is disabled and an updating toast shown on subscribe,
        // and doFinally re-enables save after either success or error.
        passwordFieldsChanges[PasswordFieldKey.PASSWORD]?.let { password ->
            addSubscription(interactor.updatePassword(password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view?.disableSaveButton(); view?.showUpdateToast(UpdateToastType.UPDATING, R.string.profile_dialog_message_updating) }
                .doFinally { view?.enableSaveButton() }
                .subscribe(
                    {
                        view?.clearInputFields()
                        view?.showUpdateToast(UpdateToastType.SUCCESS, R.string.success_profile_password)
                    },
                    { view?.showUpdateToast(UpdateToastType.ERROR, R.string.error_profile) }
                )
            )
        }
    }
}
