/*
 * Shows the details of a single voucher and passes user actions on to a view model. Voucher data
 * from updateUI, a completed swipe and dialog button presses all become events sent to the view
 * model. The view model's content, alert and progress LiveData are observed and drawn into the
 * voucher card, image, description, warning and swipe button, or handed to the dialog delegates.
 * Observation is bound to the view lifecycle, so updates reach only a live view.
 */
package it.quanolio.shopping.ui.vouchers.details.content

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.guest.Voucher
import it.quanolio.shopping.delegate.AlertDialogDelegate
import it.quanolio.shopping.delegate.IAlertDialogDelegate
import it.quanolio.shopping.delegate.IProgressDialogDelegate
import it.quanolio.shopping.delegate.ProgressDialogDelegate
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType
import it.quanolio.shopping.ui.home.DetailsContentFragment
import it.quanolio.shopping.util.setHtmlText
import it.quanolio.shopping.util.setTextAndShowIfNotBlank
import it.quanolio.shopping.util.widgets.ErrorHandlingImageView
import it.quanolio.shopping.util.widgets.SwipeButton
import it.quanolio.shopping.util.widgets.voucher.VoucherView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class VoucherDetailsContentFragment : DetailsContentFragment<Voucher>(R.layout.fragment_voucher_details_content), SwipeButton.SwipeActionListener {

    /**
     * The navigator is built from the hosting activity and given to the view model as a Koin
     * parameter.
     */
    private val viewModel: VoucherDetailsContentViewModel by viewModel { parametersOf(VoucherDetailsNavigator(requireActivity())) }

    /**
     * Resolved on each access, which must come after the view exists, because requireView()
     * throws before that; the current view is always used.
     */
    private val voucherImage: ErrorHandlingImageView get() = requireView().findViewById(R.id.voucherImage)
    private val voucherView: VoucherView get() = requireView().findViewById(R.id.voucherView)
    private val voucherDescription: TextView get() = requireView().findViewById(R.id.voucherDescription)
    private val voucherWarning: TextView get() = requireView().findViewById(R.id.voucherWarning)
    private val swipeButton: SwipeButton get() = requireView().findViewById(R.id.swipeButton)

    private val progressDialogDelegate: IProgressDialogDelegate by lazy { ProgressDialogDelegate(requireContext()) }
    /**
     * Created on first use; every dialog button press goes back to the view model with both the
     * dialog type and the button type.
     */
    private val alertDialogDelegate: IAlertDialogDelegate by lazy {
        AlertDialogDelegate(requireContext()) { type, buttonType -> alertDialogButtonAction(type, buttonType) }
    }

    private fun alertDialogButtonAction(type: DialogType, buttonType: DialogButtonType) {
        viewModel.onViewEvent(VoucherDetailsContentEvent.DialogButtonClicked(type, buttonType))
    }

    private fun handleContentState(state: VoucherDetailsContentState) {
        // Only the right-hand part of the voucher card is configured, filled from the state's
        // type, name, time, location and expiry texts.
        voucherView.configVoucher(
            VoucherView.Config.RightOnly(
                VoucherView.RightConfig(
                    state.typeText,
                    state.nameText,
                    state.timeText,
                    state.locationText,
                    state.expiresText
                )
            )
        )
        voucherImage.loadImage(state.imageUrl)
        voucherDescription.setHtmlText(state.descriptionText)
        voucherWarning.setTextAndShowIfNotBlank(state.warningText)
        // Collapse runs only when the flag is true; a false value leaves the button in its current
        // position rather than expanding it.
        if (state.swipeButtonCollapsed) swipeButton.collapse()
    }

    private fun observeStates() {
        viewModel.contentLiveData.observe(viewLifecycleOwner) { state -> handleContentState(state) }
        viewModel.alertDialogLiveData.observe(viewLifecycleOwner) { state -> alertDialogDelegate.handleDialogsState(state) }
        viewModel.progressDialogLiveData.observe(viewLifecycleOwner) { state -> progressDialogDelegate.handleDialogsState(state) }
    }

    private fun setSwipeButton() {
        swipeButton.setSlidingButtonBackground(ResourcesCompat.getDrawable(resources, R.drawable.bg_swipe_button, null))
        swipeButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorTextPrimary))
        swipeButton.setText(getString(R.string.details_content_swipe_accept_voucher))
        swipeButton.setExpandedText("")
        // Registers this fragment, so a completed swipe reaches onSwipeButtonSwipeAction and
        // becomes a SwipeDone event.
        swipeButton.setSwipeActionListener(this)
    }

    override fun onSwipeButtonSwipeAction() {
        viewModel.onViewEvent(VoucherDetailsContentEvent.SwipeDone)
    }

    /**
     * Setup runs here because the view getters call requireView(), which needs the view to exist;
     * observers registered with viewLifecycleOwner are removed when the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setSwipeButton()
        observeStates()
    }

    /**
     * Nothing is drawn directly: the voucher goes to the view model as a DataLoaded event and
     * comes back as a content state through the observer.
     */
    override fun updateUI(dataObject: Voucher) {
        viewModel.onViewEvent(VoucherDetailsContentEvent.DataLoaded(dataObject))
    }
}
