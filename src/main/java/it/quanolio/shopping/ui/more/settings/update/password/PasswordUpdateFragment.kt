/*
 * Shows the change-password form and turns edits and focus changes in its two fields into events
 * on one subject for the presenter it creates. The listeners are set up in onViewCreated because
 * the lazy field lookups call requireView. The presenter answers through showInputError,
 * hideInputError and clearInputFields, which set errors on the matching layout or reset both
 * fields.
 */
package it.quanolio.shopping.ui.more.settings.update.password

import io.reactivex.subjects.PublishSubject
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding3.widget.textChanges
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.more.settings.update.UpdateViperFragment

class PasswordUpdateFragment : UpdateViperFragment<PasswordUpdateContract.View>(), PasswordUpdateContract.View {

    /**
     * Both fields feed this one subject, and as a PublishSubject it passes on only events emitted
     * after a subscriber attaches.
     */
    override val uiEvents: PublishSubject<PasswordUiEvent> = PublishSubject.create()

    /**
     * Each lookup runs on first access and calls requireView, so these must not be read before
     * onViewCreated.
     */
    private val editTextLayoutPassword by lazy { requireView().findViewById<TextInputLayout>(R.id.textInputLayoutPassword) }
    private val editTextLayoutPasswordRepeat by lazy { requireView().findViewById<TextInputLayout>(R.id.textInputLayoutPasswordRepeat) }
    private val editTextPassword by lazy { requireView().findViewById<EditText>(R.id.editTextPassword) }
    private val editTextPasswordRepeat by lazy { requireView().findViewById<EditText>(R.id.editTextPasswordRepeat) }

    override fun getLayoutId() = R.layout.fragment_update_password
    override val toolbarTitle: String get() = getString(R.string.user_settings_change_password)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFieldsListeners()
    }

    override fun showInputError(fieldKey: PasswordFieldKey) {
        when (fieldKey) {
            // The 8 fills the message placeholder and equals the minimum length the interactor
            // checks.
            PasswordFieldKey.PASSWORD -> editTextLayoutPassword.error = String.format(context.getString(R.string.quanolio_error_bad_password), 8)
            PasswordFieldKey.PASSWORD_REPEAT -> editTextLayoutPasswordRepeat.error = getString(R.string.quanolio_error_bad_password_repeat)
        }
    }

    override fun hideInputError(fieldKey: PasswordFieldKey) {
        when (fieldKey) {
            PasswordFieldKey.PASSWORD -> editTextLayoutPassword.error = null
            PasswordFieldKey.PASSWORD_REPEAT -> editTextLayoutPasswordRepeat.error = null
        }
    }

    /**
     * The repeat field is cleared before the main one. Losing focus may emit FocusChange events
     * while the old text is still there, and then setText passes through the text watchers.
     */
    override fun clearInputFields() {
        editTextPasswordRepeat.apply {
            clearFocus()
            setText("")
        }

        editTextPassword.apply {
            clearFocus()
            setText("")
        }
    }

    override fun createPresenter(): ViperPresenter<PasswordUpdateContract.View> = PasswordUpdatePresenter()

    private fun setupFieldsListeners() {
        // skipInitialValue drops the text that is emitted on subscription, so only later changes
        // become ValueChange events.
        editTextPassword.textChanges()
            .skipInitialValue()
            .map { PasswordUiEvent.ValueChange(PasswordFieldKey.PASSWORD, it.toString()) }
            .subscribe(uiEvents)

        // Focus events go straight onto the subject and carry whether the field gained or lost
        // focus.
        editTextPassword.setOnFocusChangeListener { _, hasFocus ->
            uiEvents.onNext(PasswordUiEvent.FocusChange(PasswordFieldKey.PASSWORD, hasFocus))
        }

        editTextPasswordRepeat.textChanges()
            .skipInitialValue()
            .map { PasswordUiEvent.ValueChange(PasswordFieldKey.PASSWORD_REPEAT, it.toString()) }
            .subscribe(uiEvents)

        editTextPasswordRepeat.setOnFocusChangeListener { _, hasFocus ->
            uiEvents.onNext(PasswordUiEvent.FocusChange(PasswordFieldKey.PASSWORD_REPEAT, hasFocus))
        }
    }
}
