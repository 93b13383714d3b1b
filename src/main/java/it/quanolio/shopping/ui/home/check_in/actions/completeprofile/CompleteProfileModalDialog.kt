/*
 * Shows a bottom-sheet dialog that hosts CompleteProfileFragment. newInstance puts the serialized
 * field, the screen value and the trigger flag into the arguments and sets the dismiss callback.
 * onAttach reads those arguments back and places the fragment into the layout's container.
 * Cancelling the dialog or calling dismiss then runs the callback.
 */
package it.quanolio.shopping.ui.home.check_in.actions.completeprofile

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import it.quanolio.shopping.R
import it.quanolio.shopping.util.events.AnalyticsEvent.ScreenEnum

class CompleteProfileModalDialog : BottomSheetDialogFragment() {

    /**
     * Invoked when the dialog is cancelled or dismissed; a no-op unless assigned.
     * newInstance always assigns it.
     */
    var onDismissListener: () -> Unit = {}

    override fun getTheme() = R.style.BottomSheetDialogTheme

    /**
     * Runs when the user cancels the sheet, so the callback fires on this path as well as on an
     * explicit dismiss call.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onDismissListener()
    }

    override fun dismiss() {
        super.dismiss()
        onDismissListener()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.activity_complete_profile, container, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val transaction = childFragmentManager.beginTransaction()

        // If the key is absent this gives an empty string, which is passed on to the fragment
        // unchanged.
        val field = requireArguments().getString(DYNAMIC_FIELD_SERIALIZED, "")
        // The key must be present, because a missing value makes this non-null cast throw.
        val eventEnum = requireArguments().getSerializable(COMPLETE_PROFILE_MODAL_SCREEN_KEY) as ScreenEnum
        // Reads false when the key is absent, whereas newInstance sets the flag to true by
        // default.
        val triggerByAction = requireArguments().getBoolean(ACTION_TRIGGER_TAG)

        transaction.replace(R.id.activity_complete_profile_fragment_container, CompleteProfileFragment.newInstance(field,
                eventEnum, triggerByAction))
        transaction.commit()
    }

    companion object {
        const val DYNAMIC_FIELD_SERIALIZED = "dynamic_field_serialized"
        const val COMPLETE_PROFILE_MODAL_SCREEN_KEY = "complete_profile_modal_screen"
        private const val ACTION_TRIGGER_TAG = "action_trigger_tag"

        /**
         * Creates a new instance of dialog passing a serialized field to show.
         */
        fun newInstance(serializedField: String, screenEnum: ScreenEnum, triggerByAction: Boolean = true,
                        onDismissListener: () -> Unit = {}): CompleteProfileModalDialog =
                CompleteProfileModalDialog().apply {
                    arguments = bundleOf(DYNAMIC_FIELD_SERIALIZED to serializedField,
                            COMPLETE_PROFILE_MODAL_SCREEN_KEY to screenEnum,
                            ACTION_TRIGGER_TAG to triggerByAction)
                    // The callback is kept only on this instance and not in the arguments, so a
                    // dialog that the system recreates falls back to the no-op default.
                    this.onDismissListener = onDismissListener
                }
    }
}
