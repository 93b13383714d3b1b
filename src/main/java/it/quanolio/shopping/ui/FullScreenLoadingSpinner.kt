/*
 * Builds its dialog in code: a FrameLayout filling the window, with a ProgressBar centred in it.
 */
package it.quanolio.shopping.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment

/**
 * A full-screen, not cancelable spinner over a dimmed screen, shown by ProgressDialogDelegate while
 * work is in progress.
 */
class FullScreenLoadingSpinner : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Set on the fragment, which blocks dismissal by back press or outside touch; the spinner
        // has to be dismissed in code.
        isCancelable = false
        val content = FrameLayout(requireContext()).apply {
            addView(
                ProgressBar(requireContext()),
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
            )
        }
        return Dialog(requireContext()).apply {
            setContentView(content)
            // A transparent window background, so only the dim and the spinner show, without the
            // default dialog frame.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Matching the parent makes the window fill the screen, so the spinner centres on the
            // screen rather than on a wrap-content box.
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
}
