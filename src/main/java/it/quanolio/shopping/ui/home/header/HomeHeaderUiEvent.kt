/*
 * Declares a sealed set of home header events, so a when over them can be exhaustive; cases
 * without data are singleton objects, and two data classes carry values.
 */
package it.quanolio.shopping.ui.home.header

import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType

sealed interface HomeHeaderUiEvent {
    /**
     * Carries both the dialog type and the button type, so this one case can report any dialog and
     * button pairing.
     */
    data class DialogButtonClicked(
        val dialogType: DialogType,
        val dialogButtonType: DialogButtonType
    ) : HomeHeaderUiEvent
    object OpeningHoursClicked : HomeHeaderUiEvent
    object RetryOpeningHoursClicked : HomeHeaderUiEvent
    object ProfileInfoClicked : HomeHeaderUiEvent
    /**
     * The url defaults to null, so this event can be created with no link.
     */
    data class WhatsappClicked(val url: String? = null) : HomeHeaderUiEvent
    object MapClicked : HomeHeaderUiEvent
    object ParkingClicked : HomeHeaderUiEvent
    object SignInClicked : HomeHeaderUiEvent
    object SignedIn : HomeHeaderUiEvent
}
