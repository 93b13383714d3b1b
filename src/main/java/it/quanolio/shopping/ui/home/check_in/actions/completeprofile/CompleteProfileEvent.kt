/*
 * Lists the user intents the complete-profile view sends through uiEvents; all are stateless
 * objects except ValueChange.
 */
package it.quanolio.shopping.ui.home.check_in.actions.completeprofile

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
sealed class CompleteProfileEvent {

    @StabilityInferred(parameters = 1)
    object BackToActionsClicked : CompleteProfileEvent()

    @StabilityInferred(parameters = 1)
    object CancelClicked : CompleteProfileEvent()

    @StabilityInferred(parameters = 1)
    object SaveClicked : CompleteProfileEvent()

    /**
     * Holds the raw text of the edited field, passed on unparsed.
     */
    @StabilityInferred(parameters = 1)
    data class ValueChange(val newValue: String) : CompleteProfileEvent()

    @StabilityInferred(parameters = 1)
    object TryAgainClicked : CompleteProfileEvent()
}
