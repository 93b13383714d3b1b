/*
 * Fragment that shows one demographic field inside a modal card, with a save button, a dismiss
 * button and a child ProcessStatusFragment that shows loading, error and success states. Field
 * widgets report edits on the private profileEvents subject. Those edits are mapped into the
 * public uiEvents stream, which also carries the button clicks. Call order matters: the status
 * fragment is added in onAttach before its getter can find it by tag, the lazy views need the view
 * to exist, and demographicField needs showDynamicField to have run. The presenter is built from
 * the arguments that newInstance writes.
 */
package it.quanolio.shopping.ui.home.check_in.actions.completeprofile

import io.reactivex.subjects.PublishSubject
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import com.mateuszkoslacz.moviper.base.view.fragment.ViperAiPassiveFragment
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.api.model.demographics.InputFieldType
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.demographics.FieldDisplayMode
import it.quanolio.shopping.ui.demographics.ProfileUiEvent
import it.quanolio.shopping.ui.demographics.fields.ChoiceField
import it.quanolio.shopping.ui.demographics.fields.DateField
import it.quanolio.shopping.ui.demographics.fields.FullNameField
import it.quanolio.shopping.ui.demographics.fields.IntegerField
import it.quanolio.shopping.ui.demographics.fields.StringField
import it.quanolio.shopping.ui.demographics.fields.base.ProfileField
import it.quanolio.shopping.ui.demographics.fields.children.ChildrenField
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.status.LottieAnimationData
import it.quanolio.shopping.util.status.ProcessStatusFragment
import it.quanolio.shopping.util.status.ProcessStatusModel
import it.quanolio.shopping.util.status.StatusButtonData
import it.quanolio.shopping.util.status.StatusPanelData
import it.quanolio.shopping.util.widgets.QuanolioButton
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show
import it.quanolio.shopping.util.widgets.startFragment
import it.quanolio.shopping.util.widgets.transition

