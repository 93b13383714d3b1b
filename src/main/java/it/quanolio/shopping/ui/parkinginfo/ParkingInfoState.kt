/*
 * UI snapshot for parking info; defaults hide the button and hold no info or empty text.
 */
package it.quanolio.shopping.ui.parkinginfo

import it.quanolio.shopping.api.model.parking.ParkingInfo

data class ParkingInfoState(
    val showButton: Boolean = false,
    val buttonText: String = "",
    val emptyText: String? = null,
    val parkingInfo: ParkingInfo? = null,
)
