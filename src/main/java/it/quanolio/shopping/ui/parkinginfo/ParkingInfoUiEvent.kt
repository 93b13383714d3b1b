package it.quanolio.shopping.ui.parkinginfo

import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType

/**
 * Events the view sends to the view model, sealed so handling can be exhaustive over these three
 * cases.
 */
sealed interface ParkingInfoUiEvent {
    /** Add license plate button clicked. */
    object AddLicensePlateClicked : ParkingInfoUiEvent
    /** Add license plate dialog dismissed. */
    object AddLicensePlateDialogDismissed : ParkingInfoUiEvent
    /** Dialog button clicked. */
    data class DialogButtonClicked(
        val dialogType: DialogType,
        val dialogButtonType: DialogButtonType,
    ) : ParkingInfoUiEvent
}
