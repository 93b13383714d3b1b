/*
 * Declares where the activity details content can navigate: to sign-in, carrying the selected
 * object id and the screen it was opened from, or to a browser at a URL.
 */
package it.quanolio.shopping.ui.rows.types.activities.details.content

import it.quanolio.shopping.ui.navigation.ScreenDestination
import it.quanolio.shopping.util.events.AnalyticsEvent

sealed interface ActivityDetailsContentDestinations : ScreenDestination {
  data class SignIn(
    val selectedObjectId: Int,
    val openedFrom: AnalyticsEvent.ScreenEnum,
  ) : ActivityDetailsContentDestinations

  data class OpenBrowser(
    val url: String,
  ) : ActivityDetailsContentDestinations
}
