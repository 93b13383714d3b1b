/*
 * Parking strategy that opens the organization's parking web page in a Custom Tab tinted with the
 * primary color; the button shows only when a parking URL exists, and no login is required.
 */
package it.quanolio.shopping.factory.strategies.parking

import android.app.Activity
import android.net.Uri

import androidx.annotation.StringRes
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.runtime.internal.StabilityInferred

import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.organization.Organization
import it.quanolio.shopping.ui.shops.UrlRectifier

/**
 * Defines a parking strategy for an organization that handles parking via
 * its own web site
 */
@StabilityInferred(parameters = 0)
class WebParking(@StringRes override val buttonTextRes: Int, private val organization: Organization?) : ParkingStrategy {
    override fun goToParking(activity: Activity) {
        val currentOrganization = organization
        // A null organization or a null parkingUrl returns without launching anything, the same
        // case in which shouldDisplayParkingButton hides the button.
        val parkingUrl = currentOrganization?.parkingUrl ?: return
        CustomTabsIntent.Builder().let {
            it.setToolbarColor(activity.getColor(R.color.colorPrimary))
            val intent = it.build()
            intent.launchUrl(activity, Uri.parse(UrlRectifier.rectify(parkingUrl)))
        }
    }

    override fun shouldDisplayParkingButton() = organization?.parkingUrl != null

    override val isLoginProtected: Boolean = false
}
