package it.quanolio.shopping.ui.parkinginfo

import it.quanolio.shopping.ui.navigation.ScreenDestination
import it.quanolio.shopping.util.events.AnalyticsEvent

/**
 * Sealed, so a when over destinations can cover every case without an else branch.
 */
sealed interface ParkingInfoDestinations : ScreenDestination {
    /**  Navigate to add license plate view. */
    data class AddLicensePlate(
        val dynamicField: String,
        val screenEnum: AnalyticsEvent.ScreenEnum,
    ) : ParkingInfoDestinations
    /**  Close the current view. */
    object Close : ParkingInfoDestinations
}
