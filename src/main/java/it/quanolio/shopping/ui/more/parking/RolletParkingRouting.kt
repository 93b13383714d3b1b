/*
 * Swaps a fresh web view fragment, carrying the URL under the url_to_load argument, into the
 * parking container, and finishes the activity when asked.
 */
package it.quanolio.shopping.ui.more.parking

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.R
import it.quanolio.shopping.util.FragmentNavigation

class RolletParkingRouting : BaseRxRouting<Activity>(), RolletParkingContract.Routing {

    override fun reloadWebViewFragment(url: String) {
        val webViewFragment = RolletParkingWebViewFragment()
        webViewFragment.arguments = Bundle().apply {
            putString("url_to_load", url)
        }
        // relatedContext must be a non-null FragmentActivity, or the cast throws.
        FragmentNavigation.fragmentReplacementNoBackNavigation(
            relatedContext as FragmentActivity,
            webViewFragment,
            R.id.rolletParkingFragmentContainer,
            0,
            0
        )
    }

    override fun closeActivity() {
        // Does nothing when no context is attached.
        relatedContext?.finish()
    }
}
