/*
 * Swaps fragments in an activity's container with custom animations and no back-stack entry, and
 * sets slide transitions. The Context variant only narrows its argument to a FragmentActivity and
 * then delegates, so both share one transaction path.
 */
package it.quanolio.shopping.util

import android.content.Context
import android.transition.Slide
import android.view.Gravity
import androidx.annotation.AnimRes
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

object FragmentNavigation {

    /**
     * Replaces the container's fragment without a back-stack entry, so Back does not return to the
     * previous one. A null fragment is ignored.
     */
    fun fragmentReplacementNoBackNavigation(
        activity: FragmentActivity,
        fragment: Fragment?,
        @IdRes containerId: Int,
        @AnimRes enterAnim: Int,
        @AnimRes exitAnim: Int
    ) {
        fragment ?: return
        activity.supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(enterAnim, exitAnim)
            .replace(containerId, fragment)
            .commit()
    }

    /**
     * Same as fragmentReplacementNoBackNavigation, for a context that is a FragmentActivity.
     */
    fun fragmentReplacementWithoutBackstack(
        context: Context?,
        fragment: Fragment?,
        @IdRes containerId: Int,
        @AnimRes enterAnim: Int,
        @AnimRes exitAnim: Int
    ) {
        // A null context, or one that is not a FragmentActivity, is ignored without error.
        val activity = context as? FragmentActivity ?: return
        fragmentReplacementNoBackNavigation(activity, fragment, containerId, enterAnim, exitAnim)
    }

    /**
     * The fragment slides in from the end and out to the start.
     */
    fun addSlideTransition(fragment: Fragment) {
        // END and START follow the layout direction, so in a right-to-left layout the fragment
        // enters from the left.
        fragment.enterTransition = Slide(Gravity.END)
        fragment.exitTransition = Slide(Gravity.START)
    }
}
