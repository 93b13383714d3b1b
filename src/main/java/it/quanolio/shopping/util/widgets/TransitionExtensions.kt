package it.quanolio.shopping.util.widgets

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager
import timber.log.Timber

/**
 * Executes transition effects to the view
 *
 * Transitions can take any of the following arguments
 *
 * @param action The transition inside the lambda occurs immediately after a call to the completion of the lambda
 *
 * @param afterTransition Ensures the lambda will run after the animation is complete
 */
fun View.transition(
    action: View.() -> Unit,
    afterTransition: () -> Unit = {},
    transition: Transition = Slide(Gravity.BOTTOM)
) {
    try {
        transition.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {
                //Ignored
            }

            // The listener is removed after the first end, so reusing the same transition does not
            // run afterTransition again. It does not run on cancel.
            override fun onTransitionEnd(transition: Transition) {
                afterTransition.invoke()
                transition.removeListener(this)
            }

            override fun onTransitionCancel(transition: Transition) {
                //Ignored
            }

            override fun onTransitionPause(transition: Transition) {
                //Ignored
            }

            override fun onTransitionResume(transition: Transition) {
                //Ignored
            }

        })

        // The transition must begin before action runs so its view changes are captured. The cast
        // throws if the parent is not a ViewGroup, and that is caught and logged below.
        TransitionManager.beginDelayedTransition(this.parent as ViewGroup, transition)
        action(this)
    } catch (e: Exception) {
        Timber.e("Failed to animate view $e")
    }
}

fun View.transitionDelay(
    action: View.() -> Unit,
    delay: Long,
    afterTransition: () -> Unit = {},
    transition: Transition = Slide(Gravity.BOTTOM)
) {
    // Runs on the view's UI thread after delay milliseconds.
    postDelayed({
        transition(action, afterTransition, transition)
    }, delay)
}
