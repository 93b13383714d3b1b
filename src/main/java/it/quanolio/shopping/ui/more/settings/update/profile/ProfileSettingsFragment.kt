/*
 * Shows the profile settings screen: an email field, a dynamic list of demographic fields and a
 * child buttons fragment. All user input flows into the single uiEvents subject, exposed through
 * getUiEvents(). That input is typed email text, email focus changes and each change reported by
 * the dynamic layout. Lifecycle signals go out separately through viewStarted and viewStopped on
 * every onStart and onStop. The contract methods that update the screen resolve their views by id
 * on each call, so they work only while the fragment's view exists.
 */
package it.quanolio.shopping.ui.more.settings.update.profile

import io.reactivex.subjects.PublishSubject
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textfield.TextInputLayout
import it.quanolio.shopping.GlobalConfig
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.demographics.FieldDisplayMode
import it.quanolio.shopping.ui.demographics.ProfileUiEvent
import it.quanolio.shopping.ui.demographics.layout.DynamicLayout
import it.quanolio.shopping.ui.more.settings.buttons.ProfileButtonsFragment
import it.quanolio.shopping.ui.more.settings.update.UpdateViperFragment
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.widgets.gone
import com.jakewharton.rxbinding3.widget.textChanges

class ProfileSettingsFragment : UpdateViperFragment<ProfileSettingsContract.View>(),
    ProfileSettingsContract.View
{

    override fun createPresenter(): ViperPresenter<ProfileSettingsContract.View> = ProfileSettingsPresenter()

    override fun getLayoutId(): Int = R.layout.fragment_settings_profile

    override val toolbarTitle: String get() = getString(R.string.profile)

    // Every event source feeds this one subject, so anyone subscribed here sees email and
    // demographic changes in a single ordered stream.
    override fun getUiEvents(): PublishSubject<UiEvent> = uiEvents

    override fun getViewStarted(): PublishSubject<Int> = viewStarted

    override fun getViewStopped(): PublishSubject<Int> = viewStopped

    override fun getScreen() = AnalyticsEvent.ScreenEnum.PROFILE_SETTINGS

    // Resolved on every access, which must happen while the view exists, because requireView()
    // throws otherwise.
    private val editTextEmail: EditText get() = requireView().findViewById<EditText>(R.id.edit_text_email)

    private val editTextLayoutEmail: TextInputLayout get() =
        requireView().findViewById<TextInputLayout>(R.id.edit_text_layout_email)

    // Looked up again on every call, like the email views.
    private fun demographicsLayout(): DynamicLayout = requireView().findViewById(R.id.dynamic_layout)

    // A PublishSubject is hot: events emitted before anyone subscribes are dropped, not replayed.
    private val uiEvents = PublishSubject.create<UiEvent>()

    private val viewStarted = PublishSubject.create<Int>()

    private val viewStopped = PublishSubject.create<Int>()

    override fun onStart() {
        super.onStart()
        // The emitted value carries no meaning; only the fact that an event arrives marks the
        // screen as started.
        viewStarted.onNext(1)
    }

    override fun onStop() {
        super.onStop()
        viewStopped.onNext(1)
    }

    override fun hideDemographicError(fieldKey: String) {
        // Matches by dynamicField.key; an unknown key does nothing, and only the first field with
        // that key is touched.
        demographicsLayout().fieldList.firstOrNull { field -> field.dynamicField.key == fieldKey }?.hideError()
    }

    override fun hideEmailError() {
        // Setting null removes the message the TextInputLayout is showing.
        editTextLayoutEmail.error = null
    }

    override fun hideEmailField() {
        // Hides the whole input layout, not just the EditText, so its hint and any error disappear
        // with it.
        requireView().findViewById<View>(R.id.edit_text_layout_email).gone()
    }

    override fun setCurrentEmail(currentEmail: String?) {
        // setText fires the text watcher behind textChanges, so this also emits an Email
        // ValueChange into uiEvents once listeners are attached.
        editTextEmail.setText(currentEmail)
    }

    override fun showDemographicError(fieldKey: String, errorMessage: String) {
        demographicsLayout().fieldList.firstOrNull { field -> field.dynamicField.key == fieldKey }?.displayError(errorMessage)
    }

    override fun showEmailError(errorMessage: String) {
        editTextLayoutEmail.error = errorMessage
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both helpers look up views or containers, so they need the view passed in here to be in
        // place already.
        setupEmailFieldListeners()
        loadButtonsFragment()
        // Outside unit tests, a host that is not an AppCompatActivity stops the screen with an
        // exception.
        if (!GlobalConfig.isInUnitTest() && activity !is AppCompatActivity) {
            throw Exception("Parent Activity MUST be an AppCompatActivity")
        }
    }

    override fun displayDynamicFields(dynamicFields: List<DynamicField>) {

        demographicsLayout().apply {
            createLayout(dynamicFields, FieldDisplayMode.ICON)

            // Forwards each field change into the same uiEvents stream that the email events use.
            fieldChanged.subscribe(uiEvents)
        }
    }

    private fun loadButtonsFragment() {
        // replace rather than add means a second call swaps in a new buttons fragment instead of
        // stacking another one.
        childFragmentManager.beginTransaction()
            .replace(R.id.buttons_container, ProfileButtonsFragment())
            .commit()
    }

    /**
     * Emits email value and focus changes as the user types
     */
    private fun setupEmailFieldListeners() {

        with(editTextEmail) {

            // textChanges also emits the current text as soon as it is subscribed, so one Email
            // event goes out immediately, even for an empty field.
            editTextEmail.textChanges()
                .map { sequence -> ProfileUiEvent.ValueChange.Email(sequence.toString()) }
                .subscribe(uiEvents)

            // The focus event carries the text at that moment, so a subscriber can validate when
            // the field loses focus without tracking earlier values.
            setOnFocusChangeListener { _, hasFocus ->
                uiEvents.onNext(ProfileUiEvent.FocusChange.Email(hasFocus, text.toString()))
            }
        }
    }


}
