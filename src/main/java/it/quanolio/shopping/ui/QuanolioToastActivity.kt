/*
 * Holds one manager per delegate instance, built from the activity it is given, so each activity
 * needs its own QuanolioToastActivity.
 */
package it.quanolio.shopping.ui

import android.app.Activity
import android.widget.RelativeLayout
import androidx.annotation.IdRes
import it.quanolio.shopping.util.widgets.emplatetoast.QuanolioToastManager

/**
 * Toast handling that activities take by delegation (`IQuanolioToastActivity by
 * QuanolioToastActivity(containerId)`): the toasts are shown in the RelativeLayout with id
 * containerId once setupQuanolioToastManager has been called with the activity; until then there is no manager
 * and nothing is shown.
 */
class QuanolioToastActivity(@IdRes private val containerId: Int) : IQuanolioToastActivity {

    /**
     * The private setter means only setupQuanolioToastManager assigns it.
     */
    override var quanolioToastManager: QuanolioToastManager? = null
        private set

    /**
     * Looks the container up in the activity's layout; without it the manager stays null.
     */
    override fun setupQuanolioToastManager(activity: Activity) {
        // A missing view keeps any earlier manager rather than clearing it; each successful call
        // builds a new manager.
        activity.findViewById<RelativeLayout>(containerId)?.let {
            quanolioToastManager = QuanolioToastManager(activity, it)
        }
    }
}
