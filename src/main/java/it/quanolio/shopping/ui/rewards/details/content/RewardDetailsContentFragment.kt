/*
 * Shows one reward's details and lets the user redeem it with a swipe slider. A RowItem.Reward
 * arrives through updateUI and goes to the view model as a DataLoaded event. The view model
 * replies through two LiveData streams, one for content and one for dialogs, which this fragment
 * renders, and through navigation destinations that open the next activity. User actions such as
 * the completed swipe and dialog button presses go back only as view events. Views must be bound
 * in assignViews before the observers start, because the state handlers write to the lateinit view
 * fields.
 */
package it.quanolio.shopping.ui.rewards.details.content

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.delegate.AlertDialogDelegate
import it.quanolio.shopping.delegate.IAlertDialogDelegate
import it.quanolio.shopping.delegate.INumberInputDialogDelegate
import it.quanolio.shopping.delegate.IProgressDialogDelegate
import it.quanolio.shopping.delegate.NumberInputDialogDelegate
import it.quanolio.shopping.delegate.ProgressDialogDelegate
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType
import it.quanolio.shopping.ui.celebration.screen.RedemptionSuccessScreenActivity
import it.quanolio.shopping.ui.home.DetailsContentFragment
import it.quanolio.shopping.ui.navigation.observeNavigationEvents
import it.quanolio.shopping.ui.redemption.RedemptionConfirmationActivity
import it.quanolio.shopping.util.replaceNewLineForHtmlTag
import it.quanolio.shopping.util.setHtmlText
import it.quanolio.shopping.util.setTextAndShowIfNotBlank
import it.quanolio.shopping.util.widgets.ErrorHandlingImageView
import it.quanolio.shopping.util.widgets.SwipeButton
import it.quanolio.shopping.util.widgets.getColor
import it.quanolio.shopping.util.widgets.getDrawable
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show
import org.koin.androidx.viewmodel.ext.android.viewModel

