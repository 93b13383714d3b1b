/*
 * Shows the details of one competition and passes every user action to a Koin-provided view model
 * as a CompetitionDetailsContentEvent. The incoming competition, button taps, sign-in callbacks
 * and dialog button presses all become events. Rendering happens only in response to the view
 * model's content and dialog LiveData and its navigation events, all observed with the view
 * lifecycle. Views must be bound before the observers are registered.
 */
package it.quanolio.shopping.ui.rows.types.competitions.details.content

import android.os.Bundle
import android.view.View
import android.widget.TextView
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.delegate.AlertDialogDelegate
import it.quanolio.shopping.delegate.IAlertDialogDelegate
import it.quanolio.shopping.delegate.IProgressDialogDelegate
import it.quanolio.shopping.delegate.ProgressDialogDelegate
import it.quanolio.shopping.ui.home.DetailsContentFragment
import it.quanolio.shopping.ui.navigation.observeNavigationEvents
import it.quanolio.shopping.ui.rows.types.common.ActionButtonState
import it.quanolio.shopping.util.openUrlInBrowser
import it.quanolio.shopping.util.setHtmlText
import it.quanolio.shopping.util.setTextAndShowIfNotBlank
import it.quanolio.shopping.util.widgets.QuanolioButton
import it.quanolio.shopping.util.widgets.ErrorHandlingImageView
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType
import org.koin.androidx.viewmodel.ext.android.viewModel

class CompetitionDetailsContentFragment : DetailsContentFragment<RowItem.Competition>(R.layout.competition_details_content) {
    /**
     * Scoped to this fragment through Koin's viewModel delegate, so it survives configuration
     * changes while the views are rebuilt.
     */
    private val viewModel: CompetitionDetailsContentViewModel by viewModel()

    private lateinit var imageEHIV: ErrorHandlingImageView
    private lateinit var nameTV: TextView
    private lateinit var expirationTV: TextView
    private lateinit var costTV: TextView
    private lateinit var descriptionTV: TextView
    private lateinit var actionButton: QuanolioButton

    /**
     * Lazy because requireContext() throws when the fragment is detached; the delegate is built on
     * first use, when a dialog state arrives.
     */
    private val progressDialogDelegate: IProgressDialogDelegate by lazy { ProgressDialogDelegate(requireContext()) }
    /**
     * The delegate calls alertDialogButtonAction for each button press, which sends the press back
     * to the view model as an event.
     */
    private val alertDialogDelegate: IAlertDialogDelegate by lazy { AlertDialogDelegate(requireContext(), ::alertDialogButtonAction) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observers write into the lateinit views, so assignViews must run before
        // observeStates or an access would throw UninitializedPropertyAccessException.
        assignViews(view)
        observeStates()

        actionButton.setOnClickListener {
            viewModel.onViewEvent(CompetitionDetailsContentEvent.ActionButtonClicked)
        }
    }

    /**
     * Sends the same event as tapping the action button, so the view model decides what a sign-in
     * request does.
     */
    override fun performSignInAction() {
        viewModel.onViewEvent(CompetitionDetailsContentEvent.ActionButtonClicked)
    }

    /**
     * The fragment does not bind dataObject itself; it only hands it to the view model, and the
     * screen changes when contentLiveData emits.
     */
    override fun updateUI(dataObject: RowItem.Competition) {
        viewModel.onViewEvent(CompetitionDetailsContentEvent.DataLoaded(dataObject))
    }

    private fun alertDialogButtonAction(dialogType: DialogType, dialogButtonType: DialogButtonType) {
        viewModel.onViewEvent(CompetitionDetailsContentEvent.DialogButtonClicked(dialogType, dialogButtonType))
    }

    private fun assignViews(view: View) {
        imageEHIV = view.findViewById(R.id.detailImageImV)
        nameTV = view.findViewById(R.id.detailTitleTV)
        expirationTV = view.findViewById(R.id.detailExpirationDateTV)
        costTV = view.findViewById(R.id.detailCostTV)
        descriptionTV = view.findViewById(R.id.detailDescriptionTV)
        actionButton = view.findViewById(R.id.detailActionButton)
    }

    private fun observeStates() {
        viewModel.contentLiveData.observe(viewLifecycleOwner, ::handleContentState)
        viewModel.dialogsLiveData.observe(viewLifecycleOwner, ::handleDialogsState)
        // OpenBrowser uses context?, so the URL is ignored when the fragment is detached.
        observeNavigationEvents(viewModel) { destination ->
            when (destination) {
                is CompetitionDetailsContentDestinations.OpenBrowser -> context?.openUrlInBrowser(destination.url)
                is CompetitionDetailsContentDestinations.SignIn -> launchSignIn(destination.selectedObjectId, destination.openedFrom)
            }
        }
    }

    /**
     * Called on every emission, so each field is rewritten from the full state rather than
     * patched.
     */
    private fun handleContentState(state: CompetitionDetailsContentState) {
        imageEHIV.loadImage(state.image)
        nameTV.text = state.titleText
        expirationTV.text = state.expiresText

        costTV.setTextAndShowIfNotBlank(state.costText)

        descriptionTV.setHtmlText(state.descriptionText)

        // The button's label and its ACTIVE or INACTIVE look are set together from the same
        // ActionButtonState variant.
        when (val actionButtonState = state.actionButtonState) {
            is ActionButtonState.Enabled -> {
                actionButton.setText(actionButtonState.text, QuanolioButton.ButtonState.ACTIVE)
                actionButton.configButton(QuanolioButton.ButtonState.ACTIVE)
            }
            is ActionButtonState.Disabled -> {
                actionButton.setText(actionButtonState.text, QuanolioButton.ButtonState.INACTIVE)
                actionButton.configButton(QuanolioButton.ButtonState.INACTIVE)
            }
            ActionButtonState.Hidden -> {
                actionButton.gone()
            }
        }
    }

    /**
     * The loading and alert parts are handed on separately, so each delegate reacts only to its
     * own part of the state.
     */
    private fun handleDialogsState(state: CompetitionDetailsDialogsState) {
        progressDialogDelegate.handleDialogsState(state.loadingDialog)
        alertDialogDelegate.handleDialogsState(state.alertDialog)
    }
}
