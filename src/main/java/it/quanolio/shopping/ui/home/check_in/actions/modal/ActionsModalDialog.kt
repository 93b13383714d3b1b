/*
 * Shows a bottom sheet dialog that hosts ActionsModalFragment in its child container and passes
 * along the analytics screen it was opened from. The screen enum travels in the fragment
 * arguments, is read lazily, and is forwarded when onAttach places the child fragment. A companion
 * flag, shared by every instance in the process, gives the first dialog created a different window
 * animation from later ones. Cancelling logs a modal-closed event, and once the view exists the
 * sheet's peek height is set to the full display height.
 */
package it.quanolio.shopping.ui.home.check_in.actions.modal

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.home.check_in.actions.modal.viper.ActionsModalFragment
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger
import org.koin.android.ext.android.inject

class ActionsModalDialog : BottomSheetDialogFragment() {

    companion object {

        private const val ACTIONS_MODAL_SCREEN_KEY = "screen_key"

        // The enter animation differs only for the very first dialog shown in the process
        private var isFirstLoad = true

        /**
         * Keeping the screen in the arguments lets the fragment manager rebuild the dialog with
         * the same value after recreation.
         */
        fun newInstance(screen: AnalyticsEvent.ScreenEnum): ActionsModalDialog =
            ActionsModalDialog().apply {
                arguments = bundleOf(
                    ACTIONS_MODAL_SCREEN_KEY to screen
                )
            }
    }

    private val eventsLogger: IEventsLogger by inject()

    private val screen: AnalyticsEvent.ScreenEnum by lazy {
        // An instance built without newInstance has no such argument, so the non-null cast throws
        // on first access.
        arguments?.getSerializable(ACTIONS_MODAL_SCREEN_KEY) as AnalyticsEvent.ScreenEnum
    }

    override fun getTheme(): Int = R.style.ActionModalDialogTheme

    override fun onAttach(context: Context) {
        super.onAttach(context)
        childFragmentManager.beginTransaction().apply {
            // Using replace means a repeated attach swaps in a fresh ActionsModalFragment instead
            // of stacking a second one in the container.
            replace(R.id.fr_container_s, ActionsModalFragment.newInstance(screen))
        }.commit()
    }

    override fun onCancel(dialog: DialogInterface) {
        // onCancel runs for back presses and outside taps, so the close event is logged for those
        // dismissals.
        eventsLogger.logCheckInModalClosed()
        super.onCancel(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) =
        super.onCreateDialog(savedInstanceState).apply {
            val animationsId =
                if (isFirstLoad) R.style.ActionModalDialogTheme_ContentAnimation
                else R.style.ActionModalDialogTheme_QuickReturnAnimation
            // The flag is cleared once the first dialog is built, so a second opening, for
            // example, gets QuickReturnAnimation.
            isFirstLoad = false
            window?.attributes?.windowAnimations = animationsId
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fr_actions_modal_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val dialog = dialog as BottomSheetDialog
        val sheetBehavior = dialog.behavior

        // Making the peek height equal to the screen height opens the sheet fully instead of
        // partly collapsed.
        sheetBehavior.peekHeight = resources.displayMetrics.heightPixels
    }
}
