/*
 * Fills a bottom sheet view with onboarding text and buttons, then opens it. Each public method
 * gets the BottomSheetBehavior attached to the passed view and writes the title and description
 * through setupTitleAndDesc. It then wires its buttons so that a tap sets the state to collapsed,
 * and registers a callback that calls the collapse listener whenever the sheet reaches the
 * collapsed state. Expansion is scheduled last, 750 ms later through withDelay. The redirect
 * variant also hands the target tab to the redirect callback and notifies a skip listener from a
 * separate skip button.
 */
package it.quanolio.shopping.util.widgets.emplatebottomsheet

import android.view.View
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.material.bottomsheet.BottomSheetBehavior
import it.quanolio.shopping.R
import it.quanolio.shopping.factory.strategies.onboarding.ConfirmableBottomSheetData
import it.quanolio.shopping.factory.strategies.onboarding.RedirectingBottomSheetData
import it.quanolio.shopping.util.widgets.QuanolioButton
import it.quanolio.shopping.util.widgets.emplatebottomsheet.listeners.OnCollapseListener
import it.quanolio.shopping.util.widgets.emplatebottomsheet.listeners.OnSkipListener
import it.quanolio.shopping.util.widgets.withDelay

@StabilityInferred(parameters = 1)
class PersistentBottomSheetManager {

    /**
     * The collapse listener runs on every transition into STATE_COLLAPSED, whatever caused it, not
     * only on the button taps set up in the public methods.
     */
    private fun handleCollapsedState(behavior: BottomSheetBehavior<View>, listener: OnCollapseListener) {
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    listener.onCollapse()
                }
            }
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    /**
     * Both TextViews are looked up inside the given sheet view, and the string resources are
     * resolved with that view's context.
     */
    private fun setupTitleAndDesc(view: View, titleId: Int, descId: Int, titleRes: Int, textRes: Int) {
        with(view.context) {
            view.findViewById<TextView>(titleId).text = getString(titleRes)
            view.findViewById<TextView>(descId).text = getString(textRes)
        }
    }

    /**
     * The two variants read different view IDs (title, desc and mainButton here; title2, desc2,
     * mainButton2 and skipButton in the redirect one), so the passed view must contain the set for
     * the variant being called.
     */
    fun showConfirmPersistentBottomSheet(
        bottomSheetView: View,
        bottomSheetData: ConfirmableBottomSheetData,
        collapseListener: OnCollapseListener,
    ) {
        // BottomSheetBehavior.from throws IllegalArgumentException unless the view is a
        // CoordinatorLayout child whose layout params carry a BottomSheetBehavior.
        val behavior = BottomSheetBehavior.from(bottomSheetView)

        setupTitleAndDesc(
            bottomSheetView, R.id.title, R.id.desc,
            bottomSheetData.titleRes, bottomSheetData.textRes
        )
        bottomSheetView.findViewById<QuanolioButton>(R.id.mainButton).run {
            setText(context.getString(R.string.close))
            // Closing only collapses the sheet; the collapse listener is reached through the state
            // callback registered below, not called directly.
            setOnClickListener { behavior.state = BottomSheetBehavior.STATE_COLLAPSED }
        }

        handleCollapsedState(behavior, collapseListener)

        // Runs after all listeners are wired, so the sheet opens already populated and reacting to
        // taps.
        withDelay(750L) { behavior.state = BottomSheetBehavior.STATE_EXPANDED }
    }

    fun showRedirectPersistentBottomSheet(
        bottomSheetView: View,
        redirectListener: (Int) -> Unit,
        bottomSheetData: RedirectingBottomSheetData,
        collapseListener: OnCollapseListener,
        skipListener: OnSkipListener,
    ) {
        val behavior = BottomSheetBehavior.from(bottomSheetView)

        setupTitleAndDesc(
            bottomSheetView, R.id.title2, R.id.desc2,
            bottomSheetData.titleRes, bottomSheetData.textRes
        )

        val mainButton = bottomSheetView.findViewById<QuanolioButton>(R.id.mainButton2)
        val skipButton = bottomSheetView.findViewById<TextView>(R.id.skipButton)

        mainButton.run {
            setText(context.getString(bottomSheetData.buttonRes))
            setOnClickListener {
                // The redirect callback runs before the collapse is requested, so it precedes the
                // collapse listener.
                redirectListener(bottomSheetData.targetTab)
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }

        skipButton.setOnClickListener {
            // A skip notifies the skip listener and then, through the collapse, the collapse
            // listener as well.
            skipListener.onSkip()
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        handleCollapsedState(behavior, collapseListener)

        withDelay(750L) { behavior.state = BottomSheetBehavior.STATE_EXPANDED }
    }
}