class RewardDetailsContentFragment :
    DetailsContentFragment<RowItem.Reward>(R.layout.fm_reward_details_content),
    SwipeButton.SwipeActionListener {

    /**
     * The view model is resolved through Koin and scoped to this fragment, so it survives view
     * recreation while the fragment lives.
     */
    private val viewModel: RewardDetailsContentViewModel by viewModel()

    /**
     * Lazy because requireContext throws until the fragment is attached; the delegates are built
     * on first use, inside handleDialogsState.
     */
    private val progressDialogDelegate: IProgressDialogDelegate by lazy { ProgressDialogDelegate(requireContext()) }
    private val alertDialogDelegate: IAlertDialogDelegate by lazy {
        // Button presses in the alert dialog come back through alertDialogButtonAction and become
        // view events.
        AlertDialogDelegate(requireContext(), ::alertDialogButtonAction)
    }
    private val numberInputDialogDelegate: INumberInputDialogDelegate by lazy {
        NumberInputDialogDelegate(requireContext(), ::numberInputDialogButtonAction)
    }

    /**
     * Every lateinit view below is set only in assignViews, so reading one before onViewCreated
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var imageEHIV: ErrorHandlingImageView
    private lateinit var nameTV: TextView
    private lateinit var exclusiveTV: TextView
    private lateinit var costTV: TextView
    private lateinit var limitWrapper: ViewGroup
    private lateinit var limitIV: ImageView
    private lateinit var limitTV: TextView
    private lateinit var descriptionTV: TextView
    private lateinit var warningTV: TextView
    private lateinit var detailTV: TextView
    private lateinit var coinIcon: ImageView
    private lateinit var redeemSlider: SwipeButton

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding must come first, since observing can deliver a cached state at once and the
        // handlers then touch these views.
        assignViews(view)
        observeStates()
    }

    // region VIEWS & STATES HANDLING

    private fun assignViews(rootView: View) {
        imageEHIV = rootView.findViewById(R.id.image_ehiv)
        nameTV = rootView.findViewById(R.id.name_tv)
        exclusiveTV = rootView.findViewById(R.id.exclusive_tv)
        costTV = rootView.findViewById(R.id.cost_tv)
        limitWrapper = rootView.findViewById(R.id.limit_wrapper)
        limitIV = rootView.findViewById(R.id.limit_iv)
        limitTV = rootView.findViewById(R.id.limit_tv)
        descriptionTV = rootView.findViewById(R.id.description_tv)
        warningTV = rootView.findViewById(R.id.warning_tv)
        detailTV = rootView.findViewById(R.id.detail_tv)
        coinIcon = rootView.findViewById(R.id.coin_icon_iv)
        redeemSlider = rootView.findViewById<SwipeButton>(R.id.redeem_slider).also {
            // Registering this fragment means a completed swipe calls onSwipeButtonSwipeAction.
            it.setSwipeActionListener(this)
            it.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorOnAction))
        }
    }

    private fun handleContentState(state: RewardDetailsContentState) {
        imageEHIV.loadImage(state.image)
        nameTV.setText(state.nameText)
        descriptionTV.setHtmlText(state.descriptionText.replaceNewLineForHtmlTag())
        // Cost text and coin icon are shown or hidden together, while colour, text and alpha below
        // are set either way so hidden text is current when it reappears.
        if (state.costState.isPointsEnabled) {
            costTV.show()
            coinIcon.show()
        } else {
            costTV.gone()
            coinIcon.gone()
        }
        costTV.setTextColor(getColor(state.costState.costTextColorRes))
        costTV.setText(state.costState.text)
        costTV.alpha = state.costState.costTextAlpha

        if (state.showExclusiveLabel) {
            exclusiveTV.show()
        } else {
            exclusiveTV.gone()
        }
        // A null infoBarConfig hides the whole limit row, icon and text included.
        if (state.infoBarConfig != null) {
            limitIV.setImageDrawable(getDrawable(state.infoBarConfig.iconRes))
            limitTV.setText(state.infoBarConfig.infoText)
            limitWrapper.show()
        } else {
            limitWrapper.gone()
        }

        warningTV.setTextAndShowIfNotBlank(state.warningText)
        detailTV.setTextAndShowIfNotBlank(state.detailText)
        redeemSlider.isEnabled = state.swipeButtonState.isEnabled
        redeemSlider.setText(state.swipeButtonState.text)
        redeemSlider.setSlidingButtonBackground(getDrawable(state.swipeButtonState.backgroundRes))
        // Expand or collapse runs on every render, so the slider always follows the latest state
        // rather than its own previous shape.
        if (state.swipeButtonState.isExpanded) {
            redeemSlider.expand()
        } else {
            redeemSlider.collapse()
        }
    }

    private fun handleDialogsState(state: RewardDetailsDialogsState) {
        // Each delegate gets its own slice of the dialog state on every emission.
        progressDialogDelegate.handleDialogsState(state.loadingDialog)
        alertDialogDelegate.handleDialogsState(state.alertDialog)
        numberInputDialogDelegate.handleDialogsState(state.numberInputDialog)
    }

    // endregion

    // region DIALOGS HANDLING

    private fun alertDialogButtonAction(
        dialogType: DialogType,
        dialogButtonType: DialogButtonType,
    ) {
        // The dialog type travels with the button type so the view model can tell which dialog was
        // answered.
        viewModel.onViewEvent(RewardDetailsContentEvent.AlertDialogButtonClicked(dialogType, dialogButtonType))
    }

    private fun numberInputDialogButtonAction(
        dialogType: DialogType,
        dialogButtonType: DialogButtonType,
        result: String,
    ) {
        // The typed value is passed on as a raw string; the fragment does not parse it.
        viewModel.onViewEvent(RewardDetailsContentEvent.NumberInputDialogButtonClicked(dialogType, dialogButtonType, result))
    }

    // endregion

    // region NAVIGATION & ROUTING

    private fun observeStates() {
        // viewLifecycleOwner ties both observers to the view, so they stop when it is destroyed
        // and are not duplicated when it is recreated.
        viewModel.contentLiveData.observe(viewLifecycleOwner, ::handleContentState)
        viewModel.dialogsLiveData.observe(viewLifecycleOwner, ::handleDialogsState)
        observeNavigationEvents(viewModel) { screenDestination ->
            when (screenDestination) {
                is RewardDetailsDestinations.RedemptionConfirmation -> {
                    // Both destinations finish the hosting activity after launching, so back
                    // navigation does not return to this details screen.
                    context?.startActivity(
                        RedemptionConfirmationActivity.newIntent(
                            requireContext(), screenDestination.redemption
                        )
                    )
                    activity?.finish()
                }

                is RewardDetailsDestinations.SuccessScreen -> {
                    startActivity(
                        RedemptionSuccessScreenActivity.newIntent(
                            requireContext(), screenDestination.redemptionMessage
                        )
                    )
                    activity?.finish()
                }
            }
        }
    }

    override fun onSwipeButtonSwipeAction() {
        // Swipe completion is reported only as a SwipeDone event; the fragment itself does not
        // redeem anything.
        viewModel.onViewEvent(RewardDetailsContentEvent.SwipeDone)
    }

    // endregion

    override fun updateUI(dataObject: RowItem.Reward) {
        // The reward is forwarded to the view model, which builds the content state that
        // handleContentState later renders.
        viewModel.onViewEvent(RewardDetailsContentEvent.DataLoaded(dataObject))
    }

}
