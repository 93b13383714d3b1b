/*
 * Lists the navigation targets that competition details content can request: opening a URL in a
 * browser, or signing in with the selected id and the screen it was opened from.
 */
package it.quanolio.shopping.ui.rows.types.competitions.details.content

import it.quanolio.shopping.ui.navigation.ScreenDestination
import it.quanolio.shopping.util.events.AnalyticsEvent

sealed interface CompetitionDetailsContentDestinations : ScreenDestination {

    data class OpenBrowser(val url: String) : CompetitionDetailsContentDestinations

    data class SignIn(val selectedObjectId: Int, val openedFrom: AnalyticsEvent.ScreenEnum) : CompetitionDetailsContentDestinations
}