@StabilityInferred(parameters = 0)
class CompleteProfileFragment : ViperAiPassiveFragment<CompleteProfileContract.View>(),
    CompleteProfileContract.View {

    override val uiEvents: PublishSubject<CompleteProfileEvent> = PublishSubject.create()
    /**
     * Passed as the fieldChanged sink to every widget built in showDynamicField; only its
     * ValueChange events are forwarded.
     */
    private val profileEvents = PublishSubject.create<UiEvent>()

    /**
     * Looked up with requireView on first access, so it fails if read before the view exists;
     * after that the lazy delegate keeps the same view reference.
     */
    private val saveButton: QuanolioButton by lazy {
        requireView().findViewById(R.id.profile_save_cta)
    }

    private val dismissButton: LinearLayout by lazy {
        requireView().findViewById(R.id.profile_dismiss_button)
    }

    private val fieldContainer: FrameLayout by lazy {
        requireView().findViewById(R.id.profile_field)
    }

    private val modalContainer: View by lazy {
        requireView().findViewById(R.id.modal_container)
    }

    /**
     * Reads index 0 because showDynamicField keeps at most one child. If the container is empty,
     * as after an Unknown field type, the cast to a non-null ProfileField throws.
     */
    private val demographicField: ProfileField
        get() = fieldContainer.getChildAt(0) as ProfileField

    /**
     * Looked up by tag on every access, which relies on onAttach having added the fragment under
     * that tag; the cast throws if none is found.
     */
    private val statusFragment: ProcessStatusFragment
        get() = childFragmentManager.findFragmentByTag(PROFILE_COMPLETE_STATUS_FRAGMENT_TAG)
                as ProcessStatusFragment

    init {
        // Forwards value changes of the displayed field as complete-profile events
        val values = profileEvents
            .ofType(ProfileUiEvent.ValueChange::class.java)
            .map { CompleteProfileEvent.ValueChange(it.value) }

        // Passing the subject itself as the observer also forwards onError and onComplete, so a
        // terminal event on profileEvents would end uiEvents as well.
        values.subscribe(uiEvents)
    }

    /**
     * A long load shows a loading message from resources; a normal load passes null, so the
     * loading model gets no message.
     */
    private fun showStatusLoading(isLongLoadingRequired: Boolean) {
        val loadingMessage = if (isLongLoadingRequired)
            resources.getString(R.string.profile_update_long_loading)
        else
            null

        statusFragment.show(ProcessStatusModel.loading(loadingMessage))
    }

    override fun disableSaveButton() {
        saveButton.configButton(QuanolioButton.ButtonState.INACTIVE)
    }

    /**
     * Assumes this fragment sits inside a DialogFragment parent; any other parent makes the cast
     * throw.
     */
    override fun dismissDialog() {
        (parentFragment as DialogFragment).dismiss()
    }

    override fun enableSaveButton() {
        saveButton.configButton(QuanolioButton.ButtonState.ACTIVE)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_action_profile_complete
    }

    override fun hideCardContainer() {
        modalContainer.transition({ gone() })
    }

    override fun hideFieldValidationError() {
        demographicField.hideError()
    }

    override fun hideStatusUI() {
        statusFragment.hideStatus()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The overlay is turned off before the fragment is started, and the fragment is tagged so
        // that the statusFragment getter can find it later.
        ProcessStatusFragment().apply {
            disableDimmedOverlay()
        }.also {
            startFragment(
                container = R.id.status_fragment_container,
                fragment = it,
                tag = PROFILE_COMPLETE_STATUS_FRAGMENT_TAG
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        saveButton.setOnClickListener {
            uiEvents.onNext(CompleteProfileEvent.SaveClicked)
        }
        // The button starts inactive and stays that way until enableSaveButton is called.
        saveButton.configButton(QuanolioButton.ButtonState.INACTIVE)
    }

    override fun setDismissAsBackToActions() {
        // Leaves the layout's default icon and label in place and only rebinds the click.
        // setOnClickListener replaces any listener set by setDismissAsCancel.
        dismissButton.setOnClickListener {
            uiEvents.onNext(CompleteProfileEvent.BackToActionsClicked)
        }
    }

    override fun setDismissAsCancel() {
        // Changes the icon and label to a cancel look before rebinding the click to CancelClicked.
        requireView().findViewById<ImageView>(R.id.profile_dismiss_image)
            .setImageResource(R.drawable.ic_close_card_dialog)

        requireView().findViewById<TextView>(R.id.profile_dismiss_text)
            .setText(getText(R.string.cancel_button_name_complete_action))

        dismissButton.setOnClickListener {
            uiEvents.onNext(CompleteProfileEvent.CancelClicked)
        }
    }

    override fun showCardContainer() {
        modalContainer.transition({ show() })
    }

    override fun showDynamicField(field: DynamicField) {
        // Clearing the container first keeps it to a single widget at index 0, which
        // demographicField depends on. Every widget type gets the same profileEvents sink and
        // HEADER display mode. InputFieldType.Unknown gives null, so nothing is added and the
        // container stays empty.
        fieldContainer.removeAllViews()
        (
            when (field.type) {
                is InputFieldType.Integer ->
                    IntegerField(
                        context = getContext(),
                        dynamicField = field,
                        fieldChanged = profileEvents,
                        displayMode = FieldDisplayMode.HEADER
                    )

                is InputFieldType.Date ->
                    DateField(
                        context = getContext(),
                        dynamicField = field,
                        fieldChanged = profileEvents,
                        displayMode = FieldDisplayMode.HEADER
                    )

                is InputFieldType.Choice ->
                    ChoiceField(
                        context = getContext(),
                        dynamicField = field,
                        fieldChanged = profileEvents,
                        displayMode = FieldDisplayMode.HEADER
                    )

                is InputFieldType.Name ->
                    FullNameField(
                        context = getContext(),
                        dynamicField = field,
                        fieldChanged = profileEvents,
                        displayMode = FieldDisplayMode.HEADER
                    )

                is InputFieldType.String ->
                    StringField(
                        context = getContext(),
                        dynamicField = field,
                        fieldChanged = profileEvents,
                        displayMode = FieldDisplayMode.HEADER
                    )

                is InputFieldType.Children ->
                    ChildrenField(
                        context = getContext(),
                        dynamicField = field,
                        fieldChanged = profileEvents,
                        displayMode = FieldDisplayMode.HEADER
                    )

                is InputFieldType.Unknown -> null
            }
        )?.let { fieldContainer.addView(it) }
    }

    override fun showFieldValidationError(errorMessage: String) {
        demographicField.displayError(errorMessage)
    }

    override fun showUpdatingError() {
        // Shows a retry animation that plays once, a generic error text and a single retry button.
        // Its click sends TryAgainClicked through uiEvents.
        statusFragment.show(
            statusModel = ProcessStatusModel(
                panelData = StatusPanelData(
                    lottieAnimationData = LottieAnimationData(
                        lottieAnimRes = R.raw.status_modal_retry,
                        shouldLoop = false
                    ),
                    title = resources.getString(R.string.generic_error_in_modal_screen),
                    description = resources.getString(R.string.generic_error_repeat_in_a_while)
                ),
                buttonData = listOf(
                    StatusButtonData(
                        text = resources.getString(R.string.button_retry),
                        clickAction = { uiEvents.onNext(CompleteProfileEvent.TryAgainClicked) }
                    )
                )
            )
        )
    }

    override fun showUpdatingLoading() {
        showStatusLoading(false)
    }

    override fun showUpdatingLongLoading() {
        showStatusLoading(true)
    }

    override fun showUpdatingSuccess(successMessage: String) {
        // Uses the celebration preset with a fixed title, while the description comes from the
        // caller.
        statusFragment.show(
            statusModel = ProcessStatusModel.celebration(
                title = getString(R.string.generic_good_job),
                description = successMessage
            )
        )
    }

    /**
     * Reads back the keys that newInstance writes. A missing serialized field becomes an empty
     * string, a missing trigger flag becomes false, and a missing screen value makes the cast to
     * ScreenEnum fail.
     */
    override fun createPresenter(): ViperPresenter<CompleteProfileContract.View> =
        CompleteProfilePresenter(
            requireArguments().getString("dynamic_field_serialized", ""),
            requireArguments().getSerializable("complete_profile_modal_screen") as AnalyticsEvent.ScreenEnum,
            requireArguments().getBoolean(ACTION_TRIGGER_TAG)
        )

    companion object {
        private const val ACTION_TRIGGER_TAG = "action_trigger_tag"
        const val PROFILE_COMPLETE_STATUS_FRAGMENT_TAG = "complete_profile_status_tag"

        fun newInstance(
            serializedField: String,
            screenEnum: AnalyticsEvent.ScreenEnum,
            isActionTrigger: Boolean
        ): CompleteProfileFragment = CompleteProfileFragment().apply {
            // bundleOf stores the enum as a Serializable, which is why createPresenter reads it
            // back with getSerializable.
            arguments = bundleOf(
                "dynamic_field_serialized" to serializedField,
                "complete_profile_modal_screen" to screenEnum,
                ACTION_TRIGGER_TAG to isActionTrigger
            )
        }
    }
}
