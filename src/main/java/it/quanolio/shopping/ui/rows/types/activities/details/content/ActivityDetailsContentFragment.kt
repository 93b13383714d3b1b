/*
 * Shows one activity's details by turning host data, button taps and dialog button presses into
 * ActivityDetailsContentEvent calls on a Koin-provided view model, then drawing whatever that view
 * model publishes. The host passes data through updateUI as a DataLoaded event. Content state and
 * dialog state come back through two LiveData streams, and navigation events lead either to a
 * browser or to sign-in. onViewCreated must look up the views before anything can render into the
 * lateinit fields.
 */
package it.quanolio.shopping.ui.rows.types.activities.details.content

import android.os.Bundle
import android.view.View
import android.widget.TextView
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.delegate.AlertDialogDelegate
import it.quanolio.shopping.delegate.IAlertDialogDelegate
import it.quanolio.shopping.delegate.IProgressDialogDelegate
import it.quanolio.shopping.delegate.ProgressDialogDelegate
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType
import it.quanolio.shopping.ui.home.DetailsContentFragment
import it.quanolio.shopping.ui.navigation.observeNavigationEvents
import it.quanolio.shopping.ui.rows.types.common.ActionButtonState
import it.quanolio.shopping.util.openUrlInBrowser
import it.quanolio.shopping.util.setHtmlText
import it.quanolio.shopping.util.setTextAndShowIfNotBlank
import it.quanolio.shopping.util.widgets.QuanolioButton
import it.quanolio.shopping.util.widgets.ErrorHandlingImageView
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show
import org.koin.androidx.viewmodel.ext.android.viewModel

class ActivityDetailsContentFragment() : DetailsContentFragment<RowItem.Activity>(R.layout.fragment_activity_details) {

    private val viewModel: ActivityDetailsContentViewModel by viewModel()
    /**
     * Lazy because requireContext throws while the fragment is detached, so the delegate is built
     * only when it is first used.
     */
    private val progressDialogDelegate: IProgressDialogDelegate by lazy { ProgressDialogDelegate(requireContext()) }
    /**
     * Button presses in alert dialogs are not handled here; they go back to the view model as
     * events, so it decides what each button does.
     */
    private val alertDialogDelegate: IAlertDialogDelegate by lazy { AlertDialogDelegate(requireContext(), ::alertDialogButtonAction) }

    private lateinit var imageEHIV: ErrorHandlingImageView
    private lateinit var nameTV: TextView
    private lateinit var infoTV: TextView
    private lateinit var limitsTV: TextView
    private lateinit var costTV: TextView
    private lateinit var descriptionTV: TextView
    private lateinit var actionButton: QuanolioButton

    /**
     * Both the dialog type and the button type are passed on, so a single callback serves every
     * alert this screen can show.
     */
    private fun alertDialogButtonAction(dialogType: DialogType, buttonType: DialogButtonType) {
        viewModel.onViewEvent(ActivityDetailsContentEvent.DialogButtonClicked(dialogType, buttonType))
    }

    private fun assignViews(view: View) {
        imageEHIV = view.findViewById(R.id.image)
        nameTV = view.findViewById(R.id.name)
        infoTV = view.findViewById(R.id.info)
        limitsTV = view.findViewById(R.id.limits)
        costTV = view.findViewById(R.id.cost)
        descriptionTV = view.findViewById(R.id.description)
        actionButton = view.findViewById(R.id.actionButton)
    }

    /**
     * Every field is written again on each emission, so no value from an earlier state is left on
     * screen. Limits and cost may be null.
     */
    private fun handleContentState(state: ActivityDetailsContentState) {
        imageEHIV.loadImage(state.image)
        nameTV.setText(state.titleText)
        infoTV.setText(state.timeText)
        limitsTV.setTextAndShowIfNotBlank(state.limitsText)
        costTV.setTextAndShowIfNotBlank(state.costText)
        descriptionTV.setHtmlText(state.descriptionText)

        // The when covers all three button states. Enabled and Disabled differ only in ACTIVE
        // versus INACTIVE, and that value goes to both setText and configButton so label and
        // styling match.
        when (val actionButtonState = state.actionButtonState) {
            ActionButtonState.Hidden -> actionButton.gone()
            is ActionButtonState.Enabled -> {
                val buttonState = QuanolioButton.ButtonState.ACTIVE
                actionButton.setText(actionButtonState.text, buttonState)
                actionButton.configButton(buttonState)
                actionButton.show()
            }
            is ActionButtonState.Disabled -> {
                val buttonState = QuanolioButton.ButtonState.INACTIVE
                actionButton.setText(actionButtonState.text, buttonState)
                actionButton.configButton(buttonState)
                actionButton.show()
            }
        }
    }

    private fun handleDialogsState(state: ActivityDetailsDialogsState) {
        progressDialogDelegate.handleDialogsState(state.loadingDialog)
        alertDialogDelegate.handleDialogsState(state.alertDialog)
    }

    private fun observeStates() {
        // Tied to viewLifecycleOwner so observers end with the view, and handlers never touch
        // views from a destroyed layout.
        viewModel.contentLiveData.observe(viewLifecycleOwner) { handleContentState(it) }
        viewModel.dialogsLiveData.observe(viewLifecycleOwner) { handleDialogsState(it) }
        observeNavigationEvents(viewModel) { destination ->
            when (destination) {
                is ActivityDetailsContentDestinations.OpenBrowser -> context?.let { it.openUrlInBrowser(destination.url) }
                is ActivityDetailsContentDestinations.SignIn -> launchSignIn(destination.selectedObjectId, destination.openedFrom)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before observeStates and the click listener, since both use the lateinit view
        // fields.
        assignViews(view)
        observeStates()

        actionButton.setOnClickListener { viewModel.onViewEvent(ActivityDetailsContentEvent.ActionButtonClicked) }
    }

    override fun updateUI(dataObject: RowItem.Activity) {
        viewModel.onViewEvent(ActivityDetailsContentEvent.DataLoaded(dataObject))
    }

    /**
     * Sends the same event as tapping the action button, so the view model treats both paths the
     * same way.
     */
    override fun performSignInAction() {
        viewModel.onViewEvent(ActivityDetailsContentEvent.ActionButtonClicked)
    }
}
