/*
 * Shows the organization's map URL in a web view, either as an embedded fragment or as a
 * standalone activity. Each member reads the organization from the injected repository when
 * called, so a missing organization or map URL gives null results and hides the button. No
 * location permission, find-shop button or setup work is needed.
 */
package it.quanolio.shopping.factory.strategies.map

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import it.quanolio.shopping.R
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.ui.webview.WebViewActivity
import it.quanolio.shopping.ui.webview.WebViewFragment
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.events.AnalyticsEvent

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class WebMap : MapStrategy, KoinComponent {
    val organizationRepository: IOrganizationRepository by inject()

    override fun getMapSupportLoyalty(context: Context): Fragment? = organizationRepository.getOrganization()?.mapUrl?.let {
        WebViewFragment.newInstance(it)
    }

    override fun getModule(context: Context): Intent? = organizationRepository.getOrganization()?.mapUrl?.let {
        WebViewActivity.newIntent(
            context,
            it,
            L10n(R.string.info),
            AnalyticsEvent.ScreenEnum.MAP
        )
    }

    /**
     * Evaluated on every read, so it follows the current organization and agrees with the two
     * null-returning builders above.
     */
    override val shouldShowButton: Boolean
        get() = organizationRepository.getOrganization()?.mapUrl != null

    override val requiresLocationPermission: Boolean = false
    override val showFindShopButton: Boolean = false
    override fun init(context: Context) {
        // NOP
    }
}
